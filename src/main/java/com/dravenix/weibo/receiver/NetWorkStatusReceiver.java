/*
 * Logs each broadcast it receives and passes the context to ImageDownloader.checkNetworkState. It
 * never reads the intent, so every delivered action triggers the same check.
 */
package com.dravenix.weibo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dravenix.weibo.util.ImageDownloader;

public class NetWorkStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("--Main--", "网络状态监听");
		ImageDownloader.checkNetworkState(context);
	}

}
