/*
 * Plain container of view references for weibo rows, kept as a row's tag so recycling reuses its
 * lookups. It nests: quoteHolder and rootHolder are themselves WeiboItemHolders for embedded
 * weibos. Fields are public, have no initializers, and stay null unless the filling code assigns
 * them, so callers must only read fields their own layout filled.
 */
package com.dravenix.weibo.activity.holder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * VO,UI holder
 */
public final class WeiboItemHolder {

    /**
     * Read by UiUtils.bindWeiboItem; a row's quoted weibo has its own holder in quoteHolder, shown
     * inside quoteLayout.
     */
    public ImageView avatarView;

    public TextView nickView;

    public TextView timeView;

    public TextView fromView;

    public TextView replyView;

    public TextView forwardView;

    public TextView titleView;

    public TextView headlineView;

    public TextView contentView;

    public ImageView contentPicView;

    public View locationView;

    public ImageView filmPicView;

    public ImageView videoPicView;

    public FrameLayout videoLayout;

    public TextView nameView;

    public TextView feedTitleView;

    public TextView otherView;

    public ViewFlipper quoteLayout;

    /**
     * Being the same type lets one binding routine fill both the outer weibo and the quoted one.
     */
    public WeiboItemHolder quoteHolder;

    /**
     * Further fields the list adapters, the detail screen and the message adapters fill.
     */
    public ImageView avatar;

    public ImageView filmImage;

    public ImageView media;

    public ImageView playImage;

    public ImageView userImage;

    public ImageView videoIconView;

    public TextView addressText;

    public TextView content;

    public TextView feedTitle;

    public TextView forwardCount;

    public TextView fromText;

    public TextView itemTitle;

    public TextView movieEnName;

    public TextView movieName;

    public TextView otherText;

    public TextView replyCount;

    public TextView userName;

    public TextView nickName;

    public TextView retweetContent;

    /**
     * ReplyMessageAdapter fills avatarView, nickView, timeView, contentView, replyButton,
     * retweetLayout and retweetContent. Every other field stays null for its rows.
     */
    public Button replyButton;

    public FrameLayout retweetLayout;

    public ViewFlipper rootFlipper;

    public Gallery gallery;

    /**
     * This is a second nested holder, paired with rootFlipper in the same way quoteHolder is
     * paired with quoteLayout.
     */
    public WeiboItemHolder rootHolder;
}
