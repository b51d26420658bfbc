/*
 * Creates and removes an expandable footer on a ListView. addFooter inflates the footer layout,
 * wires its title to FooterToggleClickListener and returns the view, which the caller keeps and
 * later passes to removeFooter.
 */
package com.dravenix.weibo.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.R;

/**
 * 显示列表的底部视图
 */
public final class FooterViews {
	/**
	 * 增加底部视图
	 */
	public static View addFooter(final Activity activity, ListView listView, final ItemViewCallback callback) {
		final View footerView = activity.getLayoutInflater().inflate(R.layout.listview_footer, null);
		final TextView titleView = (TextView) footerView.findViewById(R.id.title);
		final LinearLayout contentLayout = (LinearLayout) footerView.findViewById(R.id.content);

		titleView.setOnClickListener(new FooterToggleClickListener(titleView, contentLayout, callback, footerView));

		// Passing false makes the footer row not selectable as a list item, so only its title's
		// click listener reacts.
		listView.addFooterView(footerView, null, false);

		return footerView;
	}

	public static void removeFooter(ListView listView, View footer) {
		// A null footer is ignored, so removal does nothing when no footer was added.
		if (footer != null) {
			listView.removeFooterView(footer);
		}
	}

}
