package com.dravenix.weibo.widget;

/**
 * Told the new page index on every page change of a ScrollLayout (setPageListener and
 * setScrollLayoutListener both take it).
 */
public interface ScrollLayoutListener{
	public void onPageSelected(final int pageIndex);
}
