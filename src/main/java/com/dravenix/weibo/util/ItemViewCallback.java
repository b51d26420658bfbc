package com.dravenix.weibo.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表项视图回调
 */
public interface ItemViewCallback
{

    /**
     * 列表项视图回调
     * 
     * @param view
     * @param authorLabel
     * @param pictures
     */
    void onItemViewReady(View view, TextView authorLabel, LinearLayout pictures);
}
