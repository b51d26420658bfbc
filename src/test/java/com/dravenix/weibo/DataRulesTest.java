/*
 * Runs against a fresh server from WithServer, which starts before start() opens the database and
 * stops after stop() closes it. The store tests choose the owner of searches and settings by
 * setting WeiboConfig.lastUserId before each call. The session test goes from no session through
 * two signins, checking the cookie kept in WeiboConfig.cachedUsers and the list FileCache saves.
 */
package com.dravenix.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravenix.weibo.network.HttpHelper;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.WeiboCacheDb;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the local store (WeiboCacheDb) and the HTTP session (HttpHelper) the session jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest extends AppHost.WithServer {
	private WeiboCacheDb db;

	@Before
	public void start() throws Exception {
		// Static cookie state is cleared so sessionCookies starts with no session.
		WeiboConfig.cachedUsers = null;
		db = WeiboCacheDb.getInstance(RuntimeEnvironment.getApplication());
		db.open();
	}

	@After
	public void stop() {
		db.close();
	}

	/** Search history: per type and owner, newest first, no duplicates; clearing keeps the login names. */
	@Test
	public void searchHistoryAndLoginNames() {
		db.addDefaultSearch("wang@example.com");
		db.addDefaultSearch("li@example.com");
		db.addDefaultSearch("wang@example.com");
		// insertSearch has no owner argument; the owner is read from this field.
		WeiboConfig.lastUserId = "wang@example.com";
		db.insertSearch("远山", "2");
		db.insertSearch("星河彼岸", "2");
		// Repeating a search moves it to the front rather than adding it twice: 远山, 星河彼岸, 远山 reads
		// back as 远山, 星河彼岸.
		db.insertSearch("远山", "2");
		db.insertSearch("导演老张", "0");
		assertEquals(Arrays.asList("远山", "星河彼岸"), db.getContentsByType("2"));
		assertEquals(Arrays.asList("导演老张"), db.getContentsByType("0"));
		WeiboConfig.lastUserId = "li@example.com";
		db.insertSearch("长夜将明", "2");
		assertEquals(Arrays.asList("长夜将明"), db.getContentsByType("2"));

		WeiboConfig.lastUserId = "wang@example.com";
		// Clears only the current owner's searches, of every type; the other owner's entry
		// survives, checked below.
		db.clearSearches();
		assertEquals(Collections.emptyList(), db.getContentsByType("2"));
		assertEquals(Collections.emptyList(), db.getContentsByType("0"));
		// Login names keep their first-insert order; the repeated name is neither added again nor
		// moved.
		assertEquals(Arrays.asList("wang@example.com", "li@example.com"), db.getDefaultSearches());
		WeiboConfig.lastUserId = "li@example.com";
		assertEquals(Arrays.asList("长夜将明"), db.getContentsByType("2"));
	}

	/** Settings: per user and type; a second insert of a type replaces the first; update changes it. */
	@Test
	public void settingsInsertAndUpdate() {
		WeiboConfig.lastUserId = "wang@example.com";
		assertNull(db.getSetting("wang@example.com", 1));
		db.insertSetting("80", 1);
		// The second insert of type 1 replaces the first, so 100 reads back.
		db.insertSetting("100", 1);
		db.insertSetting("true,false,true,true", 2);
		assertEquals("100", db.getSetting("wang@example.com", 1));
		db.updateSetting("10", 1);
		assertEquals("10", db.getSetting("wang@example.com", 1));
		assertEquals("true,false,true,true", db.getSetting("wang@example.com", 2));
		assertNull(db.getSetting("li@example.com", 1));
	}

	/**
	 * HTTP session: no session gives null (failure status); the signin cookie is kept, sent with later
	 * requests and saved where a new start reads it; a new signin replaces it.
	 */
	@Test
	public void sessionCookies() {
		String newMessage = "http://api.m.filmsite.example/weibo/newmessage/";
		// Without a session, a known path gives null just as an unknown path does.
		assertNull(HttpHelper.get(newMessage));
		assertNull(HttpHelper.get("http://api.m.filmsite.example/no/such/path/"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", "wang@example.com");
		params.put("password", "wang123");
		assertTrue(HttpHelper.post("http://api.m.filmsite.example/signin/", params).contains("影迷小王"));
		// Copied, so the first session's cookie can still be compared after the second signin
		// replaces the list.
		List cookies = new ArrayList(WeiboConfig.cachedUsers);
		assertEquals(1, cookies.size());
		assertTrue(((String) cookies.get(0)).startsWith("wsid="));
		assertTrue(HttpHelper.get(newMessage).contains("privateCount"));
		assertEquals(cookies, FileCache.loadCookieList());

		params.put("email", "li@example.com");
		params.put("password", "li123");
		HttpHelper.post("http://api.m.filmsite.example/signin/", params);
		assertEquals(1, WeiboConfig.cachedUsers.size());
		assertFalse(cookies.equals(WeiboConfig.cachedUsers));
		assertEquals(WeiboConfig.cachedUsers, FileCache.loadCookieList());
	}
}
