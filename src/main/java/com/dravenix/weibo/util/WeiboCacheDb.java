/*
 * Reads and writes the app's SQLite cache tables through one CacheDatabaseHelper per instance.
 * Every method goes through database(), which returns the writable database. Queries scope rows to
 * the current account by reading WeiboConfig.lastUserId at call time, so switching accounts
 * switches the rows seen. The save methods delete a matching row and then insert, so each key
 * holds one row and the newest insert has the largest _id.
 */
package com.dravenix.weibo.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存数据库 (schema in CacheDatabaseHelper). Each caller gets its own instance and
 * opens it around its use; a query on an instance that is not open opens it again.
 * <p>
 * t_search: search history ("0" user, "2" weibo, "3" film) owned by WeiboConfig.lastUserId, and
 * the login names (type 1, nick_name null). t_user: nickname -> user id. t_at: recent @ friends of
 * the owner (for_name). t_setting: per-user settings (1 thumb size, 2 notice flags).
 */
public final class WeiboCacheDb {
	/** 登录用户名历史 */
	private static final String LOGIN_TYPE = "1";

	/** t_user rows older than 30 days are dropped on exit */
	private static final long USER_EXPIRE_TIME = 2592000000L;

	private CacheDatabaseHelper helper;

	private WeiboCacheDb(Context context) {
		// The application context is used so that the helper does not hold on to the calling
		// activity.
		helper = new CacheDatabaseHelper(context.getApplicationContext());
	}

	/**
	 * Returns a new instance on every call; instances share no helper.
	 */
	public static WeiboCacheDb getInstance(Context context) {
		return new WeiboCacheDb(context);
	}

	public void open() {
		helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	private SQLiteDatabase database() {
		return helper.getWritableDatabase();
	}

	/**
	 * Collects column 0 of every row in order and closes the cursor before returning; no rows give
	 * an empty list.
	 */
	private List<String> queryStrings(String sql, String[] args) {
		List<String> list = new ArrayList<String>();
		Cursor cursor = database().rawQuery(sql, args);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	/**
	 * 搜索历史, newest first.
	 */
	public List<String> getContentsByType(String type) {
		return queryStrings("select content from t_search where type=? and nick_name=? order by _id desc",
				new String[] { type, WeiboConfig.lastUserId });
	}

	/**
	 * Saves a search keyword; an earlier equal keyword is removed, so it moves to the top.
	 */
	public void insertSearch(String content, String type) {
		// Deleting first and then inserting gives the keyword a fresh, larger _id. Since
		// getContentsByType sorts by _id desc, the keyword comes first.
		database().delete("t_search", "content=? and type=? and nick_name=?",
				new String[] { content, type, WeiboConfig.lastUserId });
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("nick_name", WeiboConfig.lastUserId);
		// type is stored as an integer; a type that is not a number throws NumberFormatException
		// before the insert.
		values.put("type", Integer.parseInt(type));
		database().insert("t_search", null, values);
	}

	/**
	 * 清除搜索历史 of the current user; the login names stay.
	 */
	public void clearSearches() {
		database().delete("t_search", "type<>? and nick_name=?",
				new String[] { LOGIN_TYPE, WeiboConfig.lastUserId });
	}

	/**
	 * 登录过的用户名, newest first.
	 */
	public List<String> getDefaultSearches() {
		// Not filtered by nick_name, so every login name ever saved is returned, whatever the
		// current account.
		return queryStrings("select content from t_search where type=? order by _id desc",
				new String[] { LOGIN_TYPE });
	}

	public void addDefaultSearch(String username) {
		// Matched by name and type only, because these rows are written without nick_name.
		database().delete("t_search", "content=? and type=?", new String[] { username, LOGIN_TYPE });
		ContentValues values = new ContentValues();
		values.put("content", username);
		values.put("type", Integer.parseInt(LOGIN_TYPE));
		database().insert("t_search", null, values);
	}

	/**
	 * 昵称 -> 用户id, replacing an earlier row of the same nickname.
	 */
	public void saveUser(String nickName, String userId, String userType) {
		// Deleting first keeps one row per nickname; user_time stamps the save for
		// deleteExpiredUsers.
		database().delete("t_user", "nick_name=?", new String[] { nickName });
		ContentValues values = new ContentValues();
		values.put("nick_name", nickName);
		values.put("user_id", userId);
		values.put("type", userType);
		values.put("user_time", System.currentTimeMillis());
		database().insert("t_user", null, values);
	}

	/**
	 * [user id, type] of the nickname, or an empty list when it is unknown.
	 */
	public List getUserInfo(String nickName) {
		List list = new ArrayList();
		Cursor cursor = database().rawQuery(
				"select user_id, type from t_user where nick_name=? order by user_time desc",
				new String[] { nickName });
		// Only the first row, the newest by user_time, is read: list.get(0) is the user id and
		// list.get(1) is the type.
		if (cursor.moveToFirst()) {
			list.add(cursor.getString(0));
			list.add(cursor.getString(1));
		}
		cursor.close();
		return list;
	}

	public void deleteExpiredUsers() {
		// The cutoff is now minus 2,592,000,000 ms (30 × 24 × 3600 × 1000). A row saved 31 days
		// ago has a user_time below the cutoff and is deleted.
		database().delete("t_user", "user_time<?",
				new String[] { String.valueOf(System.currentTimeMillis() - USER_EXPIRE_TIME) });
	}

	/**
	 * 最近@的好友 of the current user; an earlier row of the same friend is replaced.
	 */
	public void saveAtFriend(String id, String nickName, String imageUrl, long time) {
		// The friend's id is the row's _id, which is why the old row is deleted first; order in
		// getAtList then follows the caller's time.
		database().delete("t_at", "_id=? and for_name=?", new String[] { id, WeiboConfig.lastUserId });
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("nick_name", nickName);
		values.put("user_image", imageUrl);
		values.put("for_name", WeiboConfig.lastUserId);
		values.put("user_time", time);
		database().insert("t_at", null, values);
	}

	/**
	 * Rows of the current user, newest first, each a Map with "id", "nickName" and "image".
	 */
	public List<Map> getAtList() {
		List<Map> list = new ArrayList<Map>();
		Cursor cursor = database().rawQuery(
				"select _id, nick_name, user_image from t_at where for_name=? order by user_time desc",
				new String[] { WeiboConfig.lastUserId });
		// Each row becomes its own HashMap; an empty table gives an empty list.
		while (cursor.moveToNext()) {
			Map<String, String> friend = new HashMap<String, String>();
			friend.put("id", cursor.getString(0));
			friend.put("nickName", cursor.getString(1));
			friend.put("image", cursor.getString(2));
			list.add(friend);
		}
		cursor.close();
		return list;
	}

	/**
	 * The setting of the given type for userEmail, or null.
	 */
	public String getSetting(String userEmail, int type) {
		// Unlike the writers, this reads an explicit userEmail, so it can read another account's
		// setting; a missing row gives null.
		List<String> list = queryStrings("select content from t_setting where user_email=? and type=?",
				new String[] { userEmail, String.valueOf(type) });
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Adds the setting of the current user; an earlier row of the same type is replaced.
	 */
	public void insertSetting(String content, int type) {
		database().delete("t_setting", "user_email=? and type=?",
				new String[] { WeiboConfig.lastUserId, String.valueOf(type) });
		ContentValues values = new ContentValues();
		values.put("user_email", WeiboConfig.lastUserId);
		values.put("content", content);
		values.put("type", type);
		database().insert("t_setting", null, values);
	}

	public void updateSetting(String content, int type) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		// Changes only an existing row. With no row for the current account and type nothing is
		// written, so insertSetting must come first.
		database().update("t_setting", values, "user_email=? and type=?",
				new String[] { WeiboConfig.lastUserId, String.valueOf(type) });
	}
}
