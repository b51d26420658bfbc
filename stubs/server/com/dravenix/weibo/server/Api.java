/*
 * Replacement of the app's server (a stand-in, not the real one): the in-memory state seeded from
 * stubs/server/seed.json, and every api.m.filmsite.example path WeiboApiImpl calls, answered in the
 * shapes WeiboJsonParser reads (gaps/protocol.md §7). Each answer is computed from the request and
 * the state; every write changes the state.
 */
package com.dravenix.weibo.server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Keeps every user, weibo, reply, message, group and upload in maps that the constructor fills
 * from the seed JSON, and serves them through synchronized entry points that share one lock.
 * call() turns the path into a route by replacing each numeric segment with "#", checks the
 * session, then dispatches. Nothing is written outside the object, so where a live backend would
 * keep them, every post, follow, group and upload made here is gone once a new Api is built.
 * Session ids come from the user id and a fixed key, so they still match after that.
 */
final class Api {
	/** Answered as an empty response with this status: 401 no session, 404 unknown path, 400 no file. */
	static final class Fail extends Exception {
		final int status;

		Fail(int status) {
			super(null, null, false, false);
			this.status = status;
		}
	}

	private static final class User {
		int id, sex;
		long loc, readAt, readReply, readMessage, readFan;
		String email, password, nick, intro, image, vip, brand;
		final List<Integer> medals = new ArrayList<>();
		/** provider code → sync enabled, for the bound providers */
		final Map<Integer, Boolean> sync = new TreeMap<>();
		/** followed user → sequence number of the follow */
		final Map<Integer, Long> follows = new LinkedHashMap<>();
		final Set<Integer> black = new LinkedHashSet<>();
		final List<Long> favorites = new ArrayList<>();
		final Map<Integer, String> seen = new LinkedHashMap<>();
		/** movie → {content, date} */
		final Map<Integer, String[]> wanted = new LinkedHashMap<>();
	}

	private static final class Tweet {
		long id, time, root;
		int by, movie;
		String text, pic, from;
		double lon, lat;
		boolean deleted;
		final List<Long> path = new ArrayList<>();
		final Set<Integer> at = new HashSet<>();
	}

	private static final class Reply {
		long id, on, parent, time;
		int by;
		String text;
	}

	private static final class Message {
		long id, time;
		int from, to;
		String text;
		final Set<Integer> hidden = new HashSet<>();
	}

	private static final class Group {
		int id, owner;
		String name;
		final Set<Integer> members = new LinkedHashSet<>();
	}

	private static final Pattern TOKEN = Pattern.compile("@([\\u4e00-\\u9fa5\\w\\-]+)|#([^#]+)#");
	private static final Pattern GROUP_NAME = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z0-9]{1,20}");

	private final JSONObject seed;
	private final Map<Integer, User> users = new LinkedHashMap<>();
	private final TreeMap<Long, Tweet> tweets = new TreeMap<>();
	private final TreeMap<Long, Reply> replies = new TreeMap<>();
	private final TreeMap<Long, Message> messages = new TreeMap<>();
	private final Map<Integer, Group> groups = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> movies = new LinkedHashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	/** the next id for new weibos, replies, messages, uploads and follows (above every seed id) */
	private long next = 100000;
	private int nextGroup = 1;

	Api(JSONObject seed) throws JSONException {
		this.seed = seed;
		long now = System.currentTimeMillis();
		for (JSONObject j : objects(seed.getJSONArray("users"))) {
			User u = new User();
			u.id = j.getInt("id");
			u.email = j.getString("email");
			u.password = j.getString("password");
			u.nick = j.getString("nick");
			u.sex = j.optInt("sex");
			u.intro = j.optString("intro");
			u.loc = j.optLong("loc");
			u.vip = j.optString("vip", null);
			u.brand = j.optString("brand", null);
			// Avatars sit under "up/": after an avatar edit the client builds the new URL as the old one up to
			// "up/" plus the upload id and ".jpg" (CenterActivity.onFailure).
			u.image = "http://img.example/up/avatar/" + u.id + ".jpg";
			JSONArray medals = j.optJSONArray("medals");
			for (int i = 0; medals != null && i < medals.length(); i++) {
				u.medals.add(medals.getInt(i));
			}
			JSONObject sync = j.optJSONObject("sync");
			for (Iterator<String> it = sync == null ? Collections.emptyIterator() : sync.keys(); it.hasNext();) {
				String code = it.next();
				u.sync.put(Integer.valueOf(code), sync.getBoolean(code));
			}
			users.put(u.id, u);
		}
		for (JSONArray f : arrays(seed.getJSONArray("follows"))) {
			users.get(f.getInt(0)).follows.put(f.getInt(1), next++);
		}
		for (JSONArray f : arrays(seed.getJSONArray("blacklist"))) {
			users.get(f.getInt(0)).black.add(f.getInt(1));
		}
		for (JSONObject j : objects(seed.getJSONArray("groups"))) {
			Group g = new Group();
			g.id = j.getInt("id");
			g.owner = j.getInt("owner");
			g.name = j.getString("name");
			JSONArray members = j.getJSONArray("members");
			for (int i = 0; i < members.length(); i++) {
				g.members.add(members.getInt(i));
			}
			groups.put(g.id, g);
			nextGroup = Math.max(nextGroup, g.id + 1);
		}
		for (JSONObject j : objects(seed.getJSONArray("movies"))) {
			movies.put(j.getInt("id"), j);
		}
		for (JSONObject j : objects(seed.getJSONArray("weibos"))) {
			// Seed weibos carry an age in minutes instead of a date, and each is stamped back from
			// this construction's clock. After every start the seeded timeline therefore looks
			// minutes to hours old, whereas posts on a live service keep the time they were made.
			// For example, "ago": 90 yields a weibo one and a half hours before startup.
			Tweet t = tweet(j.getLong("id"), users.get(j.getInt("by")), j.getString("text"), now - j.getLong("ago") * 60000);
			t.from = j.getString("from");
			t.pic = j.optString("pic", null);
			t.root = j.optLong("root");
			t.movie = j.optInt("movie");
			JSONArray path = j.optJSONArray("path");
			for (int i = 0; path != null && i < path.length(); i++) {
				t.path.add(path.getLong(i));
			}
			JSONArray geo = j.optJSONArray("geo");
			if (geo != null) {
				t.lon = geo.getDouble(0);
				t.lat = geo.getDouble(1);
			}
		}
		for (JSONObject j : objects(seed.getJSONArray("replies"))) {
			reply(j.getLong("id"), users.get(j.getInt("by")), j.getLong("on"), j.getLong("parent"), j.getString("text"),
					now - j.getLong("ago") * 60000);
		}
		for (JSONObject j : objects(seed.getJSONArray("messages"))) {
			message(users.get(j.getInt("from")), users.get(j.getInt("to")), j.getString("text"), now - j.getLong("ago") * 60000);
		}
		for (JSONArray f : arrays(seed.getJSONArray("favorites"))) {
			users.get(f.getInt(0)).favorites.add(f.getLong(1));
		}
		for (JSONArray f : arrays(seed.getJSONArray("seen"))) {
			users.get(f.getInt(0)).seen.put(f.getInt(1), f.getString(2));
		}
		for (JSONArray f : arrays(seed.getJSONArray("wanted"))) {
			users.get(f.getInt(0)).wanted.put(f.getInt(1), new String[] { f.getString(2), f.getString(3) });
		}
	}

	// ---------------------------------------------------------------- session, upload, geocoder, pages

	/**
	 * A session id is the user id signed with this server's key, so sessions never expire and
	 * survive restarts, as the app (which never logs in again by itself) needs.
	 */
	private static String sign(int userId) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(("weibo-stub-key:" + userId).getBytes(UTF_8));
			return String.format("%032x", new BigInteger(1, digest)).substring(0, 32);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private User sessionUser(String sid) {
		int dot = sid == null ? -1 : sid.indexOf('.');
		if (dot < 1 || !sid.substring(0, dot).matches("[0-9]{1,9}")) {
			return null;
		}
		int id = Integer.parseInt(sid.substring(0, dot));
		return sid.substring(dot + 1).equals(sign(id)) ? users.get(id) : null;
	}

	/** {S-login json, new session id or null}. Login by email (or nickname) and password. */
	synchronized String[] signin(String email, String password) throws JSONException {
		String name = trim(email);
		for (User u : users.values()) {
			if ((u.email.equalsIgnoreCase(name) || u.nick.equals(name)) && u.password.equals(password)) {
				String sid = u.id + "." + sign(u.id);
				return new String[] { o("success", true, "error", "", "userId", u.id, "nickname", u.nick, "twitterId", u.id).toString(), sid };
			}
		}
		return new String[] { result("密码不正确，请重新输入"), null };
	}

	synchronized String upload(byte[] file) throws Exception {
		if (file == null || file.length == 0) {
			throw new Fail(400);
		}
		String id = "up" + next++;
		uploads.put(id, file);
		return o("List", new JSONArray().put(o("UploadId", id))).toString();
	}

	/** The bytes uploaded under the image URL given out for an upload id, else null. */
	synchronized byte[] uploaded(String url) {
		Matcher m = Pattern.compile("^http://img\\.example/up(?:load)?/([A-Za-z0-9]+)\\.jpg$").matcher(url);
		return m.find() ? uploads.get(m.group(1)) : null;
	}

	/** The nearest seed place within 3 km in the geocoder's shape, else status 602. */
	String geocode(double lat, double lon) throws JSONException {
		// Answers only from the seed's place list. A point more than 3 km from every place gets
		// code 602 and no Placemark, whereas a real geocoding service resolves addresses anywhere,
		// and "name" just echoes the queried coordinates. bestMeters shrinks to each closer hit,
		// so a point 2.5 km from one place and 1 km from another gets the second place's address.
		JSONObject best = null;
		double bestMeters = 3000;
		for (JSONObject place : objects(seed.getJSONArray("places"))) {
			double d = meters(lon, lat, place.getDouble("longitude"), place.getDouble("latitude"));
			if (d < bestMeters) {
				best = place;
				bestMeters = d;
			}
		}
		JSONObject answer = o("name", lat + "," + lon, "Status", o("code", best == null ? 602 : 200, "request", "geocode"));
		return best == null ? answer.toString()
				: answer.put("Placemark", new JSONArray().put(o("address", best.getString("address")))).toString();
	}

	/** The page the authorization URL (from OAuthRequest) opens: it binds the provider for that session's user. */
	synchronized String oauth(String provider, String sid) throws JSONException {
		// Binds on the spot and returns a plain text page. Unlike an OAuth authorization step,
		// there is no redirect to the provider, no consent and no token exchange: a valid session
		// and a provider type listed in the seed are all it takes, and the binding starts with
		// sync turned on.
		User me = sessionUser(sid);
		JSONObject p = provider(Integer.parseInt(provider));
		if (me == null || p == null) {
			return "授权失败";
		}
		me.sync.put(p.getInt("type"), true);
		return "已绑定" + p.getString("label");
	}

	String pageTitle(String hostPath) throws Exception {
		JSONObject pages = seed.getJSONObject("pages");
		if (!pages.has(hostPath)) {
			throw new Fail(404);
		}
		return pages.getString(hostPath);
	}

	// ---------------------------------------------------------------- the API

	/** path without the leading "/", e.g. "weibo/comments/10010/1/"; numbers in the path are the n list. */
	synchronized String call(String path, Map<String, String> p, String sid) throws Exception {
		List<String> n = new ArrayList<>();
		StringBuilder route = new StringBuilder();
		for (String segment : path.split("/")) {
			if (segment.matches("-?[0-9][0-9.E-]*")) {
				n.add(segment);
				route.append("#/");
			} else {
				route.append(segment).append('/');
			}
		}
		User me = sessionUser(sid);
		if (me == null) {
			throw new Fail(401);
		}
		switch (route.toString()) {
		// ---- profile
		case "weibo/personCenter/": {
			return profile(me).put("fovoriteCount", visible(t -> me.favorites.contains(t.id)).size()).put("locationId", me.loc).toString();
		}
		case "weibo/otherPersonCenter/": {
			User u = users.get((int) num(p.containsKey("userId") ? p.get("userId") : p.get("twitterId")));
			if (u == null) {
				return "{}";
			}
			StringBuilder ids = new StringBuilder();
			for (Group g : groupsOf(me)) {
				if (g.members.contains(u.id)) {
					ids.append(ids.length() == 0 ? "" : ",").append(g.id);
				}
			}
			return profile(u).put("attentionType", relation(me, u)).put("groupIds", ids.toString())
					.put("isBlackList", me.black.contains(u.id)).toString();
		}
		case "user/profile/edit/": {
			me.intro = trim(p.get("intro"));
			if (num(p.get("locationId")) != 0) {
				me.loc = num(p.get("locationId"));
			}
			if (p.containsKey("sex")) {
				me.sex = (int) num(p.get("sex"));
			}
			return result(null);
		}
		case "user/nickname/edit/": {
			String nick = trim(p.get("nickname"));
			User other = byNick(nick);
			return nick.isEmpty() ? result("昵称不能为空")
					: other != null && other != me ? result("该昵称已被使用") : set(() -> me.nick = nick);
		}
		case "user/avatar/edit/": {
			String id = p.get("fileName");
			return id == null || !uploads.containsKey(id) ? result("头像上传失败")
					: set(() -> me.image = "http://img.example/up/" + id + ".jpg");
		}
		case "weibo/medal/": {
			JSONArray all = new JSONArray();
			for (JSONObject m : objects(seed.getJSONArray("medals"))) {
				all.put(medal(m.getInt("id")));
			}
			return all.toString();
		}
		case "weibo/otherMedal/": {
			User u = users.get((int) num(p.get("userId")));
			JSONArray list = new JSONArray();
			for (int id : u == null ? new ArrayList<Integer>() : u.medals) {
				list.put(medal(id));
			}
			return list.toString();
		}
		case "location/all/":
			return seed.getJSONArray("regions").toString();
		case "feedback/": {
			return result(trim(p.get("content")).isEmpty() ? "反馈内容不能为空" : null);
		}
		case "recommend/android/":
			return seed.getJSONArray("apps").toString();

		// ---- timelines and weibos
		case "weibo/list/": {
			StringBuilder ids = new StringBuilder();
			for (Tweet t : home(me, num(p.get("groupId")))) {
				ids.append(ids.length() == 0 ? "" : ",").append(t.id);
			}
			return o("list", ids.toString()).toString();
		}
		case "weibo/dynamic/": {
			List<Tweet> listed = new ArrayList<>();
			for (String id : String.valueOf(p.get("id")).split(",")) {
				Tweet t = tweets.get(num(id));
				if (t != null) {
					listed.add(t);
				}
			}
			return timeline(listed);
		}
		case "weibo/my/#/":
			return timeline(page(visible(t -> t.by == me.id), n.get(0), 20));
		case "weibo/other/#/#/":
			return timeline(page(visible(t -> t.by == num(n.get(1))), n.get(0), 20));
		case "weibo/favorite/#/": {
			List<Tweet> list = new ArrayList<>();
			for (int i = me.favorites.size() - 1; i >= 0; i--) {
				Tweet t = tweets.get(me.favorites.get(i));
				if (!t.deleted) {
					list.add(t);
				}
			}
			return timeline(page(list, n.get(0), 20));
		}
		case "weibo/at/#/": {
			me.readAt = tweets.lastKey();
			return timeline(page(visible(t -> t.by != me.id && t.at.contains(me.id)), n.get(0), 20));
		}
		case "weibo/plaza/searchTweet/": {
			String key = trim(p.get("keyValue")).toLowerCase();
			List<Tweet> found = visible(t -> !key.isEmpty() && t.text.toLowerCase().contains(key));
			return found.isEmpty() ? "{}" : timeline(page(found, p.get("pageIndex"), 20));
		}
		case "weibo/send/": {
			String text = trim(p.get("content"));
			long parent = num(p.get("parentId"));
			if (parent != 0) {
				Tweet of = tweets.get(parent);
				if (of == null || of.deleted) {
					return result("原微评已被删除");
				}
				forward(me, of, text);
				if ("true".equals(p.get("isReply")) && !text.isEmpty()) {
					reply(next++, me, of.id, 0, text, System.currentTimeMillis());
				}
				return result(null);
			}
			int movie = (int) num(p.get("relateId"));
			String upload = p.get("uploadimg");
			if (movie != 0 && !movies.containsKey(movie)) {
				return result("影片不存在");
			} else if (upload != null && !uploads.containsKey(upload)) {
				return result("图片上传失败");
			} else if (text.isEmpty() && upload == null && movie == 0) {
				return result("微评内容不能为空");
			}
			Tweet t = tweet(next++, me, text, System.currentTimeMillis());
			t.movie = movie;
			t.pic = upload == null ? null : "http://img.example/upload/" + upload + ".jpg";
			t.lon = dbl(p.get("longitude"));
			t.lat = dbl(p.get("latitude"));
			return result(null);
		}
		case "weibo/reponse/": {
			Tweet of = tweets.get(num(p.get("tweetId")));
			String text = trim(p.get("content"));
			if (of == null || of.deleted) {
				return result("原微评已被删除");
			} else if (text.isEmpty()) {
				return result("回复内容不能为空");
			}
			Reply parent = replies.get(num(p.get("reponseId")));
			reply(next++, me, of.id, parent != null && parent.on == of.id ? parent.id : 0, text, System.currentTimeMillis());
			if ("true".equals(p.get("isForward"))) {
				forward(me, of, text);
			}
			return result(null);
		}
		case "weibo/delete/": {
			Tweet t = tweets.get(num(p.get("tweetId")));
			return t == null || t.deleted ? result("微评不存在")
					: t.by != me.id ? result("只能删除自己的微评") : set(() -> t.deleted = true);
		}
		case "favorite/add/": {
			Tweet t = tweets.get(num(p.get("id")));
			return t == null || t.deleted ? result("微评不存在")
					: me.favorites.contains(t.id) ? result("您已收藏过此微评") : set(() -> me.favorites.add(t.id));
		}
		case "weibo/comments/#/#/": {
			long id = num(n.get(0));
			List<Reply> all = new ArrayList<>();
			for (Reply r : replies.descendingMap().values()) {
				if (r.on == id) {
					all.add(r);
				}
			}
			JSONArray list = new JSONArray();
			for (Reply r : page(all, n.get(1), 10)) {
				User a = users.get(r.by);
				list.put(o("id", r.id, "userId", a.id, "nickname", a.nick, "time", bj(r.time), "body", body(r.text)));
			}
			Tweet t = tweets.get(id);
			return o("forwardCount", t == null ? 0 : forwardCount(t), "totalCount", all.size(), "comments", list).toString();
		}
		case "weibo/replay/#/": {
			List<Reply> all = new ArrayList<>();
			for (Reply r : replies.descendingMap().values()) {
				if (toMe(r, me)) {
					all.add(r);
				}
			}
			me.readReply = replies.isEmpty() ? 0 : replies.lastKey();
			StringBuilder ids = new StringBuilder();
			JSONArray list = new JSONArray();
			Set<Long> added = new HashSet<>();
			for (Reply r : page(all, n.get(0), 20)) {
				ids.append(ids.length() == 0 ? "" : ",").append(r.id);
				for (Reply x : new Reply[] { r, replies.get(r.parent) }) {
					if (x != null && added.add(x.id)) {
						list.put(replyJson(x));
					}
				}
			}
			return o("list", ids.toString(), "replay", list).toString();
		}
		case "weibo/newmessage/": {
			List<Tweet> home = home(me, 0);
			int replyCount = 0, messageCount = 0, fanCount = 0;
			for (Reply r : replies.values()) {
				replyCount += r.id > me.readReply && toMe(r, me) ? 1 : 0;
			}
			for (Message m : messages.values()) {
				messageCount += m.id > me.readMessage && m.to == me.id && !m.hidden.contains(me.id) ? 1 : 0;
			}
			for (User f : fans(me)) {
				fanCount += f.follows.get(me.id) > me.readFan ? 1 : 0;
			}
			return o("tweetId", home.isEmpty() ? 0 : home.get(0).id,
					"atMeCount", visible(t -> t.id > me.readAt && t.by != me.id && t.at.contains(me.id)).size(),
					"replayCount", replyCount, "privateCount", messageCount, "fensiCount", fanCount).toString();
		}

		// ---- private messages
		case "weibo/privateInfo/#/": {
			Map<Integer, Message> last = new LinkedHashMap<>();
			for (Message m : messages.descendingMap().values()) {
				if (!m.hidden.contains(me.id) && (m.from == me.id || m.to == me.id)) {
					last.putIfAbsent(m.from == me.id ? m.to : m.from, m);
				}
			}
			me.readMessage = messages.isEmpty() ? 0 : messages.lastKey();
			JSONArray list = new JSONArray();
			for (Map.Entry<Integer, Message> e : page(new ArrayList<>(last.entrySet()), n.get(0), 20)) {
				User u = users.get(e.getKey());
				list.put(o("id", u.id, "userImage", u.image, "nickname", u.nick, "time", bj(e.getValue().time), "content", e.getValue().text));
			}
			return list.length() == 0 ? "{}" : o("userImage", me.image, "list", list).toString();
		}
		case "weibo/privateInfo/detail/#/#/": {
			long other = num(n.get(0));
			List<Message> talk = new ArrayList<>();
			for (Message m : messages.descendingMap().values()) {
				if (!m.hidden.contains(me.id) && (m.from == me.id && m.to == other || m.from == other && m.to == me.id)) {
					talk.add(m);
				}
			}
			JSONArray list = new JSONArray();
			for (Message m : page(talk, n.get(1), 20)) {
				list.put(o("sendId", m.from, "time", bj(m.time), "content", m.text));
			}
			return list.toString();
		}
		case "weibo/privateInfo/sendMessage/": {
			User to = users.get((int) num(p.get("receiverId")));
			String text = trim(p.get("content"));
			return to == null || to == me ? result("收信人不存在")
					: text.isEmpty() ? result("私信内容不能为空")
					: to.black.contains(me.id) ? result("对方已将你加入黑名单")
					: set(() -> message(me, to, text, System.currentTimeMillis()));
		}
		case "weibo/privateInfo/delete/": {
			long other = num(p.get("otherId"));
			for (Message m : messages.values()) {
				if (m.from == me.id && m.to == other || m.from == other && m.to == me.id) {
					m.hidden.add(me.id);
				}
			}
			return result(null);
		}

		// ---- relations, groups, blacklist
		case "weibo/personCenter/follow/": {
			User u = other(p.get("id"), me);
			return u == null ? result("用户不存在") : u.black.contains(me.id) ? result("对方已将你加入黑名单") : set(() -> {
				me.black.remove(u.id);
				me.follows.putIfAbsent(u.id, next++);
			});
		}
		case "weibo/personCenter/Cancel/": {
			User u = other(p.get("id"), me);
			return u == null ? result("用户不存在") : set(() -> unfollow(me, u));
		}
		case "weibo/blacklist/add/": {
			User u = other(p.get("setUserID"), me);
			return u == null ? result("用户不存在") : set(() -> {
				me.black.add(u.id);
				unfollow(me, u);
				unfollow(u, me);
			});
		}
		case "weibo/blacklist/remove/": {
			User u = other(p.get("setUserID"), me);
			return u == null || !me.black.contains(u.id) ? result("该用户不在黑名单中") : set(() -> me.black.remove(u.id));
		}
		case "weibo/blackList/#/": {
			List<Integer> ids = new ArrayList<>(me.black);
			Collections.reverse(ids);
			JSONArray list = new JSONArray();
			for (int id : page(ids, n.get(0), 20)) {
				User u = users.get(id);
				list.put(o("id", u.id, "nickname", u.nick, "image", u.image));
			}
			return list.toString();
		}
		case "weibo/personCenter/attention/#/#/": {
			Group g = groups.get((int) num(n.get(0)));
			List<User> list = new ArrayList<>();
			for (User u : followings(me)) {
				if (num(n.get(0)) == 0 || g != null && g.owner == me.id && g.members.contains(u.id)) {
					list.add(u);
				}
			}
			return users(page(list, n.get(1), 20));
		}
		case "weibo/personCenter/otherAttention/#/#/": {
			User u = users.get((int) num(n.get(0)));
			return users(page(u == null ? new ArrayList<User>() : followings(u), n.get(1), 20));
		}
		case "weibo/personCenter/fensi/#/#/": {
			User u = num(n.get(0)) == 0 ? me : users.get((int) num(n.get(0)));
			if (u == me) {
				me.readFan = next;
			}
			return users(page(u == null ? new ArrayList<User>() : fans(u), n.get(1), 20));
		}
		case "weibo/send/friends/":
			return users(followings(me));
		case "weibo/send/searchFriend/": {
			String key = trim(p.get("username")).toLowerCase();
			List<User> found = new ArrayList<>();
			for (User u : followings(me)) {
				if (!key.isEmpty() && u.nick.toLowerCase().contains(key)) {
					found.add(u);
				}
			}
			return users(found);
		}
		case "weibo/personCenter/group/": {
			JSONArray list = new JSONArray();
			for (Group g : groupsOf(me)) {
				list.put(o("id", g.id, "name", g.name));
			}
			return list.toString();
		}
		case "weibo/personCenter/addGroup/": {
			String name = trim(p.get("groupName"));
			String error = groupNameError(me, name, 0);
			if (error != null) {
				int code = error.equals("分组已存在") ? -3 : error.equals("分组数已达上限") ? -1 : 0;
				return o("groupId", code, "groupName", name, "error", error).toString();
			}
			Group g = new Group();
			g.id = nextGroup++;
			g.owner = me.id;
			g.name = name;
			groups.put(g.id, g);
			return o("groupId", g.id, "groupName", name, "error", "").toString();
		}
		case "weibo/personCenter/updateGroup/": {
			Group g = groups.get((int) num(p.get("groupId")));
			String name = trim(p.get("groupName"));
			String error = g == null || g.owner != me.id ? "分组不存在" : groupNameError(me, name, g.id);
			return error != null ? result(error) : set(() -> g.name = name);
		}
		case "weibo/personCenter/setGroup/": {
			User u = other(p.get("setUserId"), me);
			if (u == null) {
				return result("用户不存在");
			}
			Set<Long> wanted = new HashSet<>();
			for (String id : String.valueOf(p.get("groupId")).split(",")) {
				wanted.add(num(id));
			}
			for (Group g : groupsOf(me)) {
				if (wanted.contains((long) g.id)) {
					g.members.add(u.id);
				} else {
					g.members.remove(u.id);
				}
			}
			return result(null);
		}

		// ---- square and search
		case "weibo/plaza/vip/":
		case "weibo/plaza/attention/":
		case "weibo/plaza/brand/": {
			List<User> list = new ArrayList<>();
			for (User u : users.values()) {
				if (u != me && (route.indexOf("vip") > 0 ? u.vip != null : route.indexOf("brand") > 0 ? u.brand != null : true)) {
					list.add(u);
				}
			}
			list.sort(Comparator.comparingInt(u -> -fans(u).size()));
			JSONArray out = new JSONArray();
			for (User u : page(list, "1", 20)) {
				out.put(o("id", u.id, "image", u.image, "nickname", u.nick, "attentionType", relation(me, u), "reason", u.vip,
						"content", u.brand, "fans", fans(u).size()));
			}
			return out.toString();
		}
		case "weibo/plaza/searchPerson/": {
			String key = trim(p.get("keyValue")).toLowerCase();
			JSONArray out = new JSONArray();
			List<User> found = new ArrayList<>();
			for (User u : users.values()) {
				if (u != me && !key.isEmpty() && u.nick.toLowerCase().contains(key)) {
					found.add(u);
				}
			}
			for (User u : page(found, p.get("pageIndex"), 20)) {
				out.put(o("id", u.id, "userImg", u.image, "nickName", u.nick, "introduction", u.intro, "attentionType", relation(me, u),
						"address", address(u.loc), "fans", fans(u).size()));
			}
			return out.toString();
		}
		case "weibo/plaza/recentHotMovie/":
			return topics("movie");
		case "weibo/plaza/recentHotPerson/":
			return topics("person");
		case "weibo/plaza/recentHotAll/":
			return topics(null);

		// ---- movies and cinemas
		case "movie/popular/":
		case "search/movie/": {
			String key = trim(p.get("content")).toLowerCase();
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject m : movies.values()) {
				if (m.getString("title").toLowerCase().contains(key)) {
					list.add(m);
				}
			}
			list.sort(Comparator.comparingInt(m -> -wantCount(m)));
			JSONArray out = new JSONArray();
			for (JSONObject m : page(list, p.get("page"), 20)) {
				out.put(o("id", m.getInt("id"), "title", m.getString("title"), "content", m.getString("content"), "image",
						movieImage(m), "rating", m.getString("rating"), "scoreCount", m.getString("scoreCount"), "wantCount",
						wantCount(m), "favorite", m.getString("favorite")));
			}
			return out.toString();
		}
		case "weibo/myMovie/seed/":
		case "weibo/myMovie/want/": {
			boolean seen = route.indexOf("seed") > 0;
			String key = trim(p.get("Content")).toLowerCase();
			List<Integer> ids = new ArrayList<>(seen ? me.seen.keySet() : me.wanted.keySet());
			Collections.reverse(ids);
			ids.removeIf(id -> !movies.get(id).optString("title").toLowerCase().contains(key));
			JSONArray out = new JSONArray();
			for (int id : page(ids, p.get("page"), 20)) {
				JSONObject m = movies.get(id);
				out.put(o("id", id, "movieImg", movieImage(m), "movieTitle", m.getString("title"), "rating", m.getString("rating"),
						"myRating", seen ? me.seen.get(id) : null, "content", seen ? null : me.wanted.get(id)[0], "date",
						seen ? null : me.wanted.get(id)[1]));
			}
			return out.toString();
		}
		case "weibo/myMovie/follow/": {
			int id = (int) num(p.get("id"));
			return !movies.containsKey(id) ? result("影片不存在")
					: set(() -> me.wanted.putIfAbsent(id, new String[] { "", String.format("%tF", System.currentTimeMillis()) }));
		}
		case "weibo/myMovie/cancel/": {
			int id = (int) num(p.get("id"));
			return !me.wanted.containsKey(id) ? result("尚未关注该影片") : set(() -> me.wanted.remove(id));
		}
		case "weibo/plaza/comment/": {
			Map<Integer, Integer> talk = new HashMap<>();
			for (Tweet t : visible(t -> t.movie != 0)) {
				talk.merge(t.movie, 1, Integer::sum);
			}
			List<JSONObject> list = new ArrayList<>(movies.values());
			list.sort(Comparator.comparingInt((JSONObject m) -> -talk.getOrDefault(m.optInt("id"), 0))
					.thenComparingDouble(m -> -m.optDouble("rating")));
			JSONArray out = new JSONArray();
			for (JSONObject m : list) {
				int id = m.getInt("id");
				out.put(o("movieId", id, "movieImg", movieImage(m), "rating", m.getString("rating"), "movieTitle", m.getString("title"),
						"directorName", m.getString("director"), "year", m.getString("year"), "attentionType",
						me.wanted.containsKey(id) ? 2 : 1));
			}
			return out.toString();
		}
		case "weibo/send/nearCinema/#/#/": {
			double lon = dbl(n.get(0)), lat = dbl(n.get(1));
			List<JSONObject> near = new ArrayList<>();
			for (JSONObject c : objects(seed.getJSONArray("cinemas"))) {
				if (meters(lon, lat, c.getDouble("longitude"), c.getDouble("latitude")) < 30000) {
					near.add(c);
				}
			}
			near.sort(Comparator.comparingDouble(c -> meters(lon, lat, c.optDouble("longitude"), c.optDouble("latitude"))));
			return new JSONArray(near.subList(0, Math.min(20, near.size()))).toString();
		}

		// ---- third-party sync accounts
		case "weibo/GetOtherTwitterAccountList/":
		case "weibo/GetUserOtherTwitterAccountList/": {
			boolean all = route.indexOf("GetOther") > 0;
			JSONArray out = new JSONArray();
			for (JSONObject pr : objects(seed.getJSONArray("providers"))) {
				Boolean on = me.sync.get(pr.getInt("type"));
				if (all || on != null) {
					out.put(o("type", pr.getInt("type"), "label", pr.getString("label"), "sync", all ? on != null : on, "logo",
							"http://img.example/sync/" + pr.getInt("type") + ".png"));
				}
			}
			return out.toString();
		}
		case "weibo/UserTokenEnable/": {
			int type = (int) num(p.get("Oauthprovider"));
			return !me.sync.containsKey(type) ? result("尚未绑定该账号") : set(() -> me.sync.put(type, "true".equals(p.get("enable"))));
		}
		case "weibo/RemoveUserToken/": {
			int type = (int) num(p.get("Oauthprovider"));
			return !me.sync.containsKey(type) ? result("尚未绑定该账号") : set(() -> me.sync.remove(type));
		}
		case "weibo/synchronous/OAuthRequest/": {
			int type = (int) num(p.get("provider"));
			return provider(type) == null ? "{}" : o("url", "http://api.m.filmsite.example/oauth/" + type + "/?s=" + sid).toString();
		}
		default:
			throw new Fail(404);
		}
	}

	// ---------------------------------------------------------------- state helpers

	private Tweet tweet(long id, User by, String text, long time) {
		Tweet t = new Tweet();
		t.id = id;
		t.by = by.id;
		t.text = text;
		t.time = time;
		t.from = "Android客户端";
		Matcher m = TOKEN.matcher(text);
		while (m.find()) {
			User u = m.group(1) == null ? null : byNick(m.group(1));
			if (u != null) {
				t.at.add(u.id);
			}
		}
		tweets.put(id, t);
		return t;
	}

	/** A forward of "of": its root is the original, the path the forwards in between. */
	private void forward(User me, Tweet of, String text) {
		Tweet t = tweet(next++, me, text.isEmpty() ? "转发微评" : text, System.currentTimeMillis());
		t.root = of.root != 0 ? of.root : of.id;
		if (of.root != 0) {
			t.path.add(of.id);
			t.path.addAll(of.path);
		}
	}

	private void reply(long id, User by, long on, long parent, String text, long time) {
		Reply r = new Reply();
		r.id = id;
		r.by = by.id;
		r.on = on;
		r.parent = parent;
		r.text = text;
		r.time = time;
		replies.put(id, r);
	}

	private void message(User from, User to, String text, long time) {
		Message m = new Message();
		m.id = next++;
		m.from = from.id;
		m.to = to.id;
		m.text = text;
		m.time = time;
		messages.put(m.id, m);
	}

	private void unfollow(User a, User b) {
		a.follows.remove(b.id);
		for (Group g : groupsOf(a)) {
			g.members.remove(b.id);
		}
	}

	/** A reply to one of my weibos or to one of my replies, by someone else. */
	private boolean toMe(Reply r, User me) {
		Tweet t = tweets.get(r.on);
		Reply parent = replies.get(r.parent);
		return r.by != me.id && (t != null && t.by == me.id || parent != null && parent.by == me.id);
	}

	/** Weibos not deleted, newest first. */
	private List<Tweet> visible(Predicate<Tweet> which) {
		List<Tweet> list = new ArrayList<>();
		for (Tweet t : tweets.descendingMap().values()) {
			if (!t.deleted && which.test(t)) {
				list.add(t);
			}
		}
		return list;
	}

	/** Group 0: my weibos and those of the users I follow; another group: its members' weibos. */
	private List<Tweet> home(User me, long groupId) {
		Group g = groups.get((int) groupId);
		if (groupId != 0 && (g == null || g.owner != me.id)) {
			return new ArrayList<>();
		}
		return visible(t -> groupId == 0 ? t.by == me.id || me.follows.containsKey(t.by) : g.members.contains(t.by));
	}

	private List<Group> groupsOf(User u) {
		List<Group> list = new ArrayList<>();
		for (Group g : groups.values()) {
			if (g.owner == u.id) {
				list.add(g);
			}
		}
		return list;
	}

	private String groupNameError(User me, String name, int self) {
		if (!GROUP_NAME.matcher(name).matches()) {
			return "分组名不合法";
		}
		for (Group g : groupsOf(me)) {
			if (g.name.equals(name) && g.id != self) {
				return "分组已存在";
			}
		}
		return self == 0 && groupsOf(me).size() >= 20 ? "分组数已达上限" : null;
	}

	/** Newest follow first. */
	private List<User> followings(User u) {
		List<Integer> ids = new ArrayList<>(u.follows.keySet());
		ids.sort(Comparator.comparingLong(id -> -u.follows.get(id)));
		List<User> list = new ArrayList<>();
		for (int id : ids) {
			list.add(users.get(id));
		}
		return list;
	}

	/** Newest fan first. */
	private List<User> fans(User u) {
		List<User> list = new ArrayList<>();
		for (User f : users.values()) {
			if (f.follows.containsKey(u.id)) {
				list.add(f);
			}
		}
		list.sort(Comparator.comparingLong(f -> -f.follows.get(u.id)));
		return list;
	}

	/** 1 none, 2 I follow them, 3 they follow me, 4 both (UserInfoActivity's convention). */
	private static int relation(User me, User u) {
		boolean mine = me.follows.containsKey(u.id), theirs = u.follows.containsKey(me.id);
		return mine ? (theirs ? 4 : 2) : (theirs ? 3 : 1);
	}

	private User byNick(String nick) {
		for (User u : users.values()) {
			if (u.nick.equals(nick)) {
				return u;
			}
		}
		return null;
	}

	private User other(String id, User me) {
		User u = users.get((int) num(id));
		return u == me ? null : u;
	}

	private JSONObject provider(int type) throws JSONException {
		for (JSONObject pr : objects(seed.getJSONArray("providers"))) {
			if (pr.getInt("type") == type) {
				return pr;
			}
		}
		return null;
	}

	/** "province city district" of a region id from the seed tree. */
	private String address(long loc) throws JSONException {
		for (JSONObject a : objects(seed.getJSONArray("regions"))) {
			for (JSONObject b : objects(a.getJSONArray("provinces"))) {
				JSONArray cities = b.optJSONArray("cities");
				for (JSONObject c : objects(cities == null ? new JSONArray() : cities)) {
					if (c.getLong("id") == loc) {
						return a.getString("name") + " " + b.getString("name") + " " + c.getString("name");
					}
				}
				if (b.getLong("id") == loc) {
					return a.getString("name") + " " + b.getString("name");
				}
			}
			if (a.getLong("id") == loc) {
				return a.getString("name");
			}
		}
		return "";
	}

	private int wantCount(JSONObject m) {
		int count = Integer.parseInt(m.optString("wantCount", "0"));
		for (User u : users.values()) {
			count += u.wanted.containsKey(m.optInt("id")) ? 1 : 0;
		}
		return count;
	}

	private long forwardCount(Tweet t) {
		return visible(f -> f.root == t.id || f.path.contains(t.id)).size();
	}

	// ---------------------------------------------------------------- JSON shapes

	/** S-me / S-user common part. */
	private JSONObject profile(User u) throws JSONException {
		JSONArray medals = new JSONArray();
		for (int id : u.medals) {
			medals.put(o("id", id, "medalImageURL", "http://img.example/medal/" + id + ".png"));
		}
		return o("userId", u.id, "userImage", u.image, "nickName", u.nick, "sex", u.sex, "attentionCount", u.follows.size(),
				"fansCount", fans(u).size(), "weiboCount", visible(t -> t.by == u.id).size(), "address", address(u.loc),
				"introduction", u.intro, "medalList", medals);
	}

	private JSONObject medal(int id) throws JSONException {
		for (JSONObject m : objects(seed.getJSONArray("medals"))) {
			if (m.getInt("id") == id) {
				return o("id", id, "medalName", m.getString("name"), "medalImageURL", "http://img.example/medal/" + id + ".png",
						"medalDescrible", m.getString("desc"));
			}
		}
		return o("id", id);
	}

	/** S-users-c: the rows' "content" is the user's introduction. */
	private String users(List<User> list) throws JSONException {
		JSONArray out = new JSONArray();
		for (User u : list) {
			out.put(o("userId", u.id, "userImage", u.image, "nickname", u.nick, "content", u.intro));
		}
		return out.toString();
	}

	/** S-timeline: the listed weibos plus the originals and forward paths they quote. */
	private String timeline(List<Tweet> listed) throws JSONException {
		StringBuilder ids = new StringBuilder();
		JSONArray all = new JSONArray();
		Set<Long> added = new HashSet<>();
		for (Tweet t : listed) {
			ids.append(ids.length() == 0 ? "" : ",").append(t.id);
			add(all, added, t);
		}
		return o("list", ids.toString(), "tweets", all).toString();
	}

	private void add(JSONArray all, Set<Long> added, Tweet t) throws JSONException {
		if (t != null && added.add(t.id)) {
			all.put(tweetJson(t));
			if (!t.deleted) {
				add(all, added, tweets.get(t.root));
				for (long id : t.path) {
					add(all, added, tweets.get(id));
				}
			}
		}
	}

	/** T: feedtype 0 (plain) or 1 (with the attached movie as related object 1); deleted ones status 2. */
	private JSONObject tweetJson(Tweet t) throws JSONException {
		User a = users.get(t.by);
		JSONObject m = movies.get(t.movie);
		JSONObject j = o("tweetId", t.id, "twitterId", a.id, "userImg", a.image, "time", bj(t.time), "rootId", t.root,
				"relatedId", a.id, "relatedObjType", 4, "feedtype", m != null ? 1 : 0, "nickname", a.nick, "from", t.from,
				"status", t.deleted ? 2 : 0);
		if (t.deleted) {
			return j;
		}
		int replyCount = 0;
		for (Reply r : replies.values()) {
			replyCount += r.on == t.id ? 1 : 0;
		}
		j.put("replayCount", replyCount).put("forwardCount", forwardCount(t));
		if (t.lon != 0 || t.lat != 0) {
			j.put("geo", o("longitude", t.lon, "latitude", t.lat));
		}
		if (!t.path.isEmpty()) {
			JSONArray path = new JSONArray();
			for (long id : t.path) {
				path.put(o("tweetId", id));
			}
			j.put("tweetPath", path);
		}
		JSONArray body = body(t.text);
		if (t.pic != null) {
			body.put(o("T", 5, "V", o("IU", t.pic)));
		}
		j.put("body", body);
		if (m != null) {
			j.put("relatedObjs", new JSONArray().put(o("relatedObjType", 1, "id", t.movie, "logoPath", movieImage(m), "title",
					m.getString("title"), "year", m.getString("year"), "directorStrings", m.getString("director"), "rating",
					m.getString("rating"))));
		}
		return j;
	}

	/** R of S-replies, with the weibo replied to as "tweets". */
	private JSONObject replyJson(Reply r) throws JSONException {
		User a = users.get(r.by);
		Tweet t = tweets.get(r.on);
		return o("id", r.id, "userId", a.id, "userImage", a.image, "nickname", a.nick, "tweetId", r.on, "time", bj(r.time),
				"parentId", r.parent, "body", body(r.text), "tweets",
				t == null ? null : o("id", t.id, "twitterId", t.by, "content", t.deleted ? "此微评已被删除" : t.text));
	}

	/** Body parts: text (T 1), @known user (T 2), #topic# (T 7). */
	private JSONArray body(String text) throws JSONException {
		JSONArray body = new JSONArray();
		Matcher m = TOKEN.matcher(text);
		int last = 0;
		while (m.find()) {
			User u = m.group(1) == null ? null : byNick(m.group(1));
			if (m.group(1) != null && u == null) {
				continue;
			}
			if (m.start() > last) {
				body.put(o("T", 1, "V", text.substring(last, m.start())));
			}
			body.put(u != null ? o("T", 2, "V", o("N", u.nick, "Id", u.id)) : o("T", 7, "V", m.group(2)));
			last = m.end();
		}
		if (last < text.length()) {
			body.put(o("T", 1, "V", text.substring(last)));
		}
		return body;
	}

	/** Seed topics of a kind (all topics in use for null), most used first. */
	private String topics(String kind) throws JSONException {
		Map<String, Integer> count = new LinkedHashMap<>();
		for (JSONObject t : objects(seed.getJSONArray("topics"))) {
			if (kind == null || kind.equals(t.getString("kind"))) {
				count.put(t.getString("title"), 0);
			}
		}
		for (Tweet t : visible(x -> true)) {
			Matcher m = TOKEN.matcher(t.text);
			while (m.find()) {
				if (m.group(2) != null && (kind == null || count.containsKey(m.group(2)))) {
					count.merge(m.group(2), 1, Integer::sum);
				}
			}
		}
		List<String> titles = new ArrayList<>(count.keySet());
		titles.sort(Comparator.comparingInt(title -> -count.get(title)));
		JSONArray out = new JSONArray();
		for (String title : titles) {
			out.put(o("title", title));
		}
		return out.toString();
	}

	private static String movieImage(JSONObject m) {
		return "http://img.example/movie/" + m.optInt("id") + ".jpg";
	}

	// ---------------------------------------------------------------- small helpers

	private static String result(String error) {
		return "{\"success\":" + (error == null) + ",\"error\":" + JSONObject.quote(error == null ? "" : error) + "}";
	}

	/** Runs a write and answers success. */
	private static String set(Runnable write) {
		write.run();
		return result(null);
	}

	private static JSONObject o(Object... pairs) throws JSONException {
		JSONObject j = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			j.put((String) pairs[i], pairs[i + 1]);
		}
		return j;
	}

	private static List<JSONObject> objects(JSONArray a) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) {
			list.add(a.getJSONObject(i));
		}
		return list;
	}

	private static List<JSONArray> arrays(JSONArray a) throws JSONException {
		List<JSONArray> list = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) {
			list.add(a.getJSONArray(i));
		}
		return list;
	}

	/** Page n (from 1) of the given size. */
	private static <X> List<X> page(List<X> all, String page, int size) {
		int from = (int) Math.max(0, Math.min(all.size(), (Math.max(1, num(page)) - 1) * size));
		return all.subList(from, Math.min(all.size(), from + size));
	}

	/** Beijing wall-clock seconds counted as epoch, as the client's DateFormatter expects. */
	private static long bj(long millis) {
		return millis / 1000 + 28800;
	}

	private static double meters(double lon1, double lat1, double lon2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(a));
	}

	private static long num(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static double dbl(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String trim(String text) {
		return text == null ? "" : text.trim();
	}
}
