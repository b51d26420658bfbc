/*
 * Shows a paged list of blogs. onCreate calls onFinish, which binds the list and the back button
 * and starts LoadMicroblogTask right away; onFailure creates requestHelper. The static helpers
 * bindBlogList and showNoBlogHint either bind the loaded blogs to the list or replace the list
 * with an inflated hint view inside loadingFlipper.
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
import com.dravenix.weibo.util.WeiboConfig;

import java.util.List;

public class MyMicroblogActivity extends BaseSuperActivity {
	WeiboListAdapter blogAdapter;
	
	ListView blogList;
	
	List blogs;
	
	Context context;
	
	ImageCache requestHelper;
	
	/**
	 * Page counter for loading, starting at 1.
	 */
	int pageIndex;
	
	public MyMicroblogActivity() {
		pageIndex = 1;
	}
	
	/**
	 * Passes requestHelper to the adapter, so onFailure must already have created it. A load-more
	 * footer is added only when UiUtils.isHoneycombOrLater returns true for the blog count, and it
	 * is added before setAdapter.
	 */
	static void bindBlogList(MyMicroblogActivity activity) {
		activity.blogAdapter = new WeiboListAdapter(activity, activity.requestHelper, activity.blogs);
		if (UiUtils.isHoneycombOrLater(activity.blogs.size())) {
			FooterViews.addFooter(activity, activity.blogList, new AttentionCallbackFactory(activity));
		}
		activity.blogList.setAdapter(activity.blogAdapter);
		activity.blogList.setOnItemClickListener(new MicroblogItemClickListener(activity));
	}
	
	// Replaces the list with a hint that no blog has been posted yet.
	static void showNoBlogHint(MyMicroblogActivity activity) {
		activity.blogList.setVisibility(View.GONE);
		// Inflated with a null parent because it is added to loadingFlipper by hand below.
		View hintView = activity.getLayoutInflater().inflate(R.layout.microblog_empty, null);
		((TextView) hintView.findViewById(R.id.common_title_tv)).setText("\u8fd8\u6ca1\u6709\u53d1\u8868\u4efb\u4f55\u5fae\u8bc4");
		((TextView) hintView.findViewById(R.id.hint_detail))
				.setText("\u53d1\u8868\u7684\u5fae\u8bc4\u4f1a\u51fa\u73b0\u5728\u8fd9\u91cc\u54e6~ \u8bf7\u591a\u53d1\u5fae\u8bc4\u5427");
		// The hint view is cleared first, so repeated calls show only one hint.
		// Shown in loadingFlipper: the task's end message (code 2) empties flipper_container.
		activity.loadingFlipper.removeAllViews();
		activity.loadingFlipper.addView(hintView);
		activity.loadingFlipper.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onFinish() {
		blogList = (ListView) findViewById(R.id.comment_all);
		
		Button backBtn = (Button) findViewById(R.id.common_title_add_blog_btn_back);
		backBtn.setOnClickListener(new MyMicroblogBackClickListener(this));
		
		// The load starts here, before context is assigned at the end of onCreate.
		LoadMicroblogTask loadTask = new LoadMicroblogTask(this, this);
		loadTask.start();
	}

	@Override
	public final void onFailure() {
		requestHelper = new ImageCache();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymicroblog_activity);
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
		// Resets the shared static WeiboConfig.atPending flag, which OtherCenterTabActivity also
		// resets.
		WeiboConfig.atPending = false;
		UiUtils.clearList(blogs);
		unregisterActivity(this);
		super.onDestroy();
	}
}
