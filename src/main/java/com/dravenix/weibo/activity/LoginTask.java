/*
 * Performs the login request off the UI thread for LoginActivity and applies the result.
 * doInBackground stores the API response in result, and onSuccess then checks it. On success,
 * onSuccess records a first-time username in the cache database, saves the session to the
 * "userInfo" cookie file that WelcomeAnimationListener checks at the next launch, and routes the
 * user. On failure it shows the server's error text, or a default message when that text is blank.
 */
package com.dravenix.weibo.activity;

import com.dravenix.weibo.activity.center.RecommendClubber;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.model.WeiboComment;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.Iterator;

import org.json.JSONException;

final class LoginTask extends BackgroundTask {
	private LoginActivity loginActivity;
	private BaseResult result;
	LoginTask(LoginActivity loginActivity, MtimeActivity activity) {
		super(activity);
		this.loginActivity = loginActivity;
	}
	/**
	 * Dismisses the dialog that LoginActivity showed before starting this task.
	 */
	public final void onFinish() {
		loginActivity.progressDialog.dismiss();
	}
	public final void doInBackground() throws JSONException {
		WeiboConfig.loggedIn = true;
		result = WeiboApiImpl.getInstance().login(loginActivity.username, loginActivity.password);
	}
	public final void onSuccess() {
		loginActivity.progressDialog.dismiss();
		if (result.isSuccess()) {
			// 登录成功，保存数据跳转页面
			if (UiUtils.hasItems(loginActivity.loginHistory)) {
				Iterator iterator = loginActivity.loginHistory.iterator();
				while (iterator.hasNext()) {
					String loginName = (String) iterator.next();
					if (loginActivity.username.equals(loginName)) {
						loginActivity.knownUser = true;
					}
				}
			}
			if (!loginActivity.knownUser) {
				loginActivity.cacheDb.addDefaultSearch(loginActivity.username);
			}

			WeiboConfig.loggedIn = false;
			WeiboConfig.lastUserId = loginActivity.username;
			// 上一个账号的分组不再沿用，由下次loadUserGroups重新获取
			WeiboConfig.pendingNotices = null;
			// 保存用户信息
			WeiboComment comment = new WeiboComment();
			comment.setUserNick(loginActivity.username);
			// The launch screen accepts this file only if both nick and time are non-blank, so the
			// timestamp must always be written here.
			comment.setTime(String.valueOf(System.currentTimeMillis()));
			comment.setContent2(WeiboConfig.currentNickname);
			comment.setCommentId(WeiboConfig.currentUserId);
			comment.setTwitterId(WeiboConfig.currentTwitterId);
			FileCache.writeCookieFile(comment, "userInfo");
			
			// 用户登录跳转
			if (!loginActivity.knownUser) {
				UiUtils.launchActivity(loginActivity.context, RecommendClubber.class);
			} else {
				UiUtils.launchActivity(loginActivity.context, MenuActivity.class);
			}
			UiUtils.loadUserSettings(loginActivity.cacheDb);
			loginActivity.finish();
		} else {
			if (EmoticonUtil.isNotBlank(result.getError())) {
				UiUtils.showToast(loginActivity.context,
						result.getError());
			} else {
				UiUtils.showToast(loginActivity.context, "用户名或密码错误");
			}
		}
	}

}
