/*
 * Runs a fresh keyword search. It records activity.keyword in dbHelper's search history with type
 * "3", resets page to 1, clears relatedList and replaces it with the first page from searchMovies.
 * onSuccess shows a no-results toast if the list is empty, then hides the keyboard and shows the
 * related list either way.
 */
package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class RelevanceRefreshTask extends RetryingTask {
    private RelevanceActivity activity;

    RelevanceRefreshTask(RelevanceActivity activity, MtimeActivity mtimeActivity) {
        super(mtimeActivity);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void doInBackground() throws JSONException {
        // open and close bracket the single history insert.
        activity.dbHelper.open();
        activity.dbHelper.insertSearch(activity.keyword, "3");
        activity.dbHelper.close();

        // A refresh always restarts from page 1.
        activity.page = 1;
        // clearList runs on the old list before the reference is replaced by the new result.
        UiUtils.clearList(activity.relatedList);
        activity.relatedList = WeiboApiImpl.getInstance().searchMovies(activity.keyword, activity.page);
    }

    @Override
    public void onSuccess() {
        if (!UiUtils.hasItems(activity.relatedList)) {
            UiUtils.showToast(activity.context, activity.getString(R.string.err_no_results));
        }

        RelevanceActivity.hideKeyboard(activity);
        // Runs even when the list is empty, after the toast.
        RelevanceActivity.showRelatedList(activity);
    }
}
