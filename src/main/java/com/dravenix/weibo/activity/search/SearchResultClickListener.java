/*
 * Opens WeiboDetailActivity for a tapped search result, passing the Weibo at that position as a
 * Serializable extra under the key "obj".
 */
package com.dravenix.weibo.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.activity.weibo.WeiboDetailActivity;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.UiUtils;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {

    private SearchActivity activity;

    SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        // The click position is used directly as the index into weiboResults.
        extras.putSerializable("obj", (Weibo)activity.weiboResults.get(position));
        intent.putExtras(extras);
        UiUtils.launchActivityWithIntent(activity.context, WeiboDetailActivity.class, intent);
    }
}
