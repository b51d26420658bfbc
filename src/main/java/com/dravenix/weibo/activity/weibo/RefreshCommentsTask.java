/*
 * Loads the next comment page when show-more is tapped and appends it to the detail screen. It
 * requests activity.pageIndex and advances it on success. It relies on headerView, blankView and
 * retweetView having been stored on the activity by CommentsLoadTask, which happens only after a
 * page of ten or more replies. onFinish and onSuccess then restore the show-more view or hide the
 * whole header once no more pages remain.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.model.Paging;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class RefreshCommentsTask extends BackgroundTask {
    private WeiboDetailActivity activity;
    private Paging replyData;

    RefreshCommentsTask(final WeiboDetailActivity activity,
            final MtimeActivity helper) {
		super(helper);
        this.activity = activity;
    }
    
    @Override
	public final void onFinish() {
        // Undoes ShowMoreClickListener's toggle: the show-more view returns and retweetView is
        // hidden again.
        activity.blankView.setVisibility(View.VISIBLE);
        activity.retweetView.setVisibility(View.GONE);
    }

    @Override
	public final void doInBackground() throws JSONException {
        replyData = WeiboApiImpl.getInstance().getCommentPage(activity, activity.tweetId, activity.pageIndex);
    }
    
    @Override
	public final void onSuccess() {
        // A failed request gives no page; show-more comes back for another try.
        if (replyData == null) {
            onFinish();
            return;
        }
        activity.pageIndex++;
        activity.replies = replyData.getItems();
        if (UiUtils.hasItems(activity.replies)) {
            activity.detailHolder.replyCount.setText("回复 " + replyData.getMaxId());
            activity.detailHolder.forwardCount.setText("转发 " + replyData.getSinceId());
            WeiboDetailActivity.addReplyViews(activity, activity.replies);
            // a short page means there is nothing more to load
            if (activity.replies.size() < 10) {
                activity.headerView.setVisibility(View.GONE);
            } else {
                activity.blankView.setVisibility(View.VISIBLE);
                activity.retweetView.setVisibility(View.GONE);
            }
            // The page is cleared after its views are added, so the task keeps none of its data.
            activity.replies.clear();
            replyData = null;
        } else {
            // an empty page means there is nothing more to load
            activity.headerView.setVisibility(View.GONE);
        }
    }
}
