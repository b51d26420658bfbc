/*
 * Adapts a List to WheelAdapter. Count and items come straight from the list, and getMaximumLength
 * scans the text of every item.
 */
package com.dravenix.weibo.widget;

import java.util.List;

/**
 * Wheel adapter over a list; each item is shown by its toString().
 */
public class ArrayWheelAdapter implements WheelAdapter
{
	private List items;
	
	public ArrayWheelAdapter(List items){
		this.items = items;
	}
	
	@Override
	public String getItem(final int index){
		return this.items.get(index).toString();
	}
	
	@Override
	public int getItemsCount(){
		return this.items.size();
	}
	
	@Override
	public int getMaximumLength(){
		// The longest toString() length over all items, or 0 for an empty list; "A" and "Beijing"
		// give 7.
		int maxLength = 0;
		for(int i = 0; i < this.items.size(); i++){
			maxLength = Math.max(maxLength, getItem(i).length());
		}
		return maxLength;
	}
}
