/*
 * Reloads the single weibo shown by WeiboDetailActivity. doInBackground asks listWeibosByIds for a
 * one-element id list holding activity.tweetId. onSuccess stores the first result in
 * activity.tweet and calls renderContent. When the result has no items, the activity is left
 * unchanged.
 */
package com.dravenix.weibo.activity.weibo;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

final class DetailLoadTask extends RetryingTask {
	private WeiboDetailActivity activity;
	private List tweets;
	
	DetailLoadTask(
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
        List ids;
		ids = new ArrayList();
		// The API takes ids as strings, so the long tweetId is converted first.
		ids.add(String.valueOf(activity.tweetId));
		tweets = WeiboApiImpl.getInstance().listWeibosByIds(activity, ids);
        ids.clear();
    }
	
	@Override
	public final void onSuccess() {
		if (UiUtils.hasItems(tweets)) {
			// Only the first item is read, since exactly one id was requested.
			activity.tweet = (Weibo) tweets.get(0);
			activity.renderContent();
		}
	}
}
