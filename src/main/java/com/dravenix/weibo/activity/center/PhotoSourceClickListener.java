/*
 * Handles the choice in the photo source dialog by starting either the camera or the gallery
 * picker and waiting for its result.
 */
package com.dravenix.weibo.activity.center;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

final class PhotoSourceClickListener implements DialogInterface.OnClickListener {

    private UserInfoEditActivity activity;

    PhotoSourceClickListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 0: take a photo, otherwise pick one from the gallery
        if (which == 0) {
            // Request code 1 marks a camera result and 2 marks a gallery result, so the returned
            // results can be told apart.
            activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 1);
            return;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
        // Asks for any image type from the external media store.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 2);
    }
}
