/*
 * Routes taps on SquareActivity's list. The first three positions open HotInfoActivity and tell it
 * which one was tapped; every other position opens MovieInfoActivity with no extras. Both launches
 * go through UiUtils' IfAllowed variants.
 */
package com.dravenix.weibo.activity.square;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.util.UiUtils;

final class SquareItemClickListener implements AdapterView.OnItemClickListener
{
    private SquareActivity activity;

    SquareItemClickListener(SquareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Positions 0, 1 and 2 share one screen that is told apart by the "position" extra. For
        // example, tapping 1 starts HotInfoActivity with position=1, while tapping 3 or higher
        // starts MovieInfoActivity.
        if (position == 0 || position == 1 || position == 2)
        {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            UiUtils.launchActivityWithIntentIfAllowed(this.activity.context, HotInfoActivity.class,
                    intent);
        }
        else
        {
            UiUtils.launchActivityIfAllowed(this.activity.context, MovieInfoActivity.class);
        }
    }
}
