/*
 * Drives a search screen with a weibo tab and a user tab. The search button stores the typed
 * keyword, resets that tab's page to 1, starts SearchLoadTask for users or SearchRefreshTask for
 * weibos, and records the query in the cache database. Tapping the input fills its dropdown with
 * the current tab's past queries. SearchRefreshTask hands its results to showWeiboResults, which
 * installs an adapter and a load-more footer; the footer tasks then read the keyword and page
 * fields and append to the same result lists. In pick mode, Back ends the screen with
 * RESULT_CANCELED.
 */
package com.dravenix.weibo.activity.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MenuSuperActivity;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboCacheDb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends MenuSuperActivity implements View.OnClickListener {

    Context context;

    private WeiboCacheDb cacheDb;

    /**
     * Chooses which search the button runs: false (the starting value) runs a weibo search, true a
     * user search.
     */
    private boolean searchUsers;

    /**
     * Set from the "boolean" intent extra; when true, Back returns RESULT_CANCELED to the caller.
     */
    private boolean pickMode;

    /**
     * History type code stored with each query: "0" for user searches and "2" for weibo searches,
     * the same codes the history lookup reads back.
     */
    private String searchType;

    AutoCompleteTextView searchInput;

    SearchUserAdapter userAdapter;

    SearchResultAdapter weiboAdapter;

    ImageCache imageCache;

    private List historyList;

    InputMethodManager inputMethodManager;

    List userResults;

    List weiboResults;

    BaseResult baseResult;

    ListView weiboListView;

    ListView userListView;

    ProgressDialog progressDialog;

    private TextView weiboTabButton;

    private TextView userTabButton;

    /**
     * Last page loaded. The more tasks request page + 1, so after a fresh search (page 1) the
     * first load-more asks for page 2.
     */
    int userPage = 1;

    int weiboPage = 1;

    /**
     * Current load-more footer of each list, kept so that a later search can remove it before
     * adding a new one.
     */
    View weiboFooter;

    View userFooter;

    String weiboKeyword;

    String userKeyword;

    /**
     * Maps a tweet id to the row view SearchResultAdapter built for it, so each tweet's row is
     * inflated once and then reused.
     */
    Map viewCache = new HashMap();

    /**
     * Builds the dialog without showing it; callers create it only when progressDialog is null,
     * and they show it themselves.
     */
    static void createProgressDialog(SearchActivity activity) {
        activity.progressDialog = new ProgressDialog(activity.context);
        activity.progressDialog.setTitle(activity.getString(R.string.waiting_prompt));
        activity.progressDialog.setMessage(activity.getString(R.string.message_refreshing));
    }

    static void hideSoftInput(SearchActivity activity) {
        // Fetched on first use in case onFailure has not set the manager yet.
        if (null == activity.inputMethodManager) {
            activity.inputMethodManager =
                (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getApplicationWindowToken(), 0);
    }

    /**
     * Expects a freshly set weiboResults, as SearchRefreshTask provides. Removing the previous
     * footer first keeps repeated searches from stacking footers. A new footer, whose
     * LoadMoreCallback pages with SearchWeiboMoreTask, is added only when isHoneycombOrLater
     * accepts the result count.
     */
    static void showWeiboResults(SearchActivity activity) {
        if (UiUtils.isEmpty(activity.weiboResults)) {
            UiUtils.showToast(activity.context, activity.getString(R.string.user_nickname_in_blacklist));
            activity.weiboListView.setVisibility(View.GONE);
        } else {
            FooterViews.removeFooter(activity.weiboListView, activity.weiboFooter);
            activity.weiboListView.setVisibility(View.VISIBLE);
            activity.weiboAdapter = new SearchResultAdapter(activity);
            if (UiUtils.isHoneycombOrLater(activity.weiboResults.size())) {
                activity.weiboFooter = FooterViews.addFooter(activity, activity.weiboListView,
                    new LoadMoreCallback(activity));
            }
            activity.weiboListView.setAdapter(activity.weiboAdapter);
            activity.weiboListView.setOnItemClickListener(new SearchResultClickListener(activity));
        }
    }

    /**
     * Same flow for the user list. The footer callback here is a SearchLocationCallback, the
     * listener type that SearchUserMoreTask reads the keyword and page from.
     */
    static void showUserResults(SearchActivity activity) {
        if (!UiUtils.hasItems(activity.userResults)) {
            UiUtils.showToast(activity.context, activity.getString(R.string.user_nickname_in_blacklist));
            activity.userListView.setVisibility(View.GONE);
        } else {
            FooterViews.removeFooter(activity.userListView, activity.userFooter);
            activity.userListView.setVisibility(View.VISIBLE);
            activity.userAdapter = new SearchUserAdapter(activity);
            if (UiUtils.isHoneycombOrLater(activity.userResults.size())) {
                activity.userFooter = FooterViews.addFooter(activity, activity.userListView,
                    new SearchLocationCallback(activity));
            }
            activity.userListView.setAdapter(activity.userAdapter);
            activity.userListView.setOnItemClickListener(new SearchItemClickListener(activity));
        }
    }

    /**
     * Looks up the tabs, search button, input and both lists, and routes their clicks to onClick.
     * onCreate calls it right after setContentView, since findViewById needs the content view in
     * place.
     */
    @Override
    public final void onFinish() {
        weiboTabButton = ((TextView)findViewById(R.id.search_weibo_button));
        weiboTabButton.setOnClickListener(this);

        userTabButton = ((TextView)findViewById(R.id.search_user_button));
        userTabButton.setOnClickListener(this);

        findViewById(R.id.sure_search_button).setOnClickListener(this);
        searchInput = (AutoCompleteTextView)findViewById(R.id.search_edit);

        searchInput.setOnClickListener(this);

        userListView = (ListView)findViewById(R.id.search_user_list);
        weiboListView = (ListView)findViewById(R.id.search_weibo_list);

    }

    /**
     * Creates the image cache and the cache database. The search button and input branches of
     * onClick use cacheDb, so this must run before either is tapped.
     */
    @Override
    public final void onFailure() {
        imageCache = new ImageCache();
        cacheDb = WeiboCacheDb.getInstance(context);

        EmoticonUtil.bindEmoticonInput(searchInput, getResources());

        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_panel);
        // Static helpers, adapters and tasks reach the activity's context through this field.
        context = this;

        onFinish();
        registerActivity(this);

        pickMode = getIntent().getBooleanExtra("boolean", false);
    }

    protected void onDestroy() {
        unregisterActivity(this);
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first Back event (repeat count 0) is handled here. In pick mode it is consumed
        // by returning true; otherwise the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (pickMode) {
                setResult(Activity.RESULT_CANCELED);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.search_weibo_button:
            // Switching tabs only toggles visibility and button backgrounds; each list keeps its
            // earlier results and nothing is reloaded.
            searchUsers = false;
            weiboTabButton.setBackgroundResource(R.drawable.main_tab_item_background);
            userTabButton.setBackgroundColor(android.R.color.transparent);
            userListView.setVisibility(View.GONE);
            weiboListView.setVisibility(View.VISIBLE);
            break;

        case R.id.search_user_button:
            searchUsers = true;
            userTabButton.setBackgroundResource(R.drawable.main_tab_item_background);
            weiboTabButton.setBackgroundColor(android.R.color.transparent);
            userListView.setVisibility(View.VISIBLE);
            weiboListView.setVisibility(View.GONE);
            break;

        case R.id.sure_search_button:
            String input = searchInput.getText().toString();
            // Blank input only shows a toast; nothing is searched or stored.
            if (!EmoticonUtil.isBlank(input)) {
                if (searchUsers) {
                    // Keyword and page are set before the task starts, because the task reads both
                    // from this activity; page 1 restarts paging for the new query.
                    userKeyword = input;
                    userPage = 1;
                    new SearchLoadTask(this, this).start();
                    searchType = "0";
                } else {
                    weiboKeyword = input;
                    weiboPage = 1;
                    new SearchRefreshTask(this, this).start();
                    searchType = "2";
                }
                // The database is opened and closed around the single insert that records the
                // query under the tab's type code.
                cacheDb.open();
                cacheDb.insertSearch(input, searchType);
                cacheDb.close();
            } else {
                UiUtils.showToast(context, getString(R.string.message_empty_input));
            }
            break;

        case R.id.search_edit:
            cacheDb.open();
            // hasItems guards the first tap, when historyList is still null; otherwise the old
            // list is cleared before the current tab's history replaces it.
            if (UiUtils.hasItems(historyList)) {
                historyList.clear();
            }
            if (searchUsers) {
                historyList = cacheDb.getContentsByType("0");
            } else {
                historyList = cacheDb.getContentsByType("2");
            }
            cacheDb.close();
            // A new adapter over the fetched history supplies the input's dropdown suggestions.
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(SearchActivity.this, android.R.layout.simple_dropdown_item_1line,
                            historyList);
            searchInput.setAdapter(adapter);
            break;

        default:
            break;
        }
    }

    protected void onPause() {
        super.onPause();
        UiUtils.onPagePause(this);
    }

    protected void onResume() {
        super.onResume();
        UiUtils.onPageResume(this);
    }
}
