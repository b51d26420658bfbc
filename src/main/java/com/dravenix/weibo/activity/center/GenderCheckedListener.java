/*
 * Keeps the editor's gender field in step with the radio group: the male button sets 1, the female
 * button sets 0, and any other id leaves the value unchanged.
 */
package com.dravenix.weibo.activity.center;

import android.widget.RadioGroup;

final class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private UserInfoEditActivity activity;

    GenderCheckedListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == activity.maleButton.getId()) {
            activity.gender = 1;
        } else if (checkedId == activity.femaleButton.getId()) {
            activity.gender = 0;
        }
    }
}
