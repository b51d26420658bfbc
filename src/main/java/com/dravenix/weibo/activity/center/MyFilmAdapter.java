/*
 * List adapter for the user's films that shows each Movie with its poster, title and a rating
 * split into integer and decimal text views. Rows follow the view holder pattern: the layout is
 * inflated once per row and reused through the view's tag, and posters load through the activity's
 * requestHelper.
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
import com.dravenix.weibo.model.Movie;

import java.util.List;

public final class MyFilmAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private MyFilmActivity activity;
	/**
	 * The list is held by reference, not copied, so changes to the caller's list show up once the
	 * list view refreshes.
	 */
	private List items;

	public MyFilmAdapter(MyFilmActivity activity, Context context, List items) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilmItemHolder holder;

		if (convertView == null) {
			holder = new FilmItemHolder();
			// The layout is inflated with a null parent, so the root layout params are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.my_film_list_item, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.film_item_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.film_item_title);
			holder.ratingIntegerView = (TextView) convertView.findViewById(R.id.rating_integer);
			holder.ratingDecimalView = (TextView) convertView.findViewById(R.id.rating_decimal);
			convertView.setTag(holder);
		} else {
			holder = (FilmItemHolder) convertView.getTag();
		}

		Movie movie = (Movie) items.get(position);
		// This runs on every bind, including reused rows, so the image view always gets the
		// current movie's poster.
		activity.requestHelper.loadDrawable(movie.getMovieImg(), holder.imageView);
		holder.titleView.setText(movie.getMovieTitle());
		holder.ratingIntegerView.setText(movie.getRatingInteger());
		holder.ratingDecimalView.setText(movie.getRatingDecimal());

		return convertView;
	}
}
