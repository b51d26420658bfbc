/*
 * About screen. onCreate sets the layout, then onFinish shows the package version and wires four
 * buttons to onClick. onClick returns to the menu, opens the feedback screen, opens a web page in
 * MtimeWebBrowser, or opens WeiboSendActivity with preset share text. The screen is registered on
 * create and unregistered on destroy, and reports page pause and resume through UiUtils.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.activity.R;
import com.dravenix.weibo.activity.weibo.WeiboSendActivity;
import com.dravenix.weibo.util.UiUtils;

public class AboutActivity extends BaseSuperActivity implements View.OnClickListener {

    /**
     * Assigned at the end of onCreate and used only by onClick, which can run only after onCreate
     * has returned.
     */
    private Context context;
    /**
     * Holds the last Intent built by onClick; a new one is made on each web or share click.
     */
    private Intent intent;
    private Button feedbackButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // onFinish runs before registerActivity and before context is assigned, so it must not use the
        // context field.
        onFinish();
        this.registerActivity(AboutActivity.this);// 添加入容器
        context = this;
    }

    @Override
    protected void onDestroy() {
        this.unregisterActivity(AboutActivity.this);// 从容器中移除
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
        try {
            // Looks up the package by a fixed name. A NameNotFoundException is caught below and
            // leaves the version text as the layout set it.
            PackageInfo info = this.getPackageManager().getPackageInfo("com.dravenix.weibo.activity", 0);
            TextView versionTXT = (TextView) findViewById(R.id.baseInfoTXT);// 获取当前版本号
            if (info != null) {
                versionTXT.setText(info.versionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((Button) findViewById(R.id.backBTN)).setOnClickListener(this);
        feedbackButton = (Button) findViewById(R.id.feedbackButton);
        feedbackButton.setOnClickListener(this);
        ((Button) findViewById(R.id.webButton)).setOnClickListener(this);
        ((Button) findViewById(R.id.shareButton)).setOnClickListener(this);
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public void onClick(View v) {
        // There is no default case, so clicks from any other view do nothing.
        switch (v.getId()) {
        case R.id.backBTN:
            UiUtils.returnToMenu(this);
            break;
        case R.id.feedbackButton:
            UiUtils.launchActivity(context, AboutFeedbackActivity.class);
            break;
        case R.id.webButton:
            intent = new Intent();
            intent.putExtra("url", "http://m.filmsite.example");
            // The page address goes in the "url" extra of an Intent with no component set, and the
            // target class is passed to the helper separately.
            UiUtils.launchActivityWithIntentIfAllowed(context, MtimeWebBrowser.class, intent);
            break;
        case R.id.shareButton:
            // The preset share text is passed in the "content" extra.
            intent = new Intent(context, WeiboSendActivity.class);
            intent.putExtra("content", "我正在用影迷乐园客户端android版本,觉得挺不错，推荐你们试试看 http://m.filmsite.example/download/Movie/android");
            UiUtils.launchIntent(context, intent);
            break;
        }
    }

}
