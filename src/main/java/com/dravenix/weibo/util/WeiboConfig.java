/*
 * Holds app-wide mutable state as public static fields: counters, flags, ids, notification
 * managers, the poll timer and image-size parameters. NoticeHandler and RefreshTimerTask, among
 * others, read and write these fields directly. The static initializer runs once, on first use of
 * the class. It checks whether external storage is mounted, derives the cache, error-log,
 * temp-photo and camera paths from the storage root, and then calls FileCache.ensureCacheDir.
 */
package com.dravenix.weibo.util;

import android.app.NotificationManager;
import android.os.Environment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 微博全局配置
 */
public final class WeiboConfig
{

    public static long                  lastRequestTime     = 0l;

    public static int                   retryCount          = 0;

    public static int                   selectedIndex       = -1;

    public static int                   thumbSize           = 50;

    public static int                   mediumSize          = 138;

    public static String                currentAddress;

    public static String                pictureDirPath;

    public static String                currentIntroduction;

    /** sdcard是否已加载 */
    public static boolean               sdcardMounted;

    /**
     * Set true only in the static initializer when external storage is mounted; otherwise it keeps
     * its default false.
     */
    public static boolean               storageReady;

    /** 微博错误日志文件路径 */
    private static String               errorLogPath;

    /** 临时图片缓存文件路径 */
    public static String                tempPhotoPath;

    /** 数码相机照片文件夹路径 */
    public static String                cameraDirPath;

    public static int                   currentGender;

    public static List                  pendingNotices;

    public static int                   maxNoticeCount;

    /** 已发出"@我的"通知 */
    public static boolean               notifyEnabled;

    public static int                   atNoticeId          = 290;

    public static int                   replyNoticeId       = 291;

    public static int                   messageNoticeId     = 292;

    public static int                   fanNoticeId         = 293;

    public static int                   errorNoticeId       = 174;

    public static int                   updateNoticeId      = 201;

    public static NotificationManager   atNoticeManager;

    public static NotificationManager   replyNoticeManager;

    public static NotificationManager   messageNoticeManager;

    public static NotificationManager   fanNoticeManager;

    public static NotificationManager   updateNoticeManager;

    public static Timer                 pollTimer;

    public static int                   pollInterval;

    public static boolean               pollRunning;

    public static boolean               atNoticeEnabled;

    /** 跳过下一次轮询 */
    public static boolean               skipNextPoll;

    /** 是否要显示@提示 */
    public static boolean               atNoticeShown;

    /**
     * NoticeHandler checks this together with replyCount before it shows a reply notification.
     * messageNoticeShown and fanNoticeShown below gate messageCount and fanCount the same way.
     */
    public static boolean               replyNoticeShown;

    public static boolean               messageNoticeShown;

    public static boolean               fanNoticeShown;

    public static long                  lastNoticeTime;

    public static long                  lastCheckTime;

    public static boolean               atPending;

    public static boolean               replyPending;

    public static boolean               messagePending;

    public static long                  currentUserId;

    public static List                  cachedUsers;

    /** 图片缩放参数：宽、高、质量 */
    public static final String[]        smallImageParams    = { "200", "200", "30" };

    /**
     * Used by buildImageUrl for size 2: width 500, height 500, quality 40.
     */
    public static final String[]        mediumImageParams   = { "500", "500", "40" };

    /**
     * Used by buildImageUrl for size 3: width 60, height 60, quality 30.
     */
    public static final String[]        thumbImageParams    = { "60", "60", "30" };

    private static String[]             avatarImageParams   = { "100", "133", "40" };
    private static String[]             avatarThumbParams   = { "150", "113", "30" };

    /**
     * Used by buildImageUrl for sizes 4, 5 and 6: width 650, height 650, quality 40.
     */
    public static final String[]        largeImageParams    = { "650", "650", "40" };

    public static boolean               updateAvailable;

    public static boolean               errorAvailable;

    public static long                  otherUserId;

    public static boolean               loggedIn;

    public static long                  currentTwitterId;

    public static String                currentNickname     = null;

    public static String                lastUserId          = null;

    public static String                cachedUserName;

    public static Map<String, Object>   pendingUsers        = new HashMap<String, Object>();

    public static boolean               weiboListFetched;

    public static boolean               replyListFetched;

    /** "@我的"列表刚从网络获取, 待保存 */
    public static boolean               atListFetched;

    /** 私信列表刚从网络获取, 待保存 */
    public static boolean               privateListFetched;

    /** 微博列表需要刷新 */
    public static boolean               needRefresh;

    /** 地区列表中默认展开的地区id */
    public static long                  defaultAreaId       = 1l;

    // 消息数量
    public static int atCount,replyCount,messageCount,fanCount;


    /**
     * Runs once on first use of WeiboConfig and fills the path fields from the storage root.
     */
    static
    {
        // 判断sdcard是否已经挂载
        WeiboConfig.sdcardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        String rootPath;

        // When storage is not mounted, storageReady stays false and the root falls back to the
        // fixed "/mnt/sdcard" path.
        if (WeiboConfig.sdcardMounted)
        {
            WeiboConfig.storageReady = true;

            rootPath = Environment.getExternalStorageDirectory().toString();
        }
        else
        {
            rootPath = "/mnt/sdcard";
        }

        // weiboCacheDir is declared below this block but has no initializer, so the value set here
        // survives. Adding "= null" to that declaration would overwrite it, because static
        // initializers run in text order. The error log and temp photo paths are built from it,
        // e.g. a root of "/mnt/sdcard" puts error.log inside the weibocache folder under it.
        WeiboConfig.weiboCacheDir = rootPath + "/Mtime/weibocache/";
        WeiboConfig.errorLogPath = WeiboConfig.weiboCacheDir + "error.log";
        WeiboConfig.tempPhotoPath = WeiboConfig.weiboCacheDir + "temp.jpeg";

        WeiboConfig.cameraDirPath = rootPath + "/dcim/Camera/";

        // Called last, after every path field above has been assigned.
        FileCache.ensureCacheDir();
    }

    /** 微博缓存文件夹路径 */
    public static String weiboCacheDir;

}
