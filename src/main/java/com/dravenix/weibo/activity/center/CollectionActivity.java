/*
 * Shows the user's favourites. onCreate sets the layout and calls onFinish, which finds the list,
 * wires the back button and starts a CollectionLoadTask. onFailure only creates the image cache.
 * The static helpers bindList and showEmptyView take the activity and either attach a
 * WeiboListAdapter over favoriteList or replace the list with an empty-state panel.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.activity.adapter.WeiboListAdapter;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

public class CollectionActivity extends BaseSuperActivity {
	WeiboListAdapter adapter;
	int  pageIndex = 1;
	List favoriteList;
	
	ListView listView;
	Context context;
	ImageCache imageLoader;

	/**
	 * 绑定收藏列表
	 */
	static void bindList(CollectionActivity activity) {
		// The adapter receives imageLoader, which is created only in onFailure, so onFailure has
		// to run before bindList for the adapter to get a cache; favoriteList must be non-null
		// because its size is read next.
		activity.adapter = new WeiboListAdapter(activity, activity.imageLoader, activity.favoriteList);
		// The footer is added only when UiUtils.isHoneycombOrLater returns true for the current
		// list size, and it is added before the adapter is set.
		if (UiUtils.isHoneycombOrLater(activity.favoriteList.size())) {
			FooterViews.addFooter(activity, activity.listView, new CollectionRefreshCallback(activity));
		}
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnItemClickListener(new CollectionItemClickListener(activity));
	}

	/**
	 * 没有收藏时显示提示界面
	 */
	static void showEmptyView(CollectionActivity activity) {
		// The list is hidden, and an empty_layout view is inflated with no parent to hold the two
		// fixed messages.
		activity.listView.setVisibility(View.GONE);
		View view = activity.getLayoutInflater().inflate(R.layout.empty_layout, null);
		((TextView) view.findViewById(R.id.category_title)).setText("\u6ca1\u6709\u6536\u85cf\u4efb\u4f55\u5fae\u8bc4");
		((TextView) view.findViewById(R.id.tv_center_mircoblog))
				.setText("\u6536\u85cf\u597d\u53cb\u7684\u5fae\u8bc4\u4f1a\u51fa\u73b0\u5728\u8fd9\u91cc\u54e6~");
		// Shown in loadingFlipper: the task's end message (code 2) empties flipper_container.
		activity.loadingFlipper.removeAllViews();
		activity.loadingFlipper.addView(view);
		activity.loadingFlipper.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onFinish() {
		listView = (ListView) findViewById(R.id.collect_list);
		
		((Button) findViewById(R.id.btn_back_to_menu)).setOnClickListener(new CollectionClickListener(this));
		
		// The load starts inside onCreate, before registerActivity runs and before context is
		// assigned.
		new CollectionLoadTask(this, this).start();
	}
	/**
	 * onCreate 方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.collection_list_layout);
		
		onFinish();
		registerActivity(this);
		context = this;
	}

	/**
	 * 界面内容回收
	 */
	@Override
	protected void onDestroy() {

		unregisterActivity(this);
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
	@Override
	public final void onFailure() {
		// Creates the image cache that bindList later gives to the adapter.
		imageLoader = new ImageCache();
	}
	
}
