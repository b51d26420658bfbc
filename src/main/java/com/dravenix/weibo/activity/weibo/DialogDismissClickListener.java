/*
 * Click handler that closes WeiboActivity's friendsDialog and resets the title refresh icon to its
 * normal drawable.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;

import com.dravenix.weibo.R;

final class DialogDismissClickListener implements View.OnClickListener
{
	private WeiboActivity activity;
	
	DialogDismissClickListener(WeiboActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.friendsDialog.dismiss();
		activity.refreshIcon.setImageResource(R.drawable.title_refresh_normal);
	}
}
