/*
 * Shows a plain list of hot topics, people or directors. The "position" extra chooses both the
 * title and, through HotInfoLoadTask, the API call. onCreate sets the layout, then runs onFinish
 * to find the views and start the load. onFailure attaches the row click listener.
 */
package com.dravenix.weibo.activity.square;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

public class HotInfoActivity extends BaseSuperActivity {
	
	Context context;
	
	private TextView      titleView;
	ListView            listView;
	List<String>          items;
	int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subpage);
		context = this;
		onFinish();
		registerActivity(this);
	}

	@Override
    protected void onDestroy() {
		titleView = null;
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
		// A missing extra gives 0, the hot topic list.
		position = getIntent().getIntExtra("position", 0);
		// Position 0 means topics and 1 means people. Any other value, such as 2 or -1, falls to
		// the director title.
		if (position == 0) {
			titleView.setText(R.string.hot_topic);
		} else if (position == 1) {
			titleView.setText(R.string.hot_star);
		}else {
			titleView.setText(R.string.hot_director);
		}
		// Started after position is set, because the task branches on it.
		new HotInfoLoadTask(this, this).start();
	}

	@Override
	public final void onFailure() {
		listView.setOnItemClickListener(new HotTopicClickListener(this));
	}

}
