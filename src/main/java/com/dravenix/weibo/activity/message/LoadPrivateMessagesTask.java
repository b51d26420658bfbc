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
 * Loads the next page of reply messages and appends it to the owner's reply list. An empty page
 * removes the load-more footer.
 */
final class LoadPrivateMessagesTask extends BackgroundTask {

    private List newItems;

    private ResponseLoadMoreListener listener;

    private final View loadingView;

    private final LinearLayout progressBar;

    private final TextView moreText;

    LoadPrivateMessagesTask(ResponseLoadMoreListener listener, MtimeActivity activity, View loadingView,
            LinearLayout progressBar, TextView moreText) {
        super(activity);
        this.listener = listener;
        this.loadingView = loadingView;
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
        MessageActivity owner = listener.owner;
        // Advanced only once the next page is fetched: offline, onFinish runs without this method.
        newItems = WeiboApiImpl.getInstance().listByFlag(owner.replyPage + 1, false);
        owner.replyPage++;
    }

    @Override
    public final void onSuccess() {
        // An empty or null page means there is nothing further to load, so the footer is dropped.
        if (UiUtils.isEmpty(newItems)) {
            UiUtils.showToast(listener.owner.context, listener.owner.getString(R.string.no_more_items));
            FooterViews.removeFooter(listener.owner.replyListView, loadingView);
        } else {
            UiUtils.hideIfBelow(loadingView, newItems.size());
            listener.owner.replyList.addAll(newItems);
            listener.owner.replyAdapter.notifyDataSetChanged();
            UiUtils.saveCachedEntries(listener.owner.context);
            progressBar.setVisibility(View.GONE);
            moreText.setVisibility(View.VISIBLE);
            // Safe to clear here, because addAll has already put the items into replyList.
            newItems.clear();
        }
    }
}
