/*
 * Saves activity.bitmap as a JPEG at quality 100 into WeiboConfig.cameraDirPath, naming the file
 * after the current time in milliseconds, and reports the outcome with a toast. A blank directory
 * path skips saving and reports that no storage device was found.
 */
package com.dravenix.weibo.activity.weibo;

import android.graphics.Bitmap;
import android.view.View;

import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveImageClickListener implements View.OnClickListener {
	
	private LoadImageActivity activity;
	
	SaveImageClickListener(final LoadImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if (EmoticonUtil.isNotBlank(WeiboConfig.cameraDirPath)) {
			try {
				try {
					// 判断文件夹是否存在
					final File file = new File(WeiboConfig.cameraDirPath);
					// mkdir creates only the last folder, so the parent path must already exist.
					if (!file.exists()) {
						file.mkdir();
					}
					// The directory path is joined to the name with no separator, so it must end
					// in one, e.g. "dir/" gives "dir/<millis>.jpg".
					final File imageFile = new File(WeiboConfig.cameraDirPath + System.currentTimeMillis() + ".jpg");
					final BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
					activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
					FileCache.closeStream(bos);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					UiUtils.showToast(activity.getApplicationContext(), "未发现存储设备");
					return;
				} catch (IOException e) {
					e.printStackTrace();
					UiUtils.showToast(activity.getApplicationContext(), "图片保存失败");
					return;
				}
			} catch (Throwable e) {
				UiUtils.showToast(activity.getApplicationContext(), "图片已保存到相册");
				throw e;
			}
			UiUtils.showToast(activity.getApplicationContext(), "图片已保存到相册");
		} else {
			UiUtils.showToast(activity.getApplicationContext(), "未发现存储设备");
		}
	}
	
}
