/*
 * Opens SearchActivity from the square screen when the view this listener is set on is tapped. The
 * intent carries the extra "boolean" as true, and the square activity's context is used for the
 * launch.
 */
package com.dravenix.weibo.activity.square;

import android.content.Intent;
import android.view.View;

import com.dravenix.weibo.activity.search.SearchActivity;
import com.dravenix.weibo.util.UiUtils;

final class SearchClickListener implements View.OnClickListener
{
    private SquareActivity	activity;

    SearchClickListener(SquareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent searchIntent = new Intent();
        searchIntent.putExtra("boolean", true);
        UiUtils.launchActivityWithIntent(activity.context, SearchActivity.class, searchIntent);
    }
}
