/*
 * Builds the square's menu screen from fixed data: a top list of four entries and a bottom list of
 * three. Each entry is a map holding a label string and a drawable id. onCreate sets the layout
 * and runs onFinish, which builds both lists, binds them with SimpleAdapter, sets their heights
 * and wires the search button. onFailure attaches the row listeners for both lists, and onDestroy
 * empties the lists that onFinish created.
 */
package com.dravenix.weibo.activity.square;

import android.content.Context;
import android.os.Bundle;
import android.widget.SimpleAdapter;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MenuSuperActivity;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.widget.CornerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SquareActivity extends MenuSuperActivity {
	
	Context context;
	
	private CornerListView topList;
	private CornerListView bottomList;

	/**
	 * The top list uses the keys topInfo and topIcon, and the bottom list uses bottomInfo and
	 * bottomIcon. The adapters look up values by exactly these keys.
	 */
	private List<Map<String, Object>> topItems;
	private List<Map<String, Object>> bottomItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.square);
		context = this;
		onFinish();
		registerActivity(this);
	}

	@Override
    protected void onDestroy() {
		// Assumes onFinish ran, since both lists are created there.
		topItems.clear();
		bottomItems.clear();
		topList = null;
		bottomList = null;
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
		topList = (CornerListView) findViewById(R.id.square_top);
		bottomList = (CornerListView) findViewById(R.id.square_bottom);
		// The search button is wired here, while the two row listeners are attached in onFailure.
		findViewById(R.id.weibo_navbar_search).setOnClickListener(new SearchClickListener(this));
		// Top entries are hot topic, hot star, hot director and hot movie. The first three match
		// the titles that HotInfoActivity shows for positions 0, 1 and any other value. The fourth
		// matches MovieInfoActivity's title.
		topItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("topInfo", getString(R.string.hot_topic));
		map1.put("topIcon", R.drawable.v7_icon_hot);
		topItems.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("topInfo", getString(R.string.hot_star));
		map2.put("topIcon", R.drawable.v7_icon_celebrity);
		topItems.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("topInfo", getString(R.string.hot_director));
		map3.put("topIcon", R.drawable.v7_icon_director);
		topItems.add(map3);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("topInfo", getString(R.string.hot_movie));
		map4.put("topIcon", R.drawable.v7_icon_hot_film);
		topItems.add(map4);
		// Bottom entries are listed in the same order as ClubberActivity's title cases 0, 1 and 2.
		bottomItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> item1 = new HashMap<String, Object>();
		item1.put("bottomInfo", getString(R.string.heat_movie));
		item1.put("bottomIcon", R.drawable.icon_all);
		bottomItems.add(item1);
		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("bottomInfo", getString(R.string.coming_movie));
		item2.put("bottomIcon", R.drawable.icon_coming_film);
		bottomItems.add(item2);
		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("bottomInfo", getString(R.string.coming_movie_feature));
		item3.put("bottomIcon", R.drawable.icon_coming_star_film);
		bottomItems.add(item3);
		// SimpleAdapter binds each key to the view in the same index of the id array: the label to
		// entry_text and the icon to entry_icon. An Integer value bound to an image view is used
		// as a drawable resource id.
		SimpleAdapter topAdapter = new SimpleAdapter(context, topItems, R.layout.entry_row, new String[] {
				"topInfo", "topIcon" }, new int[] { R.id.entry_text, R.id.entry_icon });
		topList.setAdapter(topAdapter);
		// Runs after the adapter is set, on the list that now holds its rows.
		UiUtils.fixListViewHeight(topList);
		SimpleAdapter bottomAdapter = new SimpleAdapter(context, bottomItems,
				R.layout.entry_row, new String[] { "bottomInfo", "bottomIcon" },
				new int[] { R.id.entry_text, R.id.entry_icon });
		bottomList.setAdapter(bottomAdapter);
		UiUtils.fixListViewHeight(bottomList);
	}

	@Override
	public final void onFailure() {
		// The top and bottom lists get different listeners, so a row position means something
		// different in each list.
		topList.setOnItemClickListener(new SquareItemClickListener(this));
		bottomList.setOnItemClickListener(new ClubberEntryClickListener(this));
	}

}
