/*
 * Lets the user pick a friend, either from recently picked friends kept in the local WeiboCacheDb
 * or from lists that LoadFriendsTask and FriendSearchTask supply, and hands the pick back to the
 * caller with result code 10. onCreate inflates the layout and calls onFinish, which only looks up
 * views and makes the activity their click listener. onFailure sets database and loads the recent
 * list, so it must run before any path that touches database. Taps go through onClick, and a tap
 * on a list row ends in selectFriend, which records the friend and finishes the activity.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboCacheDb;

import java.util.List;
import java.util.Map;

/**
 * This class is responsible to select friends.<br>
 * It shows the recent friends (which are stored in database) and searches
 * for friends online.
 */
public class SelectFriendsActivity extends BaseSuperActivity implements View.OnClickListener {
	/**
	 * Set to this in onCreate, after onFinish has run; used for the result Intent and for toasts.
	 */
	Context context;
	/**
	 * Assigned in onFailure; each use opens the database, makes one call and closes it again.
	 */
	WeiboCacheDb database;
	/**
	 * Rows from getAtList, each a Map, shown in recentListView; null or empty means a toast and no
	 * adapter.
	 */
	List recentFriends;
	/**
	 * Stays null until loaded; the friends tab checks for null to decide whether to start
	 * LoadFriendsTask.
	 */
	List followedFriends; // The followed users, shown on the friends tab.
	List foundFriends;
	/**
	 * Fetched on first use in hideKeyboard and kept afterwards.
	 */
	InputMethodManager inputMethodManager;

	private Button expandButton;
	private TextView recentTab;
	private TextView friendsTab;
	private FriendListAdapter resultAdapter;
	private ListView recentListView;
	private RelativeLayout panel;
	ListView searchResultList;
	AutoCompleteTextView searchInput;

	ImageCache imageCache;

	/**
	 * Returns the chosen friend to the caller and stores it as a recent friend.
	 */
	static void selectFriend(SelectFriendsActivity activity, List list, int position) {
		// Each row is a Map whose "nickName", "id" and "image" values are Strings. For example, an
		// id of "12345" becomes the long extra 12345 under "tweetId". A non-numeric id throws from
		// Long.parseLong before anything is saved.
		Map friend = (Map) list.get(position);
		String nickName = (String) friend.get("nickName");
		Intent intent = new Intent(activity.context, WeiboSendActivity.class);
		intent.putExtra("nickName", nickName);
		String id = (String) friend.get("id");
		intent.putExtra("tweetId", Long.parseLong(id));
		long currentTimeMillis = System.currentTimeMillis();
		activity.database.open();
		// The friend is stored with the current time, so the next getAtList call can list it among
		// the recent friends.
		activity.database.saveAtFriend(id, nickName, (String) friend.get("image"), currentTimeMillis);
		activity.database.close();
		activity.setResult(10, intent);
		// The list that was passed in is emptied, whichever list backed the tapped row.
		list.clear();
		activity.finish();
	}

	/**
	 * Gives outside classes a way to call the private showSearchResults.
	 */
	static void showSearchResultsFor(SelectFriendsActivity activity, List list) {
		activity.showSearchResults(list);
	}

	static void hideKeyboard(SelectFriendsActivity activity) {
		if (activity.inputMethodManager == null) {
			activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Uses the window token of searchInput, so it targets the keyboard opened for the search
		// field.
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getApplicationWindowToken(), 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendslist_activity);
		// Runs right after setContentView because every findViewById in onFinish needs the
		// inflated layout.
		onFinish();
		registerActivity(this);
		this.context = this;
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
		// followedFriends and foundFriends may still be null here if they were never loaded.
		UiUtils.clearList(recentFriends);
		UiUtils.clearList(followedFriends);
		UiUtils.clearList(foundFriends);
		super.onDestroy();
	}

	/**
	 * This function is responsible to show search results.
	 * 
	 * @param list
	 */
	private void showSearchResults(List list) {
		// Each call builds a new adapter and a new click listener on the same list, so a tap's
		// position always indexes the list now on screen.
		resultAdapter = new FriendListAdapter(this, list);
		searchResultList.setAdapter(resultAdapter);
		searchResultList.setVisibility(View.VISIBLE);
		searchResultList.setOnItemClickListener(new SelectFriendsItemClickListener(this, list));
	}

	@Override
	public final void onFinish() {
		Button searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);
		recentTab = (TextView) findViewById(R.id.recentTab);
		recentTab.setOnClickListener(this);
		friendsTab = (TextView) findViewById(R.id.friendsTab);
		friendsTab.setOnClickListener(this);

		searchInput = (AutoCompleteTextView) findViewById(R.id.searchInput);
		searchInput.setOnClickListener(this);		
		expandButton = (Button) findViewById(R.id.expand_button);
		expandButton.setOnClickListener(this);
		recentListView = (ListView) findViewById(R.id.recentList);
		searchResultList = (ListView) findViewById(R.id.resultList);
		panel = (RelativeLayout)findViewById(R.id.layout_menu_panel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recentTab:
			recentTab.setBackgroundResource(R.drawable.button);
			friendsTab.setBackgroundColor(android.R.color.transparent);
			recentListView.setVisibility(View.VISIBLE);
			searchResultList.setVisibility(View.GONE);
			break;
		case R.id.friendsTab:
			friendsTab.setBackgroundResource(R.drawable.button);
			recentTab.setBackgroundColor(android.R.color.transparent);
			recentListView.setVisibility(View.GONE);
			searchResultList.setVisibility(View.VISIBLE);
			// Friends are loaded only while followedFriends is still null, so later tab switches
			// reuse the existing results.
			if (followedFriends == null) {
				new LoadFriendsTask(this, this).start();
			}
			break;
		case R.id.search_button:
			// A blank query shows an error and falls back to the followed friends, but only if
			// they are loaded and not empty.
			if (EmoticonUtil.isBlank(searchInput.getText().toString())) {
				searchInput.setError(getString(R.string.search_prompt));
				if (followedFriends != null && followedFriends.size() > 0) {
					showSearchResults(followedFriends);
				}
			} else {
				// Switches the tabs to the friends look, as a tap on the friends tab does, then
				// starts the search.
				friendsTab.setBackgroundResource(R.drawable.button);
				recentTab.setBackgroundColor(android.R.color.transparent);
				recentListView.setVisibility(View.GONE);
				new FriendSearchTask(this, this).start();	
				searchResultList.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.searchInput:
			database.open();
			// Saved entries of type "0" become the autocomplete suggestions; they are read again
			// on every tap of the field.
			List content = database.getContentsByType("0");
			database.close();
			ArrayAdapter searchAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, content);
			searchInput.setAdapter(searchAdapter);
			break;
		case R.id.expand_button:
			// Nothing in this class hides the panel again once it is shown.
			panel.setVisibility(View.VISIBLE);
			expandButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public final void onFailure() {
		this.database = WeiboCacheDb.getInstance(this.context);
		imageCache = new ImageCache();

		this.database.open();
		this.recentFriends = database.getAtList();
		this.database.close();
		EmoticonUtil.bindEmoticonInput(searchInput, getResources());
		// If there are no recent friends, the list gets no adapter or click listener and only a
		// toast is shown.
		if (this.recentFriends != null && this.recentFriends.size() > 0) {
			FriendListAdapter recentFriendsAdapter = new FriendListAdapter(this, this.recentFriends);
			recentListView.setAdapter(recentFriendsAdapter);
			recentListView.setOnItemClickListener(new FriendsListClickListener(this));
		} else {
			UiUtils.showToast(context, getString(R.string.search_no_results));
		}
	}
}
