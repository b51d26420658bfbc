/*
 * Shows the user's weibo timeline in a pull-to-refresh list, with tasks doing the loading:
 * WeiboRefreshTask on start, LoadNewerWeiboTask on refresh and WeiboLoadTask on reload. Those
 * tasks and the listener classes call back into static helpers that take the activity as an
 * argument. markLoaded flips isActive, showWeiboList binds the list, and showEmptyView swaps in a
 * hint view. The header is tied to shared WeiboConfig state: currentNickname, lastUserId,
 * needRefresh and pendingNotices. The buttons open a group picker dialog, WeiboSendActivity, or
 * another app chosen by package name.
 */
package com.dravenix.weibo.activity.weibo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MenuSuperActivity;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboCacheDb;
import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.widget.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiboActivity extends MenuSuperActivity implements View.OnClickListener {

	PullToRefreshListView listView;
	WeiboListAdapter adapter;
	TextView headerTitle;
	ImageCache imageCache;
	AlertDialog promptDialog;
	AlertDialog downloadDialog;
	Context context;
	Map cache = new HashMap();
	/**
	 * Not assigned in this class; it must be non-null before showWeiboList runs, because
	 * updateFooter reads its size.
	 */
	List weiboList;
	ProgressDialog progressDialog;
	ImageView refreshIcon;
	Dialog friendsDialog;
	private View footerView;
	ViewFlipper contentLayout;
	long groupId = 0;
	long selectedGroupId;
	long selectedTweetId;
	int selectedType;
	String selectedContent;
	String selectedNickName;
	/**
	 * Chooses the empty-view texts, and decides whether onFailure resets the header title.
	 */
	boolean isGroupWeibo;

	/**
	 * Called from onFinish on start and from onFailure when no user id is known.
	 */
	final void loadWeiboList() {
		WeiboRefreshTask task = new WeiboRefreshTask(this, this);
		task.start();
	}
	
	final void loadFriendWeibo() {
		// Cancels notification 10 on the shared notice manager before fetching newer items.
		UiUtils.cancelNotification(WeiboConfig.updateNoticeManager, 10);
		LoadNewerWeiboTask task = new LoadNewerWeiboTask(this, this);
		task.start();
	}

	static void markLoaded(WeiboActivity activity) {
		// onFinish resets isActive to false, so a true value means a load has finished since the
		// screen was built.
		activity.isActive = true;
	}

	/**
	 * Binds the loaded weibo list and refreshes it once if a refresh was requested.
	 */
	static void showWeiboList(WeiboActivity activity) {
		activity.listView.setVisibility(View.VISIBLE);
		// A new adapter is made on every call, and the footer is updated before the adapter is
		// attached.
		activity.adapter = new WeiboListAdapter(activity);
		activity.updateFooter();
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnRefreshListener(new WeiboPullRefreshListener(activity));
		activity.listView.setOnItemClickListener(new WeiboItemClickListener(activity));
		activity.listView.setOnItemLongClickListener(new WeiboItemLongClickListener(activity));
		// needRefresh is a shared flag: the list shows its refreshing state, scrolls to the top
		// and fetches newer items. The flag is then cleared, so this happens once per request.
		if (WeiboConfig.needRefresh) {
			activity.listView.setRefreshing();
			activity.listView.setSelectionAfterHeaderView();
			activity.listView.setSelection(0);
			activity.loadFriendWeibo();
			WeiboConfig.needRefresh = false;
		}
	}
	
	final void updateFooter() {
		// The old footer is removed first, so repeated calls never leave two footers. A new one is
		// added only when isHoneycombOrLater accepts the list size.
		FooterViews.removeFooter(listView, footerView);

		if (UiUtils.isHoneycombOrLater(weiboList.size())) {
			footerView = FooterViews.addFooter(this, listView, new WeiboItemCallback(this));
		}
	}

	/**
	 * Replaces the list with a hint view that reloads on click.
	 */
	static void showEmptyView(WeiboActivity activity) {
		View emptyView = activity.getLayoutInflater().inflate(R.layout.weibo_empty_view, null);
		TextView titleView = (TextView) emptyView.findViewById(R.id.user_name_textview);
		TextView hintView = (TextView) emptyView.findViewById(R.id.empty_hint_textview);
		if (activity.isGroupWeibo) {
			titleView.setText("暂无微评，点击即可刷新");
			hintView.setText("快去添加几个人到该分组吧 ^_^");
		} else {
			titleView.setText("暂无好友动态，点击即可刷新");
			hintView.setText("快去广场看看吧! 多添加关注的好友 ^_^");
		}
		emptyView.setOnClickListener(new WeiboClickListener(activity));
		activity.listView.setVisibility(View.GONE);
		// The flipper is emptied before the hint is added, so repeated calls leave exactly one
		// hint view.
		activity.contentLayout.removeAllViews();
		activity.contentLayout.addView(emptyView);
		activity.contentLayout.setVisibility(View.VISIBLE);
	}

	static void reloadWeibo(WeiboActivity activity) {
		new WeiboLoadTask(activity, activity).start();
	}

	@Override
	public final void onFinish() {
		// Looks up views and starts loading, but does not yet assign context, which onCreate sets
		// afterwards.
		listView = (PullToRefreshListView) findViewById(R.id.weibolist_listview);
		Button post = (Button) findViewById(R.id.post_button);
		post.setOnClickListener(this);
		Button logoutButton = (Button) findViewById(R.id.logout_button);
		logoutButton.setOnClickListener(this);
		headerTitle = (TextView) findViewById(R.id.user_name_textview);
		headerTitle.setText(WeiboConfig.currentNickname);
		RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.base_layout);
		baseLayout.setOnClickListener(this);
		refreshIcon = (ImageView) findViewById(R.id.refresh_icon);
		contentLayout = (ViewFlipper) findViewById(R.id.empty_view_flipper);
		imageCache = new ImageCache();
		// isActive is reset before loading starts. markLoaded sets it once data has arrived.
		isActive = false;
		loadWeiboList();
	}

	@Override
	public final void onFailure() {
		// Clears any pending item from the list and adapter before the title and session checks.
		UiUtils.removePendingItem(weiboList, adapter);
		// A selected group keeps its own title.
		if (!isGroupWeibo) {
			headerTitle.setText(WeiboConfig.currentNickname);
		}
		
		// Checks if user id is not available.
		if (EmoticonUtil.isBlank(WeiboConfig.lastUserId)) {
			// With no user id, the session is reloaded from the database, the title is refreshed,
			// and the timeline load starts over.
			WeiboCacheDb database = WeiboCacheDb.getInstance(this);
			database.open();
			UiUtils.loadUserSession(database);
			database.close();
			headerTitle.setText(WeiboConfig.currentNickname);
			loadWeiboList();
		}

	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.base_layout:
			// The picker opens only when pendingNotices has items, and the refresh icon is reset
			// first.
			if (UiUtils.hasItems(WeiboConfig.pendingNotices)) {
				refreshIcon.setImageResource(R.drawable.icon_refresh_01);
				// An existing dialog that is not showing is shown again with its old group names.
				// In any other case a new dialog is built from the current pendingNotices.
				if (friendsDialog != null && !friendsDialog.isShowing()) {
					friendsDialog.show();
				} else {
					friendsDialog = new Dialog(context, R.style.FullHeightDialog);
					friendsDialog.setCanceledOnTouchOutside(true);
					LayoutInflater layoutInflater = getLayoutInflater();
					View addView = layoutInflater.inflate(R.layout.friendslist_dialog, null);
					friendsDialog.setContentView(addView);
					friendsDialog.show();
					ListView groupListView = (ListView) addView.findViewById(R.id.recent_list_view);
					List<String> groupNames = new ArrayList<String>();
					// pendingNotices is cast to a list of Group, and each group's name becomes one
					// row, in list order.
					for(Group group : (List<Group>) WeiboConfig.pendingNotices) {
						groupNames.add(group.getGroupName());
					}
					ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(context,
							R.layout.row, groupNames);
					groupListView.setAdapter(groupAdapter);
					groupListView.setOnItemClickListener(new VisibilityItemClickListener(this));
					addView.setOnClickListener(new DialogDismissClickListener(this));
				}
			}
			break;
		case R.id.post_button:

			Intent intent = new Intent(this, WeiboSendActivity.class);
			startActivity(intent);
			break;
		case R.id.logout_button:
			// The app counts as installed when its data directory exists; if it is not installed,
			// a download prompt is shown instead.
			if (new File("/data/data/" + "com.dravenix.mtmovie").exists()) {
				startActivity(this.getPackageManager().getLaunchIntentForPackage("com.dravenix.mtmovie"));
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				alertDialog.setTitle(R.string.app_name);
				alertDialog.setMessage("示例应用尚未安装，是否现在去下载？");
				alertDialog.setPositiveButton(R.string.go_download, new DownloadClickListener(this)).setNegativeButton(
						R.string.cancel, new CancelClickListener(this));
				downloadDialog = alertDialog.create();
				downloadDialog.show();
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weiboactivity);
		// onFinish follows setContentView because its findViewById calls need the inflated layout.
		onFinish();
		registerActivity(this);		
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		UiUtils.onPageResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		UiUtils.onPagePause(this);
	}

	@Override
	protected void onDestroy() {
		// weiboList is null-checked because nothing here guarantees that a load ever assigned it.
		if (this.weiboList != null) {
			weiboList.clear();
		}
		listView = null;
		unregisterActivity(this);
		super.onDestroy();
	}

}
