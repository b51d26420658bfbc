/*
 * Item click handler for the topic list that opens WeiboDetailActivity for the clicked weibo,
 * passed as the serializable "obj" extra. The position indexes topicList directly with no offset,
 * unlike the main feed listener.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.UiUtils;

final class TopicItemClickListener implements AdapterView.OnItemClickListener
{
	private WeiboTopicActivity activity;
	
	TopicItemClickListener(WeiboTopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", (Weibo) activity.topicList.get(position));
		intent.putExtras(bundle);
		UiUtils.launchActivityWithIntent(activity.context, WeiboDetailActivity.class, intent);
	}
}
