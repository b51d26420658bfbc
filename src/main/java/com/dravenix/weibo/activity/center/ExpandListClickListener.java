package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.Button;

import com.dravenix.weibo.widget.ArrayWheelAdapter;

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
        // This points both wheels at the alternate lists and clears useSubCategory, so
        // WeiboPickerCallback reads sub-entries from groupList.
        owner.activity.provinceWheel.setAdapter(new ArrayWheelAdapter(owner.activity.names));
        owner.activity.cityWheel.setAdapter(new ArrayWheelAdapter(owner.activity.tagNames));
        owner.activity.useSubCategory = false;
        // The second wheel now lists the first province's cities, whatever the first wheel showed.
        owner.activity.cityList = owner.activity.groupList.get(0).getProvinces();
        // Both indexes go back to 0 because earlier positions may not exist in the new adapters.
        owner.activity.provinceWheel.setCurrentItem(0);
        owner.activity.cityWheel.setCurrentItem(0);
        showButton.setVisibility(View.VISIBLE);
        hideButton.setVisibility(View.GONE);
    }

}
