package com.dravenix.weibo.widget;

/**
 * Keeps its binder; the binder loads nothing per page, so a page change needs no work here.
 */
final class BinderScrollListener implements ScrollLayoutListener{
	private ScrollListenerBinder binder;
	
	BinderScrollListener(ScrollListenerBinder binder){
		this.binder = binder;
	}

	@Override
	public final void onPageSelected(final int pageIndex){
	}
}
