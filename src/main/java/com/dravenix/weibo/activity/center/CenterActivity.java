/*
 * Shows the signed-in user's profile page: avatar, nickname, gender icon, four counters, city,
 * signature, up to four medal images and two fixed menu lists. onCreate sets the layout and calls
 * onFinish, which looks up every view, builds both menus, and then either binds the cached user at
 * once or starts a CenterLoadTask while the loading panel is shown; reloadUser runs that load
 * again. onFailure applies profile edits held in static WeiboConfig fields, resets those fields so
 * each edit is applied once, and sets the notification badge from WeiboConfig.fanCount. Clicks on
 * the counters open CenterTabActivity at a chosen tab, and every click is ignored while user is
 * null.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MenuSuperActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.Medal;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.ImageUtils;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.widget.CornerListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CenterActivity extends MenuSuperActivity implements
				View.OnClickListener {
	
	/**
	 * Rows of the first menu, each a map whose single "text" key is what the SimpleAdapter shows.
	 */
	private List menuItems;
	private List secondMenuItems;
	
	private CornerListView menuListView;
	private CornerListView secondMenuListView;
	
	User user;
	Context context;
	
	private List pendingList;
	private ImageCache imageLoader;
	
	private TextView nameView;
	private TextView weiboCountView;
	private TextView fansCountView;
	private TextView attentionCountView;
	private TextView favoriteCountView;
	private TextView cityView;
	private TextView signView;
	private TextView medalCountView;
	private TextView messageBadgeView;
	private ImageView avatarView;
	private ImageView genderView;
	private ViewFlipper medalFlipper;
	LinearLayout loadingLayout;
	/**
	 * Taken from user.getGroupList() in bindUserInfo and handed to MyMedalActivity as a
	 * Serializable extra when the medal area is clicked.
	 */
	private List medalList;
	private FrameLayout messageBadgeLayout;
	Button userActionButton;
	/**
	 * Read from the "boolean" intent extra; when true, the back key ends this screen with
	 * RESULT_CANCELED instead of the default handling.
	 */
	private boolean finishOnBack;
	/**
	 * Reset to false each time loadUserInfo starts a load.
	 */
	private boolean loaded;

	@Override
	public void onClick(View v) {
		// The counters, the edit screen and the medal screen all need the user's data, so clicks
		// before it is cached or loaded do nothing.
		if(user==null){
			return;
		}

		switch (v.getId()) {
		case R.id.btn_right: {
			Intent intent = new Intent();
			// The whole User object rides in the intent, which only works because User is
			// Serializable or Parcelable.
			intent.putExtra("user", user);
			UiUtils.launchActivityWithIntent(context,
					UserInfoEditActivity.class, intent);
			break;
		}
		// All four counter blocks open the same tab host and differ only in "currentTab", which
		// CenterTabActivity passes to setCurrentTab; its tabs are added in the order attention
		// (0), fans (1), blog (2), collection (3).
		case R.id.center_mircoblogdel:{
			Intent intent = new Intent();
			intent.putExtra("currentTab", 0);
			UiUtils.launchActivityWithIntentIfAllowed(context,
					CenterTabActivity.class, intent);
			break;
		}
		case R.id.center_fans:{
			Intent intent = new Intent();
			intent.putExtra("currentTab", 1);
			UiUtils.launchActivityWithIntentIfAllowed(context,
					CenterTabActivity.class, intent);
			break;
		}
		case R.id.center_guanzhu:{
			Intent intent = new Intent();
			intent.putExtra("currentTab", 2);
			UiUtils.launchActivityWithIntentIfAllowed(context,
					CenterTabActivity.class, intent);
			break;
		}
		case R.id.center_collection:{
			Intent intent = new Intent();
			intent.putExtra("currentTab", 3);
			UiUtils.launchActivityWithIntentIfAllowed(context,
					CenterTabActivity.class, intent);
			break;
		}
		case R.id.center_medal_layout:{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The cast lets the list travel in the Bundle; if the runtime list type were not
			// Serializable, the cast would throw ClassCastException.
			bundle.putSerializable("medalList",(Serializable) medalList);
			intent.putExtras(bundle);
			UiUtils.launchActivityWithIntentIfAllowed(context,
					MyMedalActivity.class, intent);
			break;
		}
		default:
			break;
		}

	}

	/**
	 * oncreate 方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.center);
		
		// onFinish looks up views, so it must run after setContentView; context is assigned only
		// after it, so the click handlers that pass context depend on onCreate having returned.
		onFinish();
		registerActivity(this);
		
		context = this;
	}

	/**
	 * 控件绑定,并初始化，绑定数据
	 */
	@Override
	public final void onFinish() {
		// 微头像
		avatarView = (ImageView) findViewById(R.id.center_head_img);
		//用户名
		nameView = (TextView) findViewById(R.id.center_username_tv);
		//性别标志
		genderView = (ImageView) findViewById(R.id.center_sex); 
		//微博数
		weiboCountView = (TextView) findViewById(R.id.tv_center_mircoblog);
		//粉丝数
		fansCountView = (TextView) findViewById(R.id.tv_center_fans);
		//关注数
		attentionCountView = (TextView) findViewById(R.id.tv_center_guanzhu);
		//收藏数
		favoriteCountView = (TextView) findViewById(R.id.tv_center_collection);
		//城市
		cityView = (TextView) findViewById(R.id.center_city);
		//签名
		signView = (TextView) findViewById(R.id.center_autograph);
		//勋章数
		medalCountView = (TextView) findViewById(R.id.ivw_medal_count);
		//通知数
		messageBadgeView = (TextView) findViewById(R.id.tv_center_message_badge);
		// 图片异步加载对象
		imageLoader = new ImageCache();
		messageBadgeLayout = (FrameLayout) findViewById(R.id.fl_center_message_badge);
		//点击事件绑定
		((Button) findViewById(R.id.btn_right)).setOnClickListener(this);
		//微博
		((LinearLayout) findViewById(R.id.center_mircoblogdel)).setOnClickListener(this);
		//粉丝
		((LinearLayout) findViewById(R.id.center_fans)).setOnClickListener(this);
		//关注
		((LinearLayout) findViewById(R.id.center_guanzhu)).setOnClickListener(this);
		//收藏
		((LinearLayout) findViewById(R.id.center_collection)).setOnClickListener(this);
		//勋章
		((RelativeLayout) findViewById(R.id.center_medal_layout)).setOnClickListener(this);
		//勋章滚动
		medalFlipper = (ViewFlipper) findViewById(R.id.vf_center_medal_flipper);
		menuListView = (CornerListView) findViewById(R.id.center_menulist);
		secondMenuListView = (CornerListView) findViewById(R.id.menu_listView_second);

		loadingLayout = (LinearLayout) findViewById(R.id.center_loading_layout);
		((TextView)findViewById(R.id.txt_loading)).setTextColor(getResources().getColor(R.color.txt_loading_color));

		userActionButton = (Button) findViewById(R.id.center_btn_refresh_user);
		userActionButton.setOnClickListener(new CenterRefreshListener(this));

		// Defaults to false when the caller sends no such extra.
		finishOnBack = getIntent().getBooleanExtra("boolean", false);

		
		menuItems = new ArrayList();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("text", getString(R.string.sync_microblog));
		menuItems.add(map);
		
		map = new HashMap<String, String>();
		map.put("text", getString(R.string.nearby_topic));
		menuItems.add(map);
		
		map = new HashMap<String, String>();
		map.put("text", getString(R.string.sync_weibo_setting));
		menuItems.add(map);
		
		map = new HashMap<String, String>();
		map.put("text", getString(R.string.my_film));
		menuItems.add(map);

		// Each row's "text" value is placed into the TextView with id tv_center_guanzhu inside
		// layout_setting_listitem.
		SimpleAdapter listAdapter = new SimpleAdapter(this, menuItems,
				R.layout.layout_setting_listitem,
				new String[] { "text" },
				new int[] { R.id.tv_center_guanzhu });
		menuListView.setAdapter(listAdapter);
		UiUtils.fixListViewHeight(menuListView);

		menuListView
				.setOnItemClickListener(new CenterItemClickListener(this));

		secondMenuItems = new ArrayList();
		map = new HashMap<String, String>();
		map.put("text", getString(R.string.system_setting));
		secondMenuItems.add(map);
		
		map = new HashMap<String, String>();
		map.put("text", getString(R.string.user_advice));
		secondMenuItems.add(map);

		listAdapter = new SimpleAdapter(this, secondMenuItems,
				R.layout.layout_setting_listitem, new String[] { "text" },
				new int[] { R.id.tv_center_guanzhu });
		secondMenuListView.setAdapter(listAdapter);
		UiUtils.fixListViewHeight(secondMenuListView);
		secondMenuListView.setOnItemClickListener(new CenterMenuClickListener(
				this));

		// The screen first enters the loading state; the cached-user branch below undoes it at
		// once, while the load branch leaves it in place.
		userActionButton.setEnabled(false);
		loadingLayout.setVisibility(View.VISIBLE);
		
		user = WeiboApiImpl.getInstance().getCachedUser();
		if(user != null){
			userActionButton.setEnabled(true);
			loadingLayout.setVisibility(View.GONE);
			// The cached user is written back to the file cache under "/user" before it is bound.
			FileCache.saveCookie(user, "/user");
			bindUserInfo();
		}else{
			loadUserInfo();
		}
		
	}

	/**
	 * WeiboConfig.pollInterval acts as a mode flag: 1 applies a full profile edit (avatar path,
	 * nickname, address, introduction, gender), 2 applies only the nickname, and any other value
	 * changes nothing; both static fields are cleared afterwards so the same edit is not applied
	 * twice.
	 */
	@Override
	public final void onFailure() {
		// 如果user对象存在
		if (user != null) {
			if (WeiboConfig.pollInterval == 1) {
				// 图片路径不为空时重新拼接头像地址
				if (WeiboConfig.pictureDirPath != null) {
					// 截取图片路径
					WeiboConfig.pictureDirPath = WeiboConfig.pictureDirPath
							.substring(WeiboConfig.pictureDirPath.indexOf("]") + 1,
									WeiboConfig.pictureDirPath.length());
					String url = user.getUserId();
					// Keeps the user id text up to and including "up/", then appends the trimmed
					// path and ".jpg", so "a/up/old.jpg" with path "abc" gives "a/up/abc.jpg"; if
					// "up/" is absent, indexOf gives -1 and only the first two characters are
					// kept.
					String urlTemp = url.substring(0, url.indexOf("up/") + 3);
					StringBuffer tempURL = new StringBuffer();
					tempURL.append(urlTemp).append(WeiboConfig.pictureDirPath)
							.append(".jpg");
					user.setUserImg(tempURL.toString());
					ImageUtils.bindImage(imageLoader, avatarView,
							EmoticonUtil.buildImageUrl(tempURL.toString(), 3));
				}
				//昵称
				user.setNickName(WeiboConfig.currentNickname);
				//地址
				user.setAddress(WeiboConfig.currentAddress);
				//介绍
				user.setIntroduction(WeiboConfig.currentIntroduction);
				user.setSex(WeiboConfig.currentGender);
			
				nameView.setText(user.getNickName());
				cityView.setText(user.getAddress());
				signView.setText(user.getIntroduction());

				// Gender 0 shows the female icon and 1 the male icon; any other value leaves the
				// current icon as it is.
				if (user.getSex() == 0){
					genderView.setImageResource(R.drawable.user_info_admin_female);
				}else if (user.getSex() == 1){
					genderView.setImageResource(R.drawable.user_info_admin_male);
				}
				//保存用户信息
				FileCache.saveCookie(user, "/user");
			} else if (WeiboConfig.pollInterval == 2) {
				user.setNickName(WeiboConfig.currentNickname);
				nameView.setText(user.getNickName());
				//保存用户信息
				FileCache.saveCookie(user, "/user");
			}
			//轮询时间设置0，图片路径为空
			WeiboConfig.pollInterval = 0;
			WeiboConfig.pictureDirPath = null;
		}
		
		//消息通知
		if (WeiboConfig.fanCount == 0) {
				messageBadgeLayout.setVisibility(View.GONE);
		}
		else if(WeiboConfig.fanCount<=9){
				messageBadgeLayout.setVisibility(View.VISIBLE);
				messageBadgeView.setText(WeiboConfig.fanCount+"");
		}
		else if(WeiboConfig.fanCount>9){
				messageBadgeLayout.setVisibility(View.VISIBLE);
				messageBadgeView.setText("N");
		}
	}
	
	/**
	 * Puts the screen back into the loading state before starting a fresh load, matching what
	 * onFinish does on the uncached path.
	 */
	public final void reloadUser() {
		userActionButton.setEnabled(false);
		loadingLayout.setVisibility(View.VISIBLE);
		loadUserInfo();
	}
	
	private void loadUserInfo() {
		loaded = false;
		new CenterLoadTask(this, this).start();
	}

	/**
	 * Requires user to be non-null, because every line reads from it.
	 */
	public final void bindUserInfo() {
		ImageUtils.bindImage(imageLoader, avatarView,user.getUserId());
		nameView.setText(user.getNickName());

		if(user.getSex() == 0){
			genderView.setImageResource(R.drawable.user_info_admin_female);
		}else if(user.getSex() == 1) {
			genderView.setImageResource(R.drawable.user_info_admin_male);
		}
		weiboCountView.setText(Long.toString(user.getAttentionCount()));
		fansCountView.setText(Long.toString(user.getFans()));
		attentionCountView.setText(Long.toString(user.getWeiboCount()));
		favoriteCountView.setText(Long.toString(user.getFavoriteCount()));
		cityView.setText(user.getAddress());
		signView.setText(user.getIntroduction());
		
		// The count label shows the full total, but at most four images are bound; with 6 medals,
		// for example, the label reads "(6)" and medals 0 to 3 fill the four slots of a single
		// medal_item view.
		medalList = user.getGroupList();
		if(UiUtils.hasItems(medalList)){
			medalCountView.setText("(" + medalList.size() + ")");
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.medal_item, null);
			for(int i=0; i<medalList.size() ; i++){
				if(i >= 4){
					break;
				}
				// The array is recreated on every pass and only slot i is filled, and that slot is
				// used immediately below.
				ImageView[] medalImgs = new ImageView[4];
				switch(i){
				case 0:
					medalImgs[0] = (ImageView) view.findViewById(R.id.ivw_medal1);
					break;
				case 1:
					medalImgs[1] = (ImageView) view.findViewById(R.id.ivw_medal2);
					break;
				case 2:
					medalImgs[2] = (ImageView) view.findViewById(R.id.ivw_medal3);
					break;
				case 3:
					medalImgs[3] = (ImageView) view.findViewById(R.id.ivw_medal4);
					break;
				default:
					break;
				}
				ImageUtils.bindImageVisible(imageLoader, medalImgs[i], ((Medal)medalList.get(i)).getMedalImageUrl());
			}
			// The flipper is emptied before the new view is added, so binding again replaces the
			// medals instead of stacking another page.
			medalFlipper.removeAllViews();
			medalFlipper.addView(view);
		}
	}

	/**
	 * 界面内容回收
	 */
	@Override
	protected void onDestroy() {

		// The activity is unregistered first, then the menu data is cleared before the framework
		// teardown.
		unregisterActivity(this);

		UiUtils.clearList(pendingList);
		UiUtils.clearList(menuItems);
		UiUtils.clearList(secondMenuItems);

		super.onDestroy();
	}
	
	/**
	 * 返回按钮点击
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeated key events; without finishOnBack, the back key
		// gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& finishOnBack) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The UiUtils page pause and resume hooks are called in pairs from onPause and onResume.
		UiUtils.onPagePause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UiUtils.onPageResume(this);
	}
}
