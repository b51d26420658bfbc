/*
 * Sends a reply or forward for WeiboReplyActivity in the background and reports the outcome.
 * doInBackground passes the current content, tweetId, responseId, isReply and crossPost to
 * replyOrForward and keeps the BaseResult. On success it toasts a reply or forward message and
 * finishes the activity; otherwise it toasts the result's error. Both onFinish and onSuccess
 * dismiss the same progress dialog.
 */
package com.dravenix.weibo.activity.weibo;

import android.app.ProgressDialog;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class ReplySubmitTask extends BackgroundTask {
    private final ProgressDialog progressDialog;
    /**
     * Written in doInBackground and read in onSuccess.
     */
    private BaseResult response;
    private WeiboReplyActivity activity;

    ReplySubmitTask(WeiboReplyActivity activity, MtimeActivity mtimeActivity, ProgressDialog progressDialog) {
        super(mtimeActivity);
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();
    }

    @Override
    public void doInBackground() throws JSONException {
        // A null content becomes an empty string instead of failing on toString.
        String resultContent = activity.content != null ? activity.content.toString() : "";
        // isReply decides reply versus forward, and crossPost comes from the checkbox.
        response = WeiboApiImpl.getInstance().replyOrForward(resultContent, activity.tweetId, activity.responseId, activity.isReply, 
                activity.crossPost);
    }

    @Override
    public void onSuccess() {
        progressDialog.dismiss();
        if (response.isSuccess()) {
            if (activity.isReply) {
                UiUtils.showToast(activity.context, "回复成功");
            } else {
                UiUtils.showToast(activity.context, "转发成功");
            }
            // The activity finishes only after a successful send, so a failed send leaves the
            // reply text on screen for another try.
            activity.finish();
        } else {
            UiUtils.showToast(activity.context, response.getError());
        }
    }
}
