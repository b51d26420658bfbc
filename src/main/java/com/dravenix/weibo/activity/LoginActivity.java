/*
 * Login screen: it collects a username and password, checks that neither is blank, and passes them
 * to a LoginTask thread while a progress dialog shows. The cache database is opened in onStart
 * through onFailure and closed in onStop. The database supplies the login history that feeds both
 * the username dropdown and LoginTask's known-user check. onFinish, called from onCreate, binds
 * the views and click listeners.
 */
package com.dravenix.weibo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.center.MtimeWebBrowser;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboCacheDb;

import java.util.List;

public class LoginActivity extends BaseSuperActivity implements
		View.OnClickListener {
	private EditText passwordInput;
	private AutoCompleteTextView usernameInput;

	/**
	 * LoginTask sets this when the entered name is already in loginHistory. It decides whether the
	 * user goes to the recommendation screen or straight to the menu.
	 */
	boolean knownUser;
	WeiboCacheDb cacheDb;
	Context context;
	/**
	 * LoginTask reads username and password on its worker thread; both are assigned in onClick
	 * just before the task starts.
	 */
	String username;
	String password;
	List loginHistory;
	ProgressDialog progressDialog;

	public void onCreate(Bundle savedBundle) {
		super.onCreate(savedBundle);
		setContentView(R.layout.login);
		onFinish();
		registerActivity(this);
		context = this;
	}

	protected void onDestroy() {
		UiUtils.clearList(loginHistory);
		unregisterActivity(this);
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usernameInput:
			// Each tap on the field fetches the stored history from the database again and offers
			// it as dropdown suggestions.
			loginHistory = cacheDb.getDefaultSearches();

			ArrayAdapter usernameAdapter = new ArrayAdapter(this,
					android.R.layout.simple_dropdown_item_1line,
					loginHistory);
			usernameInput.setAdapter(usernameAdapter);
			break;

		case R.id.loginBtn:
			username = usernameInput.getText().toString();
			if (EmoticonUtil.isBlank(username)) {
				usernameInput.setError("请输入用户名");
				break;
			}
			password = passwordInput.getText().toString();
			if (EmoticonUtil.isBlank(password)) {
				passwordInput.setError("请输入密码");
				break;
			}
			
			// The login history decides where a known user goes after login.
			loginHistory = cacheDb.getDefaultSearches();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在登陆，请稍候...");
			progressDialog.cancel();
			progressDialog.show();
			
			(new LoginTask(this, this)).start();
			break;
		case R.id.registerBtn:
			Intent intent = new Intent();
			// MtimeWebBrowser reads the url and type extras; nothing here interprets them.
			intent.putExtra("url", "http://m.movieportal.example/member/register/");
			intent.putExtra("type", 1011);
			UiUtils.launchActivityWithIntentIfAllowed(this,
					MtimeWebBrowser.class, intent);
			break;
		}
	}

	public final void onFinish() {
		usernameInput = (AutoCompleteTextView) findViewById(R.id.usernameInput);
		usernameInput.setOnClickListener(this);

		passwordInput = (EditText) findViewById(R.id.passwordInput);

		Button loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);
		Button registerBtn = (Button) findViewById(R.id.registerBtn);
		registerBtn.setOnClickListener(this);
	}

	public final void onFailure() {
		// Opens the database on each start, and onStop closes it. cacheDb is therefore usable
		// between onStart and onStop, which is the window in which click handling runs.
		cacheDb = WeiboCacheDb.getInstance(context);
		cacheDb.open();

		EmoticonUtil.bindEmoticonInput(usernameInput, getResources());
	}
	
	protected void onStop() {
		cacheDb.close();
		super.onStop();
	}

	protected void onPause() {
		super.onPause();
		UiUtils.onPagePause(this);
	}
	
	protected void onResume() {
		super.onResume();
		UiUtils.onPageResume(this);
	}
}
