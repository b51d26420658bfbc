/*
 * Base activity for content screens. onStart binds the placeholder, flipper_container and
 * loading_flipper views that the helpers toggle. showPageLoading swaps the placeholder for a
 * loading page inside the content flipper, and hidePageLoading swaps back and empties the flipper.
 * showEmptyView and hideEmptyView add and remove a cached "no data" view in the placeholder. Each
 * instance owns two handlers to which background tasks post their result codes.
 */
package com.dravenix.weibo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravenix.weibo.R;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;

import dalvik.system.VMRuntime;

public abstract class MtimeActivity extends Activity implements TaskCallback{
	View placeholderView;
	private View emptyView;
	/**
	 * mainHandler receives RetryingTask messages and the code 2 from sendFinishMessage;
	 * progressHandler is the target that BackgroundTask reports to.
	 */
	Handler mainHandler = new MtimeMessageHandler(this);
	Handler progressHandler = new ProgressMessageHandler(this);
	public boolean isActive = true;
	public ViewFlipper contentFlipper;
	public ViewFlipper loadingFlipper;
	
	protected static void registerActivity(Activity activity) {
		// The contains check keeps an activity from being listed twice when registration runs
		// again.
		if (!UiUtils.activityStack.contains(activity)) {
			UiUtils.activityStack.add(activity);
		}
	}
	protected static void unregisterActivity(Activity activity) {
		if (UiUtils.activityStack.contains(activity)) {
			UiUtils.activityStack.remove(activity);
		}
	}

	// 隐藏占位视图，在内容区显示加载页面
	static void showPageLoading(MtimeActivity activity) {
		if (activity.loadingFlipper != null) {
			activity.loadingFlipper.setVisibility(View.GONE);
		}
		// Requires placeholderView and contentFlipper to be non-null, which means onStart has run
		// on a layout containing both ids. The loading flipper is optional.
		activity.placeholderView.setVisibility(View.GONE);
		activity.contentFlipper.removeAllViews();
		activity.contentFlipper.addView(activity.getLayoutInflater().inflate(R.layout.page_loading, null));
		activity.contentFlipper.setVisibility(View.VISIBLE);
	}

	static void hidePageLoading(MtimeActivity activity) {
		activity.contentFlipper.setVisibility(View.GONE);
		activity.placeholderView.setVisibility(View.VISIBLE);
		activity.contentFlipper.removeAllViews();
	}

	static void sendFinishMessage(MtimeActivity activity) {
		Message msg = activity.mainHandler.obtainMessage(2, null);
		activity.mainHandler.sendMessage(msg);
	}
	
	public final void showLoading() {
		// Each call inflates and adds another loading view, while hideLoading only hides the
		// flipper. Unlike hideLoading, this method does not check for a missing flipper.
		loadingFlipper.addView(getLayoutInflater().inflate(R.layout.loading, null));
		loadingFlipper.setVisibility(View.VISIBLE);
	}
	protected final void hideLoading() {
		if (loadingFlipper != null) {
			loadingFlipper.setVisibility(View.GONE);
		}
	}

	// 在占位视图中显示“暂无数据”视图（不放入flipper_container，它在任务结束时被清空）
	public final void showEmptyView() {
		if (emptyView == null) {
			emptyView = getLayoutInflater().inflate(R.layout.too_little, null);
			((TextView) emptyView.findViewById(R.id.topbar_title)).setText("暂无数据");
			((ViewGroup) placeholderView).addView(emptyView);
		}
		placeholderView.setVisibility(View.VISIBLE);
	}

	// 数据到来后去掉showEmptyView加入的“暂无数据”视图
	public final void hideEmptyView() {
		if (emptyView != null) {
			((ViewGroup) placeholderView).removeView(emptyView);
			emptyView = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FileCache.filesDir = getFilesDir() + "/";
		(VMRuntime.getRuntime()).setTargetHeapUtilization(0.75F);
	}

	protected void onDestroy() {
		UiUtils.clearViews((ViewGroup) placeholderView);
		System.gc();
		super.onDestroy();
	}

	protected void onStart() {
		super.onStart();

		// Looked up here rather than in onCreate, because subclasses call setContentView after
		// super.onCreate. findViewById returns null for any id the layout lacks.
		placeholderView = findViewById(R.id.placeholder);
		contentFlipper = (ViewFlipper) findViewById(R.id.flipper_container);		
		loadingFlipper = (ViewFlipper) findViewById(R.id.loading_flipper);
	}
}
