/*
 * Plain container of view references for film list rows. It is filled once when a row is inflated
 * and kept as the row's tag, so recycled rows skip findViewById. It has no logic: all fields are
 * public and written directly by the code that fills them. Several pairs, such as poster and
 * posterView or title and titleView, let different row layouts each use their own set.
 */
package com.dravenix.weibo.activity.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * VO,UI holder
 */
public final class FilmItemHolder {

    /**
     * Film row fields; each adapter fills only the ones its layout has, the rest stay null.
     */
    public ImageView imageView;

    public ImageView poster;

    public ImageView posterView;

    public TextView content;

    public TextView date;

    public TextView ratingDecimal;

    public TextView ratingInteger;

    public TextView ratingText;

    public TextView title;

    public TextView contentView;

    public TextView favoriteView;

    public TextView scoreCountView;

    public TextView wantCountView;

    public TextView dateView;

    public TextView directorView;

    public TextView introView;

    public TextView nameView;

    public TextView ratingDecimalView;

    public TextView ratingIntegerView;

    public TextView titleView;

    /**
     * Like every field here, this stays null unless the filling code finds the view in its layout.
     */
    public RatingBar ratingBar;

    /**
     * Join (想看) and leave buttons of a movie row.
     */
    public Button primaryButton;

    public Button secondaryButton;
}
