/*
 * Prepares the location pickers of the profile editor. The background step fetches the location
 * list only when the activity does not already hold one. onSuccess fills the two wheels from that
 * list, then wires the province wheel's change listener and the three dialog buttons. An empty
 * result shows a toast, but the listeners are attached anyway.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.widget.ArrayWheelAdapter;

import java.io.IOException;

import org.json.JSONException;

final class InitUserInfoEditTask extends BackgroundTask {

    final UserInfoEditActivity activity;
    private final Button firstButton;
    private final LinearLayout layout;
    private final Dialog dialog;
    private final Button thirdButton;
    private final Button secondButton;

    InitUserInfoEditTask(UserInfoEditActivity activity, MtimeActivity host, LinearLayout layout, Button firstButton, Button secondButton, Button thirdButton, Dialog dialog) {
        super(host);
        this.activity = activity;
        this.layout = layout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        layout.setVisibility(View.GONE);
    }

    @Override
    public final void doInBackground() throws IOException, JSONException {
        // A list that is already loaded is reused, so opening the picker again does not repeat the
        // request.
        if (!UiUtils.hasItems(activity.groupList)) {
            activity.groupList = WeiboApiImpl.getInstance().listLocations();
        }
    }

    @Override
    public final void onSuccess() {
        layout.setVisibility(View.GONE);
        if (UiUtils.hasItems(activity.groupList)) {
            // useSubCategory is set before loadGroups runs, and the wheel adapters are built only
            // after that call, from groupNames and subGroupNames.
            activity.useSubCategory = true;
            activity.loadGroups();
            activity.provinceWheel.setAdapter(new ArrayWheelAdapter(activity.groupNames));
            activity.cityWheel.setAdapter(new ArrayWheelAdapter(activity.subGroupNames));
        } else {
            UiUtils.showToast(activity.context, "获取所在地列表失败");
        }
        // The listeners are attached only here, so the buttons respond only after this step has
        // run, whether or not any locations were loaded.
        activity.provinceWheel.addChangingListener(new WeiboPickerCallback(this));
        firstButton.setOnClickListener(new CollapseListClickListener(this, firstButton, secondButton));
        secondButton.setOnClickListener(new ExpandListClickListener(this, firstButton, secondButton));
        thirdButton.setOnClickListener(new ConfirmDialogClickListener(this, dialog));
    }
}
