/*
 * Account screen that shows the last user id and offers back and logout buttons. Logout deletes
 * the stored cookie file, starts LoginActivity, then finishes each activity in
 * UiUtils.activityStack that is not already finishing.
 */
package com.dravenix.weibo.activity.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.activity.LoginActivity;
import com.dravenix.weibo.activity.R;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.io.File;

/**
 * 账户管理
 */
public class AccountManageActivity extends BaseSuperActivity implements View.OnClickListener {

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        onFinish();
        this.registerActivity(AccountManageActivity.this);// 添加入容器
        context = this;
    }

    @Override
    protected void onDestroy() {
        this.unregisterActivity(AccountManageActivity.this);// 从容器中移除
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UiUtils.onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtils.onPageResume(this);
    }

    @Override
    public final void onFinish() {
        TextView userNameText = (TextView) findViewById(R.id.useridTxt);
        // Shows WeiboConfig.lastUserId as it was last set.
        userNameText.setText(WeiboConfig.lastUserId);
        ((Button) findViewById(R.id.webButton)).setOnClickListener(this);
        ((Button) findViewById(R.id.backBTN)).setOnClickListener(this);
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public void onClick(View v) {
        Activity activity;
        switch (v.getId()) {
        case R.id.backBTN:
            UiUtils.returnToMenu(this);
            break;
        case R.id.webButton:
            // 将本地存储的cookie删除
            File cookie = new File(FileCache.filesDir + "cookies/" + FileCache.md5Hex("userInfo"));
            cookie.delete();
            // 跳转到登录界面
            UiUtils.launchActivity(context, LoginActivity.class);
            // Activities that are already finishing are skipped, so finish() is called only on
            // those still open.
            for (int i = 0; i < UiUtils.activityStack.size(); i++) {
                activity = (Activity) UiUtils.activityStack.get(i);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            break;
        }
    }

}
