/*
 * Shows the user's fans. onCreate sets the layout and calls onFinish, which finds the list, wires
 * the back button, creates the image cache and starts a FansLoadTask. The static bindList cancels
 * the fan notification and attaches a FansListAdapter, adding a footer for further pages only when
 * UiUtils.isHoneycombOrLater returns true for the list size. The item click listener is a field,
 * so it exists before any list is bound.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.List;

public class FansActivity extends BaseSuperActivity {
	FansListAdapter adapter;
	int userId=0,page=1;
	
	List fansList;
	ListView listView;
	Context context;
	ImageCache imageLoader;

	/**
	 * 绑定粉丝列表
	 */
	static void bindList(FansActivity activity) {
		// Clears notification id 50 on WeiboConfig.fanNoticeManager when the list is shown.
		UiUtils.cancelNotification(WeiboConfig.fanNoticeManager, 50);
		// The adapter receives context, which onCreate assigns only after onFinish has started the
		// load, so bindList has to run after onCreate returns.
		activity.adapter = new FansListAdapter(activity, activity.context);
		if (UiUtils.isHoneycombOrLater(activity.fansList.size())) {
			FooterViews.addFooter(activity, activity.listView, new FansRefreshCallback(activity));
		}
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnItemClickListener(activity.itemClickListener);
	}

	@Override
	public final void onFinish() {
		listView = (ListView) findViewById(R.id.sync_set_list);
		((Button) findViewById(R.id.btn_back_to_menu))
				.setOnClickListener(new FansClickListener(this));

		 imageLoader = new ImageCache();

		new FansLoadTask(this, this).start();

	}

	@Override
	public final void onFailure() {
		
	}
	/**
	 * Field initializers run during construction, before onCreate, so this listener is always
	 * ready when bindList reads it.
	 */
	AdapterView.OnItemClickListener itemClickListener = new FansItemClickListener(this);

	/**
	 * onCreate 方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_list_layout);
		onFinish();
		registerActivity(this);
		context=this;
	}

	/**
	 * 界面内容回收
	 */
	@Override
	protected void onDestroy() {

		unregisterActivity(this);

		// The fan data is dropped when the screen is destroyed.
		UiUtils.clearList(fansList);

		super.onDestroy();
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
}
