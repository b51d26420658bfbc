/*
 * Opens WeiboTopicActivity for the hot topic tapped in HotInfoActivity's list, passing the cleaned
 * topic text as the "topic" extra.
 */
package com.dravenix.weibo.activity.square;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.activity.weibo.WeiboTopicActivity;
import com.dravenix.weibo.util.UiUtils;

final class HotTopicClickListener implements AdapterView.OnItemClickListener
{
    private HotInfoActivity	activity;

    HotTopicClickListener(HotInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Every full-width "＃" is removed and the result is then trimmed. For example, "＃ Movie ＃"
        // becomes " Movie " and then "Movie".
        String topic = activity.items.get(position).replace("＃", "");
        Intent intent = new Intent();
        intent.putExtra("topic", topic.trim());
        UiUtils.launchActivityWithIntent(activity.context, WeiboTopicActivity.class, intent);
    }
}
