package com.dravenix.weibo.activity.search;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

import org.json.JSONException;

/**
 * Runs a fresh weibo search for weiboKeyword at the current weiboPage, then rebuilds the result
 * list.
 */
final class SearchRefreshTask extends RetryingTask {

    private SearchActivity activity;

    private List results;

    SearchRefreshTask(SearchActivity activity, MtimeActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {}

    @Override
    public final void doInBackground() throws JSONException {
        results =
            WeiboApiImpl.getInstance().searchWeibos(activity.weiboKeyword, activity.weiboPage);
        SearchActivity.hideSoftInput(activity);
    }

    @Override
    public final void onSuccess() {
        // Swapped here on the UI thread, as the adapter reads the list. hasItems skips the clear
        // while weiboResults is still null before the first search.
        if (UiUtils.hasItems(activity.weiboResults)) {
            activity.weiboResults.clear();
        }
        activity.weiboResults = results;
        SearchActivity.showWeiboResults(activity);
    }
}
