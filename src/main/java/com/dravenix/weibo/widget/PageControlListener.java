package com.dravenix.weibo.widget;

final class PageControlListener implements OnPageSelectedListener
{
	PageControlListener(PageControlView pageControl){
		this.pageControl = pageControl;
	}
	
	@Override
	public final void onPageSelected(final int pageIndex){
		// Passes each selected page index unchanged, with its view, to PageControlView.access$000.
		PageControlView.access$000(this.pageControl, pageIndex);
	}
	
	private PageControlView pageControl;
}
