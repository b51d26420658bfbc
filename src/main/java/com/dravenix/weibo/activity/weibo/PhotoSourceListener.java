/*
 * Handles WeiboSendActivity's photo-source dialog. Button 0 launches camera capture with request
 * code 1, and any other button opens an image picker on external media with request code 2. Both
 * branches dismiss activity.dialog.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

final class PhotoSourceListener implements DialogInterface.OnClickListener {
    private WeiboSendActivity activity;

    PhotoSourceListener(WeiboSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The request code 1 comes back with the capture result and lets the activity tell it
            // apart from a gallery pick.
            activity.startActivityForResult(intent, 1);
            activity.dialog.dismiss();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            activity.startActivityForResult(intent, 2);
            activity.dialog.dismiss();
        }
    }
}
