/*
 * Opens ClubberActivity when an entry in SquareActivity's list is tapped. The tapped position goes
 * into the intent's "title" extra, and the launch uses the square activity's context through
 * UiUtils.launchActivityWithIntentIfAllowed.
 */
package com.dravenix.weibo.activity.square;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.util.UiUtils;

final class ClubberEntryClickListener implements AdapterView.OnItemClickListener
{
    private SquareActivity	activity;

    ClubberEntryClickListener(SquareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        intent.putExtra("title", position);
        UiUtils.launchActivityWithIntentIfAllowed(activity.context, ClubberActivity.class, intent);
    }
}
