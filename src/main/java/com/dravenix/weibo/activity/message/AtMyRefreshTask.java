/*
 * Fetches @me entries newer than the top of owner.recentList on a background task. New entries are
 * prepended to the list, and the adapter, the @ counter and the saved entries are updated. The
 * pull-to-refresh indicator is completed in onFinish and again at the end of onSuccess.
 */
package com.dravenix.weibo.activity.message;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.api.WeiboApiImpl;

import java.util.List;

import org.json.JSONException;

final class AtMyRefreshTask extends BackgroundTask {
	private List newMessages;
	private AtMyRefreshListener listener;

	AtMyRefreshTask(AtMyRefreshListener listener, MtimeActivity activity) {
		super(activity);
		this.listener = listener;
	}

	@Override
	public final void onFinish() {
		listener.owner.recentListView.onRefreshComplete();
	}

	@Override
	public final void doInBackground() throws JSONException {
		// The tweet id at index 0 is the lower bound sent to the API. A null or empty list sends 0
		// instead.
		long sinceId = UiUtils.hasItems(listener.owner.recentList) ? ((Weibo) listener.owner.recentList
				.get(0)).getTweetId().longValue()
				: 0L;
		newMessages = WeiboApiImpl.getInstance().listNewAtMessages(listener.owner,
				sinceId);
	}

	@Override
	public final void onSuccess() {
		if (UiUtils.hasItems(newMessages)) {
			// New entries go in at index 0, so the next refresh reads its sinceId from the newest
			// one.
			listener.owner.recentList.addAll(0, newMessages);
			listener.owner.recentAdapter.notifyDataSetChanged();
			UiUtils.showToast(listener.owner.context, "您有" + newMessages.size()
					+ "条@我更新");
			// The @ counter is reset only when something new arrived.
			WeiboConfig.atCount = 0;
			// The list is emptied here, so saveLimitedList below receives recentList and an empty
			// list.
			newMessages.clear();
			UiUtils.saveCachedEntries(listener.owner.context);
			FileCache.saveLimitedList(listener.owner.recentList, newMessages,
					"/atMy");
		} else {
			// A null or empty result leaves the list and cache untouched and only shows the
			// up-to-date toast.
			UiUtils.showToast(listener.owner.context,
					listener.owner.getString(R.string.tip_is_newest));
		}
		listener.owner.recentListView.onRefreshComplete();
	}
}
