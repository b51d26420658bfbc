/*
 * Lists the users that another user follows. The user id and nickname are read from static
 * WeiboConfig fields, not from the intent. onFinish builds the title and starts
 * OtherAttentionLoadTask. bindAttentionList then creates the adapter, may add a load-more footer,
 * and attaches the click listener made in the constructor.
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

public class OtherAttentionActivity extends BaseSuperActivity {
	OtherAttentionAdapter attentionAdapter;
	
	ListView attentionList;
	
	List<User> attentions;
	
	/**
	 * Page counter for loading, starting at 1.
	 */
	int pageIndex;
	
	long userId;
	
	private String nickName;
	
	Context context;
	
	ImageCache imageLoader;
	
	/**
	 * itemClickListener has no initializer at its declaration, so the value set here is the one
	 * that stays.
	 */
	public OtherAttentionActivity() {
		pageIndex = 1;
		
		itemClickListener = new OtherAttentionItemClickListener(this);
	}
	
	/**
	 * The adapter gets only the activity and its context. attentions is read here only for its
	 * size, so it must already be assigned.
	 */
	static void bindAttentionList(OtherAttentionActivity activity) {
		activity.attentionAdapter = new OtherAttentionAdapter(activity, activity.context);
		if (UiUtils.isHoneycombOrLater(activity.attentions.size())) {
			FooterViews.addFooter(activity, activity.attentionList, new OtherAttentionLoadMoreListener(activity));
		}
		activity.attentionList.setAdapter(activity.attentionAdapter);
		activity.attentionList.setOnItemClickListener(activity.itemClickListener);
	}
	
	@Override
	public final void onFinish() {
		imageLoader = new ImageCache();
		
		attentionList = (ListView) findViewById(R.id.commentwithproductlist);
		
		Button backButton = (Button) findViewById(R.id.common_title_add_blog_btn_back);
		backButton.setOnClickListener(new OtherAttentionClickListener(this));
		
		TextView titleView = (TextView) findViewById(R.id.common_title_tv);
		userId = WeiboConfig.otherUserId;
		nickName = WeiboConfig.cachedUserName;
		
		// The title is set only for a non-zero id and a non-null nickname; otherwise the layout's
		// default title text stays.
		if (0 != userId && null != nickName) {
			titleView.setText(new StringBuilder(nickName).append("的关注").toString());
		}
		
		// The load starts before context is assigned in onCreate.
		OtherAttentionLoadTask loadTask = new OtherAttentionLoadTask(this, this);
		loadTask.start();
	}

	@Override
	public final void onFailure() {}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.othercenter_tabcontent_followuser);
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
		// The user list is cleared before super.onDestroy runs.
		UiUtils.clearList(attentions);
		super.onDestroy();
	}
	
	AdapterView.OnItemClickListener itemClickListener;
}
