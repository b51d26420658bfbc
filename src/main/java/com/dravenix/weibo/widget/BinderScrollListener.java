package com.dravenix.weibo.widget;

/**
 * Keeps its binder but adds no callbacks, since ScrollLayoutListener declares none.
 */
final class BinderScrollListener implements ScrollLayoutListener{
	private ScrollListenerBinder owner;
	
	BinderScrollListener(ScrollListenerBinder binder){
		this.owner = binder;
	}
}
