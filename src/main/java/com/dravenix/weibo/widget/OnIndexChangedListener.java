/*
 * Single-method callback that receives an int index when invoked.
 */
package com.dravenix.weibo.widget;

public interface OnIndexChangedListener{
	public void onIndexChanged(final int index);
}
