/*
 * Handles the two-choice photo dialog on the send screen. Item 0 opens LoadImageActivity with the
 * tempPath flag; any other item discards the attached photo. Both paths dismiss activity.dialog.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dravenix.weibo.util.UiUtils;

final class PhotoChoiceDialogListener implements DialogInterface.OnClickListener {
	
	private WeiboSendActivity activity;
	
	PhotoChoiceDialogListener(final WeiboSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// 0：查看照片；其他：删除照片
		if (which == 0) {
			final Intent intent = new Intent();
			intent.putExtra("tempPath", true);
			UiUtils.launchActivityWithIntent(activity.context, LoadImageActivity.class, intent);
			activity.dialog.dismiss();
		} else {
			// 回收照片位图
			activity.photo.recycle();
			activity.hasPhoto = false;
			activity.photo = null;
			// 隐藏照片预览视图
			activity.photoView.setVisibility(View.GONE);
			activity.dialog.dismiss();
		}
	}
	
}
