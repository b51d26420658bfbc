/*
 * Binds MovieInfoActivity.items to join_item rows that show a poster, title, split rating, date
 * and director, plus either a join or a leave button. Rows are recycled through a FilmItemHolder
 * kept in the view tag. EmoticonUtil.setRatingParts is handed the movie and its rating, and the
 * integer and decimal parts are then read back from the movie. The buttons get
 * SquareJoinClickListener and SquareLeaveClickListener, each built with this adapter, the row
 * position and the holder.
 */
package com.dravenix.weibo.activity.square;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.FilmItemHolder;
import com.dravenix.weibo.model.Movie;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.ImageUtils;

final class MovieInfoAdapter extends BaseAdapter
{
    private LayoutInflater	inflater;
    final MovieInfoActivity	activity;

    public MovieInfoAdapter(MovieInfoActivity activity)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity.context);
    }

    @Override
    public final int getCount()
    {
        return activity.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // The eight child views are found only when a row is inflated; recycled rows take the
        // holder back from their tag.
        FilmItemHolder holder = null;
        if (convertView == null)
        {
            holder = new FilmItemHolder();
            convertView = inflater.inflate(R.layout.join_item, null);

            holder.posterView = (ImageView) convertView.findViewById(R.id.movie_picture);
            holder.titleView = (TextView) convertView.findViewById(R.id.movie_title);
            holder.ratingIntegerView = (TextView) convertView.findViewById(R.id.movie_rank_int);
            holder.ratingDecimalView = (TextView) convertView.findViewById(R.id.movie_rank_dec);
            holder.dateView = (TextView) convertView.findViewById(R.id.movie_date);
            holder.directorView = (TextView) convertView.findViewById(R.id.movie_director);
            holder.primaryButton = (Button) convertView.findViewById(R.id.movie_join);
            holder.secondaryButton = (Button) convertView.findViewById(R.id.movie_leave);

            convertView.setTag(holder);
        }
        else
        {
            holder = (FilmItemHolder) convertView.getTag();
        }

        Movie item = activity.items.get(position);

        holder.titleView.setText(item.getMovieTitle());
        // The poster goes through the activity's shared image cache using the movie's image value.
        ImageUtils.bindImageVisible(activity.imageCache, holder.posterView, item.getMovieImg());
        // The rating parts are read back from item just below, so this call has to come before
        // those reads.
        EmoticonUtil.setRatingParts(item, item.getRating());
        
        // Cleared first, so a recycled row shows no rating for an unrated movie.
        holder.ratingIntegerView.setText("");
        holder.ratingDecimalView.setText("");
        // Each part replaces the cleared empty text only when it is not blank, so a movie with
        // only an integer part shows an empty decimal view.
        if (EmoticonUtil.isNotBlank(item.getRatingInteger()))
        {
            holder.ratingIntegerView.setText(item.getRatingInteger());
        }
        if (EmoticonUtil.isNotBlank(item.getRatingDecimal()))
        {
            holder.ratingDecimalView.setText(item.getRatingDecimal());
        }
        holder.dateView.setText(item.getDate());
        holder.directorView.setText(item.getDirectorName());
        
        // Year "1" or "3" shows the join button and hides the leave button; any other value, such
        // as "2", does the reverse. Both visibilities are set on every bind, so recycled rows
        // never keep stale buttons.
        if (item.getYear().equals("1") || item.getYear().equals("3"))
        {
            holder.primaryButton.setVisibility(View.VISIBLE);
            holder.secondaryButton.setVisibility(View.GONE);
        }
        else
        {
            holder.primaryButton.setVisibility(View.GONE);
            holder.secondaryButton.setVisibility(View.VISIBLE);
        }
        
        // Listeners are rebuilt on each bind, so a recycled row's buttons act on its current
        // position.
        holder.primaryButton.setOnClickListener(new SquareJoinClickListener(this, position, holder));
        holder.secondaryButton.setOnClickListener(new SquareLeaveClickListener(this, position, holder));
        
        return convertView;
    }
}
