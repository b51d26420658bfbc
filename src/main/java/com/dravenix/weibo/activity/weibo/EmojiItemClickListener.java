/*
 * Inserts the emoticon text for a tapped grid cell into WeiboSendActivity by looking up the cell's
 * "drawableId" in EmoticonUtil.emoticonNames.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.util.EmoticonUtil;

import java.util.List;
import java.util.Map;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    private WeiboSendActivity activity;
    private final List items;

    EmojiItemClickListener(WeiboSendActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // items must be the grid's backing list, so that position picks the map of the tapped
        // cell.
        String drawableId = (String) ((Map) items.get(position))
                .get("drawableId");
        // A drawableId that is absent from emoticonNames passes null to insertText.
        String key = (String) EmoticonUtil.emoticonNames.get(drawableId);
        activity.insertText(key);
    }
}
