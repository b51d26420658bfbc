/*
 * Adapts a list of maps to image cells for WritePrivateActivity: each item's "drawable" entry is
 * shown in an ImageView, which is built with the activity's context when no recycled view is
 * passed in.
 */
package com.dravenix.weibo.activity.message;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

final class ImageAdapter extends BaseAdapter {

    private WritePrivateActivity activity;

    /**
     * Each element must be a Map whose "drawable" value is a Drawable; getView casts both without
     * checks, so any other shape throws ClassCastException.
     */
    private List items;

    public ImageAdapter(WritePrivateActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            ImageView iv = new ImageView(activity.context);
            iv.setImageDrawable((Drawable)((Map)items.get(position)).get("drawable"));
            return iv;
        }

        // A recycled cell gets this position's face.
        ((ImageView) convertView).setImageDrawable((Drawable)((Map)items.get(position)).get("drawable"));
        return convertView;
    }
}
