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
	
	private ShowProgressClickListener  mListener;
	private final WeiboViewHolder      mHolder;
	private User             			mItem;

	FollowUserTask(ShowProgressClickListener listener, MtimeActivity host,
                 int position, WeiboViewHolder holder) {
		super(host);
		this.mListener = listener;
		this.mHolder = holder;
		// The User is taken at construction, so a later change to userResults does not change who
		// is followed.
		this.mItem = (User) listener.adapter.activity.userResults.get(position);
	}

	@Override
	public final void onFinish() {
		// Also dismisses the dialog, as onSuccess does, so it closes on this path too.
		mListener.adapter.activity.progressDialog.dismiss();
	}

	@Override
	public final void doInBackground() throws JSONException {
		// The result is kept on the activity so onSuccess can read it back.
		mListener.adapter.activity.baseResult = WeiboApiImpl.getInstance().followUser(mItem.getUserIdValue());
	}

	@Override
	public final void onSuccess() {
		mListener.adapter.activity.progressDialog.dismiss();
		if (mListener.adapter.activity.baseResult.isSuccess()) {
			UiUtils.showToast(mListener.adapter.activity.context, mListener.adapter.activity.getString(R.string.follow_user_succeed));
			// Two is neither 1 nor 3, so a rebind in SearchUserAdapter keeps the row followed.
			mItem.setAttentionType(2);
			mHolder.replyButton.setVisibility(View.GONE);
			mHolder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			UiUtils.showToast(mListener.adapter.activity.context, mListener.adapter.activity.baseResult.getError());
		}
	}

}
