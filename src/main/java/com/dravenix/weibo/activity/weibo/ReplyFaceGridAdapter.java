/*
 * Supplies WeiboReplyActivity's emoticon grid from a list of maps, showing each map's "drawable"
 * entry in an ImageView. ReplyEmojiItemClickListener looks maps up by position, so both must use
 * one list.
 */
package com.dravenix.weibo.activity.weibo;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

final class ReplyFaceGridAdapter extends BaseAdapter {
    private WeiboReplyActivity activity;
    private List faces;

    public ReplyFaceGridAdapter(WeiboReplyActivity activity, List faces) {
        this.activity = activity;
        this.faces = faces;
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A fresh ImageView is made only when no view is passed for reuse.
            view = new ImageView(activity.context);
        }
        // A missing "drawable" key sets a null drawable and leaves the cell blank.
        Drawable drawable = (Drawable) ((Map) faces.get(position))
                .get("drawable");
        ((ImageView) view).setImageDrawable(drawable);

        return view;
    }
}
