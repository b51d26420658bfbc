/*
 * Composes a reply to, or a forward of, a post and submits it. onCreate binds the views through
 * onFinish. onFailure, guarded by started, reads the intent once and sets the title, quoted
 * original, hint, emoji grid and word-count watcher. insertText splices text in at the cursor and
 * re-renders emoticons; it is used for the intent's nick and for the @-name picked in
 * SelectFriendsActivity. onClick checks content and remaining before starting ReplySubmitTask, and
 * switches between the soft keyboard and the emoji grid.
 */
package com.dravenix.weibo.activity.weibo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

/**
 * 回复微评
 */
public class WeiboReplyActivity extends BaseSuperActivity implements View.OnClickListener {
    /**
     * Set at the end of onCreate; onFailure passes it to the emoticon loader, so onFailure must
     * run after onCreate.
     */
    Context context;
    /**
     * tweetId and responseId come from the intent and are 0 when absent; responseId is read only
     * in reply mode.
     */
    long tweetId;
    long responseId;
    boolean isReply;
    /**
     * The send check reads remaining and content; a negative remaining means the text is over the
     * limit.
     */
    int remaining;
    boolean crossPost;
    CharSequence content;
    private EditText contentEdit;
    TextView countView;
    private TextView titleView, originalText, hintView;
    private Button keyboardButton, emojiButton;
    private GridView emojiGrid;
    private CheckBox forwardCheck;
    private InputMethodManager inputManager;
    private boolean started;

    /**
     * Rebuilds the whole text. For "abc" with the cursor at 1 and text "X", it sets "aXbc" with
     * emoticon spans, moves the cursor to 2 and returns 1, the old cursor. Only the selection
     * start is used, so a selected range is kept, not replaced.
     */
    int insertText(String text) {
        int selPos = contentEdit.getSelectionStart();
        String currentText = contentEdit.getText().toString();
        StringBuffer sb = new StringBuffer();
        sb.append(currentText.substring(0, selPos));
        String tail = currentText.substring(selPos, currentText.length());
        sb.append(text).append(tail);
        SpannableString spannablestring = EmoticonUtil.buildSpannable(getResources(), sb.toString());
        contentEdit.setText(spannablestring);
        contentEdit.setSelection(selPos + text.length());
        return selPos;
    }

    @Override
    public final void onFinish() {
        titleView = (TextView) findViewById(R.id.title_view);
        countView = (TextView) findViewById(R.id.reply_remain_count);
        originalText = (TextView) findViewById(R.id.content_flipper);
        hintView = (TextView) findViewById(R.id.item_other);
        Button sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);
        Button atButton = (Button) findViewById(R.id.reply_at_button);
        atButton.setOnClickListener(this);
        keyboardButton = (Button) findViewById(R.id.btn_keyboard_toggle);
        keyboardButton.setOnClickListener(this);
        emojiButton = (Button) findViewById(R.id.btn_emoji_toggle);
        emojiButton.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.item_content);
        contentEdit.setOnClickListener(this);
        emojiGrid = (GridView) findViewById(R.id.friends_grid);
        forwardCheck = (CheckBox) findViewById(R.id.reply_ifForward_check);
        forwardCheck.setOnCheckedChangeListener(new ReplyCheckListener(this));
    }

    @Override
    public final void onFailure() {
        // onStart calls this again after every return to the screen; the set-up runs once.
        if (started) {
            return;
        }
        started = true;
        Intent intent = getIntent();
        tweetId = intent.getLongExtra("tweetId", 0);
        // A missing "content" extra shows as "原文：null".
        originalText.setText("原文：" + intent.getStringExtra("content"));
        isReply = intent.getBooleanExtra("isReply", false);
        if (isReply) {
            titleView.setText("回复");
            // Reply mode reads the name under "nick", while forward mode reads "nickName".
            String nickName = intent.getStringExtra("nick");
            boolean valid = EmoticonUtil.isNotBlank(nickName);
            if (valid) {
                insertText(nickName);
            }
            hintView.setText("同时转发到我的微评");
            responseId = intent.getLongExtra("responseId", 0);
        } else {
            titleView.setText("转发");
            String nickName = intent.getStringExtra("nickName");
            SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder();
            spannablestringbuilder.append("同时评论给");
            ForegroundColorSpan foregroundcoloredspan = new ForegroundColorSpan(Color.argb(255, 62, 213, 255));
            // nickName must not be null here, because both SpannableString and length() need it.
            SpannableString spannablestring = new SpannableString(nickName);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
            // end.
            spannablestring.setSpan(foregroundcoloredspan, 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannablestringbuilder.append(spannablestring);
            hintView.setText(spannablestringbuilder);
        }
        List faceList = EmoticonUtil.loadEmoticonList(context);
        ReplyFaceGridAdapter faceAdapter = new ReplyFaceGridAdapter(this, faceList);
        emojiGrid.setAdapter(faceAdapter);
        emojiGrid.setOnItemClickListener(new ReplyEmojiItemClickListener(this, faceList));
        // The watcher is added after any nick insert above, so that insert does not pass through
        // it.
        contentEdit.addTextChangedListener(new ReplyWordCountWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 is the friend picker started from reply_at_button. A returned "Tom" inserts
        // "@Tom " at the cursor and hides the emoji grid.
        if (data != null) {
            switch (requestCode) {
            case 10:
                emojiGrid.setVisibility(View.GONE);
                String nickName = data.getStringExtra("nickName");
                StringBuffer sb = new StringBuffer();
                sb.append("@").append(nickName).append(" ");
                insertText(sb.toString());
                break;

            default:
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.send_btn:
            // 回复或转发状态
            if (isReply) {
                // Reply mode requires non-blank text within the limit.
                boolean isBlankContent = content == null || EmoticonUtil.isBlank(content.toString());
                if (isBlankContent) {
                    UiUtils.showToast(context, getString(R.string.reply_empty));
                    return;
                } else if (remaining < 0) {
                    UiUtils.showToast(context, "输入的字数超过限制");
                    return;
                }
            } else {
                // Forward mode allows empty text and rejects only non-blank text over the limit.
                boolean isNotBlankContent = (content != null && EmoticonUtil.isNotBlank(content.toString()));
                if (isNotBlankContent && remaining < 0) {
                    UiUtils.showToast(context, "输入的字数超过限制");
                    return;
                }
            }
            // The dialog is handed to ReplySubmitTask together with the activity.
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在发布微评，请稍候");
            progressDialog.show();
            new ReplySubmitTask(this, this, progressDialog).start();
            break;

        case R.id.item_content:
            keyboardButton.setVisibility(View.VISIBLE);
            emojiButton.setVisibility(View.GONE);
            emojiGrid.setVisibility(View.GONE);
            break;

        case R.id.reply_at_button:
            // 跳转到好友页面
            Intent intent = new Intent(context, SelectFriendsActivity.class);
            // Request code 10 is the one onActivityResult handles.
            startActivityForResult(intent, 10);
            overridePendingTransition(R.anim.appear_and_move_up, R.anim.move_up);
            break;

        case R.id.btn_keyboard_toggle:
            // The input method manager is fetched on first use and reused afterwards.
            if (inputManager == null) {
                inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // The keyboard button hides the soft keyboard and shows the emoji grid; the emoji
            // button does the reverse and swaps the two toggle buttons back.
            inputManager.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 0);
            keyboardButton.setVisibility(View.GONE);
            emojiButton.setVisibility(View.VISIBLE);
            emojiGrid.setVisibility(View.VISIBLE);
            break;

        case R.id.btn_emoji_toggle:
            if (inputManager == null) {
                inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            keyboardButton.setVisibility(View.VISIBLE);
            emojiButton.setVisibility(View.GONE);
            emojiGrid.setVisibility(View.GONE);
            break;

        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reply);
        // onFinish only binds views, so it can run before context is set.
        onFinish();
        registerActivity(this);
        context = this;
    }

    @Override
    protected void onDestroy() {
        unregisterActivity(this);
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

}
