/*
 * Declares the client-side contract for a microblog service, which implementations fulfil and
 * screens call. Its operations fall into three kinds: queries that return a raw List, actions that
 * return a BaseResult, and a few calls that return a single model object or a String. Paging is
 * expressed either as an int pagerNo or as a long page, and some queries also take a cached flag
 * or an Android Context. Nearly every method declares JSONException, so callers must handle parse
 * failures. A few methods also declare I/O or request failures, and the last three declare
 * nothing.
 */
package com.dravenix.weibo.api2;

import android.content.Context;

import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.model.Paging;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.model.WeiboPage;
import com.dravenix.weibo.cache.error.RequestException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * API地址接口
 * 
 */
public abstract interface WeiboApi {
	
	/**
	 * The reference id is a boxed Long, unlike the primitive ids used elsewhere, so a caller may
	 * pass null. How null is treated is left to the implementation.
	 */
	public abstract Paging getCommentPage(Context context, Long referenceId, int pagerNo) throws JSONException;

	/**
	 * The same int sdkId is taken by removeSyncAccount, enableSync and disableSync, so one id
	 * value identifies the same linked account across all four calls.
	 */
	public abstract String getAuthorizeUrl(int sdkId) throws JSONException;

	/**
	 * The list is raw, so the signature does not fix the element type and callers must cast each
	 * item themselves. The same holds for every List returned here.
	 */
	public abstract List listReplies(int pagerNo, boolean cached) throws JSONException;
	
	/**
	 * Longitude comes before latitude here, as in getAddressAt and sendWeibo. Swapping the two
	 * arguments still compiles, because both are doubles.
	 */
	public abstract List listNearbyCinemas(double longitude, double latitude) throws JSONException;
	
	public abstract List listOtherMedals(long id) throws JSONException;
	
	public abstract List listChatMessages(long otherId, int pagerNo) throws JSONException;
	
	/**
	 * The arguments are ordered otherId then currentId, the same order as listOtherFollowings and
	 * listFans.
	 */
	public abstract List listFollowings(long otherId, long currentId) throws JSONException;
	
	/**
	 * Paging here uses a long page together with a keyword, not the int pagerNo used by most other
	 * queries. listWantedMovies has the same shape.
	 */
	public abstract List listMyMovies(long page, String keyword) throws JSONException;
	
	public abstract List searchMovies(String query, int pagerNo) throws JSONException;
	
	public abstract List listFavorites(Context context, int pagerNo) throws JSONException;
	
	public abstract List listUserWeibos(Context context, int pagerNo, long userId) throws JSONException;
	
	public abstract List listAtMessages(Context context, int pagerNo, boolean cached) throws JSONException;
	
	public abstract List listGroupWeibos(Context context, long groupId) throws JSONException;
	
	/**
	 * This method returns a plain List, while its counterpart listGroupWeibosBefore returns a
	 * WeiboPage, so the two directions must be handled differently by callers.
	 */
	public abstract List listGroupWeibosAfter(Context context, Long weiboId, long groupId) throws JSONException;
	
	/**
	 * The ids are passed as a raw List, so the compiler does not check their element type.
	 */
	public abstract List listWeibosByIds(Context context, List items) throws JSONException;
	
	public abstract WeiboPage listGroupWeibosBefore(Context context, Long weiboId, long groupId) throws JSONException;
	
	/**
	 * Like the other BaseResult actions, any outcome beyond a JSON failure is reported inside the
	 * returned BaseResult, not through an exception.
	 */
	public abstract BaseResult login(String email, String password) throws JSONException;
	public abstract BaseResult editProfile(User user) throws JSONException;
	public abstract BaseResult editNickname(String nickname) throws JSONException;
	/**
	 * Both weiboId and replyId are primitive longs, so every call must supply both. The isReply
	 * and both flags are passed through for the implementation to choose what to send.
	 */
	public abstract BaseResult replyOrForward(String content, long weiboId, long replyId, boolean isReply, boolean both) throws JSONException;
	
	public abstract BaseResult removeSyncAccount(int sdkId) throws JSONException;
	public abstract BaseResult sendFeedback(String text, String email) throws JSONException;
	
	public abstract BaseResult enableSync(int sdkId) throws JSONException;
	public abstract BaseResult addToBlacklist(long id) throws JSONException;
	public abstract BaseResult setUserGroup(long otherId, String groupName) throws JSONException;
	/**
	 * Recipients are passed as one String, not a list, so several ids must be encoded into that
	 * single value by the caller.
	 */
	public abstract BaseResult sendPrivateMessage(String userIds, String text) throws JSONException;
	
	public abstract BaseResult disableSync(int sdkId) throws JSONException;
	public abstract BaseResult removeFromBlacklist(long id) throws JSONException;
	public abstract BaseResult renameGroup(long otherId, String groupName) throws JSONException;
	
	public abstract BaseResult followMovie(long id) throws JSONException;
	public abstract BaseResult cancelMovie(long id) throws JSONException;
	/**
	 * Unlike most methods here, this and editAvatar also declare IOException and
	 * RequestException, so callers must handle transport and request failures as well as parse
	 * errors.
	 */
	public BaseResult sendWeibo(final String text, final long referenceId,
			final double longitude, final double latitude, final boolean hasPhoto,
			final List snsIdList) throws JSONException, IOException, RequestException;
	
	/**
	 * This method takes no arguments, so the image it sends must come from state the
	 * implementation already holds.
	 */
	public abstract BaseResult editAvatar() throws JSONException, IOException, RequestException;
	
	public abstract BaseResult unfollowUser(long id) throws JSONException;
	public abstract BaseResult followUser(long id) throws JSONException;
	
	public abstract BaseResult deletePrivateMessages(long id) throws JSONException;
	public abstract BaseResult addFavorite(long id) throws JSONException;
	public abstract BaseResult deleteWeibo(long id) throws JSONException;
	
	public abstract List listMedals() throws JSONException;
	public abstract List listRecommendedApps() throws JSONException;
	/**
	 * This is the only List query that also declares IOException, so its callers need an extra
	 * catch.
	 */
	public abstract List listLocations() throws JSONException, IOException;
	public abstract List listVipUsers() throws JSONException;
	
	public abstract List listNewReplies(long id) throws JSONException;
	public abstract List listPlazaAttention() throws JSONException;
	public abstract List listBrands() throws JSONException;
	public abstract List listHotMovies() throws JSONException;
	public abstract List listHotPersons() throws JSONException;
	public abstract List listHotAll() throws JSONException;
	public abstract List listHotComments() throws JSONException;
	
	public abstract List listFriends() throws JSONException;
	public abstract List listPopularMovies() throws JSONException;
	
	public abstract List listPrivateMessages(int pagerNo, boolean cached) throws JSONException;
	public abstract List listBlacklist(long id) throws JSONException;
	public abstract List listOtherFollowings(long otherId, long currentId) throws JSONException;
	public abstract List listWantedMovies(long page, String keyword) throws JSONException;
	public abstract List searchFriends(String keyword) throws JSONException;
	public abstract List searchPersons(String query, int pagerNo) throws JSONException;
	public abstract List listMyWeibos(Context context, int pagerNo) throws JSONException;
	public abstract List refreshGroupWeibos(Context context, long groupId) throws JSONException;
	
	public abstract List listFans(long otherId, long currentId) throws JSONException;
	public abstract List listNewAtMessages(Context context, long referenceId) throws JSONException;
	public abstract List searchFriendBriefs(String keyword) throws JSONException;
	public abstract List searchWeibos(String query, int pagerNo) throws JSONException;
	
	public abstract List listNewPrivateMessages() throws JSONException;
	public abstract List listOtherAccounts() throws JSONException;
	public abstract List listUserOtherAccounts() throws JSONException;
	
	/**
	 * Declares JSONException, unlike getCachedUser below.
	 */
	public abstract User getPersonCenter() throws JSONException;
	/**
	 * This returns the created Group object itself, not a BaseResult, so the caller gets the new
	 * group directly.
	 */
	public abstract Group createGroup(String groupName) throws JSONException;
	public abstract User getOtherUser(long otherId, long weiboId) throws JSONException;
	/**
	 * Longitude is taken first, then latitude, and the address comes back as a plain String.
	 */
	public abstract String getAddressAt(double longitude, double latitude) throws JSONException;
	/**
	 * No checked exception is declared here, so this call can be made without a try block.
	 */
	public User getCachedUser();
	public abstract void refresh() throws JSONException;
	/**
	 * Both this method and refresh return void, so any data they load reaches callers only through
	 * state the implementation keeps.
	 */
	public abstract void loadUserGroups();
	
}
