/*
 * Shows the hot movie list, with join and leave buttons on each row. onCreate sets the layout and
 * calls onFinish, which sets the title, creates the image cache and starts MovieLoadTask. The
 * adapter, the listeners and the join and leave tasks share the items, the last result and one
 * progress dialog through the package-level fields.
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
import com.dravenix.weibo.model.Movie;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

public class MovieInfoActivity extends BaseSuperActivity {
	
	Context context;
	
	ListView          listView;
	List<Movie>            items;
	MovieInfoAdapter       adapter;
	ImageCache        imageCache;
	/**
	 * Written by the join or leave task's background step and read in its onSuccess. Only the
	 * latest call's result is kept.
	 */
	BaseResult             result;
	/**
	 * Stays null until the first join or leave tap. That tap creates the dialog, and every later
	 * tap reuses it.
	 */
	ProgressDialog         progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subpage);
		context = this;
		// Must come after setContentView, because onFinish looks up the title and list views.
		onFinish();
		registerActivity(this);
	}

	@Override
    protected void onDestroy() {
		adapter = null;
		// Empties the movie list so the items are released along with the activity.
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
		((TextView) findViewById(R.id.subpage_title)).setText(R.string.hot_movie);
		listView = (ListView) findViewById(R.id.subpage_list);
		// The image cache lives as long as this activity. The load is started only after listView
		// exists, since onSuccess sets its adapter.
		imageCache = new ImageCache();
		new MovieLoadTask(this, this).start();
	}

	@Override
	public final void onFailure() {
		// Attaches a listener whose handler does nothing on a tap.
		listView.setOnItemClickListener(new MovieItemClickListener(this));
	}
	
}
