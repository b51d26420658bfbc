/*
 * Turns JSON response strings into the app's model objects (Weibo, User, Movie, Cinema, Group,
 * Medal and others) and updates a few global values held in WeiboConfig. Most methods are static
 * and stand alone: each builds a JSONObject or JSONArray from the string, reads fields through the
 * null-tolerant helpers at the bottom, and returns a list or a single object. The timeline takes a
 * longer path: parseTimeline maps tweetId to Weibo, buildTweetList reshapes each tweet by its
 * feedtype through the synchronized buildTweetContent, and attachReferencedTweets gives each tweet
 * a copy of the tweet it quotes, in the order of the server's "list" ids. Replies take a shorter
 * path through linkQuotedReplies. Several parsers also record nicknames through
 * UiUtils.putPendingEntry as a side effect.
 */
package com.dravenix.weibo.network;

import com.dravenix.weibo.model.ActionResult;
import com.dravenix.weibo.model.Address;
import com.dravenix.weibo.model.AppRecommend;
import com.dravenix.weibo.model.Topic;
import com.dravenix.weibo.model.Article;
import com.dravenix.weibo.model.Banner;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.model.Category;
import com.dravenix.weibo.model.Cinema;
import com.dravenix.weibo.model.TopicTag;
import com.dravenix.weibo.model.CodeTable;
import com.dravenix.weibo.model.Feed;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.model.KeyValuePair;
import com.dravenix.weibo.model.LoginInfo;
import com.dravenix.weibo.model.Medal;
import com.dravenix.weibo.model.Movie;
import com.dravenix.weibo.model.NamedLink;
import com.dravenix.weibo.model.Paging;
import com.dravenix.weibo.model.Province;
import com.dravenix.weibo.model.Region;
import com.dravenix.weibo.model.ShareInfo;
import com.dravenix.weibo.model.ShareTarget;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.model.UserDetail;
import com.dravenix.weibo.model.UserProfile;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.DateFormatter;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博JSON转换器
 * 
 */
public class WeiboJsonParser {

	/**
	 * The cache fields below are instance state written and cleared inside buildTweetContent. All
	 * parseTimeline calls on the singleton therefore share them, and buildTweetContent is
	 * synchronized so that only one thread uses them at a time.
	 */
	private static WeiboJsonParser instance;
	/** 影片缓存 */
	private UserProfile movieCache = null;
	/** 日志缓存 */
	private Address blogCache = null;
	/** 用于组合文本 */
	private StringBuilder textBuilder = null;
	/** 影人缓存 */
	private Feed personCache = null;
	/** 新闻缓存 */
	private Article newsCache = null;
	/** 图集缓存 */
	private KeyValuePair galleryCache = null;
	/** 视频缓存 */
	private ShareTarget videoCache = null;
	/** 活动缓存 */
	private UserDetail activityCache = null;
	/** 群缓存 */
	private LoginInfo groupCache = null;
	/** 帖子缓存 */
	private ShareInfo topicCache = null;
	/** 图片缓存 */
	private NamedLink photoCache = null;
	/** 专题缓存 */
	private Banner albumCache = null;
	/** 投票、专辑缓存 */
	private Region collectionCache = null;
	/**
	 * Holds the Category stored under key 67 while buildTweetContent handles feed types 2310 and
	 * 2320; that case sets it, reads its icon and name, and nulls it before leaving.
	 */
	private Category attachmentCache = null;

	/**
	 * The singleton WeiboJsonParser instance
	 */
	private WeiboJsonParser() {
		// Every cache starts null, and buildTweetContent sets a cache only inside the case that
		// reads it. Because the constructor is private, getInstance is the only way to get a
		// parser, so all timeline parsing shares this one set of fields.
		this.textBuilder = null;

		this.movieCache = null;
		this.blogCache = null;
		this.personCache = null;
		this.newsCache = null;
		this.galleryCache = null;
		this.videoCache = null;
		this.activityCache = null;
		this.groupCache = null;
		this.topicCache = null;
		this.photoCache = null;
		this.albumCache = null;
		this.collectionCache = null;
		this.attachmentCache = null;
	}

	/**
	 * Singleton pattern
	 * 
	 * @return WeiboJsonParser instance
	 */
	public static WeiboJsonParser getInstance() {
		// The unlocked check lets every call after the first skip the lock. The second check
		// inside the lock stops two threads that both saw null from each creating a parser.
		if (null == instance) {
			synchronized (WeiboJsonParser.class) {
				if (null == instance) {
					instance = new WeiboJsonParser();
				}
			}
		}
		return instance;
	}

	/**
	 * JSON数组转成String数组
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseIdList(String data) throws JSONException {
		// Reads "list", a comma-separated id string, and returns its pieces as strings without
		// parsing them, so "12,34" gives ["12", "34"].
		JSONObject jsonObject = new JSONObject(data);
		// 得到用逗号分割的id字符串数据
		String strIds = getStringOrEmpty(jsonObject, "list");
		// 转化成String数组
		String[] ids = strIds.split(",");

		// 转换成为List
		List arrayList = null;
		// String.split drops trailing empty pieces. A missing or empty "list" therefore yields one
		// empty string and the result is [""], while "," yields no pieces and the method returns
		// null. The list from Arrays.asList is fixed-size, so add and remove on it throw
		// UnsupportedOperationException.
		if (ids.length > 0) {
			arrayList = Arrays.asList(ids);
		}
		return arrayList;
	}

	/**
	 * 获取微评列表数据
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public final List parseTimeline(String data) throws JSONException {
		// This is an instance method because it ends in buildTweetList and buildTweetContent,
		// which use this parser's cache fields. It reads the ordered id list, turns each element
		// of "tweets" into a Weibo keyed by tweetId, then lets buildTweetList reshape and link
		// them. The returned order follows "list", not "tweets".
		JSONObject jsonObject = new JSONObject(data);
		// 获取以','分割的id列表
		String idsStr = getStringOrEmpty(jsonObject, "list");
		// 如果列表为空,则直接返回
		if (EmoticonUtil.isBlank(idsStr)) {
			// A blank id list returns null rather than an empty list, so callers must check for
			// null before iterating.
			return null;
		}
		// 转化成String数组
		String[] ids = idsStr.split(",");
		// idList keeps the server's order and is handed on to attachReferencedTweets, which
		// empties it once the result is built.
		List<Long> idList = new ArrayList<Long>();
		if (ids.length > 0) {
			for (String id : ids) {
				// Long.parseLong throws NumberFormatException for any piece that is not a whole
				// number, for example the empty middle piece of "1,,2".
				idList.add(Long.parseLong(id));
			}
		}
		String key;
		Weibo weibo;
		UserProfile movie;
		Feed feed;
		Category category;
		// 得到微博列表描述
		Map<Long, Weibo> weiboMap = new HashMap<Long, Weibo>();
		// Without "tweets" the map stays empty, every id finds no tweet, and the method returns an
		// empty list.
		if (!jsonObject.isNull("tweets")) {
			JSONArray tweetArray = jsonObject.getJSONArray("tweets");
			JSONObject tweetObject;
			// 读取单条微博内容
			for (int i = 0; i < tweetArray.length(); i++) {
				tweetObject = tweetArray.getJSONObject(i);
				weibo = new Weibo();
				weibo.setTweetId(getLongOrZero(tweetObject, "tweetId"));
				weibo.setTwitterId(getLongOrZero(tweetObject, "twitterId"));
				weibo.setUserImg(EmoticonUtil.buildImageUrl(
						getStringOrEmpty(tweetObject, "userImg"), 3));
				weibo.setTime(getLongOrZero(tweetObject, "time"));
				weibo.setRootId(getLongOrZero(tweetObject, "rootId"));
				// relatedId is stored as the group id and relatedObjType as the tweet type; for
				// feed type 2210, buildTweetContent replaces both with the film person's values.
				weibo.setGroupId(getLongOrZero(tweetObject, "relatedId"));
				weibo.setType(getIntOrZero(tweetObject, "relatedObjType"));

				// 将feedtype转换为对应的类型编码
				int code = getIntOrZero(tweetObject, "feedtype");
				// feedtypeId is set only when CodeTable.codes has an entry for the raw code;
				// otherwise it keeps the Weibo default. The raw code is stored in feedtype and is
				// what buildTweetContent switches on.
				if (CodeTable.codes.containsKey(code)) {
					weibo.setFeedtypeId((Integer) CodeTable.codes.get(code));
				}

				// The nickname is read before status is checked, so held and deleted tweets still
				// show their author and are still passed to UiUtils.putPendingEntry.
				weibo.setUserNick(getStringOrEmpty(tweetObject, "nickname"));
				weibo.setFeedtype(code);
				String from = getStringOrEmpty(tweetObject, "from");
				// The "来自" prefix is added even when "from" is empty, which leaves just "来自".
				weibo.setFrom(new StringBuffer("来自").append(from).toString());
				// 微博人名称的缓存
				UiUtils.putPendingEntry(weibo.getUserNick(),
						weibo.getTwitterId(), weibo.getType());
				int status = getIntOrZero(tweetObject, "status");
				// 判断微博状态，未通过审核或已删除
				if (status == 1) {
					weibo.setContent("此微评尚未通过审核，暂时无法查看");
					weibo.setFeedtype(0);
					weibo.setFeedtypeId(1);
					weiboMap.put(weibo.getTweetId(), weibo);
					continue;
				} else if (status == 2) {
					weibo.setContent("此微评已被删除");
					weibo.setFeedtype(0);
					weibo.setFeedtypeId(1);
					weiboMap.put(weibo.getTweetId(), weibo);
					continue;
				}
				// Only statuses other than 1 and 2 reach this point, so status is stored only for
				// tweets shown with their real content.
				weibo.setStatus(status);
				weibo.setReplayCount(getIntOrZero(tweetObject, "replayCount"));
				weibo.setForwardCount(getIntOrZero(tweetObject, "forwardCount"));

				// 经纬度
				if (!tweetObject.isNull("geo")) {
					JSONObject geo = tweetObject.getJSONObject("geo");
					weibo.setLongitude(getDoubleOrZero(geo, "longitude"));
					weibo.setLatitude(getDoubleOrZero(geo, "latitude"));
				}

				// 评分
				if (!tweetObject.isNull("feed")) {
					// The rating comes from the nested "feed" object through
					// EmoticonUtil.formatDecimal. Several feed types in buildTweetContent later
					// overwrite it from the related film or person.
					JSONObject feedObject = tweetObject.getJSONObject("feed");
					weibo.setRating(EmoticonUtil.formatDecimal(getStringOrEmpty(
							feedObject, "rating")));
				}

				// 回复路径
				if (!tweetObject.isNull("tweetPath")) {
					// 读取回复路径中的微评Id
					JSONArray tweetPathArray = tweetObject
							.getJSONArray("tweetPath");
					// The reply path is a list of Long tweet ids read with getLong("tweetId")
					// directly, so an element without that key throws JSONException.
					// buildTweetContent appends the text of each listed tweet it can find in the
					// map.
					List tweetIds = new ArrayList();
					for (int j = 0; j < tweetPathArray.length(); j++) {
						tweetIds.add(Long.valueOf(tweetPathArray.getJSONObject(j)
								.getLong("tweetId")));
					}
					weibo.setTweetPathList(tweetIds);
				}
				// Content is assembled from "body", an array of segments, each with a type "T" and
				// a value "V". getJSONArray throws if "body" is absent. Segment types outside 1 to
				// 8, including 0 when "T" is missing, add nothing.
				StringBuilder contentBuilder = new StringBuilder();
				// 转化为JSONArray
				JSONArray bodyArray = tweetObject.getJSONArray("body");
				// 对array读取
				JSONObject bodyObject;
				// 读取体中的每个data
				for (int j = 0; j < bodyArray.length(); j++) {
					bodyObject = bodyArray.getJSONObject(j);
					switch (getIntOrZero(bodyObject, "T")) {
					// Only text segments go through replaceLineBreaks here; the joined content is
					// not processed again.
					case 1:// 文字
						contentBuilder.append(EmoticonUtil
								.replaceLineBreaks(getStringOrEmpty(bodyObject,
										"V")));
						break;
					// A mention adds "@name" to the text and records the name with the mentioned
					// user's id and type 4.
					case 2:// 用户
						JSONObject userObject = bodyObject.getJSONObject("V");
						key = getStringOrEmpty(userObject, "N");
						contentBuilder.append("@" + key);

						UiUtils.putPendingEntry(key,
								getLongOrZero(userObject, "Id"), 4);
						break;
					// Type 3 wraps the value's "N" field in 《》, e.g. N "Hero" gives "《Hero》".
					case 3:
						JSONObject filmObject = bodyObject.getJSONObject("V");
						contentBuilder.append("《")
								.append(getStringOrEmpty(filmObject, "N"))
								.append("》");
						break;
					case 4:
						JSONObject personObject = bodyObject.getJSONObject("V");
						contentBuilder
								.append(getStringOrEmpty(personObject, "SU"));
						break;
					// An image segment adds no text and only sets contentPic, so when there are
					// several image segments the last one wins.
					case 5:// 图片
						JSONObject picObject = bodyObject.getJSONObject("V");
						weibo.setContentPic(EmoticonUtil.buildImageUrl(
								getStringOrEmpty(picObject, "IU"), 1));
						weibo.markRead();
						break;
					// A video segment sets the preview picture and link and also appends the same
					// "SU" link to the text.
					case 6:// 视频
						JSONObject videoObject = bodyObject.getJSONObject("V");
						weibo.setVideoPic(EmoticonUtil.buildImageUrl(
								getStringOrEmpty(videoObject, "IU"), 5));
						weibo.setVideoUrl(getStringOrEmpty(videoObject, "SU"));
						contentBuilder
								.append(getStringOrEmpty(videoObject, "SU"));
						break;
					// Topics are wrapped in # and type 8 values in square brackets, e.g. V "film"
					// gives "#film#" or "[film]".
					case 7:// 话题
						contentBuilder.append("#")
								.append(getStringOrEmpty(bodyObject, "V"))
								.append("#");
						break;
					case 8:
						contentBuilder.append("[")
								.append(getStringOrEmpty(bodyObject, "V"))
								.append("]");
						break;
					}
				}
				weibo.setContent(contentBuilder.toString());

				// 获取关联信息列表
				if (!tweetObject.isNull("relatedObjs")) {
					// Related objects are keyed by their type code as a Long, to match the 1L, 2L,
					// 6L… lookups in buildTweetContent; an Integer key would not match them. Each
					// type has one slot, so a second object of the same type replaces the first.
					// Pictures are the exception: they collect in the tweet's pics list.
					Map relatedInfo = new HashMap();
					JSONArray relatedArray = tweetObject
							.getJSONArray("relatedObjs");
					JSONObject relatedObject;
					// 读取关联信息
					boolean isFirst = true;
					for (int k = 0; k < relatedArray.length(); k++) {
						relatedObject = relatedArray.getJSONObject(k);
						switch (getIntOrZero(relatedObject, "relatedObjType")) {
						// A film is stored in a UserProfile whose fields carry other data: avatar
						// is the logo, name the title, address the year, phone the locations,
						// email the genres, homepage the actors, birthday the directors and remark
						// the rating. buildTweetContent reads them through the same getters, e.g.
						// getBirthday for "导演：".
						case 1:// 影片
							movie = new UserProfile();
							movie.setId(getLongOrZero(relatedObject, "id"));
							movie.setAvatar(EmoticonUtil.buildImageUrl(
									getStringOrEmpty(relatedObject, "logoPath"),
									4));
							movie.setName(getStringOrEmpty(relatedObject,
									"title"));
							movie.setAddress(getStringOrEmpty(relatedObject,
									"year"));
							movie.setPhone(getStringOrEmpty(relatedObject,
									"locationStrings"));
							movie.setEmail(getStringOrEmpty(relatedObject,
									"movieTypeStrings"));
							movie.setHomepage(getStringOrEmpty(relatedObject,
									"actorStrings"));
							movie.setBirthday(getStringOrEmpty(relatedObject,
									"directorStrings"));
							movie.setRemark(EmoticonUtil
									.formatDecimal(getStringOrEmpty(
											relatedObject, "rating")));
							relatedInfo.put(1L, movie);
							break;
						// A film person goes into a Feed: content holds the logo URL, url the sex
						// text, time the birth date, source the birth place, cover the rating and
						// tag the constellation.
						case 2:// 影人
							feed = new Feed();
							feed.setId(getLongOrZero(relatedObject, "id"));
							feed.setType(getIntOrZero(relatedObject,
									"relatedObjType"));
							feed.setTitle(getStringOrEmpty(relatedObject,
									"name"));
							feed.setContent(EmoticonUtil.buildImageUrl(
									getStringOrEmpty(relatedObject, "logoPath"),
									4));
							feed.setUrl(getStringOrEmpty(relatedObject,
									"sexString"));
							// The birth date joins three fields with 年, 月 and 日, so 1970, 5 and 3
							// give "1970年5月3日"; missing parts leave only the characters, e.g.
							// "年月日".
							StringBuilder timeBuilder = new StringBuilder();
							timeBuilder.append(
									getStringOrEmpty(relatedObject, "birthYear"))
									.append("年");
							timeBuilder
									.append(getStringOrEmpty(relatedObject,
											"birthMonth")).append("月");
							timeBuilder
									.append(getStringOrEmpty(relatedObject,
											"birthday")).append("日");
							feed.setTime(timeBuilder.toString());
							feed.setSource(getStringOrEmpty(relatedObject,
									"birthLocation"));
							feed.setCover(EmoticonUtil
									.formatDecimal(getStringOrEmpty(
											relatedObject, "rating")));
							feed.setTag(getStringOrEmpty(relatedObject,
									"constellation"));
							relatedInfo.put(2L, feed);
							break;
						case 5:// 图片
							if (isFirst) {
								weibo.initPics();
								isFirst = false;
								weibo.setTitle(getStringOrEmpty(relatedObject,
										"caption"));
							}
							weibo.getPics().add(
									EmoticonUtil.buildImageUrl(
											getStringOrEmpty(relatedObject,
													"photoSrc"), 1));
							weibo.markRead();
							break;
						// A blog is kept in an Address: receiver is the title, phone the excerpt,
						// city the picture URL, district the short URL, detail the video image and
						// province the author nickname.
						case 6:// 日志
							Address blog = new Address();
							blog.setReceiver(getStringOrEmpty(relatedObject,
									"title"));
							blog.setPhone(EmoticonUtil
									.replaceLineBreaks(getStringOrEmpty(
											relatedObject, "excerpt")));
							blog.setCity(EmoticonUtil.buildImageUrl(
									getStringOrEmpty(relatedObject, "picUrl"),
									1));
							blog.setDistrict(getStringOrEmpty(relatedObject,
									"shortUrl"));
							blog.setDetail(EmoticonUtil.buildImageUrl(
									getStringOrEmpty(relatedObject,
											"videoImgUrl"), 5));
							blog.setProvince(getStringOrEmpty(relatedObject,
									"nickName"));
							relatedInfo.put(6L, blog);
							break;
						// Type 7 stores a name and an image URL built from "fileName"; feed types
						// 410, 420 and 510 read it.
						case 7:
							NamedLink link = new NamedLink();
							link.setName(getStringOrEmpty(relatedObject, "name"));
							link.setUrl(EmoticonUtil.buildImageUrl(
									getStringOrEmpty(relatedObject, "fileName"),
									1));
							relatedInfo.put(7L, link);
							break;
						// A news item goes into an Article: subtitle is the excerpt, type the
						// short-url id, avatar the video image, extra the picture and detail the
						// page URL.
						case 51:// 新闻
							Article article = new Article();
							article.setTitle(getStringOrEmpty(relatedObject,
									"title"));
							article.setSubtitle(EmoticonUtil
									.replaceLineBreaks(getStringOrEmpty(
											relatedObject, "excerpt")));
							article.setType(getStringOrEmpty(relatedObject,
									"shortUrlId"));
							article.setAvatar(EmoticonUtil
									.buildImageUrl(getStringOrEmpty(
											relatedObject, "videoImgUrl"), 5));
							article.setExtra(EmoticonUtil.buildImageUrl(
									getStringOrEmpty(relatedObject, "picUrl"),
									1));
							article.setDetail(getStringOrEmpty(relatedObject,
									"url"));
							relatedInfo.put(51L, article);
							break;
						// A gallery stores its news title as the key and its image URL as the
						// value.
						case 52:// 图集
							KeyValuePair gallery = new KeyValuePair();
							gallery.setKey(getStringOrEmpty(relatedObject,
									"newsTitle"));
							gallery.setValue(EmoticonUtil.buildImageUrl(
									getStringOrEmpty(relatedObject, "filePath"),
									1));
							relatedInfo.put(52L, gallery);
							break;
						// A video stores its title as name, the logo image as url and the video
						// address as icon.
						case 41:// 视频
							ShareTarget videoTarget = new ShareTarget();
							videoTarget.setName(getStringOrEmpty(relatedObject,
									"title"));
							videoTarget.setUrl(EmoticonUtil.buildImageUrl(
									getStringOrEmpty(relatedObject, "logoPath"),
									5));
							videoTarget.setIcon(getStringOrEmpty(relatedObject,
									"videoUrl"));
							relatedInfo.put(41L, videoTarget);
							break;
						// A post is kept in a ShareInfo: title is the group name, content the
						// group title, picUrl the post title, link the excerpt and from the
						// nickname.
						case 10:// 帖子
							ShareInfo groupShare = new ShareInfo();
							groupShare.setTitle(getStringOrEmpty(relatedObject,
									"groupName"));
							groupShare.setContent(getStringOrEmpty(
									relatedObject, "groupTitle"));
							groupShare.setPicUrl(getStringOrEmpty(
									relatedObject, "title"));
							groupShare.setLink(getStringOrEmpty(relatedObject,
									"excerpt"));
							groupShare.setFrom(getStringOrEmpty(relatedObject,
									"nickName"));
							relatedInfo.put(10L, groupShare);
							break;
						// A group is kept in a LoginInfo: appKey is the group name, userId the
						// title, userName the description, avatar the picture, email the member
						// count, phone the category and password the nickname.
						case 9:// 群组
							LoginInfo groupInfo = new LoginInfo();
							groupInfo.setAppKey(getStringOrEmpty(relatedObject,
									"groupName"));
							groupInfo.setUserId(getStringOrEmpty(relatedObject,
									"title"));
							groupInfo.setUserName(EmoticonUtil
									.replaceLineBreaks(getStringOrEmpty(
											relatedObject, "description")));
							groupInfo.setAvatar(getStringOrEmpty(
									relatedObject, "groupAvatarUrl"));
							groupInfo.setEmail(getStringOrEmpty(relatedObject,
									"totalMembers"));
							groupInfo.setPhone(getStringOrEmpty(relatedObject,
									"categoryName"));
							groupInfo.setPassword(getStringOrEmpty(
									relatedObject, "nickName"));
							relatedInfo.put(9L, groupInfo);
							break;
						// Types 50 and 63 both use Region, with province holding the name or title
						// and city the description; only type 50 also fills district, with the
						// cover URL.
						case 50:// 专辑
							Region album = new Region();
							album.setProvince(getStringOrEmpty(relatedObject,
									"name"));
							album.setCity(EmoticonUtil
									.replaceLineBreaks(getStringOrEmpty(
											relatedObject, "description")));
							album.setDistrict(getStringOrEmpty(relatedObject,
									"coverSrc"));
							relatedInfo.put(50L, album);
							break;
						// A special topic keeps its title, its excerpt as description and its URL
						// as link.
						case 59:// 专题
							Banner banner = new Banner();
							banner.setTitle(getStringOrEmpty(relatedObject,
									"title"));
							banner.setDescription(getStringOrEmpty(
									relatedObject, "excerpt"));
							banner.setLink(getStringOrEmpty(relatedObject, "url"));
							relatedInfo.put(59L, banner);
							break;
						case 63:// 投票
							Region collect = new Region();
							collect.setProvince(getStringOrEmpty(relatedObject,
									"title"));
							collect.setCity(EmoticonUtil
									.replaceLineBreaks(getStringOrEmpty(
											relatedObject, "description")));
							relatedInfo.put(63L, collect);
							break;
						// An activity is kept in a UserDetail: nickName is the title, description
						// the address, avatar and location the formatted begin and end times,
						// gender the price, following the category and weiboCount the cover.
						case 22:// 活动
							UserDetail activity = new UserDetail();
							activity.setNickName(getStringOrEmpty(
									relatedObject, "title"));
							activity.setDescription(getStringOrEmpty(
									relatedObject, "address"));
							activity.setAvatar(DateFormatter.formatTimestamp(Long.valueOf(getLongOrZero(relatedObject, "beginTime"))));
							activity.setLocation(DateFormatter.formatTimestamp(Long.valueOf(getLongOrZero(relatedObject, "endTime"))));
							long followers = getLongOrZero(relatedObject, "remindTime");
							// The remind time is formatted into followers only when it differs
							// from this fixed value; a missing remindTime reads as 0 and is
							// formatted too. Feed types 810 and 820 print a deadline line only
							// when followers is not blank.
							if (followers != 4070908800L) {
								activity.setFollowers(DateFormatter
										.formatTimestamp(Long.valueOf(followers)));
							}
							activity.setGender(getStringOrEmpty(relatedObject,
									"price"));
							activity.setFollowing(getStringOrEmpty(
									relatedObject, "categoryName"));
							activity.setWeiboCount(getStringOrEmpty(
									relatedObject, "cover"));
							relatedInfo.put(22L, activity);
							break;
						// Type 67 stores the description as name and the associated image URL as
						// icon; feed types 2310 and 2320 read it.
						case 67:
							category = new Category();
							category.setName(getStringOrEmpty(relatedObject,
									"description"));
							category.setIcon(getStringOrEmpty(relatedObject,
									"associateImageUrl"));
							relatedInfo.put(67L, category);
							break;
						}
					}
					// Tweets without "relatedObjs" keep whatever related map a new Weibo starts
					// with.
					weibo.setRelatedObjTypeMap(relatedInfo);
				}
				// The map is keyed by tweetId, so a later tweet with the same id replaces an
				// earlier one.
				weiboMap.put(weibo.getTweetId(), weibo);
			}
		}
		// 返回包含了引用微评的对象
		return buildTweetList(idList, weiboMap);
	}

	/**
	 * 获取回复列表数据
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseReplies(String data) throws JSONException {
		// Works like parseTimeline for replies. The ids from "list" fix the order, each element of
		// "replay" becomes a Weibo keyed by its reply id, and linkQuotedReplies attaches the reply
		// each one answers.
		JSONObject jsonObject = new JSONObject(data);
		List idList = new ArrayList();
		// 获取以','分割的id列表
		String idsStr = getStringOrEmpty(jsonObject, "list");
		// An empty "list" returns null without reading "replay". When "list" is not empty,
		// "replay" must exist or getJSONArray throws.
		if (!"".equals(idsStr)) {
			String[] ids = idsStr.split(",");
			if (ids.length > 0) {
				for (String id : ids) {
					idList.add(Long.valueOf(Long.parseLong(id)));
				}
			}
			Map replyMap = new HashMap();
			JSONArray replyArray = jsonObject.getJSONArray("replay");
			JSONObject replyObject;
			Weibo reply;
			String key;
			for (int i = 0; i < replyArray.length(); i++) {
				replyObject = replyArray.getJSONObject(i);
				reply = new Weibo();
				// The reply's own id goes to replyId and is the map key, while tweetId holds the
				// tweet being replied to.
				reply.setReplyId(getLongOrZero(replyObject, "id"));
				reply.setUserId(getLongOrZero(replyObject, "userId"));
				reply.setUserImg(EmoticonUtil.buildImageUrl(
						getStringOrEmpty(replyObject, "userImage"), 3));
				reply.setUserNick(getStringOrEmpty(replyObject, "nickname"));
				reply.setTweetId(getLongOrZero(replyObject, "tweetId"));
				reply.setTime(getLongOrZero(replyObject, "time"));
				// parentId becomes rootId; linkQuotedReplies treats a nonzero value as the id of
				// another reply in the same response.
				reply.setRootId(getLongOrZero(replyObject, "parentId"));
				UiUtils.putPendingEntry(reply.getUserNick(), reply
						.getUserId().longValue(), 4);
				// 被回复的微评
				if (!replyObject.isNull("tweets")) {
					JSONObject tweetObject = replyObject.getJSONObject("tweets");
					if (tweetObject != null) {
						// The replied-to tweet becomes rootWeibo with a "回复的我微评：" prefix.
						// linkQuotedReplies replaces rootWeibo whenever parentId is nonzero, so
						// this one remains only on replies with no parent reply.
						Weibo tweet = new Weibo();
						tweet.setTweetId(getLongOrZero(tweetObject, "id"));
						tweet.setTwitterId(getLongOrZero(tweetObject,
								"twitterId"));
						tweet.setContent("回复的我微评："
								+ EmoticonUtil.replaceLineBreaks(getStringOrEmpty(
										tweetObject, "content")));
						reply.setRootWeibo(tweet);
					}
				}
				// Unlike the timeline, no segment sets pictures here. Types 4, 5 and 6 all just
				// append their "SU" value, and line breaks are replaced once on the joined text
				// below.
				StringBuilder contentBuilder = new StringBuilder();
				JSONArray bodyArray = replyObject.getJSONArray("body");
				JSONObject bodyObject;
				// 读取体中的每个data
				for (int j = 0; j < bodyArray.length(); j++) {
					bodyObject = bodyArray.getJSONObject(j);
					switch (getIntOrZero(bodyObject, "T")) {
					case 1:// 文字
						contentBuilder.append(getStringOrEmpty(bodyObject, "V"));
						break;
					case 2:// 用户
						JSONObject userObject = bodyObject.getJSONObject("V");
						key = getStringOrEmpty(userObject, "N");
						contentBuilder.append("@" + key);
						UiUtils.putPendingEntry(key,
								getLongOrZero(userObject, "Id"), 4);
						break;
					case 3:
						JSONObject filmObject = bodyObject.getJSONObject("V");
						contentBuilder.append("《")
								.append(getStringOrEmpty(filmObject, "N"))
								.append("》");
						break;
					case 4:
					case 5:
					case 6:
						contentBuilder.append(getStringOrEmpty(
								bodyObject.getJSONObject("V"), "SU"));
						break;
					case 7:// 话题
						contentBuilder.append("#")
								.append(getStringOrEmpty(bodyObject, "V"))
								.append("#");
						break;
					case 8:
						contentBuilder.append("[")
								.append(getStringOrEmpty(bodyObject, "V"))
								.append("]");
						break;
					}
				}
				reply.setContent(EmoticonUtil.replaceLineBreaks(contentBuilder
						.toString()));
				// A duplicate reply id replaces the earlier reply in the map.
				replyMap.put(reply.getReplyId(), reply);
			}
			return linkQuotedReplies(idList, replyMap);
		}
		return null;
	}

	/**
	 * 获取评论数据
	 * 
	 * @param data
	 * @return Paging
	 * @throws JSONException
	 */
	public static Paging parseCommentPage(String data)
			throws JSONException {
		// Here Paging's sinceId and maxId carry the forward count and the total count, not ids.
		JSONObject jsonObject = new JSONObject(data);
		Paging paging = new Paging();
		paging.setSinceId(getLongOrZero(jsonObject, "forwardCount"));
		paging.setMaxId(getLongOrZero(jsonObject, "totalCount"));

		List<Weibo> commentList = new ArrayList<Weibo>();
		Weibo weibo;
		JSONObject commentObject;
		JSONArray commentArray = jsonObject.getJSONArray("comments");
		for (int i = 0; i < commentArray.length(); i++) {
			commentObject = commentArray.getJSONObject(i);
			weibo = new Weibo();
			weibo.setTweetId(getLongOrZero(commentObject, "id"));
			weibo.setTwitterId(getLongOrZero(commentObject, "userId"));
			weibo.setUserNick(getStringOrEmpty(commentObject, "nickname"));
			// timeStr gets relative time text from DateFormatter.formatRelativeTime; the raw time
			// is not stored.
			weibo.setTimeStr(DateFormatter.formatRelativeTime(getLongOrZero(commentObject, "time")));
			// This method never sets the tweet type, so the Weibo default is what reaches
			// putPendingEntry.
			UiUtils.putPendingEntry(weibo.getUserNick(), weibo.getTwitterId(),
					weibo.getType());
			// Comment bodies use the timeline's segment types, but types 4, 5 and 6 only append
			// "SU", and line breaks are replaced once on the joined text.
			StringBuilder contentBuilder = new StringBuilder();
			// 转化为JSONArray
			JSONArray bodyArray = commentObject.getJSONArray("body");
			JSONObject bodyObject;
			String key;
			// 读取体中的每个data
			for (int j = 0; j < bodyArray.length(); j++) {
				bodyObject = bodyArray.getJSONObject(j);
				switch (getIntOrZero(bodyObject, "T")) {
				case 1:// 文字
					contentBuilder.append(getStringOrEmpty(bodyObject, "V"));
					break;
				case 2:// 用户
					JSONObject userObject = bodyObject.getJSONObject("V");
					key = getStringOrEmpty(userObject, "N");
					contentBuilder.append("@" + key);
					UiUtils.putPendingEntry(key,
							getLongOrZero(userObject, "Id"), 4);
					break;
				case 3:
					JSONObject filmObject = bodyObject.getJSONObject("V");
					contentBuilder.append("《")
							.append(getStringOrEmpty(filmObject, "N"))
							.append("》");
					break;
				case 4:
					JSONObject personObject = bodyObject.getJSONObject("V");
					contentBuilder
							.append(getStringOrEmpty(personObject, "SU"));
					break;
				case 5:
					JSONObject companyObject = bodyObject.getJSONObject("V");
					contentBuilder
							.append(getStringOrEmpty(companyObject, "SU"));
					break;
				case 6:
					JSONObject cinemaObject = bodyObject.getJSONObject("V");
					contentBuilder
							.append(getStringOrEmpty(cinemaObject, "SU"));
					break;
				case 7:// 话题
					contentBuilder.append("#")
							.append(getStringOrEmpty(bodyObject, "V"))
							.append("#");
					break;
				case 8:
					contentBuilder.append("[")
							.append(getStringOrEmpty(bodyObject, "V"))
							.append("]");
					break;
				}
			}
			weibo.setContent(EmoticonUtil
					.replaceLineBreaks(contentBuilder.toString()));
			// Comments keep the order of the "comments" array; there is no id list and no quote
			// linking.
			commentList.add(weibo);
		}
		paging.setItems(commentList);
		return paging;
	}

	/**
	 * 处理引用的回复
	 * 
	 * @param tweetIds
	 *            回复ids
	 * @param weiboList
	 *            所有回复
	 * @return
	 */
	private static List linkQuotedReplies(List tweetIds, Map weiboList) {
		// Walks the id list in order and returns the replies in that order. Every id must have a
		// reply in the map, because the reply looked up is used without a null check.
		Weibo originalTweet;
		Long rootId;
		
		List result = new ArrayList();
		Weibo tweet;
		for (Iterator it = tweetIds.iterator(); it.hasNext();) {
			tweet = (Weibo) weiboList.get(it.next());
			rootId = tweet.getRootId();
			// A rootId of 0 means the reply answers no other reply, so no rootWeibo is set here
			// and any replied-to tweet from parseReplies stays.
			if (rootId.longValue() != 0) {
				originalTweet = (Weibo) weiboList.get(rootId);
				if (originalTweet != null) {
					// The quoted reply is cloned before it gets the prefix, so its own list entry
					// keeps its text however many replies quote it.
					originalTweet = (Weibo) originalTweet.clone();
					originalTweet.setContent("回复我的回复："
							+ originalTweet.getContent());
				}
				else {
					// A parent id that is not in the map gets a placeholder reply whose only
					// content is "原回复已删除".
					originalTweet = new Weibo();
					originalTweet.setContent("原回复已删除");
				}
				tweet.setRootWeibo(originalTweet);
				originalTweet = null;
			}
			result.add(tweet);
		}
		return result;
	}

	/**
	 * 处理包含引用的微评
	 * 
	 * @param tweetIds
	 *            微评ids
	 * @param weiboMap
	 *            微评映射表
	 * @return 微评对象
	 */
	private List buildTweetList(List tweetIds, Map weiboMap) {
		// Builds every tweet in three passes. First, each listed tweet goes through
		// buildTweetContent and into result by tweetId. Second, the listed tweets are removed from
		// weiboMap. Third, the tweets that came in "tweets" but not in "list" are built too, so
		// attachReferencedTweets can find a quoted tweet in result even when it is not listed.
		Map result = new HashMap();
		for (Iterator it = tweetIds.iterator(); it.hasNext();) {
			Weibo quotedTweet = (Weibo) weiboMap.get(it.next());
			if (quotedTweet != null) {
				// buildTweetContent changes the Weibo in place. A tweet built earlier in this loop
				// is therefore seen by later tweets' reply paths in its built form, with its
				// content already rearranged.
				Weibo tweet = buildTweetContent(quotedTweet, weiboMap);
				result.put(tweet.getTweetId(), tweet);
			}
		}
		for (Iterator it = tweetIds.iterator(); it.hasNext();) {
			Weibo tweet = (Weibo) weiboMap.get(it.next());
			if (tweet != null) {
				// Removing the listed tweets keeps the third pass from building them a second
				// time, which would append their reply path again and rerun the feed-type rewrites
				// on text that was already rewritten. It also means reply paths handled in the
				// third pass cannot see listed tweets.
				weiboMap.remove(tweet.getTweetId());
			}
		}
		Weibo otherTweet;
		Weibo tweet;
		// 处理其余被引用的微评
		for (Iterator it = weiboMap.keySet().iterator(); it.hasNext();) {
			otherTweet = (Weibo) weiboMap.get(it.next());
			tweet = buildTweetContent(otherTweet, weiboMap);
			result.put(tweet.getTweetId(), tweet);
			otherTweet = null;
		}
		// After clearing, result is the only holder of the built tweets passed on.
		weiboMap.clear();
		// 包含引用信息
		return attachReferencedTweets(tweetIds, result);
	}

	/**
	 * 处理微评引用的内容
	 * 
	 * @param tweet
	 *            微评
	 * @param weiboMap
	 *            微评映射表
	 * @return 微评对象
	 */
	private synchronized Weibo buildTweetContent(Weibo tweet, Map weiboMap) {
		// Rewrites the given tweet in place and returns the same object. The reply path is joined
		// onto the content first; then the raw feedtype decides how the related objects fill
		// title, content, pictures and extra text.
		Long quotedId;
		Weibo quotedTweet;
		// 包含回复路径时，拼接主微评与引用的微评内容
		if (UiUtils.hasItems(tweet.getTweetPathList())) {
			List tweetPath = tweet.getTweetPathList();
			StringBuilder builder = new StringBuilder();
			builder.append(tweet.getContent());
			for (Iterator it = tweetPath.iterator(); it.hasNext();) {
				quotedId = (Long) it.next();
				if (null != (quotedTweet = (Weibo) weiboMap.get(quotedId))) {
					builder.append(" || @");
					builder.append(quotedTweet.getUserNick());
					builder.append("：").append(quotedTweet.getContent());
				}
			}
			tweet.setContent(builder.toString());
		}
		// Cases read related objects with the same Long keys parseTimeline stored them under. Most
		// cases use the object they fetch without a null check, so those feed types need the
		// matching related object; 210, 310 and 720 test some of theirs for null.
		Map relatedObjs = tweet.getRelatedObjTypeMap();
		int feedType = tweet.getFeedtype();
		// A feedtype with no case, including 0 for held or deleted tweets, leaves the tweet as
		// parseTimeline built it, apart from the reply path.
		switch (feedType) {
		// The title becomes "评：《name》", e.g. film "Hero" gives "评：《Hero》"; the film's id and logo
		// fill the film-review picture fields and its rating replaces the tweet rating.
		case 1:// 影片
			movieCache = (UserProfile) relatedObjs.get(1L);
			tweet.setFilmReviewPicId(movieCache.getId());
			tweet.setFilmReviewPic(movieCache.getAvatar());
			textBuilder = new StringBuilder();
			textBuilder.append("评：").append("《").append(movieCache.getName())
					.append("》");
			tweet.setTitle(textBuilder.toString());
			tweet.setRating(movieCache.getRemark());

			movieCache = null;
			textBuilder = null;
			break;
		// The title becomes "影人：@name " with a trailing space; the person's id, logo and rating
		// fill the picture and rating fields.
		case 2:// 影人
			personCache = (Feed) relatedObjs.get(2L);
			tweet.setFilmReviewPicId(personCache.getId());
			tweet.setFilmReviewPic(personCache.getContent());
			textBuilder = new StringBuilder();
			textBuilder.append("影人：").append("@").append(personCache.getTitle())
					.append(" ");
			tweet.setTitle(textBuilder.toString());
			tweet.setRating(personCache.getCover());

			personCache = null;
			textBuilder = null;
			break;
		// The tweet's own text moves to titleContent, the blog title becomes the title and the
		// excerpt becomes the content. A video from the body keeps priority: the blog's video
		// image and short URL are used only when videoPic is blank, but videoTitle always takes
		// the short URL. Without a blog object the tweet is left unchanged.
		case 210:// 日志
			blogCache = (Address) relatedObjs.get(6L);
			if (blogCache != null) {
				tweet.setTitleContent(tweet.getContent());
				tweet.setTitle(blogCache.getReceiver());
				tweet.setContent(EmoticonUtil.replaceLineBreaks(blogCache
						.getPhone()));
				tweet.setContentPic(blogCache.getCity());
				tweet.markRead();
				if (EmoticonUtil.isBlank(tweet.getVideoPic())) {
					tweet.setVideoPic(blogCache.getDetail());
					tweet.setVideoUrl(blogCache.getDistrict());
				}
				tweet.setVideoTitle(blogCache.getDistrict());
				blogCache = null;
			}
			break;
		// Like 210, but the blog object must be present and the title reads "[日志]title（作者：nick）",
		// e.g. "[日志]Notes（作者：N）".
		case 220:// 日志
		case 230:
			blogCache = (Address) relatedObjs.get(6L);
			tweet.setTitleContent(tweet.getContent());
			textBuilder = new StringBuilder();
			textBuilder.append("[日志]").append(blogCache.getReceiver());
			textBuilder.append("（作者：");
			textBuilder.append(blogCache.getProvince()).append("）");
			tweet.setTitle(textBuilder.toString());
			textBuilder = null;
			tweet.setContent(EmoticonUtil.replaceLineBreaks(blogCache
					.getPhone()));
			tweet.setContentPic(blogCache.getCity());
			tweet.markRead();
			tweet.setVideoTitle(blogCache.getDistrict());
			if (EmoticonUtil.isBlank(tweet.getVideoPic())) {
				tweet.setVideoPic(blogCache.getDetail());
				tweet.setVideoUrl(blogCache.getDistrict());
			}
			blogCache = null;
			break;
		// The title starts from the tweet's current text, which is copied into textBuilder before
		// the content is replaced by the excerpt. With both objects present it reads "text：blog
		// title\n电影：《name》"; each part is skipped when its object is missing.
		case 310:// 日志与影片
			movieCache = (UserProfile) relatedObjs.get(1L);
			blogCache = (Address) relatedObjs.get(6L);
			textBuilder = new StringBuilder();
			textBuilder.append(tweet.getContent());
			if (blogCache != null) {
				textBuilder.append("：").append(blogCache.getReceiver())
						.append("\n");
				tweet.setContentPic(blogCache.getCity());
				if (EmoticonUtil.isBlank(tweet.getVideoPic())) {
					tweet.setVideoPic(blogCache.getDetail());
					tweet.setVideoUrl(blogCache.getDistrict());
				}
				tweet.setVideoTitle(blogCache.getDistrict());
				tweet.markRead();
				tweet.setContent(EmoticonUtil.replaceLineBreaks(blogCache
						.getPhone()));
				blogCache = null;
			}
			if (movieCache != null) {
				textBuilder.append("电影：《").append(movieCache.getName())
						.append("》");
				tweet.setFilmReviewPicId(movieCache.getId());
				tweet.setFilmReviewPic(movieCache.getAvatar());
				// The film rating is shown as " 评：rating" only when it is not blank; otherwise the
				// rating taken from "feed" stays.
				if (EmoticonUtil.isNotBlank(movieCache.getRemark())) {
					tweet.setRating(" 评：" + movieCache.getRemark());
				}
				movieCache = null;
			}
			tweet.setTitle(textBuilder.toString());
			textBuilder = null;
			break;
		// The title becomes "[影评] title（作者：nick）\n", plus "电影：《name》" when a film is present.
		// titleContent is set to "转发影评：" plus the original text before the content is replaced by
		// the excerpt, so the forwarded text survives.
		case 320:// 影评
		case 330:
			movieCache = (UserProfile) relatedObjs.get(1L);
			blogCache = (Address) relatedObjs.get(6L);
			textBuilder = new StringBuilder();
			textBuilder.append("[影评] ").append(blogCache.getReceiver())
					.append("（作者：").append(blogCache.getProvince())
					.append("）\n");
			if (movieCache != null) {
				textBuilder.append("电影：《").append(movieCache.getName())
						.append("》");
				if (EmoticonUtil.isNotBlank(movieCache.getRemark())) {
					tweet.setRating(" 评：" + movieCache.getRemark());
				}
				movieCache = null;
			}
			tweet.setTitle(textBuilder.toString());
			tweet.setTitleContent("转发影评：" + tweet.getContent());
			textBuilder = null;
			tweet.setContent(EmoticonUtil.replaceLineBreaks(blogCache
					.getPhone()));
			tweet.setContentPic(blogCache.getCity());
			tweet.markRead();
			tweet.setVideoTitle(blogCache.getDistrict());
			if (EmoticonUtil.isBlank(tweet.getVideoPic())) {
				tweet.setVideoPic(blogCache.getDetail());
				tweet.setVideoUrl(blogCache.getDistrict());
			}
			blogCache = null;
			break;
		// The title joins the text, the quoted blog title and the person, e.g. "Good “Notes” 影人@N
		// ". The content becomes the excerpt, and the person supplies the rating and the
		// film-review picture.
		case 340:// 影人与日志
			personCache = (Feed) relatedObjs.get(2L);
			blogCache = (Address) relatedObjs.get(6L);
			textBuilder = new StringBuilder();
			textBuilder.append(tweet.getContent()).append(" “")
					.append(blogCache.getReceiver()).append("” 影人");
			textBuilder.append("@").append(personCache.getTitle()).append(" ");
			tweet.setTitle(textBuilder.toString());
			textBuilder = null;
			tweet.setRating(personCache.getCover());
			tweet.setContent(EmoticonUtil.replaceLineBreaks(blogCache
					.getPhone()));
			tweet.setFilmReviewPicId(personCache.getId());
			tweet.setFilmReviewPic(personCache.getContent());
			tweet.setContentPic(blogCache.getCity());
			tweet.markRead();
			tweet.setVideoTitle(blogCache.getDistrict());
			if (EmoticonUtil.isBlank(tweet.getVideoPic())) {
				tweet.setVideoPic(blogCache.getDetail());
				tweet.setVideoUrl(blogCache.getDistrict());
			}
			blogCache = null;
			personCache = null;
			break;
		// Same fields as 340, but the title puts the review on a new line: "text\n[影评] “title” 影人
		// @name ".
		case 350:// 影评与影人
		case 360:
			personCache = (Feed) relatedObjs.get(2L);
			blogCache = (Address) relatedObjs.get(6L);
			textBuilder = new StringBuilder();
			textBuilder.append(tweet.getContent()).append("\n[影评] “")
					.append(blogCache.getReceiver()).append("” 影人 @");
			textBuilder.append(personCache.getTitle()).append(" ");
			tweet.setTitle(textBuilder.toString());
			textBuilder = null;
			tweet.setRating(personCache.getCover());
			tweet.setContent(EmoticonUtil.replaceLineBreaks(blogCache
					.getPhone()));
			tweet.setFilmReviewPicId(personCache.getId());
			tweet.setFilmReviewPic(personCache.getContent());
			tweet.setContentPic(blogCache.getCity());
			tweet.markRead();
			if (EmoticonUtil.isBlank(tweet.getVideoPic())) {
				tweet.setVideoPic(blogCache.getDetail());
				tweet.setVideoUrl(blogCache.getDistrict());
			}
			tweet.setVideoTitle(blogCache.getDistrict());
			blogCache = null;
			personCache = null;
			break;
		// contentPic takes the last entry of pics, so the tweet needs at least one type-5 related
		// object or there is nothing to index. The text moves to titleContent and the content is
		// cleared. A type-7 name, when present, replaces the caption title set in parseTimeline.
		case 410:// 图片
		case 420: {
			photoCache = (NamedLink) relatedObjs.get(7L);
			List pics = tweet.getPics();
			tweet.setContentPic((String) pics.get(pics.size() - 1));
			tweet.setTitleContent(tweet.getContent());
			tweet.setContent((String) null);
			if (photoCache != null) {
				tweet.setTitle(photoCache.getName());
				photoCache = null;
			}
			break;
		}
		// Same picture handling as 410, but the caption title is kept with a "[照片] " prefix and no
		// type-7 object is read.
		case 430: {// 照片
			List pics = tweet.getPics();
			tweet.setContentPic((String) pics.get(pics.size() - 1));
			tweet.setTitleContent(tweet.getContent());
			tweet.setTitle("[照片] " + tweet.getTitle());
			tweet.setContent((String) null);
			break;
		}
		// The type-7 name becomes the content and its image the content picture; this object must
		// be present.
		case 510:
			photoCache = (NamedLink) relatedObjs.get(7L);
			tweet.setTitleContent(tweet.getContent());
			tweet.setContent(photoCache.getName());
			tweet.setContentPic(photoCache.getUrl());
			tweet.markRead();
			photoCache = null;
			break;
		// The content becomes "text：group name", contentOther becomes "类型：category\ndescription",
		// and the group picture becomes contentPic.
		case 610:// 群组
		case 620:
			groupCache = (LoginInfo) relatedObjs.get(9L);
			tweet.setContent(tweet.getContent() + "："
					+ groupCache.getAppKey());
			tweet.setContentPic(groupCache.getAvatar());
			textBuilder = new StringBuilder();
			textBuilder.append("类型：").append(groupCache.getPhone())
					.append("\n");
			textBuilder.append(groupCache.getUserName());
			tweet.setContentOther(textBuilder.toString());
			textBuilder = null;
			groupCache = null;
			break;
		// The post title, held in ShareInfo.picUrl, becomes the title and its excerpt the content.
		// contentOther shows "group name\n成员：count", and both the post and the group must be
		// present.
		case 710:// 帖子
			topicCache = (ShareInfo) relatedObjs.get(10L);
			groupCache = (LoginInfo) relatedObjs.get(9L);
			tweet.setTitleContent(tweet.getContent());
			tweet.setTitle(topicCache.getPicUrl());
			tweet.setContent(EmoticonUtil.replaceLineBreaks(topicCache
					.getLink()));
			tweet.setContentPic(groupCache.getAvatar());
			textBuilder = new StringBuilder();
			textBuilder.append(groupCache.getAppKey()).append("\n")
					.append("成员：" + groupCache.getEmail());
			tweet.setContentOther(textBuilder.toString());
			textBuilder = null;
			topicCache = null;
			groupCache = null;
			break;
		// Like 730, except the post may be missing. In that case the title is "" and the content
		// keeps its old value; the group must still be present.
		case 720:// 帖子
			topicCache = (ShareInfo) relatedObjs.get(10L);
			groupCache = (LoginInfo) relatedObjs.get(9L);
			tweet.setTitleContent(tweet.getContent());
			textBuilder = new StringBuilder();
			if (topicCache != null) {
				textBuilder.append("[帖子] ").append(topicCache.getPicUrl());
				textBuilder.append("（作者：@").append(topicCache.getFrom())
						.append("）");
				tweet.setContent(EmoticonUtil.replaceLineBreaks(topicCache
						.getLink()));
				topicCache = null;
			}
			tweet.setTitle(textBuilder.toString());
			tweet.setContentPic(groupCache.getAvatar());
			textBuilder = new StringBuilder();
			textBuilder.append(groupCache.getAppKey()).append("\n")
					.append("成员：" + groupCache.getEmail());
			tweet.setContentOther(textBuilder.toString());
			textBuilder = null;
			groupCache = null;
			break;
		// The title becomes "[帖子] post title（作者：@nick）"; the rest matches 710.
		case 730:// 帖子
			topicCache = (ShareInfo) relatedObjs.get(10L);
			groupCache = (LoginInfo) relatedObjs.get(9L);
			tweet.setTitleContent(tweet.getContent());
			textBuilder = new StringBuilder();
			textBuilder.append("[帖子] ").append(topicCache.getPicUrl());
			textBuilder.append("（作者：@").append(topicCache.getFrom())
					.append("）");
			tweet.setTitle(textBuilder.toString());
			tweet.setContent(EmoticonUtil.replaceLineBreaks(topicCache
					.getLink()));
			tweet.setContentPic(groupCache.getAvatar());
			textBuilder = new StringBuilder();
			textBuilder.append(groupCache.getAppKey()).append("\n")
					.append("成员：" + groupCache.getEmail());
			tweet.setContentOther(textBuilder.toString());
			textBuilder = null;
			topicCache = null;
			groupCache = null;
			break;
		// The content becomes "activity title （来自群组：group）". contentOther lists the time range,
		// place, an optional deadline, the fee and the category, one per line. A price of "0"
		// shows as "免费" and any other value gets "元", e.g. "30" gives "活动费用：30元".
		case 810: {// 活动
			activityCache = (UserDetail) relatedObjs.get(22L);
			groupCache = (LoginInfo) relatedObjs.get(9L);
			tweet.setTitleContent(tweet.getContent());
			textBuilder = new StringBuilder();
			textBuilder.append(activityCache.getNickName())
					.append(" （来自群组：").append(groupCache.getAppKey())
					.append("）");
			tweet.setContent(textBuilder.toString());
			tweet.setContentPic(activityCache.getWeiboCount());
			textBuilder = new StringBuilder();
			textBuilder.append("活动时间：").append("\n");
			textBuilder.append("  ").append(activityCache.getAvatar())
					.append(" ~ ").append(activityCache.getLocation())
					.append("\n");
			textBuilder.append("活动地点：").append(activityCache.getDescription())
					.append("\n");
			// The deadline line appears only when parseTimeline formatted a remind time into
			// followers.
			if (EmoticonUtil.isNotBlank(activityCache.getFollowers())) {
				textBuilder.append("报名截止：")
						.append(activityCache.getFollowers()).append("\n");
			}
			textBuilder.append("活动费用：");
			String price = activityCache.getGender();
			if ("0".equals(price)) {
				textBuilder.append("免费");
			} else {
				textBuilder.append(price).append("元");
			}
			textBuilder.append("\n");
			textBuilder.append("活动类型：").append(activityCache.getFollowing());
			tweet.setContentOther(textBuilder.toString());
			groupCache = null;
			activityCache = null;
			break;
		}
		// Identical to 810 except that the content starts with "[活动]".
		case 820: {// 活动
			activityCache = (UserDetail) relatedObjs.get(22L);
			groupCache = (LoginInfo) relatedObjs.get(9L);
			tweet.setTitleContent(tweet.getContent());
			textBuilder = new StringBuilder();
			textBuilder.append("[活动]").append(activityCache.getNickName())
					.append(" （来自群组：").append(groupCache.getAppKey())
					.append("）");
			tweet.setContent(textBuilder.toString());
			tweet.setContentPic(activityCache.getWeiboCount());
			textBuilder = new StringBuilder();
			textBuilder.append("活动时间：").append("\n");
			textBuilder.append("  ").append(activityCache.getAvatar())
					.append(" ~ ").append(activityCache.getLocation())
					.append("\n");
			textBuilder.append("活动地点：").append(activityCache.getDescription())
					.append("\n");
			if (EmoticonUtil.isNotBlank(activityCache.getFollowers())) {
				textBuilder.append("报名截止：")
						.append(activityCache.getFollowers()).append("\n");
			}
			textBuilder.append("活动费用：");
			String price = activityCache.getGender();
			if ("0".equals(price)) {
				textBuilder.append("免费");
			} else {
				textBuilder.append(price).append("元");
			}
			textBuilder.append("\n");
			textBuilder.append("活动类型：").append(activityCache.getFollowing());
			tweet.setContentOther(textBuilder.toString());
			groupCache = null;
			activityCache = null;
			break;
		}
		// The content becomes "[投票] " followed by the title and the description with no separator,
		// e.g. "Best" and "film?" give "[投票] Bestfilm?".
		case 910:// 投票
		case 920:
			collectionCache = (Region) relatedObjs.get(63L);
			tweet.setTitleContent(tweet.getContent());
			textBuilder = new StringBuilder();
			textBuilder.append("[投票] ").append(collectionCache.getProvince())
					.append(collectionCache.getCity());
			tweet.setContent(textBuilder.toString());
			textBuilder = null;
			collectionCache = null;
			break;
		// The title is "[新闻]" plus the news title, and the content is the excerpt. The short-url
		// id fills both shortUrl and videoUrl, and the video image is set whether or not the body
		// had a video.
		case 1020:// 新闻
			newsCache = (Article) relatedObjs.get(51L);
			tweet.setTitleContent(tweet.getContent());
			tweet.setTitle("[新闻]" + newsCache.getTitle());
			tweet.setContent(EmoticonUtil.replaceLineBreaks(newsCache
					.getSubtitle()));
			tweet.setShortUrl(newsCache.getType());
			tweet.setVideoPic(newsCache.getAvatar());
			tweet.setVideoUrl(newsCache.getType());
			tweet.setContentPic(newsCache.getExtra());
			tweet.setVideoTitle(newsCache.getDetail());
			newsCache = null;
			break;
		// The film shows as the name "《title》 ", with its rating in feedTitle and contentOther
		// "导演：directors\n主演：actors"; the tweet's text and title stay as they are.
		case 1110:// 影片
			movieCache = (UserProfile) relatedObjs.get(1L);
			tweet.setContentPic(movieCache.getAvatar());
			textBuilder = new StringBuilder();
			textBuilder.append("《").append(movieCache.getName()).append("》 ");
			tweet.setName(textBuilder.toString());
			tweet.setFeedTitle(movieCache.getRemark());
			textBuilder = new StringBuilder();
			textBuilder.append("导演：").append(movieCache.getBirthday())
					.append("\n");
			textBuilder.append("主演：").append(movieCache.getHomepage());
			tweet.setContentOther(textBuilder.toString());
			textBuilder = null;
			movieCache = null;
			break;
		// Like 1110, but the tweet's text moves into the title and the content is cleared, leaving
		// the film block as the main display.
		case 1210:// 影片
		case 1310:
			movieCache = (UserProfile) relatedObjs.get(1L);
			tweet.setContentPic(movieCache.getAvatar());
			tweet.markRead();
			textBuilder = new StringBuilder();
			textBuilder.append("《").append(movieCache.getName()).append("》 ");
			tweet.setName(textBuilder.toString());
			textBuilder = new StringBuilder();
			textBuilder.append("导演：").append(movieCache.getBirthday())
					.append("\n");
			textBuilder.append("主演：").append(movieCache.getHomepage());
			tweet.setContentOther(textBuilder.toString());
			textBuilder = null;
			tweet.setTitle(tweet.getContent());
			tweet.setContent((String) null);
			tweet.setFeedTitle(movieCache.getRemark());
			movieCache = null;
			break;
		// The person's name, logo and rating fill name, contentPic and feedTitle. contentOther
		// reads "sex，生于date\nbirth place\n星座：constellation", and the text stays in content.
		case 1410:// 影人
			personCache = (Feed) relatedObjs.get(2L);
			tweet.setContentPic(personCache.getContent());
			tweet.setName(personCache.getTitle());
			tweet.setFeedTitle(personCache.getCover());
			textBuilder = new StringBuilder();
			textBuilder.append(personCache.getUrl()).append("，生于")
					.append(personCache.getTime()).append("\n");
			textBuilder.append(personCache.getSource()).append("\n");
			textBuilder.append("星座：").append(personCache.getTag());
			tweet.setContentOther(textBuilder.toString());
			break;
		// Same block as 1410, but the text moves to titleContent, the content is cleared and the
		// title becomes "影人：@name ".
		case 1510:// 影人
			personCache = (Feed) relatedObjs.get(2L);
			tweet.setContentPic(personCache.getContent());
			tweet.setName(personCache.getTitle());
			tweet.setFeedTitle(personCache.getCover());
			tweet.setTitleContent(tweet.getContent());
			tweet.setContent((String) null);
			textBuilder = new StringBuilder();
			textBuilder.append("影人：@").append(personCache.getTitle())
					.append(" ");
			tweet.setTitle(textBuilder.toString());
			textBuilder = new StringBuilder();
			textBuilder.append(personCache.getUrl()).append("，生于")
					.append(personCache.getTime()).append("\n");
			textBuilder.append(personCache.getSource()).append("\n");
			textBuilder.append("星座：").append(personCache.getTag());
			tweet.setContentOther(textBuilder.toString());
			textBuilder = null;
			personCache = null;
			break;
		// The title becomes "[电影预告片]：" plus the video title, the content is cleared, and the
		// video's logo and address become videoPic and videoUrl.
		case 1810:// 电影预告片
			videoCache = (ShareTarget) relatedObjs.get(41L);
			tweet.setTitleContent(tweet.getContent());
			textBuilder = new StringBuilder("[电影预告片]：");
			textBuilder.append(videoCache.getName());
			tweet.setTitle(textBuilder.toString());
			tweet.setContent((String) null);
			tweet.setVideoPic(videoCache.getUrl());
			tweet.setVideoUrl(videoCache.getIcon());
			textBuilder = null;
			videoCache = null;
			break;
		// Appends "\n[专题]title\ndescription" to the existing content.
		case 1910:// 专题
			albumCache = (Banner) relatedObjs.get(59L);
			textBuilder = new StringBuilder();
			textBuilder.append(tweet.getContent()).append("\n[专题]")
					.append(albumCache.getTitle()).append("\n")
					.append(EmoticonUtil.replaceLineBreaks(albumCache
							.getDescription()));
			tweet.setContent(textBuilder.toString());
			albumCache = null;
			textBuilder = null;
			break;
		// The shown author is replaced by the film person: nickname, image, type (the related
		// type, 2) and group id all come from the person. The news title and excerpt become the
		// title and content.
		case 2210:// 影人新闻
			personCache = (Feed) relatedObjs.get(2L);
			newsCache = (Article) relatedObjs.get(51L);
			tweet.setUserNick(personCache.getTitle());
			tweet.setUserImg(personCache.getContent());
			tweet.setType(personCache.getType());
			tweet.setGroupId(personCache.getId());
			tweet.setTitleContent(tweet.getContent());
			tweet.setTitle(newsCache.getTitle());
			tweet.setContent(EmoticonUtil.replaceLineBreaks(newsCache
					.getSubtitle()));
			tweet.setContentPic(newsCache.getExtra());
			tweet.markRead();
			tweet.setVideoTitle(newsCache.getDetail());
			personCache = null;
			newsCache = null;
			break;
		// The shown author becomes the film, with nickname "《title》" and the film's logo URL
		// passed through buildImageUrl again with argument 3. The news fills the title, content,
		// pictures and short URL.
		case 2220:// 影片新闻
			newsCache = (Article) relatedObjs.get(51L);
			movieCache = (UserProfile) relatedObjs.get(1L);
			textBuilder = new StringBuilder();
			textBuilder.append("《").append(movieCache.getName()).append("》");
			tweet.setUserNick(textBuilder.toString());
			tweet.setUserImg(EmoticonUtil.buildImageUrl(
					movieCache.getAvatar(), 3));
			tweet.setTitleContent(tweet.getContent());
			tweet.setTitle(newsCache.getTitle());
			tweet.setContent(EmoticonUtil.replaceLineBreaks(newsCache
					.getSubtitle()));
			tweet.setContentPic(newsCache.getExtra());
			tweet.markRead();
			tweet.setVideoPic(newsCache.getAvatar());
			tweet.setShortUrl(newsCache.getType());
			tweet.setVideoTitle(newsCache.getDetail());
			textBuilder = null;
			newsCache = null;
			movieCache = null;
			break;
		// The type-67 icon becomes contentPic, and its description is added to the text on a new
		// line.
		case 2310:
		case 2320:
			attachmentCache = (Category) relatedObjs.get(67L);
			tweet.setContentPic(attachmentCache.getIcon());
			textBuilder = new StringBuilder();
			textBuilder.append(tweet.getContent()).append("\n")
					.append(attachmentCache.getName());
			tweet.setContent(textBuilder.toString());
			textBuilder = null;
			attachmentCache = null;
			break;
		// The title becomes "[专辑]name", the cover becomes contentPic, the content is cleared and
		// contentOther holds "name\ndescription".
		case 2410:// 专辑
			collectionCache = (Region) relatedObjs.get(50L);
			tweet.setTitleContent(tweet.getContent());
			tweet.setContent((String) null);
			tweet.setTitle("[专辑]" + collectionCache.getProvince());
			tweet.setContentPic(collectionCache.getDistrict());
			tweet.setContentOther(collectionCache.getProvince() + "\n"
					+ collectionCache.getCity());
			collectionCache = null;
			break;
		// The content becomes "[图集图片]" plus the gallery's news title, and the gallery image
		// becomes contentPic.
		case 2510:// 图集
			galleryCache = (KeyValuePair) relatedObjs.get(52L);
			tweet.setTitleContent(tweet.getContent());
			tweet.setContentPic(galleryCache.getValue());
			tweet.markRead();
			textBuilder = new StringBuilder();
			textBuilder.append("[图集图片]").append(galleryCache.getKey());
			tweet.setContent(textBuilder.toString());
			textBuilder = null;
			galleryCache = null;
			break;
		}
		// The object returned is the one passed in, so both the map entry and the caller see the
		// changes.
		return tweet;
	}

	/**
	 * 将引用的微评链接到微评中
	 * 
	 * @param tweetIds
	 * @param map
	 * @return List
	 */
	private static List attachReferencedTweets(List tweetIds, Map map) {
		// Builds the final timeline in the order of tweetIds and skips ids with no built tweet. A
		// tweet whose rootId is a key in map gets a clone of that tweet as rootWeibo, so the
		// quoted tweet's own list entry keeps its text.
		List resultList = new ArrayList();
		Weibo weiboTemp;
		Weibo retweet;
		Weibo weibo;
		// 将引用的微评内容重新设置
		for (Iterator iter = tweetIds.iterator(); iter.hasNext();) {// 获取微博的id
			weibo = (Weibo) map.get(iter.next());// 获取微博信息
			if (weibo != null) {
				if (map.containsKey(weibo.getRootId())) {// 原微博作为另一条的引用
					weiboTemp = (Weibo) map.get(weibo.getRootId());// 获取原微博信息
					retweet = (Weibo) weiboTemp.clone();
					StringBuilder retweetBuilder = new StringBuilder();
					retweetBuilder.append("@").append(retweet.getUserNick())
							.append("：");
					// "@nick：" goes before the first non-blank of titleContent, title and content.
					// For example, nick N with a blank titleContent and title "[新闻]X" gives the
					// title "@N：[新闻]X".
					if (EmoticonUtil.isNotBlank(retweet.getTitleContent())) {
						retweet.setTitleContent(retweetBuilder.append(
								retweet.getTitleContent()).toString());
					} else if (EmoticonUtil.isNotBlank(retweet.getTitle())) {
						retweet.setTitle(retweetBuilder.append(
								retweet.getTitle()).toString());
					} else {
						retweet.setContent(retweetBuilder.append(
								retweet.getContent()).toString());
					}
					weibo.setRootWeibo(retweet);
				}
				resultList.add(weibo);
			}
		}
		// 释放所有映射表资源
		tweetIds.clear();
		map.clear();
		System.gc();
		return resultList;
	}

	/**
	 * 通知更新
	 * 
	 * @param data
	 * @throws JSONException
	 */
	public static void updateUnreadCounts(String data)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(data);
		long noticeTime = getLongOrZero(jsonObject, "tweetId");
		if (noticeTime > WeiboConfig.lastNoticeTime) {
			WeiboConfig.lastCheckTime = noticeTime;
		}
		// The four counters are overwritten on every call, and a missing key resets its counter to
		// 0.
		WeiboConfig.atCount = getIntOrZero(jsonObject, "atMeCount");
		WeiboConfig.replyCount = getIntOrZero(jsonObject, "replayCount");
		WeiboConfig.messageCount = getIntOrZero(jsonObject, "privateCount");
		WeiboConfig.fanCount = getIntOrZero(jsonObject, "fensiCount");
	}

	/**
	 * 解析私信
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	public static List parsePrivateMessages(String data)
			throws JSONException {
		// The input is a JSON array. tweetId is the message's position, 0, 1, 2 and so on, counted
		// by the local sendId, while the JSON "sendId" field goes to twitterId.
		List weiboList = new ArrayList();
		Weibo weibo;
		long sendId = 0L;
		JSONArray jsonArray = new JSONArray(data);
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);

			weibo = new Weibo();
			weibo.setTweetId(sendId);
			weibo.setTwitterId(getLongOrZero(jsonObject, "sendId"));
			weibo.setTimeStr(DateFormatter.formatRelativeTime(getLongOrZero(jsonObject, "time")));
			weibo.setContent(getStringOrEmpty(jsonObject, "content"));
			weiboList.add(weibo);
			sendId++;
		}
		return weiboList;
	}

	/**
	 * 解析与某用户的私信对话
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseConversation(String data) throws JSONException {
		JSONObject jsonObject = new JSONObject(data);
		// The top-level "userImage" is copied into every message's source field, while each
		// message's own "userImage" goes to userImg.
		String otherUserImg = EmoticonUtil.buildImageUrl(
				getStringOrEmpty(jsonObject, "userImage"), 3);
		List weiboList = new ArrayList();
		JSONArray messageArray = jsonObject.getJSONArray("list");
		JSONObject messageObject;
		Weibo weibo;
		for (int i = 0; i < messageArray.length(); i++) {
			messageObject = messageArray.getJSONObject(i);
			weibo = new Weibo();
			weibo.setTweetId(getLongOrZero(messageObject, "id"));
			weibo.setUserImg(EmoticonUtil.buildImageUrl(
					getStringOrEmpty(messageObject, "userImage"), 3));
			weibo.setUserNick(getStringOrEmpty(messageObject, "nickname"));
			weibo.setTime(getLongOrZero(messageObject, "time"));
			weibo.setContent(getStringOrEmpty(messageObject, "content"));
			weibo.setSource(otherUserImg);
			weiboList.add(weibo);
		}
		return weiboList;
	}

	/**
	 * 结果解析
	 * 
	 * @param data
	 * @return BaseResult
	 * @throws JSONException
	 */
	public static BaseResult parseSimpleResult(String data)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(data);
		BaseResult result = new BaseResult();
		// A missing "success" reads as false. url is set only when present and not null; otherwise
		// BaseResult keeps its default.
		result.setSuccess(getBooleanOrFalse(jsonObject, "success"));
		result.setError(getStringOrEmpty(jsonObject, "error"));
		// 网址如果不为空,则设置
		if (!jsonObject.isNull("url")) {
			result.setUrl(getStringOrEmpty(jsonObject, "url"));
		}
		return result;
	}

	/**
	 * 登录解析
	 * 
	 * @return BaseResult
	 * @throws JSONException
	 */
	public static BaseResult parseLoginResult(String data) throws JSONException {
		BaseResult result = new BaseResult();
		JSONObject jsonObject = new JSONObject(data);
		result.setError(getStringOrEmpty(jsonObject, "error"));
		result.setSuccess(getBooleanOrFalse(jsonObject, "success"));
		// 缓存登录用户信息
		WeiboConfig.currentUserId = getLongOrZero(jsonObject, "userId");
		WeiboConfig.currentNickname = getStringOrEmpty(jsonObject, "nickname");
		WeiboConfig.currentTwitterId = getLongOrZero(jsonObject, "twitterId");
		return result;
	}

	/**
	 * JSON转换群数据
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseGroups(String data) throws JSONException {
		// The input is a top-level array whose elements are taken with opt and cast, so each
		// element must be a JSON object.
		List groupList = new ArrayList();
		// 先将源json数组转成对象
		JSONArray jsonArray = new JSONArray(data);
		JSONObject groupObject;
		Group group;
		// 将结果转换成list
		for (int i = 0; i < jsonArray.length(); i++) {
			groupObject = (JSONObject) jsonArray.opt(i);

			group = new Group();
			group.setGroupId(getIntOrZero(groupObject, "id"));
			group.setGroupName(getStringOrEmpty(groupObject, "name"));
			groupList.add(group);
		}
		return groupList;
	}

	/**
	 * JSON转换群数据
	 * 
	 * @param data
	 * @return Group
	 * @throws JSONException
	 */
	public static Group parseGroupResult(String data) throws JSONException {
		Group group = new Group();
		JSONObject jsonObject = new JSONObject(data);
		group.setGroupId(getLongOrZero(jsonObject, "groupId"));
		group.setGroupName(getStringOrEmpty(jsonObject, "groupName"));
		group.setErrorMsg(getStringOrEmpty(jsonObject, "error"));
		return group;
	}

	/**
	 * 获取同步账号数据
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseSyncAccounts(String data) throws JSONException {
		List actionList = new ArrayList();
		JSONObject actionObject;
		JSONArray jsonArray = new JSONArray(data);
		ActionResult action;
		// 将结果转换成list
		for (int i = 0; i < jsonArray.length(); i++) {
			actionObject = jsonArray.getJSONObject(i);
			action = new ActionResult();
			// ActionResult fields carry sync-account data: code is the type, message the label,
			// success the sync flag and url the logo.
			action.setCode(getIntOrZero(actionObject, "type"));
			action.setMessage(getStringOrEmpty(actionObject, "label"));

			action.setSuccess(getBooleanOrFalse(actionObject, "sync"));
			action.setUrl(getStringOrEmpty(actionObject, "logo"));
			actionList.add(action);
		}
		return actionList;
	}

	/**
	 * 获取上传ID数据
	 * 
	 * @param data
	 *            json格式
	 * @return String 上传Id
	 * @throws JSONException
	 */
	public static String parseUploadId(String data) throws JSONException {
		// Returns the "UploadId" of the first element of "List"; an empty array makes
		// getJSONObject(0) throw JSONException.
		JSONArray jsonArray = new JSONObject(data).getJSONArray("List");
		return getStringOrEmpty(jsonArray.getJSONObject(0), "UploadId");
	}

	/**
	 * 获取操作结果数据
	 * 
	 * @param data
	 * @return BaseResult
	 * @throws JSONException
	 */
	public static BaseResult parseOperationResult(String data)
			throws JSONException {
		BaseResult result = new BaseResult();
		JSONObject actionObject = new JSONObject(data);
		result.setError(getStringOrEmpty(actionObject, "error"));
		result.setSuccess(getBooleanOrFalse(actionObject, "success"));
		return result;
	}

	/**
	 * 获取跳转地址数据
	 * 
	 * @param data
	 * @return String
	 * @throws JSONException
	 */
	public static String parseRedirectUrl(String data) throws JSONException {
		JSONObject actionObject = new JSONObject(data);
		// A missing or null "url" returns "".
		return getStringOrEmpty(actionObject, "url");
	}

	/**
	 * 获取用户数据
	 * 
	 * @param data
	 * @return User
	 * @throws JSONException
	 */
	public static User parseUserProfile(String data) throws JSONException {
		User user = null;
		// 判断用户json是否有数据
		if (!"{}".equals(data)) {
			user = new User();
			JSONObject userObject = new JSONObject(data);
			user.setNickName(getStringOrEmpty(userObject, "nickName"));
			user.setSex(getIntOrZero(userObject, "sex"));
			user.setAttentionCount(getLongOrZero(userObject, "attentionCount"));
			user.setFans(getLongOrZero(userObject, "fansCount"));
			user.setWeiboCount(getLongOrZero(userObject, "weiboCount"));
			user.setFavoriteCount(getLongOrZero(userObject, "fovoriteCount"));
			user.setAddress(getStringOrEmpty(userObject, "address"));
			user.setLocationId(getLongOrZero(userObject, "locationId"));
			user.setIntroduction(getStringOrEmpty(userObject, "introduction"));

			// 解析勋章数据
			user.setGroupList(parseMedalList(userObject, "medalList"));
			user.setUserImg(EmoticonUtil.buildImageUrl(
					getStringOrEmpty(userObject, "userImage"), 3));
		}
		return user;
	}

	/**
	 * 获取用户详细数据
	 * 
	 * @param data
	 * @return User
	 * @throws JSONException
	 */
	public static User parseUserDetail(String data) throws JSONException {
		User user = null;
		// 判断用户json是否有数据
		if (!"{}".equals(data)) {
			user = new User();
			JSONObject userObject = new JSONObject(data);
			user.setUserId(getLongOrZero(userObject, "userId"));
			user.setUserImg(EmoticonUtil.buildImageUrl(
					getStringOrEmpty(userObject, "userImage"), 3));
			user.setNickName(getStringOrEmpty(userObject, "nickName"));
			user.setSex(getIntOrZero(userObject, "sex"));
			user.setAttentionCount(getLongOrZero(userObject, "attentionCount"));
			user.setFans(getLongOrZero(userObject, "fansCount"));
			user.setWeiboCount(getLongOrZero(userObject, "weiboCount"));
			user.setAddress(getStringOrEmpty(userObject, "address"));
			user.setIntroduction(getStringOrEmpty(userObject, "introduction"));
			user.setAttentionType(getIntOrZero(userObject, "attentionType"));
			String groupIds = getStringOrEmpty(userObject, "groupIds");
			if (EmoticonUtil.isNotBlank(groupIds)) {
				user.setGroupIds(groupIds.split(","));
			}
			// 解析勋章数据
			List medalList = new ArrayList();
			JSONArray medalArray = userObject.getJSONArray("medalList");
			JSONObject medalObject;
			Medal medal;
			for (int j = 0; j < medalArray.length(); j++) {
				medalObject = (JSONObject) medalArray.opt(j);
				medal = new Medal();
				medal.setMedalId(getLongOrZero(medalObject, "id"));
				medal.setMedalImageUrl(getStringOrEmpty(medalObject,
						"medalImageURL"));
				medalList.add(medal);
			}
			user.setGroupList(medalList);
			user.setBlacklisted(getBooleanOrFalse(userObject, "isBlackList"));
			return user;
		}
		return user;
	}

	/**
	 * 获取Cinema数据
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseNearbyPlaces(String data, int userLongitude,
			int userLatitude) throws JSONException {
		// Each element becomes a Cinema whose distance text is measured from the user's position,
		// which arrives as integer degrees scaled by 1e6; the cinema's own coordinates come in
		// plain degrees.
		List cinemaList = new ArrayList();
		Cinema cinema;
		JSONArray jsonArray = new JSONArray(data);
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);

			cinema = new Cinema();
			cinema.setCinemaId(getLongOrZero(jsonObject, "id"));
			cinema.setCinemaNameValue(getStringOrEmpty(jsonObject, "name"));
			cinema.setCinemaAddress(getStringOrEmpty(jsonObject, "address"));
			cinema.setLongitude(getDoubleOrZero(jsonObject, "longitude"));
			cinema.setLatitude(getDoubleOrZero(jsonObject, "latitude"));

			// 当前用户经度，放大1E6倍的整数
			double userLocationLon = userLongitude;
			// 当前用户纬度，放大1E6倍的整数
			double userLocationLat = userLatitude;
			// 影院经度
			double longitude = cinema.getLongitude();
			// 影院纬度
			double latitude = cinema.getLatitude();
			// 角度转弧度系数
			double degToRad = Math.PI / 180.0;
			// 第一个点纬度（弧度）
			double lat1 = (userLocationLat / 1E6) * degToRad;
			// 第二个点纬度（弧度）
			double lat2 = latitude * degToRad;
			// 两点纬度差（弧度）
			double latDelta = lat1 - lat2;
			// 两点经度差（弧度）
			double lonDelta = ((userLocationLon / 1E6) - longitude) * degToRad;
			// 半正矢公式
			double a = Math.pow(Math.sin(lonDelta / 2.0), 2.0)
					* (Math.cos(lat1) * Math.cos(lat2))
					+ Math.pow(Math.sin(latDelta / 2.0), 2.0);
			// 距离（米）
			int distanceInt = (int) (Math.round(Math.asin(Math.sqrt(a)) * 2.0
					* 6378137.0 * 10000.0) / 10000L);

			// 处理距离单位
			StringBuffer distanceStr = new StringBuffer();
			// 获取距离长度
			int distanceLen = String.valueOf(distanceInt).length();
			// The distance comes from the haversine formula on a sphere of radius 6378137 m, after
			// dividing the user's coordinates by 1e6. Math.round(d*10000)/10000 then drops the
			// fraction, e.g. 1234.567 m becomes 1234, and the number of digits picks the format.
			switch (distanceLen) {
			// 小于10m的处理
			case 1:
				// 统一转换成0.01km
				distanceStr.append("0.01km");
				// Anything under 10 m, including 0, shows as "0.01km".
				break;
			// 位数为2
			case 2:
				// 十位
				int distanceNum = distanceInt / 10;
				// 个位
				int distanceUnits = distanceInt % 10;
				// 四舍五入，个位大于等于5则十位进一
				if (distanceUnits >= 5) {
					// 如果十位为9
					if (distanceNum == 9) {
						// 统一转化为0.10km
						distanceStr.append("0.10km");
					} else {
						// 反之+1
						distanceNum += 1;
						// Two digits round to tens on the units digit, so 47 gives "0.05km"; 95 to
						// 99 give "0.10km" above.
						distanceStr.append("0.0").append(distanceNum)
								.append("km");
					}
				}
				// 不进位
				else {
					// For example, 43 gives "0.04km".
					distanceStr.append("0.0").append(distanceNum).append("km");
				}
				break;
			// 位数为3
			case 3:
				// 获取百位的距离
				int distanceNum1 = distanceInt / 100;

				// 获取表示十位上的距离（最后一位不参与此计算）
				int distanceTens = distanceInt / 10;
				// 获取十位
				int distanceTen = distanceTens % 10;

				// 获取个位
				int distanceUnit = distanceInt % 10;

				// 四舍五入，个位大于等于5则十位进一
				if (distanceUnit >= 5) {
					// 如果十位为9
					if (distanceTen == 9) {
						// 如果百位为9
						if (distanceNum1 == 9) {
							// 直接设置成1.00km
							distanceStr.append("1.00km");
						} else {
							// 否则百位+1,十位=0
							distanceNum1 += 1;
							// When the tens digit is 9 the carry goes into the hundreds, so 396
							// gives "0.40km"; 995 to 999 give "1.00km" above.
							distanceTen = 0;
							distanceStr.append("0.").append(distanceNum1)
									.append(distanceTen).append("km");
						}
					} else {
						// 十位+=1
						distanceTen += 1;
						// For example, 347 gives "0.35km".
						distanceStr.append("0.").append(distanceNum1)
								.append(distanceTen).append("km");
					}
				}
				// 不进位
				else {
					// For example, 342 gives "0.34km".
					distanceStr.append("0.").append(distanceNum1)
							.append(distanceTen).append("km");
				}
				break;
			// 位数为4到6位
			case 4:
			// Four to six digits cover 1 km to just under 1000 km. The thousands form the whole
			// part, and the hundreds and tens form the two decimals.
			case 5:
			case 6:
				// 获取距离千位
				int distanceThouint = distanceInt / 1000;
				// 获取距离百位
				int distanceHundred = distanceInt / 100;
				// 获取百位上的距离（距离的百位）
				int distanceHun = distanceHundred % 10;

				// 获取距离十位（千位和百位）
				int distanceTenInt = distanceInt / 10;
				// 获取十位
				int distanceTenHun = distanceTenInt % 10;
				// 获取个位的距离
				int distanceUnitInt = distanceInt % 10;

				// 四舍五入，个位大于等于5则十位进一
				if (distanceUnitInt >= 5) {
					// 如果十位为9
					if (distanceTenHun == 9) {
						// 如果百位为9
						if (distanceHun == 9) {
							// 进一位千位，百位、十位均为0
							distanceThouint += 1;
							// A double carry goes into the thousands, so 1996 gives "2.00km".
							distanceHun = 0;
							distanceTenHun = 0;
							distanceStr.append(distanceThouint).append(".")
									.append(distanceHun).append(distanceTenHun)
									.append("km");
						} else {
							// 进十位，百位+1
							distanceHun += 1;
							// A carry goes into the hundreds, so 1295 gives "1.30km".
							distanceTenHun = 0;
							distanceStr.append(distanceThouint).append(".")
									.append(distanceHun).append(distanceTenHun)
									.append("km");
						}
					} else {
						// 十位+1
						distanceTenHun += 1;
						// For example, 12345 gives "12.35km".
						distanceStr.append(distanceThouint).append(".")
								.append(distanceHun).append(distanceTenHun)
								.append("km");
					}
				}
				// 不进位
				else {
					// For example, 1234 gives "1.23km".
					distanceStr.append(distanceThouint).append(".")
							.append(distanceHun).append(distanceTenHun)
							.append("km");
				}
				break;
			}
			// Seven or more digits, 1000 km and beyond, match no case and leave the distance as
			// "".
			cinema.setCinemaDistance(new StringBuffer(distanceStr.toString())
					.toString());
			cinemaList.add(cinema);
		}
		return cinemaList;
	}

	/**
	 * 获取推荐的用户数据
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseRecommendedUsers(String data)
			throws JSONException {
		List userList = new ArrayList();
		JSONObject jsonObject;
		StringBuilder builder;
		User user;
		JSONArray jsonArray = new JSONArray(data);
		for (int i = 0; i < jsonArray.length(); i++) {
			builder = new StringBuilder();
			user = new User();
			jsonObject = jsonArray.getJSONObject(i);
			// id, nickname and reason are read with getInt and getString directly, so a missing
			// one throws JSONException instead of defaulting.
			user.setUserId(jsonObject.getInt("id"));
			user.setUserImg(EmoticonUtil.buildImageUrl(
					getStringOrEmpty(jsonObject, "image"), 3));
			user.setNickName(jsonObject.getString("nickname"));
			// A blank reason gives "认证理由：暂无相关信息"; otherwise the reason follows "认证理由：".
			if (EmoticonUtil.isBlank(jsonObject.getString("reason"))) {
				builder.append("认证理由：暂无相关信息");
			} else {
				builder.append("认证理由：").append(jsonObject.getString("reason"));
			}
			user.setReason(builder.toString());
			user.setAttentionType(getIntOrZero(jsonObject, "attentionType"));
			userList.add(user);
		}
		return userList;
	}

	/**
	 * 获取关注的人和粉丝数据
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseUsersWithFans(String data)
			throws JSONException {
		List userList = new ArrayList();
		JSONObject jsonObject;
		StringBuilder builder;
		User user;
		JSONArray jsonArray = new JSONArray(data);
		for (int i = 0; i < jsonArray.length(); i++) {
			builder = new StringBuilder();
			user = new User();
			jsonObject = jsonArray.getJSONObject(i);
			user.setUserId(getIntOrZero(jsonObject, "id"));
			user.setUserImg(EmoticonUtil.buildImageUrl(
					getStringOrEmpty(jsonObject, "image"), 3));
			user.setNickName(getStringOrEmpty(jsonObject, "nickname"));
			// reason holds the fan count as text, e.g. "粉丝数：12".
			builder.append("粉丝数：").append(
					getStringOrEmpty(jsonObject, "fans"));
			user.setReason(builder.toString());
			user.setAttentionType(getIntOrZero(jsonObject, "attentionType"));
			userList.add(user);
		}
		return userList;
	}

	/**
	 * 获取用户列表数据（含地址和粉丝数）
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseUserSearchResults(String data)
			throws JSONException {
		List userList = new ArrayList();
		JSONObject jsonObject;
		StringBuilder builder;
		User user;
		JSONArray jsonArray = new JSONArray(data);
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);
			user = new User();
			user.setUserId(getLongOrZero(jsonObject, "id"));
			user.setUserImg(EmoticonUtil.buildImageUrl(
					getStringOrEmpty(jsonObject, "userImg"), 3));
			user.setNickName(getStringOrEmpty(jsonObject, "nickName"));
			user.setIntroduction(getStringOrEmpty(jsonObject, "introduction"));
			user.setAttentionType(getIntOrZero(jsonObject, "attentionType"));
			builder = new StringBuilder();
			// address holds both the location and the fan count, e.g. "X" and 12 give "X 粉丝12人";
			// an absent address leaves " 粉丝12人".
			builder.append(getStringOrEmpty(jsonObject, "address")).append(" ");
			builder.append("粉丝").append(getLongOrZero(jsonObject, "fans"))
					.append("人");
			user.setAddress(builder.toString());
			userList.add(user);
		}
		return userList;
	}

	/**
	 * 获取用户简要信息（以Map形式）
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseUserEntries(String data) throws JSONException {
		JSONArray jsonArray = new JSONArray(data);
		List userList = new ArrayList();
		JSONObject jsonObject;
		Map user;
		for (int i = 0; i < jsonArray.length(); i++) {
			user = new HashMap();
			jsonObject = jsonArray.getJSONObject(i);
			// Each user is a HashMap with the keys "id", "nickName" and "image", and the id stays
			// a string.
			user.put("id", getStringOrEmpty(jsonObject, "userId"));
			user.put("nickName", getStringOrEmpty(jsonObject, "nickname"));
			user.put("image", EmoticonUtil.buildImageUrl(
					getStringOrEmpty(jsonObject, "userImage"), 3));
			userList.add(user);
		}
		return userList;
	}

	/**
	 * 获取关注所有用户数据
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseUserContents(String data)
			throws JSONException {
		List userList = new ArrayList();
		JSONObject jsonObject;
		User user;
		JSONArray jsonArray = new JSONArray(data);
		for (int i = 0; i < jsonArray.length(); i++) {
			user = new User();
			jsonObject = jsonArray.getJSONObject(i);
			user.setUserId(getIntOrZero(jsonObject, "id"));
			user.setUserImg(EmoticonUtil.buildImageUrl(
					getStringOrEmpty(jsonObject, "image"), 3));
			user.setNickName(getStringOrEmpty(jsonObject, "nickname"));

			// "content" is first read with getString, so it must be present; a blank value becomes
			// "暂无相关信息".
			if (EmoticonUtil.isBlank(jsonObject.getString("content"))) {
				user.setReason("暂无相关信息");
			} else {
				user.setReason(getStringOrEmpty(jsonObject, "content"));
			}
			user.setAttentionType(getIntOrZero(jsonObject, "attentionType"));
			userList.add(user);
		}
		return userList;
	}

	/**
	 * 获取回复的用户数据
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseCommentUsers(String data)
			throws JSONException {
		List userList = new ArrayList();
		JSONObject jsonObject;
		User user;
		JSONArray jsonArray = new JSONArray(data);
		for (int i = 0; i < jsonArray.length(); i++) {
			user = new User();
			jsonObject = (JSONObject) jsonArray.opt(i);
			user.setUserId(getIntOrZero(jsonObject, "userId"));
			user.setUserImg(EmoticonUtil.buildImageUrl(
					getStringOrEmpty(jsonObject, "userImage"), 3));
			user.setNickName(getStringOrEmpty(jsonObject, "nickname"));
			// Reply users carry the reply text in content.
			user.setContent(getStringOrEmpty(jsonObject, "content"));
			userList.add(user);
		}
		return userList;
	}

	/**
	 * 地址解析
	 * 
	 * @param data
	 * @return String
	 * @throws JSONException
	 */
	public static String parseGeocodedAddress(String data) throws JSONException {
		JSONObject jsonObject = new JSONObject(data);
		// 获取状态码
		int code = getIntOrZero(jsonObject.getJSONObject("Status"), "code");
		if (code == 200) {
			return getStringOrEmpty(jsonObject.getJSONArray("Placemark")
					.getJSONObject(0), "address");
		} else {
			return "未知";
		}
	}

	/**
	 * 获取勋章列表
	 * 
	 * @param jsonObject
	 *            json对象
	 * @param key
	 *            勋章列表的key
	 * @return
	 * @throws JSONException
	 */
	private static List parseMedalList(JSONObject jsonObject, String key)
			throws JSONException {
		// Used by parseUserProfile. The key must exist and every element must be an object; only
		// the id and image URL are read.
		List medalList = new ArrayList();
		JSONObject medalObject;
		Medal medal;
		JSONArray medalArray = jsonObject.getJSONArray(key);
		for (int j = 0; j < medalArray.length(); j++) {
			medalObject = (JSONObject) medalArray.opt(j);
			medal = new Medal();
			medal.setMedalId(getLongOrZero(medalObject, "id"));
			medal.setMedalImageUrl(getStringOrEmpty(medalObject,
					"medalImageURL"));
			medalList.add(medal);
		}
		return medalList;
	}

	/**
	 * 获取勋章列表
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseMedals(String data) throws JSONException {
		List medalList = new ArrayList();
		JSONObject medalObject;
		Medal medal;
		// 将结果转换成list
		JSONArray medalArray = new JSONArray(data);
		for (int j = 0; j < medalArray.length(); j++) {
			medalObject = (JSONObject) medalArray.opt(j);
			medal = new Medal();
			// Unlike parseMedalList, this also reads the name and the description, from
			// "medalName" and "medalDescrible".
			medal.setMedalId(getIntOrZero(medalObject, "id"));
			medal.setMedalName(getStringOrEmpty(medalObject, "medalName"));
			medal.setMedalImageUrl(getStringOrEmpty(medalObject,
					"medalImageURL"));
			medal.setMedalDescription(getStringOrEmpty(medalObject,
					"medalDescrible"));
			medalList.add(medal);
		}
		return medalList;
	}

	/**
	 * 获取应用信息列表
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseAppLinks(String data) throws JSONException {
		List linkList = new ArrayList();
		JSONObject jsonObject;
		AppRecommend app;
		JSONArray jsonArray = new JSONArray(data);

		// 将结果转换成list
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = (JSONObject) jsonArray.opt(i);
			if (jsonObject != null) {
				app = new AppRecommend();
				app.setAppName(getStringOrEmpty(jsonObject, "appName"));
				app.setIntro(getStringOrEmpty(jsonObject, "intro"));
				// Only the image goes through buildImageUrl; the link URL is stored as received.
				app.setImg(EmoticonUtil.buildImageUrl(
						getStringOrEmpty(jsonObject, "img"), 3));
				app.setUrl(getStringOrEmpty(jsonObject, "url"));
				linkList.add(app);
			}
		}
		return linkList;
	}

	/**
	 * 获取用户简要列表
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseUserBriefs(String data) throws JSONException {
		List linkList = new ArrayList();
		JSONObject jsonObject;
		User user;
		JSONArray jsonArray = new JSONArray(data);

		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = (JSONObject) jsonArray.opt(i);
			if (jsonObject != null) {
				user = new User();
				// Brief users carry only an id, a nickname and a picture.
				user.setUserId(getIntOrZero(jsonObject, "id"));
				user.setNickName(getStringOrEmpty(jsonObject, "nickname"));
				user.setUserImg(EmoticonUtil.buildImageUrl(
						getStringOrEmpty(jsonObject, "image"), 3));
				linkList.add(user);
			}
		}
		return linkList;
	}

	/**
	 * 获取地区列表
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseRegions(String data) throws JSONException {
		// Builds a three-level tree: each area holds Province objects, and each province holds
		// TopicTag cities.
		List areaList = new ArrayList();
		JSONObject jsonObject;
		JSONArray jsonArray = new JSONArray(data);
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = (JSONObject) jsonArray.opt(i);
			Topic area = new Topic();
			area.setId(getLongOrZero(jsonObject, "id"));
			area.setName(getStringOrEmpty(jsonObject, "name"));
			{
				JSONArray jsonArray2 = jsonObject.getJSONArray("provinces");
				JSONObject jsonObject2;
				List second = new ArrayList();
				for (int j = 0; j < jsonArray2.length(); j++) {
					jsonObject2 = (JSONObject) jsonArray2.opt(j);
					Province province = new Province();
					long secondId = getLongOrZero(jsonObject2, "id");
					province.setId(secondId);
					province.setName(getStringOrEmpty(jsonObject2, "name"));

					// 用于装第三级的对应数据
					List third = new ArrayList();
					JSONObject jsonObject3 = null;
					JSONArray jsonArray3 = null;
					// 这些地区没有第三级，以自身作为第三级
					if (secondId == WeiboConfig.atNoticeId
							|| secondId == WeiboConfig.messageNoticeId
							|| secondId == WeiboConfig.fanNoticeId
							|| secondId == WeiboConfig.replyNoticeId
							|| secondId == WeiboConfig.errorNoticeId
							|| secondId == WeiboConfig.updateNoticeId) {
						TopicTag city = new TopicTag();
						city.setId(getLongOrZero(jsonObject2, "id"));
						city.setName(getStringOrEmpty(jsonObject2, "name"));
						third.add(city);
					} else {
						jsonArray3 = jsonObject2.getJSONArray("cities");
						int arrayLenth = jsonArray3.length();
						for (int k = 0; k < arrayLenth; k++) {
							jsonObject3 = (JSONObject) jsonArray3.opt(k);
							TopicTag city = new TopicTag();
							city.setId(getLongOrZero(jsonObject3, "id"));
							city.setName(getStringOrEmpty(jsonObject3, "name"));
							third.add(city);
						}
					}

					province.setCities(third);
					second.add(province);
				}
				area.setProvinces(second);
			}

			areaList.add(area);

		}
		return areaList;
	}

	/**
	 * 获取话题数据
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseTopicTitles(String data)
			throws JSONException {
		List titleList = new ArrayList();
		JSONArray jsonArray = new JSONArray(data);
		JSONObject jsonObject;
		StringBuilder builder;
		for (int i = 0; i < jsonArray.length(); i++) {
			builder = new StringBuilder();
			jsonObject = jsonArray.getJSONObject(i);
			// 为话题加上＃符号
			builder.append("＃ ").append(getStringOrEmpty(jsonObject, "title"))
					.append(" ＃");
			titleList.add(builder.toString());
		}
		return titleList;
	}

	/**
	 * 获取电影摘要列表
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseMovieSummaries(String data)
			throws JSONException {
		List movieList = new ArrayList();
		JSONArray jsonArray = new JSONArray(data);
		JSONObject jsonObject;
		Movie movie;
		for (int i = 0; i < jsonArray.length(); i++) {
			movie = new Movie();
			jsonObject = jsonArray.getJSONObject(i);
			movie.setId(getLongOrZero(jsonObject, "movieId"));
			movie.setMovieImg(EmoticonUtil.buildImageUrl(
					getStringOrEmpty(jsonObject, "movieImg"), 4));
			movie.setRating(getStringOrEmpty(jsonObject, "rating"));
			movie.setMovieTitle(getStringOrEmpty(jsonObject, "movieTitle"));
			StringBuilder builder = new StringBuilder();
			// A blank director gives "导演：未知"; otherwise the text is "导演：" plus the name.
			if (EmoticonUtil.isBlank(getStringOrEmpty(jsonObject,
					"directorName"))) {
				movie.setDirectorName("导演：未知");
			} else {
				builder.append("导演：").append(
						jsonObject.getString("directorName"));
				movie.setDirectorName(builder.toString());
			}

			StringBuilder builderDate = new StringBuilder();
			builderDate.append("年代：").append(getStringOrEmpty(jsonObject, "year"));
			movie.setDate(builderDate.toString());
			// year receives attentionType as text, e.g. 1 gives "1", while the JSON "year" goes
			// into date as "年代：" plus its value.
			movie.setYear(String.valueOf(getIntOrZero(jsonObject,
					"attentionType")));
			movieList.add(movie);
		}
		return movieList;
	}

	/**
	 * 获取电影详情列表
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseMovieDetails(String data)
			throws JSONException {
		List movieList = new ArrayList();
		JSONArray jsonArray = new JSONArray(data);
		JSONObject jsonObject;
		Movie movie;
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);
			movie = new Movie();
			movie.setId(getLongOrZero(jsonObject, "id"));
			movie.setMovieName(getStringOrEmpty(jsonObject, "title"));
			movie.setWeiboContent(getStringOrEmpty(jsonObject, "content"));
			movie.setMovieImg(EmoticonUtil.buildImageUrl(
					getStringOrEmpty(jsonObject, "image"), 4));
			// The raw rating string is passed with the movie to EmoticonUtil.setRatingParts
			// instead of being stored directly.
			EmoticonUtil.setRatingParts(movie,
					getStringOrEmpty(jsonObject, "rating"));
			// Counts become display text, e.g. scoreCount "120" gives "120人评分"; a missing count
			// gives just "人评分".
			movie.setScoreCount(getStringOrEmpty(jsonObject, "scoreCount")
					+ "人评分");
			movie.setWantCount(getStringOrEmpty(jsonObject, "wantCount") + "人想看");
			movie.setFavorite(getStringOrEmpty(jsonObject, "favorite") + "人收藏");

			movieList.add(movie);
		}
		return movieList;
	}

	/**
	 * 获取评论列表
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseMovieReviews(String data)
			throws JSONException {
		List movieList = new ArrayList();
		JSONArray jsonArray = new JSONArray(data);
		JSONObject jsonObject;
		Movie movie;
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = (JSONObject) jsonArray.opt(i);
			if (jsonObject != null) {
				movie = new Movie();
				movie.setId(getLongOrZero(jsonObject, "id"));
				movie.setMovieImg(EmoticonUtil.buildImageUrl(
						getStringOrEmpty(jsonObject, "movieImg"), 4));
				movie.setMovieTitle(getStringOrEmpty(jsonObject, "movieTitle"));
				EmoticonUtil.setRatingParts(movie,
						getStringOrEmpty(jsonObject, "rating"));
				movie.setContent(getStringOrEmpty(jsonObject, "content"));
				movie.setDate(getStringOrEmpty(jsonObject, "date"));

				movieList.add(movie);
			}
		}
		return movieList;
	}

	/**
	 * 获取电影评分列表
	 * 
	 * @param data
	 * @return List
	 * @throws JSONException
	 */
	public static List parseMovieList(String data) throws JSONException {
		List movieList = new ArrayList();
		JSONObject movieObject;
		Movie movie;
		JSONArray movieArray = new JSONArray(data);
		for (int i = 0; i < movieArray.length(); i++) {
			movieObject = (JSONObject) movieArray.opt(i);
			if (movieObject != null) {
				movie = new Movie();
				movie.setId(getLongOrZero(movieObject, "id"));
				movie.setMovieImg(EmoticonUtil.buildImageUrl(
						getStringOrEmpty(movieObject, "movieImg"), 4));
				movie.setMovieTitle(getStringOrEmpty(movieObject, "movieTitle"));
				EmoticonUtil.setRatingParts(movie,
						getStringOrEmpty(movieObject, "rating"));
				// myRating is stored as received, next to the rating parts set above.
				movie.setMyRating(getStringOrEmpty(movieObject, "myRating"));
				movieList.add(movie);
			}
		}
		return movieList;
	}

	/** 读取布尔值，为空时返回false */
	private static boolean getBooleanOrFalse(JSONObject jsonObject, String key)
			throws JSONException {
		// isNull is true both for a missing key and for JSON null, so both give false; a present
		// value that cannot be read as a boolean still throws JSONException.
		return !jsonObject.isNull(key) ? jsonObject.getBoolean(key) : false;
	}

	/** 读取整数，为空时返回0 */
	private static int getIntOrZero(JSONObject jsonObject, String key)
			throws JSONException {
		// A missing key or null gives 0, and a numeric string such as "12" is accepted by getInt;
		// a non-numeric value throws JSONException instead of returning 0.
		return !jsonObject.isNull(key) ? jsonObject.getInt(key) : 0;
	}

	/** 读取长整数，为空时返回0 */
	private static long getLongOrZero(JSONObject jsonObject, String key)
			throws JSONException {
		// A missing key or null gives 0L, which the timeline code reads as a rootId that points to
		// no tweet.
		return !jsonObject.isNull(key) ? jsonObject.getLong(key) : 0L;
	}

	/** 读取浮点数，为空时返回0 */
	private static double getDoubleOrZero(JSONObject jsonObject, String key)
			throws JSONException {
		// A missing key or null gives 0.0, so a cinema without coordinates is measured as if it
		// stood at 0°, 0°.
		return !jsonObject.isNull(key) ? jsonObject.getDouble(key) : 0.0;
	}

	/** 读取字符串，为空时返回空串 */
	private static String getStringOrEmpty(JSONObject jsonObject, String key)
			throws JSONException {
		// A missing key or null gives "", so joins such as "@" + name produce "@" rather than
		// "@null".
		return !jsonObject.isNull(key) ? jsonObject.getString(key) : "";
	}

}
