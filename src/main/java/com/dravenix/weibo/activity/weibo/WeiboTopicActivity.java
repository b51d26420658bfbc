/*
 * Lists the posts for a topic. onFinish builds the "#topic#" title from the "topic" extra, or from
 * the intent's data URI when the extra is blank, and then starts TopicLoadTask. showTopics
 * displays the loaded list or the empty view. The topic list and the cache map are cleared in
 * onDestroy.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题Activity
 * */
public class WeiboTopicActivity extends BaseSuperActivity {

	Context context;
	
	List topicList;
	ListView listView;
	WeiboTopicAdapter adapter;
	
	Map cache;
	
	String topicText;
	ImageCache imageCache;
	
	public WeiboTopicActivity(){
		// The cache map is created in the constructor, so it exists before onCreate runs.
		cache = new HashMap();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_topic_list);
		
		onFinish();
		registerActivity(this);
		context=this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UiUtils.onPageResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UiUtils.onPagePause(this);
	}

	@Override
	protected void onDestroy() {
		unregisterActivity(this);
		
		UiUtils.clearList(topicList);
		UiUtils.clearMap(cache);
		
		super.onDestroy();
	}

	@Override
	public final void onFinish() {
		listView = (ListView) findViewById(R.id.list);
		
		TextView topicTitle = (TextView) findViewById(R.id.title);
		Intent intent = getIntent();
		
		StringBuilder sb = new StringBuilder();
		sb.append("#");
		
		String topic=intent.getStringExtra("topic");
		
		// A blank "topic" extra falls back to UiUtils' parse of the intent's data URI.
		if(EmoticonUtil.isBlank(topic)){
			topic = EmoticonUtil.getUserIdFromUri(intent.getData(),false);
			
			sb.append(topic);
		}else{
			sb.append(topic);
		}
		sb.append("#");
		
		// For example, topic "abc" gives the title "#abc#", which is kept in topicText.
		topicText = sb.toString();
		
		topicTitle.setText(topicText);
		
		// The load task starts only after the title is set.
		new TopicLoadTask(this, this).start();
	}

	@Override
	public final void onFailure() {
		// onFailure only creates the image cache.
		imageCache = new ImageCache();
	}
	
	/**
	 * Shows the loaded topics, or the empty view when nothing was loaded.
	 */
	void showTopics(){
		if(UiUtils.isEmpty(topicList)){
			showEmptyView();
		}else{
			adapter = new WeiboTopicAdapter(this);
			// When UiUtils.isHoneycombOrLater returns true for the list size, the load-more footer
			// is added. It is added before setAdapter, which older ListView versions require.
			if(UiUtils.isHoneycombOrLater(topicList.size())){
				FooterViews.addFooter(this, listView, new TopicLoadMoreListener(this));
			}
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new TopicItemClickListener(this));
		}
	}
	
	/**
	 * Page counter, starting at 1.
	 */
	int page=1;
}
