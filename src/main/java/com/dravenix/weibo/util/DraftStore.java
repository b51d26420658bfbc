/*
 * Keeps at most one draft text per account in SharedPreferences. loadDraft and saveDraft build the
 * key from WeiboConfig.lastUserId at call time, so the draft follows whichever account is current.
 */
package com.dravenix.weibo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 草稿箱: one unsent weibo per account, kept in the "draft" preferences under the login name
 * (WeiboConfig.lastUserId). Saving null deletes the draft.
 */
public final class DraftStore {
	private DraftStore() {
	}

	/**
	 * Nothing to prepare: the preferences are opened on each access.
	 */
	public static void init() {
	}

	/**
	 * Returns null when the current account has no draft.
	 */
	public static String loadDraft(Context context) {
		return context.getSharedPreferences("draft", Context.MODE_PRIVATE).getString(
				"draft_" + WeiboConfig.lastUserId, null);
	}

	public static void saveDraft(Context context, String text) {
		SharedPreferences.Editor editor = context.getSharedPreferences("draft",
				Context.MODE_PRIVATE).edit();
		if (text == null) {
			editor.remove("draft_" + WeiboConfig.lastUserId);
		} else {
			editor.putString("draft_" + WeiboConfig.lastUserId, text);
		}
		// commit writes synchronously before returning, so a load right after sees the new value.
		editor.commit();
	}
}
