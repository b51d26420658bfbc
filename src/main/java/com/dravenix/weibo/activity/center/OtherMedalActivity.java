/*
 * Shows another user's medals in a grid. Unlike the follow and fan screens, it reads the user id
 * and nickname from intent extras. onFinish binds the medals at once when medals already has
 * items, and otherwise starts OtherMedalLoadTask. bindMedals attaches a new adapter and the click
 * listener made in the constructor.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.model.Medal;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

public class OtherMedalActivity extends BaseSuperActivity {
	List<Medal> medals;
	
	private OtherMedalAdapter medalAdapter;
	
	long userId;
	
	private GridView medalGrid;
	
	Context context;
	
	ImageCache imageLoader;
	
	public OtherMedalActivity() {
		itemClickListener = new MedalItemClickListener(this);
	}
	
	@Override
	public final void onFinish() {
		TextView titleView = (TextView) findViewById(R.id.common_title_tv);
		imageLoader = new ImageCache();
		medalGrid = (GridView) findViewById(R.id.commentnoproductlist);
		
		Intent intent = getIntent();
		// A missing "userId" extra gives 0.
		userId = intent.getLongExtra("userId", 0);
		String nickName = intent.getStringExtra("nickName");
		
		// String.valueOf turns a missing nickname into the text "null", which is followed by the
		// fixed suffix.
		titleView.setText(new StringBuilder(String.valueOf(nickName)).append("的勋章").toString());
		
		if (UiUtils.hasItems(medals)) {
			bindMedals();
		}
		else {
			OtherMedalLoadTask loadTask = new OtherMedalLoadTask(this, this);
			loadTask.start();
		}
	}

	@Override
	public final void onFailure() {}
	
	/**
	 * Builds a new adapter on every call from the medals list as it is at that moment.
	 */
	public final void bindMedals() {
		medalAdapter = new OtherMedalAdapter(this, context, medals);
		medalGrid.setAdapter(medalAdapter);
		medalGrid.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymoudle_othercenter_usermemo);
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
		// The medal list is cleared before super.onDestroy runs.
		UiUtils.clearList(medals);
		super.onDestroy();
	}
	
	private AdapterView.OnItemClickListener itemClickListener;
}
