/*
 * Shows one indicator image per page of a ScrollLayout, at most six at a time, and highlights the
 * current page. bindScrollLayout must run first: it fixes the page count, draws the indicators,
 * and registers a PageControlListener on the layout. Each update also writes the 1-based current
 * page into the shared static WeiboConfig.maxNoticeCount.
 */
package com.dravenix.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravenix.weibo.R;
import com.dravenix.weibo.util.WeiboConfig;

public class PageControlView extends LinearLayout
{
	private Context context;
	private int pageCount;

	public PageControlView(Context context, AttributeSet attr)
	{
		super(context, attr);
		this.context = context;
	}

	/**
	 * Every view is removed and the images are rebuilt on each call, so nothing from the previous
	 * page survives.
	 */
	void updateIndicators(int index)
	{
		removeAllViews();
		// current is 1-based, so index 0 becomes page 1.
		int current = (index + 1);
		WeiboConfig.maxNoticeCount = current;
		if (pageCount > 1) {
			// This computes which block of six holds the current page. Page 6 gives 0 because 6 %
			// 6 is 0, so 6 / 6 - 1 is 0. Page 7 gives 1, page 12 gives 1, and an index of -1 gives
			// page 0 and a block of -1.
			int groupStart = current % 6 == 0 ? current / 6 - 1 : current / 6;
			// The block number becomes the first page offset, with negatives clamped to 0. Block 1
			// gives offset 6, so pages 7 to 12 are shown, capped at pageCount.
			groupStart = groupStart * 6 < 0 ? 0 : groupStart * 6;
			for (int i = 0; (i < 6) && (groupStart + i + 1 <= pageCount); i++) {
				if (pageCount < 2) {
					return;
				}
				ImageView view = new ImageView(this.context);
				if (groupStart + i + 1 == current) 
					view.setImageResource(R.drawable.the_pagenum_selection);
				else {
					view.setImageResource(R.drawable.trace_pagenum_select);
				}
				addView(view);
			}
		}
	}

	public final void bindScrollLayout(ScrollLayout scrollLayout)
	{
		// The child count is read only here, so pages added later are not counted until this
		// method is called again.
		this.pageCount = scrollLayout.getChildCount();
		updateIndicators(scrollLayout.getCurrentPage());
		scrollLayout.setPageListener(new PageControlListener(this));
	}
}
