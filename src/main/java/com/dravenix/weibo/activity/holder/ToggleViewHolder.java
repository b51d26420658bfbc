/*
 * Plain holder for one TextView, one ImageView and one ToggleButton, with public fields that
 * callers set and read directly and no logic of its own.
 */
package com.dravenix.weibo.activity.holder;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * VO,UI holder
 */
public final class ToggleViewHolder {

    public TextView textView;

    public ImageView imageView;

    public ToggleButton toggleButton;

}
