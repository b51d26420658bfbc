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
 * Follows the user of one group row and, on success, switches that row's buttons to the followed
 * state.
 */
final class ClubberFollowTask extends BackgroundTask {
	
	private StatusClickListener owner;
	private final WeiboViewHolder holder;

	ClubberFollowTask(StatusClickListener owner, MtimeActivity helper, WeiboViewHolder holder) {
		super(helper);
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onFinish() {
		// Also dismisses the dialog, as onLoadFinished does, so it closes on this path too.
		owner.owner.activity.progressDialog.dismiss();
	}

	@Override
	public final void loadInBackground() throws JSONException {
		// The result is kept on the activity so onLoadFinished can read it back.
		owner.owner.activity.result = WeiboApiImpl.getInstance().followUser(owner.item.getUserIdValue());
	}

	@Override
	public final void onLoadFinished() {
		owner.owner.activity.progressDialog.dismiss();
		if (owner.owner.activity.result.isSuccess()) {
			UiUtils.showToast(owner.owner.activity.context, owner.owner.activity.getString(R.string.follow_user_succeed));
			holder.replyButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.GONE);
			// One is one of the followed values, so a rebind keeps the row in this state.
			owner.item.setAttentionType(1);
		} else {
			UiUtils.showToast(owner.owner.activity.context, owner.owner.activity.result.getError());
		}
	}

}
