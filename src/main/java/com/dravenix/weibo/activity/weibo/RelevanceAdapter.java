/*
 * Binds each Movie in items to a row inflated from item_movie for RelevanceActivity's list. Rows
 * are reused through a FilmItemHolder stored as the view's tag. getView looks up the holder's
 * views once, when a row is created, and rebinds all text and the poster on every call. The poster
 * goes through activity.loader via ImageUtils.bindImageVisible.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.FilmItemHolder;
import com.dravenix.weibo.model.Movie;
import com.dravenix.weibo.util.ImageUtils;

import java.util.List;

final class RelevanceAdapter extends BaseAdapter {
    /**
     * Taken from the activity once, in the constructor.
     */
    private LayoutInflater inflater;
    private RelevanceActivity activity;
    /**
     * Must hold Movie objects, because getView casts each element.
     */
    private List items;

    public RelevanceAdapter(RelevanceActivity activity, List items) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FilmItemHolder holder = null;
        if (view == null) {
            // Only created when no view is offered for reuse; recycled rows skip inflation.
            view = inflater.inflate(R.layout.item_movie, null);

            holder = new FilmItemHolder();
            holder.titleView = (TextView) view.findViewById(R.id.item_title);
            holder.imageView = (ImageView) view.findViewById(R.id.item_image);
            holder.contentView = (TextView) view.findViewById(R.id.item_content);
            holder.ratingIntegerView = (TextView) view.findViewById(R.id.item_level_rating_pre);
            holder.ratingDecimalView = (TextView) view.findViewById(R.id.item_level_rating);
            holder.scoreCountView = (TextView) view.findViewById(R.id.item_heat);
            holder.wantCountView = (TextView) view.findViewById(R.id.item_want);
            holder.favoriteView = (TextView) view.findViewById(R.id.item_vote);

            // The tag carries the holder, so a recycled row skips the findViewById lookups.
            view.setTag(holder);
        } else {
            // A reused view must come from this adapter, or the cast to FilmItemHolder fails.
            holder = (FilmItemHolder) view.getTag();
        }

        // Every field is set on each call, so a recycled row never keeps the previous movie's
        // values.
        Movie movie = (Movie) items.get(position);
        holder.titleView.setText(movie.getMovieName());
        ImageUtils.bindImageVisible(activity.loader, holder.imageView, movie
                .getMovieImg());
        holder.contentView.setText(movie.getWeiboContent());
        // The rating is split into an integer part and a decimal part, each shown in its own view.
        holder.ratingIntegerView.setText(movie.getRatingInteger());
        holder.ratingDecimalView.setText(movie.getRatingDecimal());
        holder.scoreCountView.setText(movie.getScoreCount());
        holder.wantCountView.setText(movie.getWantCount());
        holder.favoriteView.setText(movie.getFavorite());

        return view;
    }
}
