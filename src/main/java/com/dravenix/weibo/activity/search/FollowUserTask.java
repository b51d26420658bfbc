package com.dravenix.weibo.activity.search;

import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.holder.WeiboViewHolder;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Follows the user of one search row and, on success, flips that row to the followed state.
 */
final class FollowUserTask extends BackgroundTask {
	
	private FollowUserClickListener  mView;
	private final WeiboViewHolder      mHolder;
	private User             			mItem;

	FollowUserTask(FollowUserClickListener view, MtimeActivity helper,
                 int position, WeiboViewHolder holder) {
		super(helper);
		this.mView = view;
		this.mHolder = holder;
		// The User is taken at construction, so a later change to userResults does not change who
		// is followed.
		this.mItem = (User) view.adapter.activity.userResults.get(position);
	}

	@Override
	public final void onFinish() {
		// Also dismisses the dialog, as onSuccess does, so it closes on this path too.
		mView.adapter.activity.progressDialog.dismiss();
	}

	@Override
	public final void doInBackground() throws JSONException {
		// The result is kept on the activity so onSuccess can read it back.
		mView.adapter.activity.baseResult = WeiboApiImpl.getInstance().followUser(mItem.getUserIdValue());
	}

	@Override
	public final void onSuccess() {
		mView.adapter.activity.progressDialog.dismiss();
		if (mView.adapter.activity.baseResult.isSuccess()) {
			UiUtils.showToast(mView.adapter.activity.context, mView.adapter.activity.getString(R.string.follow_user_succeed));
			// Two is neither 1 nor 3, so a rebind in SearchUserAdapter keeps the row followed.
			mItem.setAttentionType(2);
			mHolder.replyButton.setVisibility(View.GONE);
			mHolder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			UiUtils.showToast(mView.adapter.activity.context, mView.adapter.activity.baseResult.getError());
		}
	}

}
