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
	private AtMyRefreshListener owner;

	AtMyRefreshTask(AtMyRefreshListener listener, MtimeActivity activity) {
		super(activity);
		owner = listener;
	}

	@Override
	public final void onFinish() {
		owner.owner.recentListView.onRefreshComplete();
	}

	@Override
	public final void doInBackground() throws JSONException {
		// An empty list sends sinceId 0, so the request is not bounded by any existing entry.
		long sinceId = UiUtils.hasItems(owner.owner.recentList) ? ((Weibo) owner.owner.recentList
				.get(0)).getTweetId().longValue()
				: 0L;
		newMessages = WeiboApiImpl.getInstance().listNewAtMessages(owner.owner,
				sinceId);
	}

	@Override
	public final void onSuccess() {
		if (UiUtils.hasItems(newMessages)) {
			owner.owner.recentList.addAll(0, newMessages);
			owner.owner.recentAdapter.notifyDataSetChanged();
			UiUtils.showToast(owner.owner.context, "您有" + newMessages.size()
					+ "条@我更新");
			WeiboConfig.atCount = 0;
			// newMessages is emptied before caching, so the save receives the full recentList and
			// an empty second list.
			newMessages.clear();
			UiUtils.saveCachedEntries(owner.owner.context);
			FileCache.saveLimitedList(owner.owner.recentList, newMessages,
					"/atMy");
		} else {
			UiUtils.showToast(owner.owner.context,
					owner.owner.getString(R.string.tip_is_newest));
		}
		// Refresh completion is signalled on both branches.
		owner.owner.recentListView.onRefreshComplete();
	}
}
