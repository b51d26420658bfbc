/*
 * Feeds the recommended-apps list of RecommendActivity to a ListView, one row per entry with an
 * image, a name and an intro. Every call reads activity.recommendedApps directly, so the adapter
 * holds no copy of its own. Rows reuse a FilmItemHolder kept in the view tag.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.FilmItemHolder;
import com.dravenix.weibo.util.ImageUtils;

/**
 * Adapter over activity.recommendedApps, which it reads on every call. The list must be assigned
 * before the adapter is attached, and changes need notifyDataSetChanged.
 */
public final class RecommendAdapter extends BaseAdapter {

    private RecommendActivity activity;
    private LayoutInflater inflater;

    public RecommendAdapter(RecommendActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return activity.recommendedApps.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.recommendedApps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as its id, so ids change when entries are added or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final FilmItemHolder mHolder;
        View view = convertView;
        // A new row is inflated and its three child views are looked up once; recycled rows take
        // them from the tag.
        if (view == null) {
            mHolder = new FilmItemHolder();

            // Inflating with a null parent means the row's root layout parameters are not taken
            // from the list.
            view = inflater.inflate(R.layout.recommended_item, null);

            mHolder.imageView = (ImageView) view.findViewById(R.id.recommend_avatar);
            mHolder.nameView = (TextView) view.findViewById(R.id.recommend_name);
            mHolder.introView = (TextView) view.findViewById(R.id.global_list_item_text);

            view.setTag(mHolder);
        } else {
            mHolder = (FilmItemHolder) view.getTag();
        }

        final String imgUrl = activity.recommendedApps.get(position).getImg();
        // The image is bound through the activity's shared imageLoader, using the URL of the entry
        // at this position.
        ImageUtils.bindImage(activity.imageLoader, mHolder.imageView, imgUrl);
        mHolder.nameView.setText(activity.recommendedApps.get(position).getAppName());
        mHolder.introView.setText(activity.recommendedApps.get(position).getIntro());

        return view;
    }
}
