/*
 * Shows the list of sync settings. onCreate sets the layout and calls onFinish, which finds the
 * list, wires the back button and creates the image cache; onFailure starts a
 * CenterSetSyncLoadTask. The static showSyncProgress shows a shared progress dialog and runs a
 * CloseSyncTask for the toggled row. The fields are package-private, so helper classes in the same
 * package can read and fill them.
 */
package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;
import java.util.Set;

public class CenterSetSynchronizedActivity extends BaseSuperActivity {

	SyncSetAdapter adapter;

	List syncList;

	ListView listView;
	Context context;
	Set selectedSet;
	ProgressDialog progressDialog;
	ImageCache imageLoader;

	/**
	 * 显示进度框并启动同步设置的后台线程
	 */
	static void showSyncProgress(CenterSetSynchronizedActivity activity,
			CompoundButton button, int position) {
		// The dialog is built once and reused; it is created with context, which is set only at
		// the end of onCreate, so this must not be called before onCreate returns.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity.context);
			activity.progressDialog.setTitle(activity.getString(R.string.dialog_title));
			activity.progressDialog.setMessage(activity.getString(R.string.dialog_message));
		}
		activity.progressDialog.show();
		// The button and its row position go to the background task along with the activity.
		new CloseSyncTask(activity, activity, position, button).start();
	}

	@Override
	public final void onFinish() {
		listView = (ListView) findViewById(R.id.sync_set_list);

		((Button) findViewById(R.id.btn_back_to_menu))
				.setOnClickListener(new BackClickListener(this));

		imageLoader = new ImageCache();
	}

	@Override
	public final void onFailure() {
		new CenterSetSyncLoadTask(this, this).start();
	}

	/**
	 * onCreate 方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_synchronized_layout);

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

		// The sync rows are dropped when the screen is destroyed.
		UiUtils.clearList(syncList);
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
