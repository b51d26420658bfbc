package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.activity.MenuActivity;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

/**
 * 达人推荐页
 * 
 */
public class RecommendClubber extends BaseSuperActivity implements
		View.OnClickListener {
	// 上下文对象
	Context context;
	// 加载进度对话框
	ProgressDialog progressDialog;
	// 达人列表
	List recommendClubbers;
	// 热门用户列表
	List popularClubbers;
	// 图片缓存处理对象
	ImageCache clubberLoader;
	// 接口数据请求结果处理对象
	BaseResult clubberData;
	// 达人或热门用户适配器
	RecommendClubberAdapter adapter;
	// 达人列表控件
	ListView recommendListView;
	// 热门用户列表控件
	ListView popularListView;
	// 达人选项卡按钮
	private TextView recommendTab;
	// 热门用户选项卡按钮
	private TextView popularTab;

	// 返回键点击动作处理函数
	private void backToMenu() {
		UiUtils.launchActivity(context, MenuActivity.class);
		finish();
	}

	/**
	 * 显示达人列表，列表为空时请求加载
	 */
	private void loadRecommendClubbers() {
		// Only the 达人 list is visible after this call.
		popularListView.setVisibility(View.GONE);
		recommendListView.setVisibility(View.VISIBLE);
		if (!UiUtils.hasItems(recommendClubbers)) {
			// The request goes out only while the list is empty, so switching back to this tab
			// reuses the data already loaded.
			new LoadRecommendClubbersTask(this, this).start();
		}
	}

	/**
	 * 创建加载进度对话框
	 */
	static void initProgressDialog(RecommendClubber clubber) {
		// This reads the context field, which onCreate sets only after onFinish returns, so it
		// must not be called from onFinish.
		clubber.progressDialog = new ProgressDialog(clubber.context);
		clubber.progressDialog.setTitle(clubber.getString(R.string.uploading));
		clubber.progressDialog.setMessage(clubber.getString(R.string.message_refreshing));
	}

	/**
	 * 获取控件并绑定事件处理函数
	 */
	@Override
	public final void onFinish() {
		// 找到达人选项卡按钮
		recommendTab = (TextView) findViewById(R.id.recommend_tab);
		// 找到热门用户选项卡按钮
		popularTab = (TextView) findViewById(R.id.popular_tab);
		// 找到达人列表控件
		recommendListView = (ListView) findViewById(R.id.recommend_listview);
		// 找到热门用户列表控件
		popularListView = (ListView) findViewById(R.id.popular_listview);
		// 为返回键绑定点击事件处理函数
		findViewById(R.id.header_back).setOnClickListener(this);
		// 创建图片缓存处理对象
		clubberLoader = new ImageCache();
		// 显示并加载达人列表
		loadRecommendClubbers();
		// 为达人和热门用户选项卡绑定点击事件处理函数
		recommendTab.setOnClickListener(this);
		// Tab listeners are attached after the first load has started, so the 达人 tab is the
		// default tab.
		popularTab.setOnClickListener(this);
	}

	/**
	 * 为达人和热门用户列表控件绑定点击事件处理函数
	 */
	@Override
	public final void onFailure() {
		// 为达人列表控件绑定item点击事件处理函数
		recommendListView
				.setOnItemClickListener(new RecommendUserClickListener(this));
		// 为热门用户列表控件绑定item点击事件处理函数
		popularListView
				.setOnItemClickListener(new RecommendListClickListener(this));
	}

	/**
	 * 按钮点击事件处理函数
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键点击事件
		case R.id.header_back:
			backToMenu();
			break;
		// 达人选项卡按钮点击事件
		case R.id.recommend_tab:
			// The chosen tab gets the pop_textbox background and the other tab is cleared, so only
			// one tab looks selected.
			recommendTab.setBackgroundResource(R.drawable.pop_textbox);
			popularTab.setBackgroundColor(android.R.color.transparent);
			loadRecommendClubbers();
			break;
		// 热门用户选项卡按钮点击事件
		case R.id.popular_tab:
			popularTab.setBackgroundResource(R.drawable.pop_textbox);
			recommendTab.setBackgroundColor(android.R.color.transparent);
			recommendListView.setVisibility(View.GONE);
			popularListView.setVisibility(View.VISIBLE);
			// Like the 达人 tab, the 热门 list is fetched only on the first visit while it is still
			// empty.
			if (!UiUtils.hasItems(popularClubbers)) {
				new LoadRecommendFriendsTask(this, this).start();
			}
			break;
		}
	}

	/**
	 * 界面切换时调用，执行初始化
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_clubber);
		onFinish();
		registerActivity(this);
		// Set last, so anything reached from onFinish sees a null context; click handlers run
		// later and see it set.
		context = this;
	}

	/**
	 * 界面销毁时，执行相应处理
	 */
	protected void onDestroy() {
		// 清空达人列表
		UiUtils.clearList(recommendClubbers);
		// 清空热门用户列表
		UiUtils.clearList(popularClubbers);
		// The adapter is dropped and the activity unregistered before super.onDestroy.
		adapter = null;
		unregisterActivity(this);
		super.onDestroy();
	}

	/**
	 * 键盘返回键点击事件处理函数
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the back key stops the default back handling, because backToMenu
		// already opens the menu and finishes.
		boolean result = true;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			result = true;
			backToMenu();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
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
