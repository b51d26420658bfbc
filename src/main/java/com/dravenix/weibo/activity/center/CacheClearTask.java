/*
 * Background task that deletes the files directly inside the configured image cache directory,
 * then closes the progress dialog and shows a toast.
 */
package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.io.File;

final class CacheClearTask extends RetryingTask {
	private SetActivity activity;
	private final ProgressDialog dialog;

	CacheClearTask(SetActivity activity, MtimeActivity context, ProgressDialog dialog) {
		super(context);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		// This path closes the dialog and shows the failure message.
		dialog.dismiss();
		UiUtils.showToast(activity.context, "清除图片缓存失败，请稍后重试!");
	}

	@Override
	public void onSuccess() {
		dialog.dismiss();
		UiUtils.showToast(activity.context, "清除图片缓存成功!");
	}

	@Override
	public void doInBackground() {
		// A blank cache path skips the work; the loop does not recurse, and File.delete fails on
		// non-empty subdirectories.
		if (EmoticonUtil.isNotBlank(WeiboConfig.weiboCacheDir)) {
			File tempFile = new File(WeiboConfig.weiboCacheDir);
			if (tempFile.exists() && tempFile.isDirectory()) {
				File[] files = tempFile.listFiles();
				// listFiles returns null on an I/O error, which this guard treats as an empty
				// directory.
				for (int i = 0; files != null && i < files.length; i++) {
					files[i].delete();
				}
			}
		}
	}

}
