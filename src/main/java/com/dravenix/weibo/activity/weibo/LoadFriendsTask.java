/*
 * Fetches the followed users through WeiboApiImpl in doInBackground, storing them straight into
 * activity.followedFriends. In onSuccess it either shows a toast for an empty list or passes that
 * same list to SelectFriendsActivity.showSearchResultsFor. The activity field is the shared state
 * here: onSuccess reads what doInBackground wrote.
 */
package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Loads the followed users into activity.followedFriends and shows them.
 */
final class LoadFriendsTask extends RetryingTask {
	
	private SelectFriendsActivity activity;
	
	LoadFriendsTask(final SelectFriendsActivity activity, final MtimeActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final void doInBackground() throws JSONException {
		activity.followedFriends = WeiboApiImpl.getInstance().listFriends();
	}

	@Override
	public final void onSuccess() {
		// 如果列表为空，弹出提示
		if (activity.followedFriends.size() <= 0) {
			UiUtils.showToast(activity.context, activity.getString(R.string.no_follows_weibo));
		} else {
			SelectFriendsActivity.showSearchResultsFor(activity, activity.followedFriends);
		}
	}
	
}
