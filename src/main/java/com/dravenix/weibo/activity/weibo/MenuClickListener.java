/*
 * Acts on the item chosen in the long-press menu of WeiboItemLongClickListener. It reads the
 * selected tweet's id, content, nickname, group id and type from that listener's activity. Those
 * selected fields must already be set when the dialog is shown, since nothing is checked here.
 * Choice 2 shows a progress dialog and starts FavoriteWeiboTask. Choices 0 and 1 open
 * WeiboReplyActivity, and choice 3 opens the user detail screen.
 */
package com.dravenix.weibo.activity.weibo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dravenix.weibo.R;
import com.dravenix.weibo.util.UiUtils;

/**
 * Handles the tweet menu: 0 reply, 1 reply with isReply set, 2 favorite, 3 author's page.
 */
final class MenuClickListener implements DialogInterface.OnClickListener {
    /**
     * Package-visible, and FavoriteWeiboTask receives this listener, so the task can reach the
     * menu and its activity.
     */
    final WeiboItemLongClickListener menu;

	MenuClickListener(final WeiboItemLongClickListener menu) {
        this.menu = menu;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
        Intent intent;
		// Any value other than 0 to 3 falls through and does nothing.
		switch (which) {
            case 2:
                // A new ProgressDialog is made on each favorite request and stored on the
                // activity, where it stays reachable after this method returns. It is shown before
                // the task starts.
                menu.activity.progressDialog = new ProgressDialog(menu.activity.context);
				menu.activity.progressDialog.setTitle(menu.activity.getString(R.string.mtime_loading));
				menu.activity.progressDialog.setMessage(menu.activity.getString(R.string.mtime_info_prompt_load));
                menu.activity.progressDialog.show();
                new FavoriteWeiboTask(this, menu.activity).start();
                break;
            case 0:
                intent = new Intent();
                intent.putExtra("tweetId", menu.activity.selectedTweetId);
                intent.putExtra("content", menu.activity.selectedContent);
                intent.putExtra("nickName", menu.activity.selectedNickName);
                // Choice 0 sends the nickname with isReply false. Choice 1 below omits the
                // nickname and sends isReply true.
                intent.putExtra("isReply", false);
                UiUtils.launchActivityWithIntentIfAllowed(
                        menu.activity.context, WeiboReplyActivity.class, intent);
                break;
            case 1:
                intent = new Intent();
                intent.putExtra("tweetId", menu.activity.selectedTweetId);
                intent.putExtra("content", menu.activity.selectedContent);
                intent.putExtra("isReply", true);
                UiUtils.launchActivityWithIntentIfAllowed(
                        menu.activity.context, WeiboReplyActivity.class, intent);
                break;
            case 3:
                // The group id and type are passed together, so both must describe the same
                // selected item.
                UiUtils.openUserDetail(
                        menu.activity.context, menu.activity.selectedGroupId, menu.activity.selectedType);
                break;
		}
	}
}
