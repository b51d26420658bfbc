/*
 * Shows one of three user lists as a titled page with follow buttons. onCreate sets the layout and
 * then calls onFinish itself, which finds the views, reads the list kind from the intent and
 * starts ClubberLoadTask. The package-level fields hold the state that the load task, adapter,
 * listeners and follow tasks share: the items, the adapter, the image cache, the last follow
 * result and one progress dialog. onFailure attaches the row click listener that opens a profile.
 */
package com.dravenix.weibo.activity.square;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

public class ClubberActivity extends BaseSuperActivity {
	
	Context context;
	
	private TextView         titleView;
	ListView               	 listView;
	List<User>               items;
	ClubberAdapter           adapter;
	ImageCache          	 imageCache;
	/**
	 * The list kind, read from the "title" extra. Kinds 0, 1 and 2 each pick a title and a load
	 * call. Any other value leaves the title unset and loads no items, so the empty view shows.
	 */
	int type;
	/**
	 * Holds the last follow or unfollow result, written in a task's background step and read back
	 * in its onSuccess.
	 */
	BaseResult               result;
	ProgressDialog           progressDialog;

	/**
	 * Called by the follow and cancel listeners only while progressDialog is null, so one dialog
	 * is reused after that.
	 */
	static void createProgressDialog(ClubberActivity activity) {
		activity.progressDialog = new ProgressDialog(activity.context);
		activity.progressDialog.setTitle(activity.getString(R.string.waiting_prompt));
		activity.progressDialog.setMessage(activity.getString(R.string.message_refreshing));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subpage);
		context = this;
		// Runs after setContentView so that findViewById in onFinish can find the title and list
		// views.
		onFinish();
		registerActivity(this);
	}

	@Override
    protected void onDestroy() {
		titleView = null;
		adapter = null;
		// The items list is emptied before the activity is unregistered and destroyed. The adapter
		// reference was dropped just before this.
		UiUtils.clearList(items);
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
	public final void onFinish() {
		titleView = (TextView) findViewById(R.id.subpage_title);
		listView = (ListView) findViewById(R.id.subpage_list);
		imageCache = new ImageCache();
		// The int kind travels under the key "title". A missing extra gives 0, the first list.
		type = getIntent().getIntExtra("title", 0);
		switch (type) {
			case 0 :
				titleView.setText(R.string.heat_movie);
				break;
			case 1 :
				titleView.setText(R.string.coming_movie);
				break;
			case 2 :
				titleView.setText(R.string.coming_movie_feature);
				break;
			default :
				break;
		}
		// The load starts last, because the task reads type and sets its adapter on listView.
		new ClubberLoadTask(this, this).start();
	}

	@Override
	public final void onFailure() {
		listView.setOnItemClickListener(new ClubberItemClickListener(this));
	}

}
