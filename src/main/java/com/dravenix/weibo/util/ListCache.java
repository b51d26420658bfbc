/*
 * Static holder of the cached id list. getCachedList returns a copy of its first page, so callers
 * may change the result freely.
 */
package com.dravenix.weibo.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组微博id列表缓存: every tweet id of the current group timeline (String, newest first).
 * cachedList may be a fixed-size list, so it is only read.
 */
public final class ListCache {
	public static List cachedList;

	public static long cachedTime;

	/**
	 * 第一页: a new list holding at most the first 20 ids, empty when nothing is cached.
	 */
	public static List getCachedList() {
		List list = new ArrayList();
		if (cachedList != null) {
			// For 35 cached ids the copy holds ids 0 to 19; for 7 it holds all 7.
			list.addAll(cachedList.subList(0, Math.min(20, cachedList.size())));
		}
		return list;
	}
}
