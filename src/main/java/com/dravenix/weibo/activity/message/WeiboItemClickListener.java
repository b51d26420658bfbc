/*
 * Opens WeiboDetailActivity for a tapped @me row, passing the whole Weibo as a Serializable under
 * "obj" rather than an id.
 */
package com.dravenix.weibo.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.activity.weibo.WeiboDetailActivity;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.UiUtils;

final class WeiboItemClickListener implements AdapterView.OnItemClickListener {
	private MessageActivity owner;

	WeiboItemClickListener(MessageActivity activity) {
		owner = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// position is one past the list index; row 1 maps to recentList index 0.
		bundle.putSerializable("obj",
				(Weibo) owner.recentList.get(position - 1));
		intent.putExtras(bundle);
		UiUtils.launchActivityWithIntent(owner.context,
				WeiboDetailActivity.class, intent);
	}
}
