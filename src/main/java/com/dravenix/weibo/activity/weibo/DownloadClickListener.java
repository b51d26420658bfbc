/*
 * Dialog button handler that dismisses downloadDialog and then opens the browser activity from the
 * center package on a fixed download page address.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;
import android.content.Intent;

import com.dravenix.weibo.activity.center.MtimeWebBrowser;
import com.dravenix.weibo.util.UiUtils;

final class DownloadClickListener implements DialogInterface.OnClickListener
{
	private WeiboActivity activity;
	
	DownloadClickListener(WeiboActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.downloadDialog.dismiss();
		
		// The bare Intent carries only the url extra, and launchActivityWithIntent receives the
		// target class separately.
		Intent intent = new Intent();
		intent.putExtra("url", "http://m.app.example/download/Movie/android");
		UiUtils.launchActivityWithIntent(activity.context, MtimeWebBrowser.class, intent);
	}
}
