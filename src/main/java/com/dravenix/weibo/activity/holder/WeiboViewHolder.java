/*
 * Public-field holder for one row's check box, name, time and content texts, an image, and reply,
 * forward and delete buttons. It has no methods, so callers set each field after finding the view
 * and read it back later. It is marked Serializable but holds only view references.
 */
package com.dravenix.weibo.activity.holder;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

/**
 * VO,UI holder
 */
public final class WeiboViewHolder implements Serializable {

    public CheckBox checkBox;

    public TextView nameView;

    public TextView timeView;

    public TextView contentView;

    public ImageView imageView;

    public Button replyButton;

    public Button forwardButton;

    public Button deleteButton;
}
