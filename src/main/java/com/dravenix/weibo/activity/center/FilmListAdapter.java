/*
 * Backs the list on the user's film page with Movie items, one row per item. The viewType given at
 * construction fixes the row shape for the adapter's whole life. Type 0 shows the user's own
 * rating as a bar and a text; any other value hides the score block and shows a content text and a
 * date. Rows are reused through a FilmItemHolder kept in each view's tag, and posters load through
 * the activity's requestHelper.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.FilmItemHolder;
import com.dravenix.weibo.model.Movie;
import com.dravenix.weibo.util.EmoticonUtil;

import java.util.List;

public final class FilmListAdapter extends BaseAdapter {

    private MyFilmActivity activity;
    private LayoutInflater inflater;
    private List items;
    /**
     * Because this never changes, every recycled row already has the shape it needs, and the
     * holder fields of the other shape stay null.
     */
    private int viewType;

    public FilmListAdapter(MyFilmActivity activity, Context context, List items, int viewType) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.viewType = viewType;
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FilmItemHolder holder;
        if (convertView == null) {
            holder = new FilmItemHolder();
            convertView = inflater.inflate(R.layout.my_film_list_item, null);
            holder.poster = (ImageView) convertView.findViewById(R.id.iv_poster);
            holder.title = (TextView) convertView.findViewById(R.id.tv_movie_name);
            holder.ratingInteger = (TextView) convertView.findViewById(R.id.tv_integer);
            holder.ratingDecimal = (TextView) convertView.findViewById(R.id.tv_decimal);
            if (viewType == 0) {
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.user_score_bar);
                holder.ratingText = (TextView) convertView.findViewById(R.id.user_score_text);
            } else {
                holder.content = (TextView) convertView.findViewById(R.id.my_tv_asked_info);
                holder.content.setVisibility(View.VISIBLE);
                holder.date = (TextView) convertView.findViewById(R.id.tv_confirm_time);
                ((LinearLayout) convertView.findViewById(R.id.lly_confirm_time)).setVisibility(View.VISIBLE);
                ((LinearLayout) convertView.findViewById(R.id.lly_score)).setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (FilmItemHolder) convertView.getTag();
        }
        // The cast requires items to hold only Movie objects.
        Movie movie = (Movie) items.get(position);
        activity.requestHelper.loadDrawable(movie.getMovieImg(), holder.poster);
        holder.title.setText(movie.getMovieTitle());
        holder.ratingInteger.setText(movie.getRatingInteger());
        holder.ratingDecimal.setText(movie.getRatingDecimal());
        if (viewType == 0) {
            // getMyRating must parse as a float, e.g. "3.5"; a non-numeric string throws
            // NumberFormatException here.
            holder.ratingBar.setRating(Float.parseFloat(movie.getMyRating()));
            String myRating = movie.getMyRating();
            // Only the exact string "0" hides the text; "0.0" would still be shown.
            if ("0".equals(myRating)) {
                holder.ratingText.setVisibility(View.GONE);
            } else {
                holder.ratingText.setText(myRating);
                // a recycled row may have been hidden for a zero rating
                holder.ratingText.setVisibility(View.VISIBLE);
            }
        } else {
            String content = movie.getContent();
            // Visibility is set in both branches because a reused row may still carry the state of
            // an earlier movie.
            if (EmoticonUtil.isNotBlank(content)) {
                holder.content.setText(content);
                holder.content.setVisibility(View.VISIBLE);
            } else {
                holder.content.setVisibility(View.GONE);
            }
            holder.date.setText(movie.getDate());
        }
        return convertView;
    }
}
