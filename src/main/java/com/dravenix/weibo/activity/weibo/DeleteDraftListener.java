/*
 * Deletes the saved draft when a dialog button is clicked by saving a null draft through
 * DraftStore, then shows a confirmation toast.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.DialogInterface;

import com.dravenix.weibo.util.DraftStore;
import com.dravenix.weibo.util.UiUtils;

final class DeleteDraftListener implements DialogInterface.OnClickListener {
    private WeiboSendActivity activity;

    DeleteDraftListener(WeiboSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // init runs on every click, before saveDraft.
        DraftStore.init();
        DraftStore.saveDraft(activity, null);
        UiUtils.showToast(activity.context, "删除草稿");
    }   
}
