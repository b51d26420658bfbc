/*
 * Chooses the first real screen after the splash fade. It reads the "userInfo" cookie written by
 * LoginTask; a missing cookie, or a blank nick or time, sends the user to LoginActivity. Otherwise
 * the session is loaded from the cache database, and MenuActivity opens if that filled
 * WeiboConfig.cachedUsers; if not, LoginActivity opens.
 */
package com.dravenix.weibo.activity;

import android.view.animation.Animation;

import com.dravenix.weibo.model.WeiboComment;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboCacheDb;
import com.dravenix.weibo.util.WeiboConfig;

final class WelcomeAnimationListener implements Animation.AnimationListener {
	private WelcomeActivity welcomeActivity;
	WelcomeAnimationListener(WelcomeActivity activity) {
		this.welcomeActivity = activity;
	}
	public final void onAnimationEnd(Animation animation) {
		try {
			// Keeps the logo up for another 1.5 s, about 3 s of splash in all. An interrupt only
			// cuts this wait short.
			Thread.sleep(1500L);
		}catch (InterruptedException e) {
			e.printStackTrace();
		}
		WeiboComment comment = (WeiboComment) FileCache.loadCookie("userInfo");
		if ((comment == null) || !EmoticonUtil.isNotBlank(comment.getUserNick()) || !EmoticonUtil.isNotBlank(comment.getTime())) {
			// 用户登录信息缺失，跳转到登陆页面
			UiUtils.launchActivity(welcomeActivity, LoginActivity.class);
			// Every branch finishes the splash screen so that Back does not return to it.
			welcomeActivity.finish();
		} else {
			WeiboCacheDb cacheDb = WeiboCacheDb.getInstance(welcomeActivity);
			cacheDb.open();
			UiUtils.loadUserSession(cacheDb);
			cacheDb.close();
			// 用户存在 且缓存数据存在时，直接跳转 MenuActivity
			if (WeiboConfig.cachedUsers == null) {
				UiUtils.launchActivity(welcomeActivity, LoginActivity.class);
				welcomeActivity.finish();
			} else {
				UiUtils.launchActivity(welcomeActivity, MenuActivity.class);
				welcomeActivity.finish();
			}
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
