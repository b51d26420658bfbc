package com.dravenix.weibo.widget;

/**
 * Keeps its binder; the binder loads nothing per page, so a page change needs no work here.
 */
final class BinderScrollListener implements ScrollLayoutListener{
	private ScrollListenerBinder owner;
	
	BinderScrollListener(ScrollListenerBinder binder){
		this.owner = binder;
	}

	@Override
	public final void onPageSelected(final int pageIndex){
	}
}
