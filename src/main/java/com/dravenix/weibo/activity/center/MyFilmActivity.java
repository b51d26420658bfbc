/*
 * Shows two film collections, a hot one and a friend one, each either as a list or as a grid, with
 * two tabs, a list/grid toggle and a keyword search box. onCreate inflates the layout and calls
 * onFinish to look up the views and route their clicks to onClick. onFailure then opens the
 * search-history cache and starts the first hot load. bindHotList and bindFriendList build list
 * adapters from hotFilms and friendFilms. The pair showingHot and showingGrid decides which of the
 * four views showPanel makes visible.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboCacheDb;

import java.util.List;

public class MyFilmActivity extends BaseSuperActivity implements View.OnClickListener {
	/**
	 * Its background is swapped on each toggle so that it stays in step with showingGrid.
	 */
	Button filterButton;
	
	ListView hotList;
	
	/**
	 * Shared by the hot list adapter and the hot grid adapter. bindHotList calls size() on it, so
	 * it must be assigned before that call.
	 */
	List hotFilms;
	
	FilmListAdapter hotAdapter;
	
	/**
	 * Page counter for hot results. It starts at 1 and is reset to 1 before each search on the hot
	 * tab.
	 */
	long hotPage;
	
	/**
	 * The footer last added to hotList, kept so that the next bindHotList can remove it before
	 * adding another.
	 */
	View hotFooterView;
	
	ListView followList;
	
	List friendFilms;
	
	FilmListAdapter friendAdapter;
	
	long friendPage;
	
	View friendFooterView;
	
	GridView hotGrid;
	
	MyFilmAdapter hotGridAdapter;
	
	GridView friendGrid;
	
	MyFilmAdapter friendGridAdapter;
	
	private RelativeLayout searchPanel;
	
	private RelativeLayout resultPanel;
	
	private TextView hotTab;
	
	private TextView latestTab;
	
	private AutoCompleteTextView searchInput;
	
	/**
	 * Holds the last searched text; blank input is stored as "".
	 */
	String keyword;
	
	/**
	 * Opened and closed around each read in onClick, so it is never left open between taps.
	 */
	WeiboCacheDb searchHistory;
	
	Context context;
	
	ImageCache requestHelper;
	
	/**
	 * True while the hot tab is selected.
	 */
	private boolean showingHot;
	
	/**
	 * True while grids are shown instead of lists; switchPanel resets it to false.
	 */
	private boolean showingGrid;
	
	/**
	 * Both page counters start at 1, and the screen opens on the hot tab in list mode with an
	 * empty keyword.
	 */
	public MyFilmActivity() {
		hotPage = 1;
		friendPage = 1;
		
		keyword = "";
		
		showingHot = true;
		
		showingGrid = false;
	}
	
	/**
	 * Needs the layout from setContentView, which onCreate calls first. It routes the two tabs,
	 * the toggle, cancel, the search box and the search button to onClick, and it creates
	 * requestHelper.
	 */
	@Override
	public final void onFinish() {
		searchPanel = (RelativeLayout) findViewById(R.id.root_panel);
		resultPanel = (RelativeLayout) findViewById(R.id.f_panel);
		
		hotList = (ListView) findViewById(R.id.commentwithproductlist);
		
		followList = (ListView) findViewById(R.id.dopinfolist);
		
		hotGrid = (GridView) findViewById(R.id.commentnoproductlist);
		
		friendGrid = (GridView) findViewById(R.id.comment_play);
		
		hotTab = (TextView) findViewById(R.id.middle_add_blog);
		hotTab.setOnClickListener(this);
		latestTab = (TextView) findViewById(R.id.right_add_blog);
		latestTab.setOnClickListener(this);
		
		filterButton = (Button) findViewById(R.id.flash_bt2);
		filterButton.setOnClickListener(this);
		
		Button cancelButton = (Button) findViewById(R.id.common_title_right_btn_title);
		cancelButton.setOnClickListener(this);
		
		searchInput = (AutoCompleteTextView) findViewById(R.id.common_title_myPlaying_edittext);
		searchInput.setOnClickListener(this);
		
		Button searchButton = (Button) findViewById(R.id.common_title_myPlaying_button);
		searchButton.setOnClickListener(this);
		
		requestHelper = new ImageCache();
	}

	/**
	 * Reads context and searchInput, so it can only work after onCreate has assigned context and
	 * onFinish has bound searchInput.
	 */
	@Override
	public final void onFailure() {
		searchHistory = WeiboCacheDb.getInstance(context);
		
		EmoticonUtil.bindEmoticonInput(searchInput, getResources());
		
		loadHotFilms();
	}
	
	/**
	 * Each call builds a fresh adapter. The old footer is removed first so that repeated binds do
	 * not stack footers. A refresh footer is added only when UiUtils.isHoneycombOrLater returns
	 * true for the item count, and it is added before setAdapter, because ListView on older
	 * Android needs footers before the adapter is set.
	 */
	public final void bindHotList() {
		FooterViews.removeFooter(hotList, hotFooterView);
		
		hotAdapter = new FilmListAdapter(this, context, hotFilms, MyFilmActivity.LIST_TYPE_HOT);
		if (UiUtils.isHoneycombOrLater(hotFilms.size())) {
			hotFooterView = FooterViews.addFooter(this, hotList, new MyFilmRefreshCallback(this));
		}
		hotList.setAdapter(hotAdapter);
	}
	
	/**
	 * Same steps as bindHotList, but on followList with friendFilms and a load-more footer.
	 */
	public final void bindFriendList() {
		FooterViews.removeFooter(followList, friendFooterView);
		
		friendAdapter = new FilmListAdapter(this, context, friendFilms, MyFilmActivity.LIST_TYPE_FRIEND);
		if (UiUtils.isHoneycombOrLater(friendFilms.size())) {
			friendFooterView = FooterViews.addFooter(this, followList, new MyFilmLoadMoreListener(this));
		}
		followList.setAdapter(friendAdapter);
	}
	
	/**
	 * Static, so that other classes in this package can reach the private showPanel through it.
	 */
	static void switchPanel(MyFilmActivity activity, int panelId) {
		// Callers switch to a list panel, so the list/grid toggle starts from list mode again.
		activity.showingGrid = false;
		activity.showPanel(panelId);
	}
	
	/**
	 * Starts a new first-load task on every call.
	 */
	private void loadHotFilms() {
		MyFilmFirstLoadTask loadTask = new MyFilmFirstLoadTask(this, this);
		loadTask.start();
	}
	
	/**
	 * Loads only while hotAdapter is still null, that is before the first bindHotList. The panel
	 * is shown at once, even while that load is still running.
	 */
	private void showHotList() {
		if (null == hotAdapter) {
			loadHotFilms();
		}
		
		showPanel(PANEL_HOT);
	}
	
	/**
	 * With no hot films only a toast is shown, but the hot grid is still made visible, empty.
	 * The adapter is built once, from hotFilms as it is at first use.
	 */
	private void showHotGrid() {
		if (UiUtils.isEmpty(hotFilms)) {
			UiUtils.showToast(context, getString(R.string.no_watched_film));
		}
		else if (null == hotGridAdapter) {
			hotGridAdapter = new MyFilmAdapter(this, context, hotFilms);
			hotGrid.setAdapter(hotGridAdapter);
		}
		
		showPanel(PANEL_PEOPLE);
	}
	
	/**
	 * Starts a friend load only while friendAdapter is null, then shows the friend list at once,
	 * which may still be empty.
	 */
	private void loadFriendList() {
		if (null == friendAdapter) {
			MyFilmRefreshTask refreshTask = new MyFilmRefreshTask(this, this);
			refreshTask.start();
		}
		
		showPanel(PANEL_FOLLOW);
	}
	
	/**
	 * Same rules as showHotGrid, but for friendFilms.
	 */
	private void showFriendGrid() {
		if (UiUtils.isEmpty(friendFilms)) {
			UiUtils.showToast(context, getString(R.string.no_wanted_film));
		}
		else if (null == friendGridAdapter) {
			friendGridAdapter = new MyFilmAdapter(this, context, friendFilms);
			friendGrid.setAdapter(friendGridAdapter);
		}
		
		showPanel(PANEL_FRIEND);
	}
	
	/**
	 * Each known id leaves at most one of the four views visible. PANEL_SEARCH hides all four, and
	 * an unknown id changes nothing.
	 */
	private void showPanel(int panelId) {
		switch (panelId) {
		case PANEL_HOT:
			hotList.setVisibility(View.VISIBLE);
			followList.setVisibility(View.GONE);
			hotGrid.setVisibility(View.GONE);
			friendGrid.setVisibility(View.GONE);
			
			break;
		case PANEL_FOLLOW:
			hotList.setVisibility(View.GONE);
			followList.setVisibility(View.VISIBLE);
			hotGrid.setVisibility(View.GONE);
			friendGrid.setVisibility(View.GONE);
			
			break;
		case PANEL_PEOPLE:
			hotList.setVisibility(View.GONE);
			followList.setVisibility(View.GONE);
			hotGrid.setVisibility(View.VISIBLE);
			friendGrid.setVisibility(View.GONE);
			
			break;
		case PANEL_FRIEND:
			hotList.setVisibility(View.GONE);
			followList.setVisibility(View.GONE);
			hotGrid.setVisibility(View.GONE);
			friendGrid.setVisibility(View.VISIBLE);
			
			break;
		case PANEL_SEARCH:
			hotList.setVisibility(View.GONE);
			followList.setVisibility(View.GONE);
			hotGrid.setVisibility(View.GONE);
			friendGrid.setVisibility(View.GONE);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Chooses a view from the two flags. For example, showingHot false and showingGrid true lead
	 * to showFriendGrid, and both true lead to showHotGrid.
	 */
	private void refreshCurrentTab() {
		if (showingHot) {
			if (showingGrid) {
				showHotGrid();
			}
			else {
				showHotList();
			}
		}
		else {
			if (showingGrid) {
				showFriendGrid();
			}
			else {
				loadFriendList();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel hides the search panel and shows the result panel.
		case R.id.common_title_right_btn_title:
			searchPanel.setVisibility(View.GONE);
			resultPanel.setVisibility(View.VISIBLE);
			
			break;
		case R.id.common_title_myPlaying_button:
			// Blank input is normalized to "" so that the load tasks see an empty keyword, not
			// whitespace.
			keyword = searchInput.getText().toString();
			if (EmoticonUtil.isBlank(keyword)) {
				keyword = "";
			}
			
			// Only the selected tab is searched, and its page is reset to 1 first so that results
			// start from the first page.
			if (showingHot) {
				hotPage = 1;
				
				MyFilmTabLoadTask tabLoadTask = new MyFilmTabLoadTask(this, this);
				tabLoadTask.start();
			}
			else {
				friendPage = 1;
				
				MyFilmSecondTabLoadTask secondTabLoadTask = new MyFilmSecondTabLoadTask(this, this);
				secondTabLoadTask.start();
			}
			
			break;
		case R.id.common_title_myPlaying_edittext:
			String input = searchInput.getText().toString();
			// The drop-down is filled only when the box already holds text, using stored history
			// rows of type "3".
			if (EmoticonUtil.isNotBlank(input)) {
				searchHistory.open();
				List contentList = searchHistory.getContentsByType("3");
				searchHistory.close();
				
				ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, contentList);
				searchInput.setAdapter(adapter);
			}
			
			break;
		case R.id.middle_add_blog:
			// Selecting a tab updates both tab backgrounds, sets showingHot, then shows that tab
			// in the current list or grid mode.
			hotTab.setBackgroundResource(R.drawable.bg_tab_selected);
			latestTab.setBackgroundColor(android.R.color.transparent);
			
			showingHot = true;
			
			refreshCurrentTab();
			
			break;
		case R.id.right_add_blog:
			latestTab.setBackgroundResource(R.drawable.bg_tab_selected);
			hotTab.setBackgroundColor(android.R.color.transparent);
			
			showingHot = false;
			
			refreshCurrentTab();
			
			break;
		// Flips the mode for the current tab. For example, list mode on the friend tab becomes
		// grid mode: showFriendGrid runs and the button gets bt_lists.
		case R.id.flash_bt2:
			if (showingGrid) {
				showingGrid = false;
				filterButton.setBackgroundResource(R.drawable.bt_flash);
				
				if (showingHot) {
					showHotList();
				}
				else {
					loadFriendList();
				}
			}
			else {
				showingGrid = true;
				filterButton.setBackgroundResource(R.drawable.bt_lists);
				
				if (showingHot) {
					showHotGrid();
				}
				else {
					showFriendGrid();
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * The order matters: layout, then onFinish, then registration, and context is assigned last,
	 * after onFinish has run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentlist);
		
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
		// The data lists are cleared before super.onDestroy runs.
		unregisterActivity(this);
		UiUtils.clearList(hotFilms);
		UiUtils.clearList(friendFilms);
		super.onDestroy();
	}

	/**
	 * Panel ids, used by showPanel and switchPanel.
	 */
	static final int PANEL_HOT = 0;
	
	/**
	 * PANEL_HOT and PANEL_FOLLOW are package-visible so that switchPanel callers can pass them;
	 * the other three stay private.
	 */
	static final int PANEL_FOLLOW = 1;
	
	private static final int PANEL_PEOPLE = 2;
	
	private static final int PANEL_FRIEND = 3;
	
	private static final int PANEL_SEARCH = 4;
	
	/**
	 * Passed to FilmListAdapter to tell it whether it renders the hot collection or the friend
	 * collection.
	 */
	public static final int LIST_TYPE_HOT = 0;
	
	public static final int LIST_TYPE_FRIEND = 1;
}
