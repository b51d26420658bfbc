/*
 * Composes and sends a private message. The recipient either arrives in the launching intent as a
 * tweetId with a nickname, or is picked in SelectFriendsActivity through the @ button and returned
 * to onActivityResult. onCreate inflates the layout and calls onFinish to bind views, and
 * onFailure hides the keyboard and wires the emoticon grid and the text watcher. The send button
 * requires a non-zero recipientId and non-blank text before it shows a progress dialog and starts
 * SendPrivateTask.
 */
package com.dravenix.weibo.activity.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.activity.weibo.SelectFriendsActivity;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

/**
 * 写私信
 * 
 */
public class WritePrivateActivity extends BaseSuperActivity implements View.OnClickListener{
	
	/**
	 * Fetched on the first emoji-toggle tap and reused after that.
	 */
	private InputMethodManager inputManager;
	
	EditText contentEdit;
	private GridView emojiGrid;
	private ImageView atButton;
	private Button emojiToggle;
	/**
	 * True while the emoticon grid is shown in place of the keyboard; the toggle button's icon
	 * follows this value.
	 */
	private boolean emojiVisible;
	private String replyNick;
	
	/**
	 * 0 means no recipient has been chosen yet, and sending is refused.
	 */
	long recipientId;

	Context context;
	/**
	 * Created and shown each time a send passes both checks, just before SendPrivateTask starts.
	 */
	ProgressDialog sendDialog;

	TextView hintText,limitText;
	private TextView nickNameView;
	CharSequence draft;
	int charCount;

	// 在光标处插入文字并重新解析表情
	static int insertText(WritePrivateActivity activity, String text) {
		// Inserts at the selection start and ignores the selection end, so selected text stays
		// after the insertion. Example: content "abcd", cursor at 2 and text "xy" give "abxycd",
		// with the cursor at 4 and a return value of 2.
		int selectionStart = activity.contentEdit.getSelectionStart();
		String content = activity.contentEdit.getText().toString();
		StringBuffer buffer = new StringBuffer().append(content.substring(0, selectionStart));
		String rest = content.substring(selectionStart, content.length());
		StringBuffer result = buffer.append(text).append(rest);
		// The whole string is rebuilt into a spannable, so emoticon codes already in the text
		// render again along with the new text.
		SpannableString spannable = EmoticonUtil.buildSpannable(activity.getResources(), result.toString());
		activity.contentEdit.setText(spannable);
		activity.contentEdit.setSelection(text.length() + selectionStart);
		return selectionStart;
	}

	@Override
	public final void onFinish() {
		this.nickNameView = (TextView) findViewById(R.id.nickname);
		this.contentEdit = (EditText) findViewById(R.id.msg_content);
        this.contentEdit.setOnClickListener(this);
		this.emojiGrid = (GridView) findViewById(R.id.msg_emoji);
		this.atButton = (ImageView) findViewById(R.id.msg_at);
		this.atButton.setOnClickListener(this);
		this.emojiToggle = (Button) findViewById(R.id.msg_emoji_toggle);
		this.emojiToggle.setOnClickListener(this);
		findViewById(R.id.reply_valid_btn).setOnClickListener(this);
		this.hintText = (TextView) findViewById(R.id.hint_text);
        this.limitText = (TextView) findViewById(R.id.hint_limit);
		Intent intent = getIntent();
		// A non-zero recipientId means a reply to a known conversation. The nickname comes from the
		// intent, the @ picker is hidden and the title changes.
		recipientId = intent.getLongExtra("tweetId",0);
		if(recipientId != 0){
			this.nickNameView.setText(intent.getStringExtra("nickName"));
	        atButton.setVisibility(View.GONE);
	        ((TextView) findViewById(R.id.topbar_title)).setText("回复私信");
		}
	}

	/**
	 * Hides the soft keyboard, then fills the emoticon grid from EmoticonUtil's list. The grid
	 * adapter and FaceItemClickListener share that same list, so a tapped cell maps to the entry
	 * it shows. TweetTextWatcher is attached last.
	 */
	@Override
	public final void onFailure() {
		InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(),
				0);
		List resList = EmoticonUtil.loadEmoticonList(context);
		ImageAdapter adapter = new ImageAdapter(this, resList);
		emojiGrid.setAdapter(adapter);
		emojiGrid.setOnItemClickListener(new FaceItemClickListener(this, resList));
		contentEdit.addTextChangedListener(new TweetTextWatcher(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 10:// 点击@按钮后返回的结果
			if (resultCode == 10) {
				replyNick = intent.getStringExtra("nickName");
				// A result without this extra resets recipientId to 0, which blocks sending.
				recipientId = intent.getLongExtra("tweetId",0);
				this.nickNameView.setText(replyNick);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.msg_at:
			Intent intent = new Intent(context, SelectFriendsActivity.class);
			this.startActivityForResult(intent, 10);
			overridePendingTransition(R.anim.coustomer_menu_in,
					R.anim.coustomer_menu_out);
			break;
		case R.id.msg_emoji_toggle:
			if (inputManager == null) {
				inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			}
			// Going back to the keyboard toggles the soft input on, hides the grid and restores
			// the emoji icon. The other branch hides the keyboard before it shows the grid, so the
			// keyboard and grid are never open together.
			if (emojiVisible) {
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				emojiGrid.setVisibility(View.GONE);
				this.emojiToggle.setBackgroundResource(R.drawable.btn_emoji);
				emojiVisible = false;
			} else {
				inputManager.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(),0);
				
				this.emojiGrid.setVisibility(View.VISIBLE);
				this.emojiToggle.setBackgroundResource(R.drawable.btn_keyboard);
				emojiVisible = true;
			}
			break;
		case R.id.reply_valid_btn:
			// Without a recipient the click ends with a toast and nothing is sent.
			if(recipientId == 0){
				UiUtils.showToast(context, getString(R.string.check_reply_choice));
				break;
			}
			String trimmed = this.contentEdit.getText().toString();
			// The text goes to EmoticonUtil.isBlank exactly as typed, and that check decides
			// whether the send is refused.
			if (EmoticonUtil.isBlank(trimmed)) {
				UiUtils.showToast(context, getString(R.string.check_length_right));
				return;
			}
			sendDialog = new ProgressDialog(context);
			sendDialog.setTitle(getString(R.string.app_name));
			sendDialog.setMessage(getString(R.string.submit_ing));
			sendDialog.show();
			new SendPrivateTask(this, this).start();
			break;
		// Tapping the text field returns to keyboard mode: the grid is hidden and the toggle shows
		// the emoji icon again.
		case R.id.msg_content:
			this.emojiToggle.setBackgroundResource(R.drawable.btn_emoji);
			this.emojiVisible = false;
			this.emojiGrid.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_message);
		onFinish();
		registerActivity(this);
		context = this;
	}

	@Override
	protected void onDestroy() {
		unregisterActivity(this);
		this.contentEdit = null;
		this.emojiGrid = null;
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
