package com.dravenix.weibo.widget;

final class PageControlListener implements ScrollLayoutListener
{
	PageControlListener(PageControlView pageControl){
		this.pageControl = pageControl;
	}
	
	@Override
	public final void onPageSelected(final int pageIndex){
		// Passes each selected page index unchanged to its view's updateIndicators.
		this.pageControl.updateIndicators(pageIndex);
	}
	
	private PageControlView pageControl;
}
