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
public final class WeiboViewHolder2 {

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

    public WeiboViewHolder2 quoteHolder;

    /**
     * Further fields the list adapters, the detail screen and the message adapters fill.
     */
    public ImageView actionIcon;

    public ImageView avatar;

    public ImageView filmImage;

    public ImageView media;

    public ImageView playImage;

    public ImageView userImage;

    public ImageView firstImageView;

    public ImageView secondImageView;

    public ImageView imageView;

    public ImageView pictureView;

    public ImageView userImageView;

    public ImageView videoCoverView;

    public ImageView moreView;

    public ImageView picView;

    public ImageView thumbView;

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

    public TextView bodyText;

    public TextView extraText;

    public TextView footerText;

    public TextView infoText;

    public TextView subtitleText;

    public TextView titleText;

    public TextView userNameView;

    public TextView bodyView;

    public TextView filmTitleView;

    public TextView placeView;

    public TextView bottomView;

    public TextView commentCountView;

    public TextView forwardText;

    public TextView quoteView;

    public TextView repostCountView;

    public TextView forwardCountView;

    public TextView replyCountView;

    public TextView ratingView;

    public TextView sourceView;

    public TextView likeCountView;

    public TextView nickName;

    public TextView nickname;

    public TextView retweetContent;

    public TextView time;

    public Button replyButton;

    public FrameLayout imageContainer;

    public FrameLayout picLayout;

    public FrameLayout pictureLayout;

    public FrameLayout retweetLayout;

    public ViewFlipper flipper;

    public ViewFlipper pictureFlipper;

    public ViewFlipper rootFlipper;

    public Gallery gallery;

    public WeiboViewHolder2 rootHolder;

    public WeiboViewHolder2 retweetHolder;

    public WeiboViewHolder2 forwardHolder;
}
