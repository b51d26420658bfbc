/*
 * Pull-to-refresh for the private message list, reached through a RecentLoadMoreListener's
 * activity. A non-empty result replaces privateList, resets privatePage, rebinds the list and
 * saves it to "/private". An empty or null result only shows the up-to-date toast. Both onFinish
 * and onSuccess complete the refresh indicator.
 */
package com.dravenix.weibo.activity.message;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

final class PrivateRefreshTask extends BackgroundTask {
	private List privateMessages;
	private RecentLoadMoreListener owner;

	PrivateRefreshTask(RecentLoadMoreListener listener, MtimeActivity activity) {
		super(activity);
		owner = listener;
	}

	@Override
	public final void onFinish() {
		owner.activity.privateListView.onRefreshComplete();
	}

	@Override
	public final void doInBackground() throws JSONException {
		// The result is only held here. The activity's fields change in onSuccess.
		privateMessages = WeiboApiImpl.getInstance().listNewPrivateMessages();
	}

	@Override
	public final void onSuccess() {
		if (UiUtils.hasItems(privateMessages)) {
			// The old list is emptied before the field is replaced, so anything still holding it
			// sees no rows.
			owner.activity.privateList.clear();
			owner.activity.privateList = privateMessages;
			// The new list is page 1, so load-more starts again from page 2.
			owner.activity.privatePage = 1;
			UiUtils.showToast(owner.activity.context,
					"您有私信更新");
			// Needed because privateList now refers to a different list object.
			MessageActivity.setupPrivateList(owner.activity);
			// A new empty list is passed as saveLimitedList's second argument.
			List cacheList = new ArrayList();
			FileCache.saveLimitedList(owner.activity.privateList, cacheList,
					"/private");
		} else {
			UiUtils.showToast(owner.activity.context,
					owner.activity.getString(R.string.tip_is_newest));
		}
		owner.activity.privateListView.onRefreshComplete();
	}
}
