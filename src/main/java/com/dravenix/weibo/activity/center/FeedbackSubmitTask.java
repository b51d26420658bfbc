package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Submits feedback content and email while a progress dialog is shown.
 */
final class FeedbackSubmitTask extends BackgroundTask {

    FeedbackSubmitTask(AboutFeedbackActivity activity, MtimeActivity host, ProgressDialog pd) {
        super(host);
        this.activity = activity;
        this.pd = pd;
    }

    @Override
    public final void onFinish() {
        activity.submitButton.setEnabled(true);
        pd.dismiss();
    }

    @Override
    public final void onSuccess() {
        // The submit button is re-enabled after success and after failure alike.
        activity.submitButton.setEnabled(true);
        pd.dismiss();
        // The success toast depends on the result's isSuccess, not merely on the request
        // completing; a failed request leaves no result.
        if(activity.feedbackResult != null && activity.feedbackResult.isSuccess())
            UiUtils.showToast(activity.context, "意见反馈提交成功");
        else
            UiUtils.showToast(activity.context, "意见反馈提交失败,请稍后重试");
    }

    @Override
    public final void doInBackground() throws JSONException {
        activity.feedbackResult = WeiboApiImpl.getInstance().sendFeedback(activity.content, activity.email);
    }

    private AboutFeedbackActivity activity;
    private final ProgressDialog pd;
}
