/*
 * Runs the profile save off the UI thread with the User built by the editor, then reports the
 * outcome on the UI thread. On success it copies the shown name, gender, introduction and address
 * into WeiboConfig, sets pollInterval to 1 and closes the editor. A failed save shows its error
 * and leaves the editor open.
 */
package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.cache.error.RequestException;

import java.io.IOException;

import org.json.JSONException;

/**
 * Saves the edited profile. When the avatar changed, an editAvatar call runs first and has to
 * succeed before the save is sent.
 */
final class SaveUserInfoTask extends BackgroundTask {

    private final ProgressDialog progressDialog;
    private final User request;
    /**
     * Set only when the avatar changed, and read in onSuccess only on the path where saveResult is
     * null.
     */
    private BaseResult checkResult;
    private UserInfoEditActivity activity;
    private BaseResult saveResult;

    SaveUserInfoTask(UserInfoEditActivity activity, MtimeActivity host, User user, ProgressDialog progressDialog) {
        super(host);
        this.activity = activity;
        request = user;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFinish() {
        // onSuccess also dismisses the progress dialog, so it closes on both paths.
        progressDialog.dismiss();
    }

    @Override
    public final void doInBackground() throws RequestException, IOException, JSONException {
        // If that first call fails, saveResult stays null. onSuccess reads this as the first call
        // failing.
        if (activity.avatarChanged) {
            checkResult = WeiboApiImpl.getInstance().editAvatar();
            if (!checkResult.isSuccess()) {
                return;
            }
        }
        saveResult = WeiboApiImpl.getInstance().editProfile(request);
    }

    @Override
    public final void onSuccess() {
        progressDialog.dismiss();
        if (saveResult != null) {
            if (saveResult.isSuccess()) {
                UiUtils.showToast(activity.context, activity.getString(R.string.save_success));
                WeiboConfig.pollInterval = 1;
                // These values come from the views as they are when the save returns, not from the
                // User that was sent.
                WeiboConfig.currentNickname = activity.nicknameView.getText().toString();
                // gender holds the value kept by GenderCheckedListener: 1 for male, 0 for female.
                WeiboConfig.currentGender = activity.gender;
                WeiboConfig.currentIntroduction = activity.signatureView.getText().toString();
                WeiboConfig.currentAddress = activity.locationView.getText().toString();
                activity.finish();
                return;
            }
            UiUtils.showToast(activity.context, saveResult.getError());
            return;
        }
        // the save was skipped because the first request failed
        WeiboConfig.pictureDirPath = null;
        UiUtils.showToast(activity.context, checkResult.getError());
    }
}
