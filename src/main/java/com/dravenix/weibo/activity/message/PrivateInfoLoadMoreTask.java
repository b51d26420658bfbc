/*
 * Started from PrivateLoadMoreListener once the conversation footer is ready. listChatMessages is
 * asked for page + 1. onSuccess then either appends that page to friendList and refreshes
 * friendAdapter, or, on an empty page, shows the no-more toast and removes the footer from
 * owner.listView. The progress bar and "more" text are swapped back in onFinish, and again in
 * onSuccess.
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

/**
 * Appends the next page of the conversation with listener.owner.userId to friendList.
 */
final class PrivateInfoLoadMoreTask extends BackgroundTask {
	/**
	 * Page returned by listChatMessages. It is cleared after its entries have been appended.
	 */
	private List newItems;
	/**
	 * Route to the PrivateInfoActivity whose page, lists and views this task reads and updates.
	 */
	private PrivateLoadMoreListener listener;
	/**
	 * Footer row shown under the conversation. It is removed when no more pages come back.
	 */
	private final View loadingView;
	private final LinearLayout progressBar;
	private final TextView moreText;

	PrivateInfoLoadMoreTask(PrivateLoadMoreListener listener,
			MtimeActivity activity, View footer, LinearLayout progressBar,
			TextView moreText) {
		super(activity);
		this.listener = listener;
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
		// The second argument here is the page number. It is advanced only once the next page is
		// fetched: offline, onFinish runs without this method.
		newItems = WeiboApiImpl.getInstance().listChatMessages(
				listener.owner.userId, listener.owner.page + 1);
		listener.owner.page++;
	}

	@Override
	public final void onSuccess() {
		// Example: with page 3, page 4 is requested and page becomes 4. If page 4 is empty, page
		// stays 4 and the footer is removed, so page 5 is never asked for.
		if (UiUtils.isEmpty(newItems)) {
			UiUtils.showToast(listener.owner.context,
					listener.owner.getString(R.string.no_more_items));
			FooterViews.removeFooter(listener.owner.listView, loadingView);
		} else {
			// The footer's visibility is set from this page's size before the rows are appended.
			UiUtils.hideIfBelow(loadingView, newItems.size());

			// Appended after the existing rows. PrivateInfoAdapter reads friendList by position,
			// so the notify below is needed for the new rows to appear.
			listener.owner.friendList.addAll(newItems);

			listener.owner.friendAdapter.notifyDataSetChanged();
			progressBar.setVisibility(View.GONE);
			moreText.setVisibility(View.VISIBLE);
			// Clearing newItems leaves friendList intact, because addAll copied the references.
			newItems.clear();
		}
	}
}
