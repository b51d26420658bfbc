/*
 * Loads the user list for ClubberActivity on a retrying background task. The kind in activity.type
 * picks the API call, and onSuccess shows either the empty view or a new ClubberAdapter.
 */
package com.dravenix.weibo.activity.square;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

import org.json.JSONException;

final class ClubberLoadTask extends RetryingTask {
	
	private ClubberActivity activity;

	ClubberLoadTask(ClubberActivity activity, MtimeActivity host) {
		super(host);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {}

	@Override
	public final void doInBackground() throws JSONException {
		// For an unknown type getData returns null, which onSuccess treats as no items.
		activity.items = getData(activity, activity.type);
	}

	@Override
	public final void onSuccess() {
		// Both a null list, which comes from an unknown kind, and an empty list lead to the empty
		// view.
		if (!UiUtils.hasItems(activity.items)) {
			activity.showEmptyView();
		} else {
			// An adapter is built only when there are items, so the adapter field stays null on
			// the empty path.
			activity.adapter = new ClubberAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
		}
	}
	
	/**
	 * Cases 0 to 2 match the titles set in ClubberActivity.onFinish. The default leaves the list
	 * null.
	 */
	private List<User> getData(ClubberActivity activity, int position) throws JSONException {
		// Starts as null so that the default branch returns no list.
		List<User> items = null;
		switch (position) {
			case 0 :
				items = WeiboApiImpl.getInstance().listVipUsers();
				break;
			case 1 :
				items = WeiboApiImpl.getInstance().listPlazaAttention();
				break;
			case 2 :
				items = WeiboApiImpl.getInstance().listBrands();
				break;
			default :
				break;
		}
		return items;
	}

}
