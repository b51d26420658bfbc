/*
 * Turns a tap on a cell of the reply emoticon grid into text inserted through
 * WeiboReplyActivity.insertText. items must be the same list of maps the grid shows, so that
 * position indexes the tapped map.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.util.EmoticonUtil;

import java.util.List;
import java.util.Map;

final class ReplyEmojiItemClickListener implements AdapterView.OnItemClickListener {
    private WeiboReplyActivity activity;
    private final List items;

    ReplyEmojiItemClickListener(WeiboReplyActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Each map holds its id as a String under "drawableId"; a map without that key yields null
        // here.
        String drawableId = (String) ((Map) items.get(position))
                .get("drawableId");
        // Maps the tapped drawableId to its emoticon text. An id missing from emoticonNames passes
        // null to insertText.
        String key = (String) EmoticonUtil.emoticonNames.get(drawableId);
        activity.insertText(key);
    }
}
