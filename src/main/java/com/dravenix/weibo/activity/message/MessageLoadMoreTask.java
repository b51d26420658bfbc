/*
 * Loads the next page of private messages for the activity behind a PrivateFooterCallback and
 * appends it to privateList. privatePage holds the number of the last page loaded. While loading,
 * the footer shows a progress bar. A page that comes back empty removes the footer. onFinish swaps
 * the progress bar back to the "more" text.
 */
package com.dravenix.weibo.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

import org.json.JSONException;

final class MessageLoadMoreTask extends BackgroundTask {
	private PrivateFooterCallback owner;
	/**
	 * Page just fetched. It is cleared once its entries have been copied into privateList.
	 */
	private List newItems;
	/**
	 * Footer row. It is removed from privateListView when a page comes back empty.
	 */
	private final View loadingView;
	private final LinearLayout progressBar;
	private final TextView moreText;

	MessageLoadMoreTask(PrivateFooterCallback callback, MtimeActivity activity,
			View footer, LinearLayout progressBar, TextView moreText) {
		super(activity);
		owner = callback;
		loadingView = footer;
		this.progressBar = progressBar;
		this.moreText = moreText;
	}

	@Override
	public final void onFinish() {
		progressBar.setVisibility(View.GONE);
		moreText.setVisibility(View.VISIBLE);
	}

	@Override
	public final void doInBackground() throws JSONException {
		// Advanced only once the next page is fetched: offline, onFinish runs without this method.
		newItems = WeiboApiImpl.getInstance().listPrivateMessages(
				owner.activity.privatePage + 1, false);
		// privatePage rises even when the returned page is empty. The empty case then removes the
		// footer, so that page is not requested again.
		owner.activity.privatePage++;
	}

	@Override
	public final void onSuccess() {
		// An empty page ends paging: after the toast, the footer is taken off the list, so no
		// further load can be triggered from it.
		if (UiUtils.isEmpty(newItems)) {
			UiUtils.showToast(owner.activity.context,
					owner.activity.getString(R.string.no_more_items));
			FooterViews.removeFooter(owner.activity.privateListView, loadingView);
		} else {
			// hideIfBelow sets the footer's visibility from this page's size before the rows are
			// appended.
			UiUtils.hideIfBelow(loadingView, newItems.size());

			owner.activity.privateList.addAll(newItems);
			owner.activity.privateAdapter.notifyDataSetChanged();
			progressBar.setVisibility(View.GONE);
			moreText.setVisibility(View.VISIBLE);
			// Clearing after addAll does not touch privateList, because addAll copied the element
			// references.
			newItems.clear();
		}
	}
}
