/*
 * Lists the fans of another user, with the same steps as the follow screen. The user id and
 * nickname come from static WeiboConfig fields. onFinish sets the title and starts
 * OtherFansLoadTask. bindFansList creates the adapter, adds a load-more footer when
 * UiUtils.isHoneycombOrLater allows it, and attaches the listener made in the constructor.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.List;

public class OtherFansActivity extends BaseSuperActivity {
	OtherFansAdapter fansAdapter;
	
	ListView fansList;
	
	List<User> fans;
	
	/**
	 * Page counter for loading, starting at 1.
	 */
	int pageIndex;
	
	long userId;
	
	private String nickName;
	
	Context context;
	
	ImageCache imageLoader;
	
	/**
	 * itemClickListener has no initializer at its declaration, so this assignment is the value
	 * that stays.
	 */
	public OtherFansActivity() {
		pageIndex = 1;
		
		itemClickListener = new OtherFansItemClickListener(this);
	}
	
	/**
	 * fans must already be assigned, because size() is called on it. The adapter is given only the
	 * activity and its context.
	 */
	static void bindFansList(OtherFansActivity activity) {
		activity.fansAdapter = new OtherFansAdapter(activity, activity.context);
		if (UiUtils.isHoneycombOrLater(activity.fans.size())) {
			FooterViews.addFooter(activity, activity.fansList, new OtherFansLoadCallback(activity));
		}
		activity.fansList.setAdapter(activity.fansAdapter);
		activity.fansList.setOnItemClickListener(activity.itemClickListener);
	}
	
	@Override
	public final void onFinish() {
		imageLoader = new ImageCache();
		
		fansList = (ListView) findViewById(R.id.commentwithproductlist);
		
		Button backButton = (Button) findViewById(R.id.common_title_add_blog_btn_back);
		backButton.setOnClickListener(new OtherFansBackClickListener(this));
		
		TextView titleView = (TextView) findViewById(R.id.common_title_tv);
		userId = WeiboConfig.otherUserId;
		nickName = WeiboConfig.cachedUserName;
		
		// The title is changed only when a non-zero user id and a non-null nickname are both
		// present.
		if (0 != userId && null != nickName) {
			titleView.setText(new StringBuilder(nickName).append("的粉丝").toString());
		}
		
		// The load starts before onCreate assigns context.
		OtherFansLoadTask loadTask = new OtherFansLoadTask(this, this);
		loadTask.start();
	}

	@Override
	public final void onFailure() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.othercenter_tabcontent_fansuser);
		onFinish();
		registerActivity(this);
		
		context = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		UiUtils.onPagePause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UiUtils.onPageResume(this);
	}
	
	@Override
	protected void onDestroy() {
		unregisterActivity(this);
		// The fan list is cleared before super.onDestroy runs.
		UiUtils.clearList(fans);
		super.onDestroy();
	}
	
	AdapterView.OnItemClickListener itemClickListener;
}
