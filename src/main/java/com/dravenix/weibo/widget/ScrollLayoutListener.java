package com.dravenix.weibo.widget;

/**
 * Has no methods; ScrollLayout accepts it through setScrollLayoutListener.
 */
public interface ScrollLayoutListener{
}
