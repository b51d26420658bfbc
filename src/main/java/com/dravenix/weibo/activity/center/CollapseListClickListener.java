package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.Button;

import com.dravenix.weibo.widget.ArrayWheelAdapter;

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
        // This points both wheels at the primary lists and sets useSubCategory, so
        // WeiboPickerCallback reads sub-entries from categoryList.
        owner.activity.provinceWheel.setAdapter(new ArrayWheelAdapter(owner.activity.groupNames));
        owner.activity.cityWheel.setAdapter(new ArrayWheelAdapter(owner.activity.subGroupNames));
        owner.activity.useSubCategory = true;
        // The second wheel now lists the first city's districts, whatever the first wheel showed.
        owner.activity.subCategoryList = owner.activity.categoryList.get(0).getCities();
        // Both indexes go back to 0 because earlier positions may not exist in the new adapters.
        owner.activity.provinceWheel.setCurrentItem(0);
        owner.activity.cityWheel.setCurrentItem(0);
        hideButton.setVisibility(View.GONE);
        showButton.setVisibility(View.VISIBLE);
    }

}
