/*
 * Loads the next page of a user search when the user list's footer asks for more. doInBackground
 * fetches searchPersons for the activity's userKeyword and advances userPage. onSuccess appends
 * the page to userResults and refreshes userAdapter, or removes the footer when the page is empty.
 * Both onSuccess and onFinish bring back the footer's "more" text in place of its progress bar.
 */
package com.dravenix.weibo.activity.search;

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

final class SearchUserMoreTask extends BackgroundTask {

    private List newItems;

    private SearchLocationCallback listener;

    private final View loadingView;

    private final LinearLayout progressBar;

    private final TextView moreText;

    SearchUserMoreTask(SearchLocationCallback listener, MtimeActivity activity, View loadingView,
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
        // Advanced only once the next page is fetched: offline, onFinish runs without this method.
        newItems =
                WeiboApiImpl.getInstance().searchPersons(listener.activity.userKeyword,
                        listener.activity.userPage + 1);
        // Example: userPage 1 requests page 2 and then becomes 2; if searchPersons throws,
        // userPage stays 1 and the same page is asked for next time.
        listener.activity.userPage++;

    }

    @Override
    public final void onSuccess() {
        // An empty or null page is taken as the end of the results: a toast shows and the footer
        // leaves userListView.
        if (UiUtils.isEmpty(newItems)) {
            UiUtils.showToast(listener.activity.context, listener.activity.getString(R.string.no_more_items));
            FooterViews.removeFooter(listener.activity.userListView, loadingView);
        } else {
            UiUtils.hideIfBelow(loadingView, newItems.size());
            listener.activity.userResults.addAll(newItems);
            listener.activity.userAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            moreText.setVisibility(View.VISIBLE);
            // After addAll the items also sit in userResults, so clearing only empties this task's
            // own list.
            newItems.clear();
        }
    }
}
