/*
 * Supplies a wheel's item strings by index, along with their count and maximum length.
 */
package com.dravenix.weibo.widget;

public interface WheelAdapter
{
	public int getMaximumLength();
	
	public int getItemsCount();
	
	public String getItem(final int index);
}
