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
	 * Every method here may throw JSONException, so each call needs a parse-failure path. The List
	 * returns are raw, so only the implementation fixes the element type and callers must cast.
	 * Boxed Long parameters accept null where the primitive ones cannot.
	 */
	public abstract Paging queryPage(Context context, Long id, int type) throws JSONException;

	public abstract String getTextById(int id) throws JSONException;

	public abstract List listByFlag(int id, boolean flag) throws JSONException;
	
	public abstract List listByLocation(double id, double flag) throws JSONException;
	
	public abstract List listOtherMedals(long id) throws JSONException;
	
	public abstract List listByIdAndCount(long type, int id) throws JSONException;
	
	public abstract List listByRange(long type, long id) throws JSONException;
	
	public abstract List listByIdAndName(long type, String id) throws JSONException;
	
	public abstract List listByKeywordCount(String type, int id) throws JSONException;
	
	public abstract List listCached(Context type, int id) throws JSONException;
	
	public abstract List listCachedSince(Context type, int id, long flag) throws JSONException;
	
	public abstract List listCachedFlag(Context type, int id, boolean flag) throws JSONException;
	
	public abstract List listCachedById(Context type, long id) throws JSONException;
	
	public abstract List listCachedByUser(Context type, Long id, long flag) throws JSONException;
	
	public abstract List listCachedByItems(Context type, List id) throws JSONException;
	
	public abstract WeiboPage chatListByUser(Context type, Long id, long flag) throws JSONException;
	
	/**
	 * Both parameters are String, so a call with the arguments swapped still compiles; order must
	 * follow the declaration.
	 */
	public abstract BaseResult queryByPair(String type, String id) throws JSONException;
	public abstract BaseResult queryByParams(User id) throws JSONException;
	public abstract BaseResult queryByKeyword(String id) throws JSONException;
	/**
	 * Two longs followed by two booleans: a swap within either pair compiles unnoticed, so
	 * argument order must match the declaration.
	 */
	public abstract BaseResult queryTimeline(String id, long type, long number, boolean since, boolean max) throws JSONException;
	
	public abstract BaseResult queryById(int id) throws JSONException;
	public abstract BaseResult sendFeedback(String type, String id) throws JSONException;
	
	public abstract BaseResult enableSync(int id) throws JSONException;
	public abstract BaseResult addToBlacklist(long id) throws JSONException;
	public abstract BaseResult setUserGroup(long type, String id) throws JSONException;
	public abstract BaseResult sendPrivateMessage(String type, String id) throws JSONException;
	
	public abstract BaseResult disableSync(int id) throws JSONException;
	public abstract BaseResult removeFromBlacklist(long id) throws JSONException;
	public abstract BaseResult renameGroup(long type, String id) throws JSONException;
	
	public abstract BaseResult followMovie(long id) throws JSONException;
	public abstract BaseResult cancelMovie(long id) throws JSONException;
	/**
	 * Unlike most methods here, this and queryDefault also declare IOException and
	 * RequestException, so callers must handle transport and request failures as well as parse
	 * errors.
	 */
	public BaseResult queryNearby(final String type, final long times,
			final double rates, final double marks, final boolean since,
			final List users) throws JSONException, IOException, RequestException;
	
	public abstract BaseResult queryDefault() throws JSONException, IOException, RequestException;
	
	public abstract BaseResult unfollowUser(long id) throws JSONException;
	public abstract BaseResult followUser(long id) throws JSONException;
	
	public abstract BaseResult deletePrivateMessages(long id) throws JSONException;
	public abstract BaseResult addFavorite(long id) throws JSONException;
	public abstract BaseResult deleteWeibo(long id) throws JSONException;
	
	public abstract List listMedals() throws JSONException;
	public abstract List listRecommendedApps() throws JSONException;
	/**
	 * The only list method that also declares IOException.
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
	
	public abstract List listPrivateMessages(int id, boolean flag) throws JSONException;
	public abstract List listBlacklist(long id) throws JSONException;
	public abstract List listOtherFollowings(long type, long id) throws JSONException;
	public abstract List listWantedMovies(long type, String id) throws JSONException;
	public abstract List searchFriends(String id) throws JSONException;
	public abstract List searchPersons(String type, int id) throws JSONException;
	public abstract List listMyWeibos(Context type, int id) throws JSONException;
	public abstract List refreshGroupWeibos(Context type, long id) throws JSONException;
	
	public abstract List listFans(long type, long id) throws JSONException;
	public abstract List listNewAtMessages(Context type, long id) throws JSONException;
	public abstract List searchFriendBriefs(String id) throws JSONException;
	public abstract List searchWeibos(String type, int id) throws JSONException;
	
	public abstract List listNewPrivateMessages() throws JSONException;
	public abstract List listOtherAccounts() throws JSONException;
	public abstract List listUserOtherAccounts() throws JSONException;
	
	/**
	 * Declares JSONException, unlike getCurrentInfo below.
	 */
	public abstract User getPersonCenter() throws JSONException;
	public abstract Group getUserInfo(String userId) throws JSONException;
	public abstract User getResultItem(long userId, long time) throws JSONException;
	public abstract String getTextByLocation(double rates, double marks) throws JSONException;
	/**
	 * Declares no checked exception, so an implementation cannot let a JSONException escape from
	 * it.
	 */
	public User getCurrentInfo();
	public abstract void refresh() throws JSONException;
	/**
	 * Declares no checked exception, so callers need no error handling here.
	 */
	public abstract void clearCache();
	
}
