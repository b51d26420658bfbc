package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.Button;

import com.dravenix.weibo.widget.WheelAdapter;

/**
 * Click listener that fills both pickers with the primary lists and swaps the visible button.
 */
final class CollapseListClickListener implements View.OnClickListener {

    private InitUserInfoEditTask owner;
    private final Button hideButton;
    private final Button showButton;

    CollapseListClickListener(InitUserInfoEditTask owner, Button hideButton, Button showButton) {
        this.owner = owner;
        this.hideButton = hideButton;
        this.showButton = showButton;
    }

    @Override
    public void onClick(View v) {
        // This points both wheels at the primary lists and sets targetUserId, so
        // WeiboPickerCallback reads sub-entries from items.
        owner.activity.dialogTitleView.setAdapter(new WheelAdapter(owner.activity.blacklistDialog));
        owner.activity.inputEdit.setAdapter(new WheelAdapter(owner.activity.followDialog));
        owner.activity.targetUserId = true;
        // Both indexes go back to 0 because earlier positions may not exist in the new adapters.
        owner.activity.dialogTitleView.setCurrentItem(0);
        owner.activity.inputEdit.setCurrentItem(0);
        hideButton.setVisibility(View.GONE);
        showButton.setVisibility(View.VISIBLE);
    }

}
