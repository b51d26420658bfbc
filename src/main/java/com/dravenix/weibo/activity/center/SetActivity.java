/*
 * Settings screen: onCreate inflates the layout, then onFinish binds click handling on six option
 * rows and shows the label for the current WeiboConfig.thumbSize, and only after that is context
 * set, which every onClick branch reads. onClick routes by view id: two rows launch other
 * activities, one clears the image cache through CacheClearTask behind a progress dialog, one
 * clears search history in WeiboCacheDb, and two build choice dialogs whose listeners get this
 * activity and share qualityIndex, pendingQualityIndex and notifySettings with it. onDestroy
 * dismisses both dialogs and empties notifySettings.
 */
package com.dravenix.weibo.activity.center;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboCacheDb;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置活动
 * 
 */
public class SetActivity extends BaseSuperActivity implements
		View.OnClickListener {

	/**
	 * Filled in onFinish; refreshQualityLabel writes to it, so that method must not run before the
	 * lookup.
	 */
	private TextView qualityText;
	// 设置显示图片质量
	private final int originalQuality = 100; //原图质量
	private final int highQuality = 80; //高质量
	private final int mediumQuality = 40; //中质量
	private final int lowQuality = 10; //低质量
	private String originalLabel = "原图";
	private String highLabel = "高";
	private String mediumLabel = "中";
	private String lowLabel = "低";
	/**
	 * Position of the current quality in the dialog list (0 to 3), in the order original, high,
	 * medium, low, the same order as itemTexts in onClick.
	 */
	int qualityIndex;
	int pendingQualityIndex;
	Context context;
	AlertDialog qualityDialog, notifyDialog;
	WeiboCacheDb searchHistoryManager;
	/**
	 * Four flags in a fixed order: @ mentions, replies, private messages, new fans, the same order
	 * as the dialog items and selectedItems.
	 */
	List<Boolean> notifySettings;

	/**
	 * Maps thumbSize to a label and an index; for example 40 gives the medium label and index 2. A
	 * size matching none of the four constants leaves the label empty and qualityIndex at its
	 * earlier value.
	 */
	final void refreshQualityLabel() {
		String qualityLabel = "";
		switch (WeiboConfig.thumbSize) {
		case originalQuality:
			qualityLabel = originalLabel;
			qualityIndex = 0;
			break;
		case highQuality:
			qualityLabel = highLabel;
			qualityIndex = 1;
			break;
		case mediumQuality:
			qualityLabel = mediumLabel;
			qualityIndex = 2;
			break;
		case lowQuality:
			qualityLabel = lowLabel;
			qualityIndex = 3;
			break;
		}
		qualityText.setText(qualityLabel);
	}

	/**
	 * 获取控件并绑定事件处理函数
	 */
	@Override
	public final void onFinish() {
		// 找到设置选项布局，并为每个设置选项绑定点击事件处理函数
		((RelativeLayout) findViewById(R.id.sync)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.group)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.notice)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.clear)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.quality)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.clear_history_layout))
				.setOnClickListener(this);
		// 获取设置图片显示质量控件
		qualityText = (TextView) findViewById(R.id.quality_label);
		refreshQualityLabel();
	}

	@Override
	public final void onFailure() {
	}

	/**
	 * 设置选项点击事件处理函数
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sync:
			// 微博同步管理操作
			UiUtils.launchActivityIfAllowed(context,
					CenterSetSynchronizedActivity.class);
			break;
		// 分组管理操作
		case R.id.group:
			UiUtils.launchActivityIfAllowed(context, SetGroupActivity.class);
			break;
		// 手机清除缓存操作
		case R.id.clear:
			// Not cancelable, so the user cannot dismiss it while the clear runs; this same dialog
			// object is handed to CacheClearTask.
			ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(R.string.uploading);
			progressDialog.setMessage("正在清除图片缓存，请稍后...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			isActive = false;
			loadingFlipper.setVisibility(View.GONE);
			new CacheClearTask(this, this, progressDialog).start();
			break;
		// 清除搜索历史信息
		case R.id.clear_history_layout:
			// Fetched once and kept, so later clicks reuse the same instance; each click opens it,
			// clears, and closes it again.
			if(searchHistoryManager==null){
			searchHistoryManager = WeiboCacheDb.getInstance(context);
			}
			searchHistoryManager.open();
			searchHistoryManager.clearSearches();
			UiUtils.showToast(context, "清除搜索历史成功!");
			searchHistoryManager.close();
			break;
		// 设置图片显示质量信息
		case R.id.quality:
			// Any earlier quality dialog is dismissed first, so only one is open and referenced at
			// a time.
			UiUtils.dismissDialog(qualityDialog);
			// The dialog preselects qualityIndex, so confirming without a new pick keeps it.
			pendingQualityIndex = qualityIndex;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.select_quality);
			SetChoiceListener choiceItemListener = new SetChoiceListener(this);
			String[] itemTexts = { originalLabel, highLabel, mediumLabel,
					lowLabel };
			builder.setSingleChoiceItems(itemTexts, qualityIndex,
					choiceItemListener);
			SetFrequencyConfirmListener qualityListener = new SetFrequencyConfirmListener(
					this);
			SetDismissClickListener cancelListener = new SetDismissClickListener(
					this);
			builder.setPositiveButton(R.string.confirm, qualityListener)
					.setNegativeButton(R.string.cancel, cancelListener);
			qualityDialog = builder.create();
			qualityDialog.show();
			break;
		// 设置通知方式
		case R.id.notice:
			// As with the quality dialog, the earlier notify dialog is closed before a new one is
			// built.
			UiUtils.dismissDialog(notifyDialog);
			if (notifySettings == null) {
				notifySettings = new ArrayList();
			}
			// Entries left by a dialog closed with back or outside are dropped first.
			notifySettings.clear();
			notifySettings.add(WeiboConfig.atNoticeShown);
			notifySettings.add(WeiboConfig.replyNoticeShown);
			notifySettings.add(WeiboConfig.messageNoticeShown);
			notifySettings.add(WeiboConfig.fanNoticeShown);
			AlertDialog.Builder checkBuilder = new AlertDialog.Builder(context);
			checkBuilder.setTitle(R.string.set_notify);
			SetMultiChoiceListener choiceListener = new SetMultiChoiceListener(
					this);
			// Built from the same four flags as notifySettings, so checkbox position i and list
			// entry i refer to the same notice type.
			boolean[] selectedItems = new boolean[] {
					WeiboConfig.atNoticeShown, WeiboConfig.replyNoticeShown,
					WeiboConfig.messageNoticeShown, WeiboConfig.fanNoticeShown };
			String[] items = { "@我的提醒", "回复我的提醒", "私信提醒", "新粉丝提醒" };
			checkBuilder.setMultiChoiceItems(items, selectedItems,
					choiceListener);
			SyncChoicesConfirmListener confirmListener = new SyncChoicesConfirmListener(
					this);
			SyncChoicesCancelListener cancelNotifyListener = new SyncChoicesCancelListener(
					this);
			checkBuilder.setPositiveButton(R.string.confirm, confirmListener)
					.setNegativeButton(R.string.cancel, cancelNotifyListener);
			notifyDialog = checkBuilder.create();
			notifyDialog.show();
			break;
		}
	}

	/**
	 * 界面切换时调用，执行初始化
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		onFinish();
		registerActivity(this);
		context = this;
	}

	/**
	 * 界面销毁时，执行相应处理
	 */
	protected void onDestroy() {
		unregisterActivity(this);
		// Both dialogs are dismissed and dropped here so none stays showing for a destroyed
		// activity.
		if (qualityDialog != null) {
			qualityDialog.dismiss();
			qualityDialog = null;
		}
		if (notifyDialog != null) {
			notifyDialog.dismiss();
			notifyDialog = null;
		}
		UiUtils.clearList(notifySettings);
		super.onDestroy();
	}

	/**
	 * 界面暂停或切换到后台时调用
	 */
	protected void onPause() {
		super.onPause();
		UiUtils.onPagePause(this);
	}

	/**
	 * 重新恢复启动时调用
	 */
	protected void onResume() {
		super.onResume();
		UiUtils.onPageResume(this);
	}


}
