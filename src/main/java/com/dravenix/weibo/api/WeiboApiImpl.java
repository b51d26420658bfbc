/*
 * Implements WeiboApi as a lazily created singleton. Each method builds an endpoint address and
 * sends its fields through HttpHelper as a GET or a form POST, then hands a non-blank response
 * body to the WeiboJsonParser singleton and returns null when the body is blank. Several list
 * methods first read a FileCache cookie and use its items only when the cookie's content equals
 * WeiboConfig.lastUserId. Group timelines take two steps: fetchGroupWeibos gets an ordered id list
 * that is kept in the static ListCache, and listWeibosByIds turns slices of it into weibo items.
 * The listNew methods call refresh first and then read WeiboConfig counters to decide whether to
 * fetch.
 */
package com.dravenix.weibo.api;

import android.content.Context;

import com.dravenix.weibo.network.HttpHelper;
import com.dravenix.weibo.network.WeiboJsonParser;
import com.dravenix.weibo.api2.WeiboApi;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.model.BaseWeibo;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.model.Paging;
import com.dravenix.weibo.model.UploadFile;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.model.WeiboPage;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.ImageDownloader;
import com.dravenix.weibo.util.ListCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.cache.error.RequestException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Holds no per-call state apart from the singleton reference; everything shared between calls
 * lives in the static fields of WeiboConfig, ListCache and FileCache.
 */
public class WeiboApiImpl implements WeiboApi {
	/**
	 * Stays null until the first getInstance call creates the one instance every later call
	 * returns.
	 */
	private static WeiboApi mInstance = null;

	/**
	 * Private so that getInstance is the only way to obtain the object.
	 */
	private WeiboApiImpl() {
	}

	/**
	 * The outer check skips the lock once the instance exists. The inner check, made while holding
	 * the class lock, stops two threads racing on the first call from each creating an object.
	 */
	public static WeiboApi getInstance() {
		if (mInstance == null) {
			synchronized (WeiboApiImpl.class) {
				if (mInstance == null) {
					mInstance = new WeiboApiImpl();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 本地图片上传至服务器
	 */
	private static String uploadImage(String filePath, String ImageFileType)
			throws RequestException, IOException {
		// Returns the raw upload response without parsing it; sendWeibo and editAvatar both pass
		// that body to parseUploadId to get the stored name they send on.
		StringBuilder builder = null;
		Map<String, String> params = null;

		builder = new StringBuilder();
		builder.append("http://upload2.filmsite.example/Upload.ashx");

		params = new HashMap<String, String>();
		// UploadType and imageClipType are fixed for every upload; only ImageFileType varies, with
		// UploadImage from sendWeibo and UserAvatar from editAvatar.
		params.put("UploadType", String.valueOf(1));
		params.put("imageClipType", String.valueOf(2));
		params.put("ImageFileType", ImageFileType);

		// The file bytes come from EmoticonUtil.readFileBytes on filePath. An IOException or
		// RequestException raised during the read or the upload propagates and aborts the caller's
		// whole operation.
		return HttpHelper.upload(builder.toString(), params, new UploadFile(
				"temp", EmoticonUtil.readFileBytes(filePath), "image",
				"multipart/form-data"));
	}

	/**
	 * 获取分组内的微博id列表
	 */
	private static List fetchGroupWeibos(long groupId)
			throws JSONException {
		// Returns the group's weibo ids in server order as parsed by parseIdList, or null for a
		// blank body. Callers store this list in ListCache.cachedList and later search it with
		// String.valueOf(id), so its entries are compared as strings.
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;
		List list = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/weibo/list/");

		params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(groupId));
		// isFriend and unGrouped are always sent as false, so only groupId changes between
		// requests.
		params.put("isFriend", String.valueOf(false));
		params.put("unGrouped", String.valueOf(false));

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isNotBlank(content)) {
			list = WeiboJsonParser.getInstance().parseIdList(content);
		}
		return list;
	}

	/**
	 * 提交修改个人信息
	 */
	@Override
	public final BaseResult editProfile(User user) throws JSONException {
		// Posts the intro, locationId and sex taken from user. A blank body yields null; otherwise
		// parseSimpleResult turns the body into the result.
		BaseResult result = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/user/profile/edit/");

		params = new HashMap<String, String>();
		params.put("intro", user.getIntroduction());
		// Numeric profile fields are sent as their decimal text via String.valueOf, e.g. a
		// location id of 12 goes out as 12.
		params.put("locationId", String.valueOf(user.getLocationId()));
		params.put("sex", String.valueOf(user.getSex()));

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 修改昵称
	 */
	@Override
	public final BaseResult editNickname(String nickname) throws JSONException {
		// Posts only the new nickname; null comes back for a blank body, otherwise the parsed
		// simple result.
		BaseResult result = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/user/nickname/edit/");

		params = new HashMap<String, String>();
		params.put("nickname", nickname);

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 发表微博
	 */
	@Override
	public final BaseResult sendWeibo(String text, long referenceId,
			double longitude, double latitude, boolean hasPhoto,
			List snsIdList) throws RequestException, IOException,
			JSONException {
		// Builds the send form, uploads the photo first when one is requested, joins the chosen
		// sync ids and then posts. The response is parsed with parseOperationResult, and null is
		// returned for a blank body.
		BaseResult result = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/send/");

		params = new HashMap<String, String>();
		params.put("content", text);
		// type and parentId are fixed for a new post; replyOrForward uses the same send path but
		// puts the target weibo in parentId.
		params.put("type", String.valueOf(1));
		params.put("parentId", String.valueOf(0));
		// A referenceId of zero means no related item, so relateId is left out of the form
		// entirely.
		if (referenceId != 0) {
			params.put("relateId", String.valueOf(referenceId));
		}
		// Both coordinates must be non-zero. A point with either coordinate exactly zero counts as
		// no location, e.g. longitude 116.4 with latitude 0 sends neither field.
		if (longitude != 0 && latitude != 0) {
			params.put("longitude", String.valueOf(longitude));
			params.put("latitude", String.valueOf(latitude));
		}

		// The image is always read from WeiboConfig.tempPhotoPath, so the photo must be written
		// there before this call. If parseUploadId yields a blank id, the weibo is still posted,
		// just without uploadimg.
		if (hasPhoto) {
			content = uploadImage(WeiboConfig.tempPhotoPath, "UploadImage");
			content = WeiboJsonParser.getInstance().parseUploadId(content);
			if (EmoticonUtil.isNotBlank(content)) {
				params.put("uploadimg", content);
			}
		}

		// The ids are joined with commas and the final comma is deleted, e.g. [3, 7] becomes 3,7.
		// The caller's list is then emptied, so it cannot be reused for another send.
		if (UiUtils.hasItems(snsIdList)) {
			StringBuffer buffer = new StringBuffer();
			// Every element is cast to Integer, so the list must hold only Integer values or the
			// loop fails with ClassCastException.
			for (Integer snsId : (List<Integer>) snsIdList) {
				buffer.append(snsId).append(",");
			}
			buffer.deleteCharAt(buffer.length() - 1);
			snsIdList.clear();

			params.put("syn", buffer.toString());
		}

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance()
					.parseOperationResult(content);
		}
		return result;
	}

	/**
	 * 发表评论/转发
	 */
	@Override
	public final BaseResult replyOrForward(String content, long weiboId,
			long replyId, boolean isReply, boolean both) throws JSONException {
		// isReply picks the path. The reply path sends weiboId as tweetId, replyId as reponseId
		// and both as isForward. The send path sends weiboId as parentId and both as isReply.
		// Either way the body goes to parseOperationResult.
		BaseResult result = null;
		Map<String, String> params = null;
		StringBuilder builder = null;
		String text = null;

		params = new HashMap<String, String>();
		params.put("content", content);

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/");
		if (isReply) {
			// The path segment and the reponseId key both use this exact spelling; changing either
			// changes the request the server receives.
			builder.append("weibo/reponse/");
			params.put("tweetId", String.valueOf(weiboId));
			params.put("isForward", String.valueOf(both));
			params.put("reponseId", String.valueOf(replyId));
		} else {
			builder.append("weibo/send/");
			params.put("parentId", String.valueOf(weiboId));
			params.put("isReply", String.valueOf(both));
		}

		text = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(text)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseOperationResult(text);
		}
		return result;
	}

	/**
	 * 登录系统
	 */
	@Override
	public final BaseResult login(String email, String password)
			throws JSONException {
		// Unlike the other calls there is no blank check: the raw body goes straight to
		// parseLoginResult, so an empty response is handled by the parser alone.
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		params.put("password", password);

		return WeiboJsonParser.getInstance().parseLoginResult(
				HttpHelper.post("http://api.m.filmsite.example/signin/", params));
	}

	/**
	 * 获取评论列表分页
	 */
	@Override
	public final Paging getCommentPage(Context context, Long referenceId, int pagerNo)
			throws JSONException {
		// Ids and the page number form the path, e.g. referenceId 42 and page 2 request
		// comments/42/2/. saveCachedEntries persists cache state through the context only after a
		// successful parse; a blank body skips it and returns null.
		Paging stamp = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/comments/")
				.append(referenceId).append("/").append(pagerNo).append("/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content)) {
			return stamp;
		} else {
			stamp = WeiboJsonParser.getInstance().parseCommentPage(content);
			UiUtils.saveCachedEntries(context);
		}
		return stamp;
	}

	/**
	 * 获取第三方授权请求地址
	 */
	@Override
	public final String getAuthorizeUrl(int sdkId) throws JSONException {
		// Posts the provider id and returns the redirect address that parseRedirectUrl extracts,
		// or null for a blank body.
		String url = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("provider", String.valueOf(sdkId));

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append(
				"weibo/synchronous/OAuthRequest/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return url;
		} else {
			url = WeiboJsonParser.getInstance().parseRedirectUrl(content);
		}
		return url;
	}

	/**
	 * 附近电影院
	 */
	@Override
	public final List listNearbyCinemas(double longitude, double latitude)
			throws JSONException {
		// The coordinates go into the path as doubles in Java's default text form. They are also
		// passed to the parser scaled to whole millionths of a degree, where the int cast
		// truncates toward zero, e.g. 39.5 becomes 39500000.
		List locationList = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/send/nearCinema/")
				.append(longitude).append("/").append(latitude).append("/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content)) {
			return locationList;
		} else {
			locationList = WeiboJsonParser.getInstance().parseNearbyPlaces(
					content, (int) (longitude * 1e6), (int) (latitude * 1e6));
		}
		return locationList;
	}

	/**
	 * 获取回复我的列表
	 */
	@Override
	public final List listReplies(int pagerNo, boolean cached)
			throws JSONException {
		// Returns replies from the /response cookie when allowed, and otherwise from page pagerNo
		// of the network list.
		List list = null;
		BaseWeibo stamp = null;
		StringBuilder builder = null;
		String content = null;

		// 默认数据缓存
		if (cached) {
			// The cookie is used only when its content equals WeiboConfig.lastUserId, so a cache
			// left by another account is ignored. A matching cookie marked deleted returns null at
			// once with no network call; otherwise its pictures list is taken as the replies.
			stamp = FileCache.loadCookie("/response");
			if (stamp != null) {
				if (WeiboConfig.lastUserId.equals(stamp.getContent())) {
					if (stamp.isDeleted()) {
						return list;
					} else {
						list = stamp.getPictures();
					}
				}
			}
		}

		// An absent or empty cached list falls through to the network, so an empty cache never
		// ends the call early here.
		if (UiUtils.isEmpty(list)) {
			builder = new StringBuilder();
			builder.append("http://api.m.filmsite.example/").append("weibo/replay/")
					.append(pagerNo).append("/");

			content = HttpHelper.get(builder.toString());
			if (EmoticonUtil.isBlank(content)) {
				return list;
			} else {
				list = WeiboJsonParser.getInstance().parseReplies(content);
				// The flag is set only after parseReplies returns; a JSONException from the parser
				// leaves it unchanged.
				WeiboConfig.replyListFetched = true;
			}
		}
		return list;
	}

	/**
	 * 获取其他人勋章
	 */
	@Override
	public final List listOtherMedals(long otherId) throws JSONException {
		// Posts the other user's id and parses the body with parseMedals, the same parser
		// listMedals uses for the current user.
		List list = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("userId", String.valueOf(otherId));

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/weibo/otherMedal/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseMedals(content);
		}
		return list;
	}

	/**
	 * 私信聊天消息
	 */
	@Override
	public final List listChatMessages(long otherId, int pagerNo)
			throws JSONException {
		// The other user's id and the page form the path, e.g. 15 and 1 request
		// privateInfo/detail/15/1/. A blank body leaves the list null.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/privateInfo/detail/")
				.append(otherId).append("/").append(pagerNo).append("/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isNotBlank(content)) {
			list = WeiboJsonParser.getInstance().parsePrivateMessages(content);
		}
		return list;
	}

	/**
	 * 获取关注列表
	 */
	@Override
	public final List listFollowings(long otherId, long currentId)
			throws JSONException {
		// parseCommentUsers is shared with listOtherFollowings, listFans and searchFriends, so all
		// four responses are read into the same user shape.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/personCenter/attention/")
				.append(otherId).append("/").append(currentId).append("/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseCommentUsers(content);
		}
		return list;
	}

	/**
	 * 获取我的影片列表
	 */
	@Override
	public final List listMyMovies(long page, String keyword)
			throws JSONException {
		// Both fields go through String.valueOf, so a null keyword is sent as the text null rather
		// than being left out.
		List list = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("Content", String.valueOf(keyword));

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/myMovie/seed/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseMovieList(content);
		}
		return list;
	}

	/**
	 * 获取收藏列表
	 */
	@Override
	public final List listFavorites(Context context, int pagerNo)
			throws JSONException {
		// Parsed with parseTimeline like the other weibo lists; saveCachedEntries runs only after
		// a successful parse.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/favorite/")
				.append(pagerNo).append("/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseTimeline(content);
			UiUtils.saveCachedEntries(context);
		}
		return list;
	}

	/**
	 * 获取其他用户的微博列表
	 */
	@Override
	public final List listUserWeibos(Context context, int pagerNo,
			long userId) throws JSONException {
		// In this path the page comes before the user id, e.g. page 3 of user 88 requests
		// other/3/88/.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/other/")
				.append(pagerNo).append("/").append(userId).append("/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseTimeline(content);
			UiUtils.saveCachedEntries(context);
		}
		return list;
	}

	/**
	 * 获取@我的微博
	 */
	@Override
	public final List listAtMessages(Context context, int pagerNo,
			boolean cached) throws JSONException {
		// Follows the same cookie rules as listReplies, but under /atMy. After a network fetch it
		// also sets atListFetched and calls saveCachedEntries.
		List list = null;
		BaseWeibo stamp = null;
		StringBuilder builder = null;
		String content = null;

		if (cached) {
			stamp = FileCache.loadCookie("/atMy");
			if (stamp != null) {
				if (WeiboConfig.lastUserId.equals(stamp.getContent())) {
					if (stamp.isDeleted()) {
						return list;
					} else {
						list = stamp.getPictures();
					}
				}
			}
		}

		if (UiUtils.isEmpty(list)) {
			builder = new StringBuilder();
			builder.append("http://api.m.filmsite.example/").append("weibo/at/")
					.append(pagerNo).append("/");

			content = HttpHelper.get(builder.toString());
			if (EmoticonUtil.isBlank(content)) {
				return list;
			} else {
				list = WeiboJsonParser.getInstance().parseTimeline(content);
				WeiboConfig.atListFetched = true;
				UiUtils.saveCachedEntries(context);
			}
		}
		return list;
	}

	/**
	 * 获取分组微博, 优先读取缓存
	 */
	@Override
	public final List listGroupWeibos(Context context, long groupId)
			throws JSONException {
		// Prefers the /weiboList cookie when it belongs to lastUserId and holds items; groupId is
		// not consulted on that path. Otherwise it fetches the id list, records it with a
		// timestamp in ListCache and loads the weibos through listWeibosByIds.
		List list = null;
		BaseWeibo stamp = null;
		List items = null;

		stamp = FileCache.loadCookie("/weiboList");
		if (stamp != null) {
			if ((WeiboConfig.lastUserId.equals(stamp.getContent()))
					&& UiUtils.hasItems(items = stamp.getPictures())) {
				list = items;
				// Clearing cachedList when the cookie is used makes the next listGroupWeibosAfter
				// fetch a fresh id list before slicing.
				ListCache.cachedList = null;
			}
		}
		if (UiUtils.isEmpty(list)) {
			items = fetchGroupWeibos(groupId);
			if (UiUtils.hasItems(items)) {
				ListCache.cachedList = items;
				ListCache.cachedTime = System.currentTimeMillis();

				list = listWeibosByIds(context, ListCache.getCachedList());
				// weiboListFetched is set whenever ids were found, even if listWeibosByIds then
				// returns null.
				WeiboConfig.weiboListFetched = true;
			}
		}
		return list;
	}

	/**
	 * 加载指定微博之后的分组微博, 每次最多20条
	 */
	@Override
	public final List listGroupWeibosAfter(Context context, Long weiboId,
			long groupId) throws JSONException {
		// Reuses the shared id list, fetching it only when cachedList is null, and takes up to 20
		// ids after the last occurrence of weiboId. For example, with ids [a, b, c, d] and weiboId
		// matching b, the slice is [c, d].
		List list = null;
		List items = null;
		String text = null;

		if (ListCache.cachedList == null) {
			items = fetchGroupWeibos(groupId);
			if (UiUtils.hasItems(items)) {
				ListCache.cachedList = items;
				ListCache.cachedTime = System.currentTimeMillis();
			}
		}

		text = String.valueOf(weiboId);
		items = new ArrayList<String>();

		int count = 0;
		// The match is on the text of weiboId, e.g. 105 matches the entry "105". If the id is
		// absent or is the last entry, the slice stays empty and null is returned without a second
		// request.
		int index = ListCache.cachedList.lastIndexOf(text);
		if (index != -1) {
			// count reaches 20 right after the twentieth add and the loop breaks before index
			// moves on, so at most 20 ids are taken.
			for (index = index + 1; index < ListCache.cachedList.size();) {
				count++;
				items.add((String) ListCache.cachedList.get(index));

				if (count == 20) {
					break;
				}
				index++;
			}
		}

		if (items.size() > 0) {
			list = listWeibosByIds(context, items);
		}
		return list;
	}

	/**
	 * 根据微博id批量获取微博
	 */
	@Override
	public final List listWeibosByIds(Context context,
			List items) throws JSONException {
		// Sends every id as one comma-joined id field and parses the reply as a timeline. items
		// must hold at least one id, because the trailing comma is removed by cutting off the last
		// character.
		List list = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		builder = new StringBuilder();
		// Elements are cast to String, matching the string ids kept in ListCache.
		for (String item : (List<String>) items) {
			builder.append(item).append(",");
		}
		params.put("id", builder.substring(0, builder.length() - 1));

		content = HttpHelper.post("http://api.m.filmsite.example/weibo/dynamic/", params);
		if (EmoticonUtil.isNotBlank(content)) {
			list = WeiboJsonParser.getInstance().parseTimeline(content);
			UiUtils.saveCachedEntries(context);
		}
		return list;
	}

	/**
	 * 搜索电影
	 */
	@Override
	public final List searchMovies(String query, int pagerNo)
			throws JSONException {
		// Posts the query with its page and parses the body with parseMovieDetails, the same
		// parser listPopularMovies uses.
		List list = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("search/movie/");

		params = new HashMap<String, String>();
		params.put("content", query);
		params.put("page", String.valueOf(pagerNo));

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseMovieDetails(content);
		}
		return list;
	}

	/**
	 * 刷新分组微博, 取指定微博之前的微博, 每次最多20条
	 */
	@Override
	public final WeiboPage listGroupWeibosBefore(Context context, Long weiboId,
			long groupId) throws JSONException {
		// Always fetches the group id list again, then takes the ids that come before weiboId,
		// counting from the top, up to 20. When weiboId is not found, the whole cached list is
		// used and the page is marked loaded.
		WeiboPage page = null;
		List items = null;
		String text = null;

		items = fetchGroupWeibos(groupId);
		// If the fetch returns nothing, the earlier cachedList is kept and sliced instead.
		if (UiUtils.hasItems(items)) {
			ListCache.cachedList = items;
			ListCache.cachedTime = System.currentTimeMillis();
		}

		text = String.valueOf(weiboId);
		page = new WeiboPage();

		int count = 0;
		// For example, weiboId at index 25 gives ids 0 to 19 and the page is marked loaded,
		// because more than 20 newer ids exist. At index 5 it gives ids 0 to 4 and the page is not
		// marked. At index 0 the slice is empty.
		int index = ListCache.cachedList.indexOf(text);
		if (index != -1) {
			items = new ArrayList<String>();
			for (int i = 0; i < index;) {
				count++;
				items.add((String) ListCache.cachedList.get(i));

				if (count == 20) {
					break;
				}
				i++;
			}

			page.setWeiboList(items);
			if (index > 20) {
				page.markLoaded();
			}
		} else {
			page.setWeiboList(ListCache.getCachedList());
			page.markLoaded();
		}

		// An empty id list makes the method return null instead of a page, so listWeibosByIds is
		// never given an empty list from here.
		items = page.getWeiboList();
		if (items.size() > 0) {
			// The weibos fetched for the slice are stored with setHotList, alongside the ids set
			// earlier with setWeiboList.
			page.setHotList(listWeibosByIds(context, items));
		} else {
			page = null;
		}
		return page;
	}

	/**
	 * 删除第三方账号
	 */
	@Override
	public final BaseResult removeSyncAccount(int sdkId) throws JSONException {
		// The provider key is spelled Oauthprovider, the same key enableSync and disableSync send.
		BaseResult result = null;
		Map<String, String> params = null;
		StringBuilder builder = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("Oauthprovider", String.valueOf(sdkId));

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/RemoveUserToken/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 意见反馈
	 */
	@Override
	public final BaseResult sendFeedback(String text, String email)
			throws JSONException {
		// Posts the feedback text and contact email; null comes back for a blank body, otherwise
		// the parsed simple result.
		BaseResult result = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("content", text);
		params.put("email", email);

		content = HttpHelper.post("http://api.m.filmsite.example/feedback/", params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 从缓存读取当前用户
	 */
	@Override
	public final User getCachedUser() {
		// Reads local storage only, with no network request. The /user cookie's author is returned
		// when the cookie's content equals lastUserId, and null otherwise.
		User user = null;
		BaseWeibo stamp = null;

		stamp = FileCache.loadCookie("/user");
		if (stamp != null) {
			if (WeiboConfig.lastUserId.equals(stamp.getContent())) {
				user = stamp.getAuthor();
			}
		}
		return user;
	}

	/**
	 * 获取地址
	 */
	@Override
	public final String getAddressAt(double longitude, double latitude)
			throws JSONException {
		// The query puts latitude before longitude, the reverse of the parameter order. It asks
		// for JSON in UTF-8 with a Chinese-language response, and parseGeocodedAddress extracts
		// the address text.
		String address = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://ditu.google.com/maps/geo?q=+").append(latitude)
				.append(",").append(longitude)
				.append("&output=json&oe=utf8&hl=zh-CN&sensor=false");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content)) {
			return address;
		} else {
			address = WeiboJsonParser.getInstance().parseGeocodedAddress(
					content);
		}
		return address;
	}

	/**
	 * 获取我的私信
	 */
	@Override
	public final List listPrivateMessages(int pagerNo, boolean cached)
			throws JSONException {
		// Uses the same cookie rules as listReplies, under /private. The fallback here tests list
		// == null, so a cached empty list is returned as it is, without a network call.
		List list = null;
		BaseWeibo stamp = null;
		StringBuilder builder = null;
		String content = null;

		// 默认数据缓存
		if (cached) {
			stamp = FileCache.loadCookie("/private");
			if (stamp != null) {
				if (WeiboConfig.lastUserId.equals(stamp.getContent())) {
					if (stamp.isDeleted()) {
						return list;
					} else {
						list = stamp.getPictures();
					}
				}
			}
		}

		if (list == null) {
			builder = new StringBuilder();
			builder.append("http://api.m.filmsite.example/").append("weibo/privateInfo/")
					.append(pagerNo).append("/");

			content = HttpHelper.get(builder.toString());
			if (EmoticonUtil.isBlank(content)) {
				return list;
			} else if ("{}".equals(content)) {
				return list;
			} else {
				list = WeiboJsonParser.getInstance().parseConversation(content);
				WeiboConfig.privateListFetched = true;
			}
		}
		return list;
	}

	/**
	 * 获取黑名单列表
	 */
	@Override
	public final List listBlacklist(long otherId) throws JSONException {
		// The user id is concatenated straight into the path, and the body is parsed with
		// parseUserBriefs rather than the parser used for follower lists.
		List list = null;
		String content = null;

		content = HttpHelper
				.get("http://api.m.filmsite.example/weibo/blackList/"
						+ otherId + "/");
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseUserBriefs(content);
		}
		return list;
	}

	/**
	 * 获取其他用户的关注列表
	 */
	@Override
	public final List listOtherFollowings(long otherId, long currentId)
			throws JSONException {
		// Same path shape as listFollowings, otherAttention/otherId/currentId/, parsed with the
		// same parseCommentUsers.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/personCenter/otherAttention/")
				.append(otherId).append("/").append(currentId).append("/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseCommentUsers(content);
		}
		return list;
	}

	/**
	 * 获取想看影片列表
	 */
	@Override
	public final List listWantedMovies(long page, String keyword)
			throws JSONException {
		// Same fields as listMyMovies, sent to the want path, but the body is parsed with
		// parseMovieReviews.
		List list = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("Content", String.valueOf(keyword));

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append(
				"weibo/myMovie/want/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseMovieReviews(content);
		}
		return list;
	}

	/**
	 * 获取我的微博
	 */
	@Override
	public final List listMyWeibos(Context context, int pagerNo)
			throws JSONException {
		// The page number alone forms the path; parseTimeline reads the body and saveCachedEntries
		// then runs through the context.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/my/")
				.append(pagerNo).append("/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseTimeline(content);
			UiUtils.saveCachedEntries(context);
		}
		return list;
	}

	/**
	 * 重新获取分组微博
	 */
	@Override
	public final List refreshGroupWeibos(Context context, long groupId)
			throws JSONException {
		// Unlike listGroupWeibos, this skips the cookie and always refetches. If no ids come back,
		// ListCache is left unchanged and null is returned.
		List list = null;
		List items = null;

		items = fetchGroupWeibos(groupId);
		if (UiUtils.hasItems(items)) {
			ListCache.cachedList = items;
			ListCache.cachedTime = System.currentTimeMillis();

			items = ListCache.getCachedList();
			list = listWeibosByIds(context, items);
		}
		return list;
	}

	/**
	 * 根据昵称查找好友
	 */
	@Override
	public final List searchFriends(String keyword) throws JSONException {
		// Same path and username field as searchFriendBriefs; only the parser differs,
		// parseCommentUsers here and parseUserEntries there.
		List list = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("username", keyword);

		content = HttpHelper.post("http://api.m.filmsite.example/weibo/send/searchFriend/", params);
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseCommentUsers(content);
		}
		return list;
	}

	/**
	 * 搜索用户
	 */
	@Override
	public final List searchPersons(String query, int pagerNo)
			throws JSONException {
		// The paging and query field names pageIndex and keyValue are shared with searchWeibos;
		// the results are parsed with parseUserSearchResults.
		List list = null;
		Map<String, String> params = null;
		StringBuilder builder = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("pageIndex", String.valueOf(pagerNo));
		params.put("keyValue", query);

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append(
				"weibo/plaza/searchPerson/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseUserSearchResults(content);
		}
		return list;
	}

	/**
	 * 启用第三方账号
	 */
	@Override
	public final BaseResult enableSync(int sdkId) throws JSONException {
		// Shares its path with disableSync; only the enable flag differs, sent here as the text
		// true.
		BaseResult result = null;
		Map<String, String> params = null;
		StringBuilder builder = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("Oauthprovider", String.valueOf(sdkId));
		params.put("enable", String.valueOf(true));

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/")
				.append("weibo/UserTokenEnable/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 将用户加入黑名单
	 */
	@Override
	public final BaseResult addToBlacklist(long otherId) throws JSONException {
		// The key is setUserID with a capital ID, the same as in removeFromBlacklist, while
		// setUserGroup sends setUserId.
		BaseResult result = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("setUserID", String.valueOf(otherId));

		content = HttpHelper.post(
				"http://api.m.filmsite.example/weibo/blacklist/add/", params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 将用户分配到组
	 */
	@Override
	public final BaseResult setUserGroup(long otherId, String groupName)
			throws JSONException {
		// groupName is sent under the groupId key. String.valueOf returns a String unchanged,
		// except that null becomes the text null.
		BaseResult result = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("setUserId", String.valueOf(otherId));
		params.put("groupId", String.valueOf(groupName));

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append(
				"weibo/personCenter/setGroup/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 发送私信
	 */
	@Override
	public final BaseResult sendPrivateMessage(String userIds, String text)
			throws JSONException {
		// userIds is sent as a single string under receiverId; nothing here splits or joins it.
		BaseResult result = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("receiverId", userIds);
		params.put("content", text);

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/privateInfo/sendMessage/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance()
					.parseOperationResult(content);
		}
		return result;
	}

	/**
	 * 获取当前用户信息
	 */
	@Override
	public final User getPersonCenter() throws JSONException {
		// Fetches the signed-in user's profile with a plain GET and parses it with
		// parseUserProfile; no cookie is read or written.
		User user = null;
		String content = null;

		content = HttpHelper.get("http://api.m.filmsite.example/weibo/personCenter/");
		if (EmoticonUtil.isBlank(content)) {
			return user;
		} else {
			user = WeiboJsonParser.getInstance().parseUserProfile(content);
		}
		return user;
	}

	/**
	 * 获取粉丝列表
	 */
	@Override
	public final List listFans(long otherId, long currentId)
			throws JSONException {
		// Builds the path by concatenation, fensi/otherId/currentId/, and parses it like the other
		// follower lists.
		List list = null;
		String content = null;

		content = HttpHelper.get("http://api.m.filmsite.example/weibo/personCenter/fensi/"
				+ otherId + "/" + currentId + "/");
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseCommentUsers(content);
		}
		return list;
	}

	/**
	 * 获取比指定微博新的@我的微博
	 */
	@Override
	public final List listNewAtMessages(Context context, long referenceId)
			throws JSONException {
		// Calls refresh and returns null with no further request when atCount is zero. Otherwise
		// it fetches page 1 from the network, bypassing the cookie, and keeps the items whose
		// tweet id is greater than referenceId. For example, with referenceId 100, ids 105 and 101
		// are kept and 99 is dropped.
		List list = null;
		List stamps = null;

		refresh();
		if (WeiboConfig.atCount != 0) {
			// 获取第一页@数据
			stamps = listAtMessages(context, 1, false);
			list = new ArrayList<Weibo>();

			// Elements are iterated as Weibo, so parseTimeline must produce Weibo objects for this
			// loop.
			Iterator<Weibo> iterator = stamps.iterator();
			while (iterator.hasNext()) {
				Weibo item = iterator.next();
				if (referenceId < item.getTweetId()) {
					list.add(item);
				}
			}
			UiUtils.saveCachedEntries(context);
			// The fetched list is emptied after filtering; the kept items survive because they
			// were copied into a separate ArrayList.
			stamps.clear();
		}
		return list;
	}

	/**
	 * 根据昵称查找好友
	 */
	@Override
	public final List searchFriendBriefs(String keyword)
			throws JSONException {
		// Sends the same request as searchFriends but parses the body with parseUserEntries, the
		// parser listFriends also uses.
		List list = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/send/searchFriend/");

		params = new HashMap<String, String>();
		params.put("username", keyword);

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseUserEntries(content);
		}
		return list;
	}

	/**
	 * 搜索动态
	 */
	@Override
	public final List searchWeibos(String query, int pagerNo)
			throws JSONException {
		List list = null;
		Map<String, String> params = null;
		StringBuilder builder = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("pageIndex", String.valueOf(pagerNo));
		params.put("keyValue", query);

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/plaza/searchTweet/");

		content = HttpHelper.post(builder.toString(), params);
		// A body of {} counts as no results, just like a blank body.
		if (EmoticonUtil.isBlank(content) || "{}".equals(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseTimeline(content);
		}
		return list;
	}

	/**
	 * 新建组
	 */
	@Override
	public final Group createGroup(String groupName) throws JSONException {
		// Returns the new group parsed by parseGroupResult. WeiboConfig.pendingNotices is not
		// touched here; that list changes only through loadUserGroups.
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;
		Group group = null;

		params = new HashMap<String, String>();
		params.put("groupName", groupName);

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/personCenter/addGroup/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return group;
		} else {
			group = WeiboJsonParser.getInstance().parseGroupResult(content);
		}
		return group;
	}

	/**
	 * 禁用第三方账号
	 */
	@Override
	public final BaseResult disableSync(int sdkId) throws JSONException {
		// Same request as enableSync except that enable is sent as the text false.
		BaseResult result = null;
		Map<String, String> params = null;
		StringBuilder builder = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("Oauthprovider", String.valueOf(sdkId));
		params.put("enable", String.valueOf(false));

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/")
				.append("weibo/UserTokenEnable/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 将某用户移除黑名单
	 */
	@Override
	public final BaseResult removeFromBlacklist(long otherId) throws JSONException {
		// Mirrors addToBlacklist with the same setUserID key, sent to the remove path.
		BaseResult result = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("setUserID", String.valueOf(otherId));

		content = HttpHelper.post(
				"http://api.m.filmsite.example/weibo/blacklist/remove/", params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 修改组名
	 */
	@Override
	public final BaseResult renameGroup(long otherId, String groupName)
			throws JSONException {
		// otherId is sent as the groupId, so callers pass the group's id in it.
		BaseResult result = null;
		Map<String, String> params = null;
		StringBuilder builder = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(otherId));
		params.put("groupName", groupName);

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/personCenter/updateGroup/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 其他用户个人资料
	 */
	@Override
	public final User getOtherUser(long otherId, long weiboId)
			throws JSONException {
		// Exactly one key is sent: userId when otherId is non-zero, otherwise twitterId built from
		// weiboId. Passing otherId 0 therefore selects the weibo-id form of the request.
		User user = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		if (otherId != 0) {
			params.put("userId", String.valueOf(otherId));
		} else {
			params.put("twitterId", String.valueOf(weiboId));
		}

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/otherPersonCenter/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return user;
		} else {
			user = WeiboJsonParser.getInstance().parseUserDetail(content);
		}
		return user;
	}

	/**
	 * 获取勋章列表
	 */
	@Override
	public final List listMedals() throws JSONException {
		// Has no parameters; the body is parsed with the same parseMedals used by listOtherMedals.
		List list = null;
		String content = null;

		content = HttpHelper.get("http://api.m.filmsite.example/weibo/medal/");
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseMedals(content);
		}
		return list;
	}

	/**
	 * 关注影片
	 */
	@Override
	public final BaseResult followMovie(long movieId) throws JSONException {
		// Posts the movie id under id; cancelMovie sends the same field to the cancel path.
		BaseResult result = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/weibo/myMovie/follow/");

		params = new HashMap<String, String>();
		params.put("id", String.valueOf(movieId));

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 获取推荐程序列表
	 */
	@Override
	public final List listRecommendedApps() throws JSONException {
		// A plain GET whose body parseAppLinks turns into the list.
		List list = null;
		String content = null;

		content = HttpHelper.get("http://api.m.filmsite.example/recommend/android/");
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseAppLinks(content);
		}
		return list;
	}

	/**
	 * 取消关注影片
	 */
	@Override
	public final BaseResult cancelMovie(long movieId) throws JSONException {
		// The counterpart of followMovie, parsed with the same parseSimpleResult.
		BaseResult result = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("id", String.valueOf(movieId));

		content = HttpHelper.post(
				"http://api.m.filmsite.example/weibo/myMovie/cancel/", params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 获取全部地区列表, 优先读取本地缓存
	 */
	@Override
	public final List listLocations() throws IOException, JSONException {
		// Reads the cached text for this address first and downloads only when that text is blank.
		// A non-blank download is written to a file when the SD card is mounted. parseRegions runs
		// on whatever text is at hand, so a blank download is passed to the parser too.
		StringBuilder builder = null;
		String uri = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("location/all/");

		uri = builder.toString();
		content = FileCache.readCachedText(uri);
		if (EmoticonUtil.isBlank(content)) {
			content = HttpHelper.get(uri);
			if (EmoticonUtil.isNotBlank(content)) {
				if (WeiboConfig.sdcardMounted) {
					// 写入本地缓存文件
					File file = new File(WeiboConfig.weiboCacheDir
							+ FileCache.md5Hex(uri));
					if (!file.exists()) {
						file.createNewFile();
					}
					// FileOutputStream truncates an existing file, so an old cache file is fully
					// replaced. getBytes uses the platform default charset.
					OutputStream stream = new FileOutputStream(file);
					stream.write(content.getBytes());
					stream.flush();
					stream.close();
				}
			}
		}
		return WeiboJsonParser.getInstance().parseRegions(content);
	}

	/**
	 * 修改头像
	 */
	@Override
	public final BaseResult editAvatar() throws RequestException,
			IOException, JSONException {
		// Uploads the temp photo as UserAvatar, stores the returned id in
		// WeiboConfig.pictureDirPath and posts it as fileName. If the id is blank, the edit
		// request is still sent with no fields.
		BaseResult result = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		content = uploadImage(WeiboConfig.tempPhotoPath, "UserAvatar");
		content = WeiboJsonParser.getInstance().parseUploadId(content);

		if (EmoticonUtil.isNotBlank(content)) {
			params.put("fileName", content);
			WeiboConfig.pictureDirPath = content;
		}

		content = HttpHelper.post("http://api.m.filmsite.example/user/avatar/edit/", params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 取消关注
	 */
	@Override
	public final BaseResult unfollowUser(long otherId) throws JSONException {
		// The path segment Cancel is capitalised, unlike follow in followUser; the user id goes
		// under id.
		BaseResult result = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append(
				"weibo/personCenter/Cancel/");

		params = new HashMap<String, String>();
		params.put("id", String.valueOf(otherId));

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 关注
	 */
	@Override
	public final BaseResult followUser(long otherId) throws JSONException {
		// The counterpart of unfollowUser: same id field and parser, sent to the follow path.
		BaseResult result = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/personCenter/follow/");

		params = new HashMap<String, String>();
		params.put("id", String.valueOf(otherId));

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 获取广场VIP用户
	 */
	@Override
	public final List listVipUsers() throws JSONException {
		// An empty JSON array body, [], is treated like a blank one and returns null before
		// parseRecommendedUsers runs.
		List bloggerList = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/plaza/vip/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content) || "[]".equals(content)) {
			return bloggerList;
		} else {
			bloggerList = WeiboJsonParser.getInstance().parseRecommendedUsers(
					content);
		}
		return bloggerList;
	}

	/**
	 * 获取广场关注用户
	 */
	@Override
	public final List listPlazaAttention() throws JSONException {
		// Treats [] as empty like listVipUsers, but parses a non-empty body with
		// parseUsersWithFans.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/plaza/attention/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content) || "[]".equals(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseUsersWithFans(content);
		}
		return list;
	}

	/**
	 * 获取比指定回复新的回复
	 */
	@Override
	public final List listNewReplies(long referenceId) throws JSONException {
		// Works like listNewAtMessages, gated on replyCount and comparing getReplyId against
		// referenceId. Unlike the at-message version it does not call saveCachedEntries.
		List stamps = null;
		List list = null;

		refresh();
		if (WeiboConfig.replyCount != 0) {
			// 获取第一页回复数据
			stamps = listReplies(1, false);
			list = new ArrayList<Weibo>();

			Iterator<Weibo> iterator = stamps.iterator();
			while (iterator.hasNext()) {
				Weibo item = iterator.next();
				if (referenceId < item.getReplyId()) {
					list.add(item);
				}
			}
			stamps.clear();
		}
		return list;
	}

	/**
	 * 删除私信
	 */
	@Override
	public final BaseResult deletePrivateMessages(long otherId) throws JSONException {
		// Posts the other user's id under otherId and parses the body with parseOperationResult.
		BaseResult result = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("otherId", String.valueOf(otherId));

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/privateInfo/delete/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance()
					.parseOperationResult(content);
		}
		return result;
	}

	/**
	 * 获取品牌认证列表
	 */
	@Override
	public final List listBrands() throws JSONException {
		// [] counts as empty; a non-empty body is parsed with parseUserContents.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/plaza/brand/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content) || "[]".equals(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseUserContents(content);
		}
		return list;
	}

	/**
	 * 添加到收藏列表
	 */
	@Override
	public final BaseResult addFavorite(long referenceId) throws JSONException {
		// The type field is the same for every call. The body is parsed with parseOperationResult,
		// as in sendWeibo, rather than parseSimpleResult.
		BaseResult result = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		params = new HashMap<String, String>();
		params.put("id", String.valueOf(referenceId));
		params.put("type", "78");

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("favorite/add/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance()
					.parseOperationResult(content);
		}
		return result;
	}

	/**
	 * 获取近期热门电影
	 */
	@Override
	public final List listHotMovies() throws JSONException {
		// This method, listHotPersons and listHotAll all treat {} as empty and parse with
		// parseTopicTitles; they differ only in the path.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/plaza/recentHotMovie/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content) || "{}".equals(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseTopicTitles(content);
		}
		return list;
	}

	/**
	 * 删除动态
	 */
	@Override
	public final BaseResult deleteWeibo(long weiboId) throws JSONException {
		// Sends the weibo id under tweetId, the same key the reply branch of replyOrForward uses.
		BaseResult result = null;
		StringBuilder builder = null;
		Map<String, String> params = null;
		String content = null;

		builder = new StringBuilder();
		params = new HashMap<String, String>();
		params.put("tweetId", String.valueOf(weiboId));
		builder.append("http://api.m.filmsite.example/").append("weibo/delete/");

		content = HttpHelper.post(builder.toString(), params);
		if (EmoticonUtil.isBlank(content)) {
			return result;
		} else {
			result = WeiboJsonParser.getInstance().parseSimpleResult(content);
		}
		return result;
	}

	/**
	 * 获取近期热门人物
	 */
	@Override
	public final List listHotPersons() throws JSONException {
		// Same handling as listHotMovies, against the recentHotPerson path.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/plaza/recentHotPerson/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content) || "{}".equals(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseTopicTitles(content);
		}
		return list;
	}

	/**
	 * 获取热门列表
	 */
	@Override
	public final List listHotAll() throws JSONException {
		// Same handling as listHotMovies, against the recentHotAll path.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/plaza/recentHotAll/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content) || "{}".equals(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseTopicTitles(content);
		}
		return list;
	}

	/**
	 * 获取广场热门评论
	 */
	@Override
	public final List listHotComments() throws JSONException {
		// Unlike the other hot lists, this treats [] as empty and parses with parseMovieSummaries.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/plaza/comment/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content) || "[]".equals(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseMovieSummaries(content);
		}
		return list;
	}

	/**
	 * 获取好友列表
	 */
	@Override
	public final List listFriends() throws JSONException {
		// Parsed with parseUserEntries, the same parser searchFriendBriefs uses.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/send/friends/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseUserEntries(content);
		}
		return list;
	}

	/**
	 * 获取热门电影
	 */
	@Override
	public final List listPopularMovies() throws JSONException {
		// A plain GET parsed with parseMovieDetails, the same parser as searchMovies.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("movie/popular/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseMovieDetails(content);
		}
		return list;
	}

	/**
	 * 获取分组列表
	 */
	@Override
	public final void loadUserGroups() {
		// Without network, groups saved by FileCache are loaded first. If none are present, the
		// groups are fetched and parsed. A non-empty result gets an all entry inserted at the
		// front and is saved.
		if (ImageDownloader.noNetwork) {
			WeiboConfig.pendingNotices = FileCache.loadUserGroup();
		}

		try {
			// Any cached groups loaded above skip the network request entirely.
			if (UiUtils.isEmpty(WeiboConfig.pendingNotices)) {
				StringBuilder builder = new StringBuilder();
				builder.append("http://api.m.filmsite.example/").append(
						"weibo/personCenter/group/");

				String content = HttpHelper.get(builder.toString());
				WeiboJsonParser parser = WeiboJsonParser.getInstance();

				// A blank body goes to parseGroups unchecked; anything the parser throws is caught
				// below.
				WeiboConfig.pendingNotices = parser.parseGroups(content);
				if (UiUtils.hasItems(WeiboConfig.pendingNotices)) {
					Group prop = new Group();
					// The synthetic first group has id 0 and the label 全部, placed ahead of the
					// server's groups before saving.
					prop.setGroupId(0L);
					prop.setGroupName("全部");
					WeiboConfig.pendingNotices.add(0, prop);

					// 缓存分组
					FileCache.saveUserGroup();
				}
			}
		} catch (Exception e) {
			// Failures are printed and swallowed, so a network or parse error never reaches the
			// caller.
			e.printStackTrace();
		} finally {
			// Runs in every case. pendingNotices ends up holding whatever FileCache.loadUserGroup
			// returns, not the freshly parsed list directly.
			WeiboConfig.pendingNotices = FileCache.loadUserGroup();
		}
	}

	/**
	 * 获取未读消息数
	 */
	@Override
	public final void refresh() throws JSONException {
		// listNewAtMessages, listNewReplies and listNewPrivateMessages call this before reading
		// WeiboConfig.atCount, replyCount or messageCount. The body goes to updateUnreadCounts
		// without a blank check.
		StringBuilder builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/newmessage/");

		String content = HttpHelper.get(builder.toString());
		WeiboJsonParser.getInstance().updateUnreadCounts(content);
	}

	/**
	 * 获取新私信
	 */
	@Override
	public final List listNewPrivateMessages() throws JSONException {
		// When pollRunning is set, it is cleared and page 1 is fetched without checking counters.
		// Otherwise refresh runs and page 1 is fetched only when messageCount is non-zero.
		List list = null;

		if (WeiboConfig.pollRunning) {
			WeiboConfig.pollRunning = false;
			list = listPrivateMessages(1, false);
		} else {
			refresh();
			if (WeiboConfig.messageCount == 0) {
				return list;
			} else {
				// The counter is reset to 0 before fetching, so the same unread count does not
				// start another fetch on the next call.
				WeiboConfig.messageCount = 0;
				list = listPrivateMessages(1, false);
			}
		}
		return list;
	}

	/**
	 * 获取其他平台列表
	 */
	@Override
	public final List listOtherAccounts() throws JSONException {
		// Shares parseSyncAccounts with listUserOtherAccounts; only the path differs.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/GetOtherTwitterAccountList/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseSyncAccounts(content);
		}
		return list;
	}

	/**
	 * 获取可改变读取的第三方账号列表
	 */
	@Override
	public final List listUserOtherAccounts() throws JSONException {
		// Same handling as listOtherAccounts, against the per-user account list path.
		List list = null;
		StringBuilder builder = null;
		String content = null;

		builder = new StringBuilder();
		builder.append("http://api.m.filmsite.example/").append("weibo/GetUserOtherTwitterAccountList/");

		content = HttpHelper.get(builder.toString());
		if (EmoticonUtil.isBlank(content)) {
			return list;
		} else {
			list = WeiboJsonParser.getInstance().parseSyncAccounts(content);
		}
		return list;
	}
}
