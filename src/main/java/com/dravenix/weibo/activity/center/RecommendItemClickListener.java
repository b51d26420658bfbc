/*
 * Opens the clicked recommended app's URL in MtimeWebBrowser. The intent is kept in the activity's
 * launchIntent field and carries the URL under the key "url". It is launched through
 * UiUtils.launchActivityWithIntentIfAllowed.
 */
package com.dravenix.weibo.activity.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.AppRecommend;
import com.dravenix.weibo.util.UiUtils;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {

    private RecommendActivity activity;

    RecommendItemClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Position indexes recommendedApps directly, so the list must have no header rows.
        final AppRecommend result = activity.recommendedApps.get(position);
        // A fresh intent is made on each click, so no extra from an earlier click carries over.
        activity.launchIntent = new Intent();
        activity.launchIntent.putExtra("url", result.getUrl());
        UiUtils.launchActivityWithIntentIfAllowed(activity.context, MtimeWebBrowser.class,
                activity.launchIntent);
    }

}
