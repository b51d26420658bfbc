/*
 * Dialog button handler that dismisses WeiboActivity's downloadDialog whichever button index it is
 * bound to, and does nothing else.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	private WeiboActivity activity;
	
	CancelClickListener(WeiboActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.downloadDialog.dismiss();
	}
}
