/*
 * Lets the user pick a movie to attach to a post. onCreate inflates movie_related and calls
 * onFinish to wire the tabs, the search input and the buttons. onFailure opens the cache database,
 * creates the image cache, sets up emoticon input and starts RelevanceLoadTask. Two lists share
 * the screen: resultList under the movie tab, and suggestionList under the other tab and for
 * keyword searches, with showList switching between them. A search stores the keyword and starts
 * RelevanceRefreshTask, showRelatedList rebuilds suggestionList from relatedList, and returnMovie
 * sends back the chosen movie's id and name.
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
import com.dravenix.weibo.model.Movie;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboCacheDb;

import java.util.List;

public class RelevanceActivity extends BaseSuperActivity implements View.OnClickListener
{
    Context             context;
    private TextView    cinemaTab, movieTab;

    ListView            suggestionList, resultList;
    AutoCompleteTextView searchInput;
    private Button      searchButton;
    private RelativeLayout suggestionLayout;

    List                popularList, relatedList;

    View                footerView;
    /**
     * Starts at 1.
     */
    int                 page = 1;

    RelevanceAdapter    adapter;
    ImageCache          loader;
    /**
     * Fetched lazily by hideKeyboard and dropped in onDestroy.
     */
    InputMethodManager  inputManager;
    /**
     * Holds the last search text that passed the blank check, stored before RelevanceRefreshTask
     * starts.
     */
    String              keyword;

    WeiboCacheDb        dbHelper;

    // 把选中的影片返回给发微博页面
    static void returnMovie(RelevanceActivity activity, Movie movie)
    {
        // setResult comes before finish so the caller receives it. Code 30 differs from the 20
        // that MtimeMapActivity uses for a location result to the same send screen.
        Intent intent = new Intent(activity.context, WeiboSendActivity.class);
        intent.putExtra("movieId", movie.getId());
        intent.putExtra("movieName", movie.getMovieName());
        activity.setResult(30, intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    private void showList(boolean isMovie)
    {
        // Exactly one of the two lists is visible afterwards: true shows resultList, false shows
        // suggestionList.
        if (isMovie)
        {
            resultList.setVisibility(View.VISIBLE);
            suggestionList.setVisibility(View.GONE);
        }
        else
        {
            resultList.setVisibility(View.GONE);
            suggestionList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the adapter from relatedList. The old footer is removed first so that repeated
     * searches never stack footers. A load-more footer is added only when isHoneycombOrLater accepts
     * the list size, and it is added before setAdapter, as older ListView versions require.
     */
    static void showRelatedList(RelevanceActivity activity)
    {
        activity.adapter = new RelevanceAdapter(activity, activity.relatedList);
        FooterViews.removeFooter(activity.suggestionList, activity.footerView);
        if (UiUtils.isHoneycombOrLater(activity.relatedList.size()))
        {
            activity.footerView = FooterViews.addFooter(activity, activity.suggestionList,
                    new RelevanceSearchCallback(activity));
        }
        activity.suggestionList.setAdapter(activity.adapter);
        activity.suggestionList.setOnItemClickListener(new RelevanceSearchItemClickListener(activity));
    }

    static void hideKeyboard(RelevanceActivity activity)
    {
        // The service is fetched on first use and then kept in the activity.
        if (activity.inputManager == null)
        {
            activity.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hides the keyboard attached to the search input's window.
        activity.inputManager.hideSoftInputFromWindow(activity.searchInput.getApplicationWindowToken(), 0);
    }

    @Override
    public final void onFinish()
    {
        // Only finds views and makes this activity their click listener, so it needs nothing
        // beyond the content view.
        this.findViewById(R.id.search_button).setOnClickListener(this);

        movieTab = (TextView) this.findViewById(R.id.movie_tab);
        movieTab.setOnClickListener(this);

        cinemaTab = (TextView) this.findViewById(R.id.cinema_tab);
        cinemaTab.setOnClickListener(this);

        resultList = (ListView) this.findViewById(R.id.list_view);
        suggestionList = (ListView) this.findViewById(R.id.filter_list);

        searchInput = (AutoCompleteTextView) this.findViewById(R.id.search);
        searchInput.setOnClickListener(this);

        searchButton = (Button) this.findViewById(R.id.web_action);
        searchButton.setOnClickListener(this);
        
        suggestionLayout = (RelativeLayout) this.findViewById(R.id.suggestion);
    }

    @Override
    public final void onFailure()
    {
        // This uses context, which onCreate assigns only after onFinish.
        dbHelper = WeiboCacheDb.getInstance(context);

        // A new image cache is created on each call; onDestroy drops the reference.
        loader = new ImageCache();

        EmoticonUtil.bindEmoticonInput(searchInput, this.getResources());

        // Starts the first load only after the database, image cache and emoticon input are ready.
        new RelevanceLoadTask(this, this).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_related);

        this.onFinish();
        this.registerActivity(this);

        // context is set after onFinish, so onFinish must not rely on it.
        context = this;
    }

    @Override
    protected void onDestroy()
    {
        this.unregisterActivity(this);
        if (inputManager != null)
        {
            inputManager = null;
        }
        // Both lists are emptied on destroy, and the image cache is released.
        UiUtils.clearList(popularList);
        UiUtils.clearList(relatedList);
        
        loader = null;

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        
        UiUtils.onPagePause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        UiUtils.onPageResume(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.movie_tab:
            movieTab.setBackgroundResource(R.drawable.tab_bkg);
            cinemaTab.setBackgroundColor(android.R.color.transparent);
            showList(true);
            break;
        case R.id.cinema_tab:
            // Reveals the suggestion area and hides the search button, the same as tapping the
            // search button does.
            if (!suggestionLayout.isShown())
            {
                suggestionLayout.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
            }
            
            cinemaTab.setBackgroundResource(R.drawable.tab_bkg);
            movieTab.setBackgroundColor(android.R.color.transparent);
            showList(false);
            break;
        case R.id.web_action:
            suggestionLayout.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
            break;
        case R.id.search_button:
            keyword = this.searchInput.getText().toString();
            // When isBlank rejects the keyword, the input shows the input_blank error and no task
            // starts.
            if (EmoticonUtil.isBlank(keyword))
            {
                this.searchInput.setError(getString(R.string.input_blank));
            }
            else
            {
                // Switches to the suggestion list before refreshing, because showRelatedList fills
                // suggestionList.
                cinemaTab.setBackgroundResource(R.drawable.tab_bkg);
                movieTab.setBackgroundColor(android.R.color.transparent);
                showList(false);
                
                new RelevanceRefreshTask(this, this).start();
            }
            
            break;
        case R.id.search:
            // Each tap on the input reloads the cached entries of type "3", with the database
            // opened and closed around the read. Those entries become the input's dropdown
            // suggestions.
            this.dbHelper.open();
            List values = this.dbHelper.getContentsByType("3");
            this.dbHelper.close();

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, values);
            this.searchInput.setAdapter(adapter);
            break;
        default:
            break;
        }
    }
}
