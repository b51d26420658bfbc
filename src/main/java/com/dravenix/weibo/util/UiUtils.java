/*
 * Gathers static helpers for the activities: sizing and visibility of views, emoticon-aware text,
 * binding one weibo row and its quoted weibo into a WeiboItemHolder, starting activities, toasts
 * and notifications, and loading or saving the current user's state. Much of that state lives in
 * static WeiboConfig fields shared with FileCache and WeiboCacheDb: loadUserSession fills the user
 * ids from a saved record before loadUserSettings reads that user's settings, showNotification
 * records each NotificationManager so exitApp can cancel by the same id, and putPendingEntry
 * collects users that saveCachedEntries later writes out. The IfAllowed launchers and
 * launchActivityForResult check ImageDownloader.noNetwork and only show an error toast when it is
 * set.
 */
package com.dravenix.weibo.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravenix.weibo.activity.R;
import com.dravenix.weibo.activity.center.CenterActivity;
import com.dravenix.weibo.activity.center.MtimeWebBrowser;
import com.dravenix.weibo.activity.center.UserInfoActivity;
import com.dravenix.weibo.activity.MenuActivity;
import com.dravenix.weibo.activity.holder.WeiboItemHolder;
import com.dravenix.weibo.model.WeiboComment;
import com.dravenix.weibo.model.Weibo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public final class UiUtils {

	public static int dpToPx(Context context, float valueInDp) {
		float dp = valueInDp;
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel instead of truncating, e.g. 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5 rather than 4.
		return (int) (dp * scale + 0.5F);
	}

	/**
	 * The ids match showNotification: 20 at, 30 reply, 40 message, 50 fan, 10 update. Every
	 * tracked activity is finished, then the process is killed, so nothing after this call runs.
	 */
	public static void exitApp() {
		cancelNotification(WeiboConfig.updateNoticeManager, 10);
		cancelNotification(WeiboConfig.atNoticeManager, 20);
		cancelNotification(WeiboConfig.messageNoticeManager, 40);
		cancelNotification(WeiboConfig.fanNoticeManager, 50);
		cancelNotification(WeiboConfig.replyNoticeManager, 30);
		for (Iterator<Activity> iterator = activityStack.iterator(); iterator.hasNext();) {
			Activity activity = iterator.next();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Raw list that exitApp walks as Activity objects, finishing each one not already finishing
	 * and then clearing it.
	 */
	public static ArrayList activityStack = new ArrayList();

	public static void returnToMenu(Activity source) {
		Intent intent = new Intent();
		// An existing MenuActivity is brought forward rather than stacked again.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		launchActivityWithIntent(source, MenuActivity.class,
				intent);
		// Finishing the caller after the launch takes it off the back stack, so going back from
		// the menu does not return to it.
		source.finish();
	}

	public static void setupGallery(Activity activity, ImageCache imageCache,
			Gallery gallery, List pictures) {
		gallery.setVisibility(View.VISIBLE);
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		gallery.setAdapter(new ImageAdapter(layoutInflater, imageCache, pictures));
		// Starts in the middle, e.g. 5 pictures select index 2 and 4 pictures also select 2; an
		// empty list selects 0.
		int position = pictures.size() / 2;
		gallery.setSelection(position);
		gallery.setOnItemClickListener(new ImageItemClickListener(pictures,
				activity));
		gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(
				gallery));
	}

	public static void bindWeiboItem(Activity activity, ImageCache imageCache,
			WeiboItemHolder holder, Weibo weibo) {
		String quotePic;
		String quoteVideo;
		String normalPic;
		String normalVideo;
		long userId = weibo.getGroupId();
		int userType = weibo.getType();
        Resources resources = activity.getResources();
		holder.timeView.setText(DateFormatter.formatRelativeTime(weibo.getTime()
				.longValue()));
		holder.nickView.setText(weibo.getUserNick());
		holder.fromView.setText(weibo.getFrom());
		holder.replyView.setText("回复 " + weibo.getReplayCount());
		holder.forwardView.setText("转发 " + weibo.getForwardCount());
		setTextWithReadMore(resources, holder.titleView, weibo.getTitleContent(),
                null);
		setColoredText(resources, holder.headlineView, weibo.getTitle(),
				weibo.getRating());
		setTextWithReadMore(resources, holder.contentView, weibo.getContent(),
                weibo.getVideoTitle());
		String userAvatarUrl = weibo.getUserImg();
		ImageUtils.bindImage(imageCache, holder.avatarView,
				userAvatarUrl);
		holder.avatarView.setOnClickListener(new ActivityClickListener(
				activity, userId, userType));
		// The location marker is only made visible here, when a positive longitude is set and the
		// layout has that view.
		if (weibo.getLongitude() > 0.0D && holder.locationView != null) {
			holder.locationView.setVisibility(View.VISIBLE);
		}
		normalPic = weibo.getContentPic();
		ImageUtils.bindImageVisible(imageCache, holder.contentPicView, normalPic);
		// The picture's click handler is bound only when the weibo reports isRead; the picture
		// itself is bound either way.
		if (weibo.isRead()) {
			ImageUtils.bindActivityClick(activity, holder.contentPicView,
					normalPic);
		}
		// Feed type 1 shows a film review picture and a video picture; type 4 fills name and feed
		// title and then falls into the type 5 and 6 branch for the extra content text; other
		// types add nothing.
		switch (weibo.getFeedtypeId()) {
		case 1:
			normalPic = weibo.getFilmReviewPic();
			ImageUtils.bindImageVisible(imageCache, holder.filmPicView, normalPic);
			normalVideo = weibo.getVideoPic();
			ImageUtils.bindImageWithLayout(imageCache, holder.videoPicView,
					holder.videoLayout, normalVideo);
			break;
		case 4:
			setTextOrHide(holder.nameView, weibo.getName());
			setTextOrHide(holder.feedTitleView, weibo.getFeedTitle());
			// falls through
		case 5:
		case 6:
			setTextOrHide(holder.otherView, weibo.getContentOther());
			break;
		}
        if (holder.quoteHolder != null) {// layout with a quoted weibo
        	Weibo rootWeibo = weibo.getRootWeibo();
			// The quoted area is shown whenever the row layout has it, even when the quoted weibo
			// is missing, and then holds only the weibo_empty text.
			holder.quoteLayout.setVisibility(View.VISIBLE);
			if (rootWeibo == null) {
				// the quoted weibo is missing
				setTextWithReadMore(resources, holder.quoteHolder.contentView,
						activity.getResources().getString(R.string.weibo_empty),
                        null);
			} else {
				// The quoted weibo is filled with the same steps as the main one, using the views
				// of quoteHolder.
				switch (rootWeibo.getFeedtypeId()) {
				case 1:
					quotePic = rootWeibo.getFilmReviewPic();
					ImageUtils.bindImageVisible(imageCache, holder.quoteHolder.filmPicView, quotePic);
					quoteVideo = rootWeibo.getVideoPic();
					ImageUtils.bindImageWithLayout(imageCache, holder.quoteHolder.videoPicView,
							holder.quoteHolder.videoLayout, quoteVideo);
					break;
				case 4:
					setTextOrHide(holder.quoteHolder.nameView, rootWeibo.getName());
					setTextOrHide(holder.quoteHolder.feedTitleView, rootWeibo.getFeedTitle());
					// falls through
				case 5:
				case 6:
					setTextOrHide(holder.quoteHolder.otherView, rootWeibo.getContentOther());
					break;
				default:
					break;
				}
				setTextWithReadMore(resources, holder.quoteHolder.titleView, rootWeibo.getTitleContent(), null);
				setColoredText(resources, holder.quoteHolder.headlineView, rootWeibo.getTitle(),
				rootWeibo.getRating());
				setTextWithReadMore(resources, holder.quoteHolder.contentView, rootWeibo.getContent(), rootWeibo.getVideoTitle());
				quotePic = rootWeibo.getContentPic();
				ImageUtils.bindImageVisible(imageCache, holder.quoteHolder.contentPicView, quotePic);
				if (rootWeibo.isRead()) {
					ImageUtils.bindActivityClick(activity, holder.quoteHolder.contentPicView, quotePic);
				}
			}
		}
	}

	public static void launchActivityForResult(Activity baseActivity,
			Class cls, Intent intent, int requestCode) {
		// With no network only the error toast shows and nothing starts; otherwise the given
		// intent is reused with its extras, or a bare one is made, and requestCode comes back in
		// the caller's onActivityResult.
		if (ImageDownloader.noNetwork) {
			showDefaultToast(baseActivity);
			return;
		}
		if (intent != null) {
			intent.setClass(baseActivity, cls);
			baseActivity.startActivityForResult(intent, requestCode);
			return;
		}
		Intent iNew = new Intent(baseActivity, cls);
		baseActivity.startActivityForResult(iNew, requestCode);
	}

	public static void openWebPage(Activity activity, String url) {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		// Goes through the network check and passes the address as the "url" extra.
		launchActivityWithIntentIfAllowed(activity, MtimeWebBrowser.class,
				intent);
	}

	public static void dismissDialog(Dialog dialog) {
		if (dialog != null)
			dialog.dismiss();
	}

	public static void cancelNotification(NotificationManager notifyManager,
			int whichNotify) {
		// Null is allowed and skipped, which covers managers showNotification never stored.
		if (notifyManager != null) {
			notifyManager.cancel(whichNotify);
		}
	}

	public static void showDefaultToast(Context context) {
		// Shows the localised system_error string, the message for every no-network refusal.
		showToast(context, context.getString(R.string.system_error));
	}

	/**
	 * Types 1 and 2 only show a toast, and other types do nothing. Type 4 opens CenterActivity,
	 * with no network check, when userId equals WeiboConfig.currentUserId, which loadUserSession
	 * fills from the saved user info. Otherwise it opens UserInfoActivity.
	 */
	public static void openUserDetail(Context activity, long userId, int type) {
		switch (type) {
		case 1:
			showToast(activity, "暂无资料");
			break;
		case 2:
			showToast(activity, "暂无资料");
			break;
		case 4:
			Intent intent = new Intent();
			intent.putExtra("userId", userId);
			if (WeiboConfig.currentUserId == userId) {
				// Only this branch adds the "boolean" extra, set to true.
				intent.putExtra("boolean", true);
				launchActivityWithIntent(activity,
						CenterActivity.class, intent);
			} else {

				launchActivityWithIntentIfAllowed(activity,
						UserInfoActivity.class, intent);
			}
			break;
		}
	}

	public static void launchIntent(Context context, Intent intent) {
		context.startActivity(intent);
	}

	public static void launchActivity(Context context, Class cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

	public static void launchActivityWithIntent(Context context, Class cls,
			Intent intent) {
		// setClass replaces any component already on the intent while keeping its extras and
		// flags.
		intent.setClass(context, cls);
		context.startActivity(intent);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	// posts a notification and remembers its manager by notification id
	static void showNotification(Context context, String message, int id) {
		NotificationManager notifyManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.notify_icon, message,
				System.currentTimeMillis());
		// Tapping removes the notification.
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Tapping reopens MenuActivity, bringing an existing one forward, with the id in the
		// "cookies" extra and "showNotice" true.
		Intent intent = new Intent(context, MenuActivity.class);
		intent.putExtra("cookies", id);
		intent.putExtra("showNotice", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Using the id as request code keeps a separate PendingIntent for each notification kind,
		// so their extras do not overwrite each other.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id,
				intent, id);
		notification.setLatestEventInfo(context, context.getText(R.string.app_name),
				message, pendingIntent);
		// Storing the manager per id lets exitApp cancel each kind; id 20 also turns on
		// notifyEnabled, and ids other than 10 to 50 are posted but not stored.
		switch (id) {
		case 10:
			WeiboConfig.updateNoticeManager = notifyManager;
			break;
		case 20:
			WeiboConfig.atNoticeManager = notifyManager;
			WeiboConfig.notifyEnabled = true;
			break;
		case 30:
			WeiboConfig.replyNoticeManager = notifyManager;
			break;
		case 40:
			WeiboConfig.messageNoticeManager = notifyManager;
			break;
		case 50:
			WeiboConfig.fanNoticeManager = notifyManager;
			break;
		default:
			break;
		}
		notifyManager.notify(id, notification);
	}

	public static void setColoredText(Resources rs,TextView textView, String text,
			String coloredText) {
		// A row layout without this view has nothing to fill.
		if (textView == null) return;
		// A blank text hides the view and drops the rating too; the text passes through
		// EmoticonUtil.buildSpannable while the rating is appended as plain text in the opaque
		// colour (62, 213, 255).
		if (EmoticonUtil.isNotBlank(text)) {
			SpannableStringBuilder spannable = new SpannableStringBuilder();
			spannable.append(EmoticonUtil.buildSpannable(rs, text));
			if (EmoticonUtil.isNotBlank(coloredText)) {
				SpannableString rating = new SpannableString(coloredText);
				ForegroundColorSpan span = new ForegroundColorSpan(
						Color.argb(255, 62, 213, 255));
				// The colour covers only the appended rating.
				rating.setSpan(span, 0, rating.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannable.append(rating);
			}
			textView.setText(spannable);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null)
			bitmap.recycle();
	}

	public static void hideIfBelow(View view, int heightOrWidth) {
		// Values up to 10 hide the view, e.g. 10 hides and 11 leaves it as it was; it is never
		// made visible here.
		if (heightOrWidth < 11)
			view.setVisibility(View.GONE);
	}

	public static void clearViews(ViewGroup group) {
		if (group != null) {
			group.removeAllViews();
		}
	}

	public static void fixListViewHeight(ListView view) {
		ListAdapter adapter = view.getAdapter();
		if (adapter != null) {
			int total = 0;
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				View itemView = adapter.getView(i, null, view);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height;
				// with 3 rows of 50 px and a 2 px divider the list is set to 150 + 2 × 2 = 154 px,
				// tall enough to show every row without scrolling.
				itemView.measure(0, 0);
				total += itemView.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = total
					+ view.getDividerHeight() * (adapter.getCount() - 1);
			view.setLayoutParams(params);
		}
	}

	public static void setTextOrHide(TextView textView, String text) {
		// A row layout without this view has nothing to fill.
		if (textView == null) return;
		// Plain text only: unlike the other setters no emoticon spans are built, and a blank text
		// hides the view.
		if (EmoticonUtil.isNotBlank(text)) {
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * Without a saved "userInfo" record only the cookie list is loaded. lastUserId is set before
	 * loadUserSettings because settings are keyed by it.
	 */
	public static void loadUserSession(WeiboCacheDb db) {
		// cachedUsers is null when the cookie list file is empty or unreadable.
		WeiboConfig.cachedUsers = FileCache.loadCookieList();
		WeiboComment previousUser = (WeiboComment) FileCache.loadCookie("userInfo");
		if (previousUser == null) {
			return;
		}
		WeiboConfig.lastUserId = previousUser.getUserNick();
		WeiboConfig.currentUserId = previousUser.getCommentId();
		WeiboConfig.currentNickname = previousUser.getContent2();
		WeiboConfig.currentTwitterId = previousUser.getTwitterId();
		loadUserSettings(db);
	}

	/**
	 * Skipped for a zero user id, a blank nickname, or a nickname already present, so the first
	 * entry wins. Stored as [Long userId, Integer userType], the order saveCachedEntries reads.
	 */
	public static void putPendingEntry(String nickName, long userId, int userType) {
		if (userId != 0L && !EmoticonUtil.isBlank(nickName)
				&& !WeiboConfig.pendingUsers.containsKey(nickName)) {
			List userInfo = new ArrayList();
			userInfo.add(Long.valueOf(userId));
			userInfo.add(Integer.valueOf(userType));
			WeiboConfig.pendingUsers.put(nickName, userInfo);
		}
	}

	public static void removePendingItem(List list, BaseAdapter adapter) {
		if (WeiboConfig.selectedIndex != -1) {
			// Removes the selected entry and resets the index to -1 at once, so a second call
			// removes nothing; the adapter then redraws and the list is saved under "/weiboList"
			// with the current lastUserId stamp.
			list.remove(WeiboConfig.selectedIndex);
			WeiboConfig.selectedIndex = -1;
			adapter.notifyDataSetChanged();
			FileCache.saveList(list, "/weiboList");
		}
	}

	public static void clearMap(Map map) {
		if (map != null) {
			map.clear();
		}
	}

	public static boolean isHoneycombOrLater(int version) {
		// HONEYCOMB is API level 11, so 11 and above return true.
		return version >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasItems(List list) {
		return list != null && list.size() > 0;
	}

	public static List loadSavedList(Context context, String nickName) {
		// Each call opens and closes the database around the single getUserInfo query.
		WeiboCacheDb db = WeiboCacheDb.getInstance(context);
		db.open();
		List result = db.getUserInfo(nickName);
		db.close();
		return result;
	}

	public static void onPageResume(Context context) {
		com.a.a.c.c(context);
	}

	public static void startRefreshTimer(Context context) {
		NoticeHandler handler = new NoticeHandler(context);
		// An earlier timer is cancelled, so only one poll runs.
		if (WeiboConfig.pollTimer != null) {
			WeiboConfig.pollTimer.cancel();
		}
		// Kept in WeiboConfig.pollTimer so the next call can cancel it; the task gets a new
		// NoticeHandler for this context on every call.
		WeiboConfig.pollTimer = new Timer();
		RefreshTimerTask pollTask = new RefreshTimerTask(handler);
		// Runs at once, then every 180000 ms (3 minutes) at fixed rate.
		WeiboConfig.pollTimer.scheduleAtFixedRate(pollTask, 0L, 180000L);
	}

	public static void launchActivityIfAllowed(Context baseActivity, Class cls) {
		// Same no-network check as launchActivityWithIntentIfAllowed: only the error toast shows
		// and nothing launches.
		if (ImageDownloader.noNetwork) {
			showDefaultToast(baseActivity);
			return;
		} else {
			launchActivity(baseActivity, cls);
			return;
		}
	}

	public static void launchActivityWithIntentIfAllowed(Context baseActivity,
			Class cls, Intent intent) {
		if (ImageDownloader.noNetwork) {
			showDefaultToast(baseActivity);
			return;
		} else {
			launchActivityWithIntent(baseActivity, cls, intent);
			return;
		}
	}

	public static void setTextWithReadMore(Resources rs, TextView textView,
			String name, String text) {
		// A row layout without this view has nothing to fill.
		if (textView == null) return;
		// A blank name hides the view even when text is set; otherwise the name gets emoticon
		// spans and, when text is not blank, a "查看全文" link with text as its href is appended.
		if (EmoticonUtil.isNotBlank(name)) {
			SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(EmoticonUtil.buildSpannable(rs, name));
			if (EmoticonUtil.isNotBlank(text)) {
				sb.append(Html.fromHtml((new StringBuilder())
						.append("<a href=\"").append(text)
						.append("\">查看全文</a>").toString()));
			}
			textView.setText(sb);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	public static void loadUserSettings(WeiboCacheDb db) {
		// Setting type 1 holds the thumbnail size as a number, 40 when absent; a non-numeric value
		// makes parseInt throw NumberFormatException.
		String thumbSize = db.getSetting(WeiboConfig.lastUserId, 1);
		if (EmoticonUtil.isBlank(thumbSize)) {
			WeiboConfig.thumbSize = 40;
			// no row yet for this user (another may have logged in before): the next save inserts
			WeiboConfig.replyPending = false;
		} else {
			WeiboConfig.thumbSize = Integer.parseInt(thumbSize);
			WeiboConfig.replyPending = true;
		}

		String settings = db.getSetting(WeiboConfig.lastUserId, 2);
		if (!EmoticonUtil.isBlank(settings)) {
			// Setting type 2 is a comma list read in the order at, reply, message, fan, and needs
			// at least four items; parseBoolean gives true only for "true" in any case, so
			// "true,false,no,TRUE" shows at and fan and hides reply and message, and any shown
			// kind turns on atNoticeEnabled.
			String categories[] = settings.split(",");
			List userSettings = new ArrayList();
			for (String category : categories) {
				userSettings.add(Boolean.valueOf(Boolean.parseBoolean(category)));
			}

			WeiboConfig.atNoticeShown = (Boolean) userSettings.get(0);
			WeiboConfig.replyNoticeShown = (Boolean) userSettings.get(1);
			WeiboConfig.messageNoticeShown = (Boolean) userSettings.get(2);
			WeiboConfig.fanNoticeShown = (Boolean) userSettings.get(3);
			if (WeiboConfig.atNoticeShown || WeiboConfig.messageNoticeShown
					|| WeiboConfig.replyNoticeShown
					|| WeiboConfig.fanNoticeShown) {
				WeiboConfig.atNoticeEnabled = true;
			}
			userSettings.clear();
			// messagePending is true only when a settings row was found.
			WeiboConfig.messagePending = true;
		} else {
			WeiboConfig.atNoticeShown = true;
			WeiboConfig.messageNoticeShown = true;
			WeiboConfig.replyNoticeShown = true;
			WeiboConfig.fanNoticeShown = true;
			WeiboConfig.atNoticeEnabled = true;
			WeiboConfig.messagePending = false;
		}
	}

	public static boolean isEmpty(List list) {
		// Treats null like an empty list, the opposite of hasItems.
		return list == null || list.size() <= 0;
	}

	public static void onPagePause(Context context) {
		com.a.a.c.b(context);
	}

	/**
	 * Writes each pending entry as strings (user id, then type) in the order putPendingEntry stored
	 * them, then empties the map.
	 */
	public static void saveCachedEntries(Context activity) {
		WeiboCacheDb db = WeiboCacheDb.getInstance(activity);
		db.open();
		// The pending map's keys are nicknames; each value list is cleared after its row is
		// written, and the map is emptied only after the database is closed.
		for (String key : (Set<String>) WeiboConfig.pendingUsers.keySet()) {
			List entryValues = (List) WeiboConfig.pendingUsers.get(key);
			db.saveUser(key, entryValues.get(0).toString(),
					entryValues.get(1).toString());
			entryValues.clear();
		}
		db.close();
		WeiboConfig.pendingUsers.clear();
	}

	public static void clearList(List list) {
		if (list != null) {
			list.clear();
		}
	}
}
