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
	
	public abstract List listByIdA(long id) throws JSONException;
	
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
	public abstract BaseResult queryByTypePair(String type, String id) throws JSONException;
	public abstract BaseResult queryByParams(User id) throws JSONException;
	public abstract BaseResult queryByKeyword(String id) throws JSONException;
	/**
	 * Two longs followed by two booleans: a swap within either pair compiles unnoticed, so
	 * argument order must match the declaration.
	 */
	public abstract BaseResult queryTimeline(String id, long type, long number, boolean since, boolean max) throws JSONException;
	
	public abstract BaseResult queryById(int id) throws JSONException;
	public abstract BaseResult queryByPairB(String type, String id) throws JSONException;
	
	public abstract BaseResult queryByIdC(int id) throws JSONException;
	public abstract BaseResult queryByLongC(long id) throws JSONException;
	public abstract BaseResult queryByIdNameC(long type, String id) throws JSONException;
	public abstract BaseResult queryByPairC(String type, String id) throws JSONException;
	
	public abstract BaseResult queryByIdD(int id) throws JSONException;
	public abstract BaseResult queryByLongD(long id) throws JSONException;
	public abstract BaseResult queryByIdNameD(long type, String id) throws JSONException;
	
	public abstract BaseResult queryByLongE(long id) throws JSONException;
	public abstract BaseResult queryByLongF(long id) throws JSONException;
	/**
	 * Unlike most methods here, this and queryDefault also declare IOException and
	 * RequestException, so callers must handle transport and request failures as well as parse
	 * errors.
	 */
	public BaseResult queryNearby(final String type, final long times,
			final double rates, final double marks, final boolean since,
			final List users) throws JSONException, IOException, RequestException;
	
	public abstract BaseResult queryDefault() throws JSONException, IOException, RequestException;
	
	public abstract BaseResult queryByLongG(long id) throws JSONException;
	public abstract BaseResult queryByLongH(long id) throws JSONException;
	
	public abstract BaseResult queryByLongJ(long id) throws JSONException;
	public abstract BaseResult queryByLongK(long id) throws JSONException;
	public abstract BaseResult queryByLongL(long id) throws JSONException;
	
	public abstract List listD() throws JSONException;
	public abstract List listE() throws JSONException;
	/**
	 * The only list method that also declares IOException.
	 */
	public abstract List listF() throws JSONException, IOException;
	public abstract List listH() throws JSONException;
	
	public abstract List listByIdI(long id) throws JSONException;
	public abstract List listI() throws JSONException;
	public abstract List listJ() throws JSONException;
	public abstract List listK() throws JSONException;
	public abstract List listL() throws JSONException;
	public abstract List listM() throws JSONException;
	public abstract List listN() throws JSONException;
	
	public abstract List listO() throws JSONException;
	public abstract List listP() throws JSONException;
	
	public abstract List listByFlagB(int id, boolean flag) throws JSONException;
	public abstract List listByIdB(long id) throws JSONException;
	public abstract List listByRangeB(long type, long id) throws JSONException;
	public abstract List listByIdAndNameB(long type, String id) throws JSONException;
	public abstract List listByKeywordB(String id) throws JSONException;
	public abstract List listByKeywordCountB(String type, int id) throws JSONException;
	public abstract List listCachedB(Context type, int id) throws JSONException;
	public abstract List listCachedByIdB(Context type, long id) throws JSONException;
	
	public abstract List listByRangeC(long type, long id) throws JSONException;
	public abstract List listCachedByIdC(Context type, long id) throws JSONException;
	public abstract List listByKeywordC(String id) throws JSONException;
	public abstract List listByKeywordCountC(String type, int id) throws JSONException;
	
	public abstract List listS() throws JSONException;
	public abstract List listT() throws JSONException;
	public abstract List listU() throws JSONException;
	
	/**
	 * Declares JSONException, unlike getCurrentInfo below.
	 */
	public abstract User getCurrentInfoC() throws JSONException;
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
