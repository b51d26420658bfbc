package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;

import com.dravenix.weibo.R;

final class DraftDialogListener implements DialogInterface.OnClickListener {
    private WeiboSendActivity activity;

    DraftDialogListener(WeiboSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Button 0 opens the relevance picker. Any other button resets the movie button text and
        // detaches the movie. Both dismiss activity.dialog.
        if (which == 0) {
            activity.openRelevance();
            activity.dialog.dismiss();
        } else {
            activity.movieButton.setText(activity.getString(R.string.add_movie));
            activity.movieId = 0;
            activity.dialog.dismiss();
        }
    }
}
