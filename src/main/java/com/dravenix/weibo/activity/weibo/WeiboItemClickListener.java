/*
 * Feed item click handler that opens WeiboDetailActivity for the tapped weibo, passing its index
 * and the current WeiboConfig.selectedIndex as extras.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

final class WeiboItemClickListener implements AdapterView.OnItemClickListener
{
	private WeiboActivity activity;
	
	WeiboItemClickListener(WeiboActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 1 maps to weiboList index 0. The offset of one skips a leading row, and
		// position 0 would give index -1.
		final int index = position - 1;
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", (Weibo) activity.weiboList.get(index));
		intent.putExtras(bundle);
		intent.putExtra("position", index);
		intent.putExtra("activityIndex", WeiboConfig.selectedIndex);
		UiUtils.launchActivityWithIntent(activity.context, WeiboDetailActivity.class, intent);
	}
}
