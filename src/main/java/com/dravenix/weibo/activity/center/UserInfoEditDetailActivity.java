/*
 * Edits either the nickname or the introduction, depending on the "action" extra, "nickEdit" or
 * "instroductionEdit". Only the matching input layout is shown. The finish button validates the
 * text. A valid nickname is sent to the server by NicknameSubmitTask, which returns it with result
 * code 5. A valid introduction goes straight back to the caller with result code 4.
 * remainingCount, countView, context, intent and nickname are shared with the watchers and the
 * submit task.
 */
package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoEditDetailActivity extends BaseSuperActivity implements View.OnClickListener {
	
	/**
	 * Introduction bytes left out of 200. It is written here at setup and by IntroTextWatcher on
	 * each edit.
	 */
	int remainingCount;
	Context context;
	Intent intent;
	String nickname;
	TextView countView;
	private String action;
	private String intro;
	private EditText nicknameEdit;
	private EditText introEdit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_edit_detail);
		// View setup runs here, after setContentView, because every findViewById in it needs the
		// inflated layout.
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
		UiUtils.onPagePause(this);}

	@Override
	protected void onResume() {
		super.onResume();
		UiUtils.onPageResume(this);}

	@Override
	public final void onFinish() {
		intent = getIntent();

		String nickname = intent.getStringExtra("nickname");
		String instro = intent.getStringExtra("instro");

		action = intent.getStringExtra("action");

		Button finishButton = (Button) findViewById(R.id.finish);

		finishButton.setOnClickListener(this);

		((Button) findViewById(R.id.btn_del)).setOnClickListener(this);

		((Button) findViewById(R.id.intro_del)).setOnClickListener(this);

		RelativeLayout nicknameLayout = (RelativeLayout) findViewById(R.id.myfilm_searchbox_layout);
		LinearLayout instroLayout = (LinearLayout) findViewById(R.id.userinfo_edit_introduction_layout);

		TextView titleView = (TextView) this.findViewById(R.id.edit_title);

		if ("nickEdit".equals(action)) {

			finishButton.setText(getString(R.string.complete));
			titleView.setText(getString(R.string.change_nickname));

			nicknameLayout.setVisibility(View.VISIBLE);
			instroLayout.setVisibility(View.GONE);
		} else if ("instroductionEdit".equals(action)) {

			finishButton.setText(getString(R.string.save));
			titleView.setText(getString(R.string.modify_intro));

			instroLayout.setVisibility(View.VISIBLE);
			nicknameLayout.setVisibility(View.GONE);
		}

		nicknameEdit = (EditText) findViewById(R.id.nickname);
		// The existing nickname is filled in before the watcher is attached, so loading it
		// triggers no length toast.
		if (nickname != null) {
			nicknameEdit.setText(nickname);
		}

		nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));

		introEdit = (EditText) findViewById(R.id.edit_introduction);
		countView = (TextView) this.findViewById(R.id.edit_count);

		if (instro != null) {
			introEdit.setText(instro);
			// The starting count is computed by hand because IntroTextWatcher is not yet attached.
			// For example, 60 bytes give a counter of 140.
			remainingCount = EmoticonUtil.countGbkBytes(instro);
			remainingCount = 200 - remainingCount;
			countView.setText(new StringBuilder(String.valueOf(remainingCount))
					.toString());
		} else {
			// With no incoming introduction, the counter text is left as the layout supplies it,
			// while the field is still set to 200.
			remainingCount = 200;
		}

		introEdit.addTextChangedListener(new IntroTextWatcher(this));
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public void onClick(View view) {
		boolean valid = false;
		switch (view.getId()) {
		case R.id.finish:

			// With an action other than the two known values, the finish button does nothing.
			if (action != null) {
				if ("nickEdit".equals(action)) {
					this.nickname = nicknameEdit.getText().toString();

					int len = EmoticonUtil.countGbkBytes(this.nickname);
					if (len == 0) {
						UiUtils.showToast(context, "请输入昵称");
					} else if (len > 20) {
						UiUtils.showToast(context, "请不要超过20个字符");
					} else {
						// The anchored pattern means find() succeeds only when every character is
						// allowed: ASCII letters, digits, the listed punctuation, and the two
						// escaped ranges.
						Pattern pattern = Pattern
								.compile("^([A-Za-z0-9|·|\\-|_|\u4e00-\u9fa5\uf900-\ufa2d])*$");
						Matcher matcher = pattern.matcher(this.nickname);
						// Earlier branches have already ruled out 0 and anything over 20, so this
						// mainly enforces the minimum. For example, a count of 3 passes the
						// pattern but gets the format toast.
						if (matcher.find() && len >= 4 && len <= 20) {
							valid = true;
						} else {
							UiUtils.showToast(context,
									"昵称应该由4-20个中英文、数字、下划线、减号或·组成");
						}
					}

					if (valid) {
						// The dialog is handed to NicknameSubmitTask, which dismisses it on both
						// outcomes.
						ProgressDialog dialog = new ProgressDialog(context);
						dialog.setMessage("正在提交中，请稍后...");
						dialog.setCancelable(true);
						dialog.show();
						new NicknameSubmitTask(this, this, dialog).start();
					}
				} else if ("instroductionEdit".equals(action)) {
					// An empty introduction is accepted, since only the upper limit of 200 is
					// checked.
					this.intro = introEdit.getText().toString();

					if (EmoticonUtil.countGbkBytes(this.intro) > 200) {
						UiUtils.showToast(context, "介绍不能超过200个字符");
					} else {
						valid = true;
					}

					if (valid) {
						// No server call is made for the introduction; the caller receives it
						// under the "instroduction" key.
						intent = new Intent();
						intent.putExtra("instroduction", intro);
						setResult(4, intent);
						finish();
					}
				}
			}

			break;

		case R.id.btn_del:
			// Clearing with setText fires the attached watcher, so the intro clear below also
			// makes IntroTextWatcher recompute the counter.
			this.nicknameEdit.setText("");
			break;

		case R.id.intro_del:
			this.introEdit.setText("");
			break;
		}

	}
	
}
