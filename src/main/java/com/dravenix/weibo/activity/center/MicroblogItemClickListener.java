/*
 * Opens the detail screen for a tapped weibo, passing the Weibo object as a serializable extra
 * under the key "obj".
 */
package com.dravenix.weibo.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.activity.weibo.WeiboDetailActivity;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.UiUtils;

final class MicroblogItemClickListener implements AdapterView.OnItemClickListener {

    private MyMicroblogActivity activity;

    MicroblogItemClickListener(MyMicroblogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The tap position indexes blogs directly, so list rows must match blogs one to one; a
        // header row would shift the mapping.
        bundle.putSerializable("obj", (Weibo) activity.blogs.get(position));
        intent.putExtras(bundle);
        UiUtils.launchActivityWithIntent(activity.context, WeiboDetailActivity.class, intent);
    }
}
