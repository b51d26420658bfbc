/*
 * Feedback form. onFinish, called from onCreate, finds the two text fields and the submit button,
 * and attaches a FeedbackTextWatcher and a FeedbackTouchListener to the content field. On submit,
 * onClick checks the content length first and the email second, and shows a toast for the first
 * rule that fails. Only when both pass does it disable the button, show a wait dialog and start a
 * FeedbackSubmitTask.
 */
package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.activity.R;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关于 意见反馈界面
 */
public class AboutFeedbackActivity extends BaseSuperActivity implements View.OnClickListener {

    Context context;
    /**
     * Package-private like the other unmarked fields, so other classes in this package can reach
     * it; nothing in this class assigns it.
     */
    BaseResult feedbackResult;
    Button submitButton;
    TextView hintView;
    /**
     * content and email hold the text read at the last submit tap, before validation, so they may
     * hold input that failed the checks.
     */
    String content;
    String email;
    private EditText contentEdit;
    private EditText emailEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_feedback);
        onFinish();
        this.registerActivity(AboutFeedbackActivity.this);// 添加入容器
        context = this;
    }

    @Override
    protected void onDestroy() {
        this.unregisterActivity(AboutFeedbackActivity.this);// 从容器中移除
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
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        submitButton = (Button) findViewById(R.id.feedbackButton);
        submitButton.setOnClickListener(this);
        hintView = (TextView) findViewById(R.id.hintView);
        emailEdit = (EditText) findViewById(R.id.emailEdit);
        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        contentEdit.setOnTouchListener(new FeedbackTouchListener(this));
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.feedbackButton:
            content = contentEdit.getText().toString();
            email = emailEdit.getText().toString();
            boolean validated = false;
            // The length comes from EmoticonUtil.countChineseLength, not String.length(). Both
            // bounds are inclusive: 20 and 500 pass, while 19 and 501 show the toast.
            int count = EmoticonUtil.countChineseLength(content);
            if (count < 20 || count > 500) {
                UiUtils.showToast(context, "反馈内容必须为20-500个字符");
            } else {
                Pattern pattern = Pattern.compile("\\w+@(\\w+\\.){1,3}\\w+");
                Matcher matcher = pattern.matcher(email);
                if (!matcher.find()) {
                    UiUtils.showToast(context, "请输入正确的Email");
                } else {
                    validated = true;
                }
            }
            if (validated) {
                // The button is disabled before the task starts, so further taps cannot submit
                // again. The task re-enables it when it ends.
                submitButton.setEnabled(false);
                // The dialog can be cancelled by the user, and it is handed to the task together
                // with this activity.
                final ProgressDialog dialog = new ProgressDialog(this.context);
                dialog.setMessage(getString(R.string.please_wait));
                dialog.setCancelable(true);
                dialog.show();
                new FeedbackSubmitTask(this, this, dialog).start();
            }
            break;
        }
    }
}
