/*
 * onCreate inflates the layout and calls onFinish. onFinish finds the list, creates imageLoader
 * and starts RecommendLoadTask with this activity; onFailure does nothing. The item click listener
 * is made in the constructor, and onDestroy clears recommendedApps before the base class teardown.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.model.AppRecommend;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

/**
 * List of recommended apps, loaded as soon as the views are bound.
 */
public class RecommendActivity extends BaseSuperActivity {
	RecommendAdapter recommendAdapter;
	
	ListView recommendList;
	
	List<AppRecommend> recommendedApps;
	
	Context context;
	
	ImageCache imageLoader;
	
	Intent launchIntent;
	
	/**
	 * itemClickListener has no initializer at its declaration, so this is the value it keeps.
	 */
	public RecommendActivity() {
		itemClickListener = new RecommendItemClickListener(this);
	}

	@Override
	public final void onFinish() {
		recommendList = (ListView) findViewById(R.id.commentwithproductlist);
		imageLoader = new ImageCache();
		
		// Started before context is assigned at the end of onCreate.
		RecommendLoadTask loadTask = new RecommendLoadTask(this, this);
		loadTask.start();
	}

	@Override
	public final void onFailure() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfindtab);
		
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
		UiUtils.clearList(recommendedApps);
		super.onDestroy();
	}
	
	AdapterView.OnItemClickListener itemClickListener;
}
