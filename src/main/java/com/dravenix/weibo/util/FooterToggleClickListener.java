/*
 * Click listener for a list footer's title. It hides the title, reveals the content layout, then
 * hands the footer, title and content views to the callback.
 */
package com.dravenix.weibo.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
* 显示底部额外内容
*/
final class FooterToggleClickListener implements View.OnClickListener {
	private final ItemViewCallback footerCallback;
	private final TextView titleView;
	private final LinearLayout contentLayout;
	private final View footerView;

	FooterToggleClickListener(TextView title, LinearLayout content, ItemViewCallback callback, View footer) {
		titleView = title;
		contentLayout = content;
		footerCallback = callback;
		footerView = footer;
	}

	@Override
	public final void onClick(View v) {
		titleView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		// The callback runs after the visibility change, so the content is already visible when it
		// runs.
		footerCallback.onItemViewReady(footerView, titleView, contentLayout);
	}
}
