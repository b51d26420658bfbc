/*
 * Opens WeiboDetailActivity for a tapped collection row, passing that row's entry from the
 * activity's favoriteList as a serializable extra under the key "obj".
 */
package com.dravenix.weibo.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.activity.weibo.WeiboDetailActivity;
import com.dravenix.weibo.util.UiUtils;

import java.io.Serializable;

/**
 * Item click listener for the collection list; opens the weibo detail screen.
 */
final class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    private CollectionActivity activity;

    CollectionItemClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The tap position is used directly as an index into favoriteList, so row order must match
        // that list, and the cast throws if the entry is not Serializable.
        bundle.putSerializable("obj", (Serializable) activity.favoriteList.get(position));
        intent.putExtras(bundle);
        UiUtils.launchActivityWithIntent(activity.context, WeiboDetailActivity.class, intent);
    }
}
