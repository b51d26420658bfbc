package com.dravenix.weibo.activity.square;

import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.holder.WeiboViewHolder;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Unfollows the user of one group row and, on success, switches that row's buttons to the
 * not-followed state.
 */
final class ClubberFollowTask extends BackgroundTask {
	
	private StatusClickListener listener;
	private final WeiboViewHolder holder;

	ClubberFollowTask(StatusClickListener listener, MtimeActivity host, WeiboViewHolder holder) {
		super(host);
		this.listener = listener;
		this.holder = holder;
	}

	@Override
	public final void onFinish() {
		// Also dismisses the dialog, as onSuccess does, so it closes on this path too.
		listener.owner.activity.progressDialog.dismiss();
	}

	@Override
	public final void doInBackground() throws JSONException {
		// The result is kept on the activity so onSuccess can read it back.
		listener.owner.activity.result = WeiboApiImpl.getInstance().unfollowUser(listener.item.getUserIdValue());
	}

	@Override
	public final void onSuccess() {
		listener.owner.activity.progressDialog.dismiss();
		if (listener.owner.activity.result.isSuccess()) {
			UiUtils.showToast(listener.owner.activity.context, listener.owner.activity.getString(R.string.unfollow_user_succeed));
			holder.replyButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.GONE);
			// One is one of the not-followed values, so a rebind keeps the row in this state.
			listener.item.setAttentionType(1);
		} else {
			UiUtils.showToast(listener.owner.activity.context, listener.owner.activity.result.getError());
		}
	}

}
