/*
 * Starts loading the next comment page. It hides the show-more view, shows retweetView, and then
 * starts a RefreshCommentsTask.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;

final class ShowMoreClickListener implements View.OnClickListener {
    private CommentsLoadTask owner;
    
    ShowMoreClickListener(final CommentsLoadTask owner) {
        this.owner = owner;
    }

    public final void onClick(final View view) {
        owner.activity.blankView.setVisibility(View.GONE);
        owner.activity.retweetView.setVisibility(View.VISIBLE);
        // The activity is passed twice, once as the screen to update and once as the task helper.
        new RefreshCommentsTask(owner.activity, owner.activity).start();
    }
}
