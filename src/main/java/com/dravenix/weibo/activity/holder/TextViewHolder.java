/*
 * Plain holder for three TextView references that callers set and read directly. It is marked
 * Serializable but holds only view references.
 */
package com.dravenix.weibo.activity.holder;

import android.widget.TextView;

import java.io.Serializable;

/**
 * VO,UI holder
 */
public final class TextViewHolder implements Serializable {

    public TextView firstText;

    public TextView secondText;
    
    public TextView thirdText;
}
