/*
 * Turns a tap on a keyword search result into the chosen Movie and hands it, with the activity, to
 * RelevanceActivity.returnMovie.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.Movie;

final class RelevanceSearchItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The screen whose relatedList backs the tapped list.
     */
    private RelevanceActivity activity;

    RelevanceSearchItemClickListener(RelevanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes relatedList directly, so the list view must show relatedList in the
        // same order with no header rows.
        Movie movie = (Movie) activity.relatedList.get(position);
        RelevanceActivity.returnMovie(activity, movie);
    }
}
