/*
 * Fetches one page of comments for activity.tweetId at activity.pageIndex and fills the replies
 * section of the detail screen. doInBackground stores the page in replyData, and onSuccess reads
 * it. onSuccess then advances the page index, writes the reply and forward counts, and appends
 * reply views. When the page holds ten or more replies, it also reveals the show-more header. That
 * header is wired to ShowMoreClickListener, which loads later pages through RefreshCommentsTask
 * using the pageIndex, headerView, blankView and retweetView fields stored on the activity.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.model.Paging;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class CommentsLoadTask extends RetryingTask {
	/**
	 * Left package-visible because ShowMoreClickListener reaches the activity through its owner
	 * task.
	 */
	final WeiboDetailActivity activity;
	private Paging replyData;
	
	CommentsLoadTask(
			final WeiboDetailActivity activity,
			final MtimeActivity helper) {
		super(helper);
		this.activity = activity;
	}
	
	@Override
	public final void onFinish() {
		
	}
	
	@Override
	public final void doInBackground() throws JSONException {
		replyData = WeiboApiImpl.getInstance().getCommentPage(activity, activity.tweetId, activity.pageIndex);
	}
	
	@Override
	public final void onSuccess() {
		// A failed request gives no page, and the replies section stays hidden.
		if (replyData == null) {
			return;
		}
        // The index moves on only after a page arrives, so the next request, here or in
        // RefreshCommentsTask, asks for the following page.
        activity.pageIndex++;
		activity.replies = replyData.getItems();
		if (UiUtils.hasItems(activity.replies)) {
            activity.findViewById(R.id.replies_holder).setVisibility(View.VISIBLE);
			// The reply total comes from the page's maxId and the forward total from its sinceId.
			activity.detailHolder.replyCount.setText("回复 " + replyData.getMaxId());
			activity.detailHolder.forwardCount.setText("转发 " + replyData.getSinceId());
            WeiboDetailActivity.addReplyViews(activity, activity.replies);
            // a full page means more replies may follow
            if (activity.replies.size() >= 10) {
                // The header views are stored on the activity because RefreshCommentsTask and
                // ShowMoreClickListener toggle blankView and retweetView after this task is gone.
                activity.headerView = activity.findViewById(R.id.loading_tips_top);
                activity.blankView = activity.headerView.findViewById(R.id.loading_tips_blank);
				activity.retweetView = activity.headerView.findViewById(R.id.loading_tips_retweet);
				activity.blankView.setOnClickListener(new ShowMoreClickListener(this));
                activity.headerView.setVisibility(View.VISIBLE);
			}
            // activity.replies is empty once onSuccess returns.
            activity.replies.clear();
            // Dropping the page keeps this task from holding the fetched data after it has been
            // shown.
            replyData = null;
		}
	}
}
