package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.Button;

import com.dravenix.weibo.widget.WheelAdapter;

/**
 * Click listener that fills both pickers with the alternate lists and swaps the visible button.
 */
final class ExpandListClickListener implements View.OnClickListener {

    private InitUserInfoEditTask owner;
    private final Button showButton;
    private final Button hideButton;

    ExpandListClickListener(InitUserInfoEditTask owner, Button showButton, Button hideButton) {
        this.owner = owner;
        this.showButton = showButton;
        this.hideButton = hideButton;
    }

    @Override
    public void onClick(View v) {
        // This points both wheels at the alternate lists and clears targetUserId, so
        // WeiboPickerCallback reads sub-entries from relation.
        owner.activity.dialogTitleView.setAdapter(new WheelAdapter(owner.activity.requestDialog));
        owner.activity.inputEdit.setAdapter(new WheelAdapter(owner.activity.photoFlipper));
        owner.activity.targetUserId = false;
        // Both indexes go back to 0 because earlier positions may not exist in the new adapters.
        owner.activity.dialogTitleView.setCurrentItem(0);
        owner.activity.inputEdit.setCurrentItem(0);
        showButton.setVisibility(View.VISIBLE);
        hideButton.setVisibility(View.GONE);
    }

}
