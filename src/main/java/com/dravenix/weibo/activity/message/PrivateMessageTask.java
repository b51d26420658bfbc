/*
 * Loads the private-message tab in the background for MessageActivity. doInBackground replaces
 * privateList with the requested page. onSuccess either builds the list and saves it to "/private"
 * once, or shows the empty view and writes a deleted-marked BaseWeibo there. onFinish shows the
 * empty view when the load fails.
 */
package com.dravenix.weibo.activity.message;

import android.view.View;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.model.BaseWeibo;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

final class PrivateMessageTask extends RetryingTask {
    private MessageActivity activity;

    PrivateMessageTask(MessageActivity activity, MtimeActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        // The load failed, so the empty view is shown.
        MessageActivity.showPrivateEmptyView(activity);
    }

    @Override
    public final void doInBackground() throws JSONException {
        // Replaces the list outright rather than appending to it, using privatePage as the page
        // number.
        activity.privateList = WeiboApiImpl.getInstance().listPrivateMessages(activity.privatePage,true);
    }

    @Override
    public final void onSuccess() {
        MessageActivity.markLoadFinished(activity);
        if (UiUtils.hasItems(activity.privateList)) {
            MessageActivity.setupPrivateList(activity);
            activity.privateListView.setVisibility(View.VISIBLE);
            // privateListFetched is cleared after the first save, so only one successful load writes the
            // "/private" file.
            if(WeiboConfig.privateListFetched){
            	FileCache.saveList(activity.privateList, "/private");
            	WeiboConfig.privateListFetched = false;
            }
        } else {
            MessageActivity.showPrivateEmptyView(activity);
            // This deleted-marked record is the "nothing here" marker that
            // MessageActivity.resetTabs overwrites with a plain BaseWeibo before a reload.
            BaseWeibo base = new BaseWeibo();
            base.markDeleted();
            FileCache.writeCookieFile(base, "/private");
        }
    }
}
