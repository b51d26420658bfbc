/*
 * Attaches to a ScrollLayout a BinderScrollListener that holds this binder.
 */
package com.dravenix.weibo.widget;

public final class ScrollListenerBinder{
	public final void bind(final ScrollLayout layout){
		layout.setScrollLayoutListener(new BinderScrollListener(this));
	}
}
