/*
 * Shows one post in full with its forwarded original, location and comment list, and offers
 * forward, reply, collect and delete actions. onCreate inflates the layout, and onFinish binds the
 * header views and reads the intent. With a non-zero tweetId, onFinish starts DetailLoadTask;
 * otherwise it takes the serialized Weibo from the "obj" extra and renders at once. renderContent
 * fills the footer, the top content flipper and, for forwards, the root flipper, then starts the
 * address and comment tasks. The helper listeners and tasks receive the activity and share its
 * package-visible fields, such as tweet, detailHolder, replyList and itemDialog.
 */
package com.dravenix.weibo.activity.weibo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.activity.holder.WeiboItemHolder;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.ImageDownloader;
import com.dravenix.weibo.util.ImageUtils;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.io.InputStream;
import java.util.List;

/**
 * 详情页面
 */
public class WeiboDetailActivity extends BaseSuperActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate only after onFinish returns, so code reached synchronously from
     * onFinish runs while it is still null; the shown renderContent does not read it.
     */
    Context context;
    View blankView, retweetView, headerView;
    LinearLayout replyList;
    /**
     * Starts as the intent's "tweetId" extra, or 0 when absent. renderContent replaces it with the
     * rendered post's own id, so the forward and reply intents carry the id of what is on screen.
     */
    Long tweetId;
    private ImageCache imageLoader;
    List replies;
    private ViewFlipper topFlipper, bottomFlipper;
    /**
     * position and activityIndex come from the intent and are -1 when the extra is missing.
     */
    int position, activityIndex, pageIndex = 1;
    ProgressDialog progressDialog;
    AlertDialog itemDialog;
    private AlertDialog deleteDialog;
    Weibo tweet;
    WeiboItemHolder detailHolder;
    /**
     * Holds the bitmap that loadImage decoded from the file cache, so onDestroy can recycle it.
     */
    private Bitmap cachedBitmap;
    /**
     * Bound only in renderContent, so onDestroy checks it for null in case the page closes before
     * rendering.
     */
    private RelativeLayout shareLayout;

    /** 生成回复前缀 "回复@昵称 " */
    static String buildReplyPrefix(String nickName) {
        StringBuffer sb = new StringBuffer("回复@");
        sb.append(nickName).append(" ");
        return sb.toString();
    }

    /** 弹出评论条目的操作菜单 */
    static void showReplyItemDialog(WeiboDetailActivity activity, long userId, long replyId, String content,
            String nickName) {
        // Closes any dialog still open from an earlier long press, so only the newest stays on
        // screen; the new one is kept in itemDialog so onDestroy can dismiss it.
        if (activity.itemDialog != null) {
            activity.itemDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle(activity.getString(R.string.title));
        // The chosen option goes to UserActionDialogListener together with the reply's author id,
        // text, reply id and nick.
        builder.setItems(R.array.reply_item_options, new UserActionDialogListener(activity, userId, content, replyId,
                nickName));
        activity.itemDialog = builder.create();
        activity.itemDialog.show();
    }

    /** 将评论列表添加到页面 */
    static void addReplyViews(WeiboDetailActivity activity, List list) {
        // Unchecked cast: every element must be a Weibo, or the loop throws ClassCastException.
        // Rows are appended below those already in replyList, so a further call extends the list.
        for (Weibo reply : (List<Weibo>) list) {
            LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_reply, null);
            ((TextView) layout.findViewById(R.id.user_name)).setText(reply.getUserNick());
            ((TextView) layout.findViewById(R.id.item_time)).setText(reply.getTimeStr());
            TextView contentView = (TextView) layout.findViewById(R.id.item_content);
            UiUtils.setTextWithReadMore(activity.getResources(), contentView, reply.getContent(), null);
            EmoticonUtil.linkifyText(contentView);
            // detailHolder.replyButton is overwritten on each pass and ends up as the last row's
            // button; each row still keeps its own click listener.
            activity.detailHolder.replyButton = (Button) layout.findViewById(R.id.item_btn);
            long userId = reply.getTwitterId();
            String nickName = reply.getUserNick();
            long replyId = reply.getTweetId();
            String content = reply.getContent();
            activity.detailHolder.replyButton.setOnClickListener(new ReplyClickListener(activity, content,
                    nickName, replyId));
            // Long presses on the text and on the whole row go to different listener classes that
            // carry the same reply data.
            contentView.setOnLongClickListener(new TweetLongClickListener(activity, userId, replyId, content,
                    nickName));
            layout.setOnLongClickListener(new CommentLongClickListener(activity, userId, replyId, content, nickName));
            activity.replyList.addView(layout);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onFinish looks views up by id, so the content view must be set first.
        setContentView(R.layout.activity_detail);
        onFinish();
        registerActivity(this);
        context = this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        case R.id.share_layout:
            // Opens the author's page by the post's group id and type; tweet is set by then,
            // because renderContent binds this listener.
            UiUtils.openUserDetail(this, tweet.getGroupId(), tweet.getType());
            break;

        case R.id.back_btn:
            UiUtils.returnToMenu(this);
            break;

        /**
         * *****************************
         * 转发按钮点击事件
         * *****************************
         */
        case R.id.btnShare:
            // Forward mode: isReply is false and the nick goes under "nickName", the key the reply
            // screen shows in its forward hint.
            Intent forwardIntent = new Intent();
            forwardIntent.putExtra("tweetId", tweetId);
            forwardIntent.putExtra("content", tweet.getContent());
            forwardIntent.putExtra("nickName", tweet.getUserNick());
            forwardIntent.putExtra("isReply", false);
            UiUtils.launchActivityWithIntentIfAllowed(context, WeiboReplyActivity.class, forwardIntent);
            break;

        /**
         * *****************************
         * 回复按钮点击事件
         * *****************************
         */
        case R.id.item_btn:
            // Reply mode: no "nick" extra is sent, and that is the key the reply screen reads for
            // a name to pre-insert.
            Intent replyIntent = new Intent();
            replyIntent.putExtra("tweetId", tweetId);
            replyIntent.putExtra("content", tweet.getContent());
            replyIntent.putExtra("isReply", true);
            UiUtils.launchActivityWithIntentIfAllowed(context, WeiboReplyActivity.class, replyIntent);
            break;

        case R.id.reply_btn:
            // A new progress dialog is made on every press; the field keeps the latest one so
            // onDestroy can dismiss it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(getString(R.string.title));
            progressDialog.setMessage(getString(R.string.weibo_item_post));
            progressDialog.show();
            new CollectTask(this, this).start();
            break;

        case R.id.exit_btn:
            // Only the owner's footer has this button. The dialog is not cancelable, so back or an
            // outside touch will not close it and one of the two buttons must be chosen.
            AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(context);
            deleteBuilder.setTitle(getString(R.string.title));
            deleteBuilder.setMessage(getString(R.string.exit_hint));
            deleteBuilder.setCancelable(false);
            deleteBuilder.setPositiveButton(getString(R.string.ok), new ConfirmProgressListener(this))
                    .setNegativeButton(getString(R.string.no), new DismissDialogListener(this));
            deleteDialog = deleteBuilder.create();
            deleteDialog.show();
            break;

        default:
            break;
        }
    }

    @Override
    public final void onFinish() {
        // Creates the image cache and holder that renderContent fills, so this must run before any
        // rendering.
        imageLoader = new ImageCache();
        detailHolder = new WeiboItemHolder();
        detailHolder.userImage = (ImageView) findViewById(R.id.user_img);
        detailHolder.userName = (TextView) findViewById(R.id.user_name);
        detailHolder.fromText = (TextView) findViewById(R.id.item_from);
        detailHolder.replyCount = (TextView) findViewById(R.id.reply);
        detailHolder.forwardCount = (TextView) findViewById(R.id.forward);
        detailHolder.itemTitle = (TextView) findViewById(R.id.item_title);
        detailHolder.feedTitle = (TextView) findViewById(R.id.feed_title);

        topFlipper = (ViewFlipper) findViewById(R.id.top_content_flipper);
        bottomFlipper = (ViewFlipper) findViewById(R.id.bottom_content_flipper);
        replyList = (LinearLayout) findViewById(R.id.container);
        Intent intent = getIntent();
        tweetId = intent.getLongExtra("tweetId", 0L);
        position = intent.getIntExtra("position", -1);
        activityIndex = intent.getIntExtra("activityIndex", -1);
        // Loads the post by id when one is given. Otherwise the caller must pass the full Weibo as
        // the "obj" extra, and it renders immediately on this thread.
        if (tweetId != 0) {
            new DetailLoadTask(this, this).start();
        } else {
            tweet = (Weibo) intent.getSerializableExtra("obj");
            renderContent();
        }
    }

    @Override
    public final void onFailure() {

    }

    /** 渲染页面 */
    final void renderContent() {
        // Reads tweet throughout, so tweet must be set before this is called.
        int feedTypeId = tweet.getFeedtypeId();
        LayoutInflater inflater = getLayoutInflater();
        View temporaryView = null;
        View footerView;
        // 创建底部View
        if (WeiboConfig.currentUserId == tweet.getGroupId().longValue()) {
            footerView = inflater.inflate(R.layout.footer_common1, null);
            Button exitBtn = (Button) footerView.findViewById(R.id.exit_btn);
            exitBtn.setOnClickListener(this);
        } else {
            footerView = inflater.inflate(R.layout.footer_common, null);
        }
        Button btnShare = (Button) footerView.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);
        Button collectBtn = (Button) footerView.findViewById(R.id.reply_btn);
        collectBtn.setOnClickListener(this);
        Button replyBtn = (Button) footerView.findViewById(R.id.item_btn);
        replyBtn.setOnClickListener(this);
        // The footer is added to bottomFlipper, so each call to renderContent adds one more footer
        // view.
        bottomFlipper.addView(footerView);
        tweetId = tweet.getTweetId();

        // Types 4, 5 and 6 have their own layouts and every other type uses type 1's; the lookups
        // after the switch need temporaryView to be set.
        switch (feedTypeId) {
        default:
        case 1:
            temporaryView = inflater.inflate(R.layout.item_tweet3, null);
            // Feed type 410 binds a gallery; any other subtype binds the film image, play image
            // and video frame. The second switch below takes the same branch, so it uses only the
            // fields bound here.
            if (tweet.getFeedtype() == 410) {
                detailHolder.gallery = (Gallery) temporaryView.findViewById(R.id.gallery);
            } else {
                detailHolder.filmImage = (ImageView) temporaryView.findViewById(R.id.film);
                detailHolder.playImage = (ImageView) temporaryView.findViewById(R.id.play_image);
                detailHolder.videoLayout = (FrameLayout) temporaryView.findViewById(R.id.width_width_layout_video);
            }
            break;

        case 4:
            temporaryView = inflater.inflate(R.layout.item_tweet6, null);
            detailHolder.movieName = (TextView) temporaryView.findViewById(R.id.mov_name);
            detailHolder.movieEnName = (TextView) temporaryView.findViewById(R.id.mov_en);
            detailHolder.otherText = (TextView) temporaryView.findViewById(R.id.item_other);
            break;

        case 5:

        case 6:
            temporaryView = feedTypeId == 5 ? inflater.inflate(R.layout.item_tweet4, null) : inflater.inflate(
                    R.layout.item_tweet5, null);
            detailHolder.otherText = (TextView) temporaryView.findViewById(R.id.item_other);
            break;
        }
        // item_content and media are looked up in whichever layout was chosen above, and the text
        // and image code below uses both.
        detailHolder.content = (TextView) temporaryView.findViewById(R.id.item_content);
        detailHolder.media = (ImageView) temporaryView.findViewById(R.id.media);
        topFlipper.addView(temporaryView);
        Weibo rootWeibo = tweet.getRootWeibo();
        // A loaded original gets a full layout matching its own feed type. A post that only names
        // an original through rootId > 0 gets the single-field item_tweet10 layout, which later
        // shows the deleted-post text. With neither, rootHolder stays null and the root flipper is
        // left as the layout defines it.
        if (rootWeibo != null) {
            detailHolder.rootFlipper = (ViewFlipper) findViewById(R.id.content_flipper);
            int rootFeedTypeId = rootWeibo.getFeedtypeId();
            WeiboItemHolder rootHolder = new WeiboItemHolder();
            View temporaryView2 = null;
            switch (rootFeedTypeId) {
            default:
            case 1:
                temporaryView2 = inflater.inflate(R.layout.item_tweet2, null);
                if (rootWeibo.getFeedtype() == 410) {
                    rootHolder.gallery = (Gallery) temporaryView2.findViewById(R.id.gallery);
                } else {
                    rootHolder.filmImage = (ImageView) temporaryView2.findViewById(R.id.film);
                    rootHolder.playImage = (ImageView) temporaryView2.findViewById(R.id.play_image);
                    rootHolder.videoLayout = (FrameLayout) temporaryView2.findViewById(R.id.width_width_layout_video);
                }
                break;

            case 4:
                temporaryView2 = inflater.inflate(R.layout.item_tweet7, null);
                rootHolder.movieName = (TextView) temporaryView2.findViewById(R.id.mov_name);
                rootHolder.movieEnName = (TextView) temporaryView2.findViewById(R.id.mov_en);
                rootHolder.otherText = (TextView) temporaryView2.findViewById(R.id.item_other);
                break;

            case 5:

            case 6:
                temporaryView2 = rootFeedTypeId == 5 ? inflater.inflate(R.layout.item_tweet4b, null) : inflater
                        .inflate(R.layout.item_tweet5b, null);
                rootHolder.otherText = (TextView) temporaryView2.findViewById(R.id.item_other);
                break;
            }
            rootHolder.itemTitle = (TextView) temporaryView2.findViewById(R.id.item_title);
            rootHolder.feedTitle = (TextView) temporaryView2.findViewById(R.id.feed_title);
            rootHolder.content = (TextView) temporaryView2.findViewById(R.id.item_content);
            rootHolder.media = (ImageView) temporaryView2.findViewById(R.id.media);
            rootHolder.replyCount = (TextView) temporaryView2.findViewById(R.id.reply);
            rootHolder.forwardCount = (TextView) temporaryView2.findViewById(R.id.forward);
            detailHolder.rootHolder = rootHolder;
            detailHolder.rootFlipper.addView(temporaryView2);
            detailHolder.rootFlipper.setVisibility(View.VISIBLE);
        } else if (tweet.getRootId() > 0) {
            detailHolder.rootFlipper = (ViewFlipper) findViewById(R.id.content_flipper);
            View temporaryView2 = inflater.inflate(R.layout.item_tweet10, null);
            WeiboItemHolder rootHolder = new WeiboItemHolder();
            rootHolder.content = (TextView) temporaryView2.findViewById(R.id.item_content);
            detailHolder.rootHolder = rootHolder;
            detailHolder.rootFlipper.addView(temporaryView2);
            detailHolder.rootFlipper.setVisibility(View.VISIBLE);
        }

        Button btn = (Button) findViewById(R.id.back_btn);
        btn.setOnClickListener(this);
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        detailHolder.userName.setText(tweet.getUserNick());
        detailHolder.fromText.setText(tweet.getFrom());
        // For a reply count of 3 this shows "回复 3".
        detailHolder.replyCount.setText("回复 " + tweet.getReplayCount());
        detailHolder.forwardCount.setText("转发 " + tweet.getForwardCount());
        UiUtils.setTextWithReadMore(getResources(), detailHolder.itemTitle, tweet.getTitleContent(), null);
        UiUtils.setColoredText(getResources(), detailHolder.feedTitle, tweet.getTitle(), tweet.getRating());
        UiUtils.setTextWithReadMore(getResources(), detailHolder.content, tweet.getContent(), tweet.getVideoTitle());
        // 解析链接
        EmoticonUtil.linkifyText(detailHolder.content);
        EmoticonUtil.linkifyText(detailHolder.feedTitle);
        EmoticonUtil.linkifyText(detailHolder.itemTitle);
        ImageUtils.bindImage(imageLoader, detailHolder.userImage, tweet.getUserImg());
        // The post picture goes through loadImage's cache-or-download path, which hides the view
        // when the URL is blank.
        loadImage(detailHolder.media, tweet.getContentPic());
        switch (feedTypeId) {
        case 1:
            if (tweet.getFeedtype() == 410) {
                List pics = tweet.getPics();
                // A 410 post with pictures hides the single media view in favour of the gallery;
                // an empty list leaves media as loadImage set it. getPics() must not return null.
                if (pics.size() > 0) {
                    detailHolder.media.setVisibility(View.GONE);
                    UiUtils.setupGallery(this, imageLoader, detailHolder.gallery, pics);
                }
                break;
            }
            ImageUtils.bindImageVisible(imageLoader, detailHolder.filmImage, tweet.getFilmReviewPic());
            ImageUtils.bindImageWithLayout(imageLoader, detailHolder.playImage, detailHolder.videoLayout,
                    tweet.getVideoPic());
            detailHolder.playImage.setOnClickListener(new ShareClickListener(this));
            break;

        case 4:
            // Case 4 has no break, so after the two movie names it falls into the case 5 and 6
            // code and also sets otherText.
            UiUtils.setTextOrHide(detailHolder.movieName, tweet.getName());
            UiUtils.setTextOrHide(detailHolder.movieEnName, tweet.getFeedTitle());

        case 5:

        case 6:
            UiUtils.setTextOrHide(detailHolder.otherText, tweet.getContentOther());
            break;

        default:
            break;
        }
        // rootHolder is non-null only when one of the two root branches above ran.
        if (detailHolder.rootHolder != null) {
            Weibo rootweibo = tweet.getRootWeibo();
            detailHolder.rootFlipper.setVisibility(View.VISIBLE);
            // A null original here means the rootId-only placeholder was built, and its single
            // content field gets the deleted-post text.
            if (rootweibo == null) {
                UiUtils.setTextWithReadMore(getResources(), detailHolder.rootHolder.content,
                        getString(R.string.deleted_weibo), null);
            } else {
                long rootId = rootweibo.getTweetId();
                String rootCnt = rootweibo.getContent();
                String rootName = rootweibo.getUserNick();
                detailHolder.rootHolder.replyCount.setText("原文回复 " + rootweibo.getReplayCount());
                // Tapping the reply count opens the original's detail; tapping the forward count
                // starts a reply to the original with its id, text and nick.
                detailHolder.rootHolder.replyCount.setOnClickListener(new OpenDetailClickListener(this, rootId));
                detailHolder.rootHolder.forwardCount.setText("原文转发 " + rootweibo.getForwardCount());
                detailHolder.rootHolder.forwardCount.setOnClickListener(new ReplyToTweetClickListener(this, rootId,
                        rootCnt, rootName));
                UiUtils.setTextWithReadMore(getResources(), detailHolder.rootHolder.itemTitle,
                        rootweibo.getTitleContent(), null);
                UiUtils.setColoredText(getResources(), detailHolder.rootHolder.feedTitle, rootweibo.getTitle(),
                        rootweibo.getRating());
                UiUtils.setTextWithReadMore(getResources(), detailHolder.rootHolder.content, rootweibo.getContent(),
                        rootweibo.getVideoTitle());
                // 解析链接
                EmoticonUtil.linkifyText(detailHolder.rootHolder.content);
                EmoticonUtil.linkifyText(detailHolder.rootHolder.feedTitle);
                EmoticonUtil.linkifyText(detailHolder.rootHolder.itemTitle);
                loadImage(detailHolder.rootHolder.media, rootweibo.getContentPic());
                switch (rootweibo.getFeedtypeId()) {
                case 1:
                    if (rootweibo.getFeedtype() == 410) {
                        List pics = rootweibo.getPics();
                        if (pics.size() > 0) {
                            detailHolder.rootHolder.media.setVisibility(View.GONE);
                            UiUtils.setupGallery(this, imageLoader, detailHolder.rootHolder.gallery, pics);
                        }
                        break;
                    }
                    ImageUtils.bindImageVisible(imageLoader, detailHolder.rootHolder.filmImage,
                            rootweibo.getFilmReviewPic());
                    String videoUrl = rootweibo.getVideoUrl();
                    ImageUtils.bindImageWithLayout(imageLoader, detailHolder.rootHolder.playImage,
                            detailHolder.rootHolder.videoLayout, rootweibo.getVideoPic());
                    // Unlike the main post, the root's play image gets a listener that carries its
                    // video URL.
                    detailHolder.rootHolder.playImage.setOnClickListener(new CopyTextClickListener(this, videoUrl));
                    break;

                case 4:
                    UiUtils.setTextOrHide(detailHolder.rootHolder.movieName, rootweibo.getName());
                    UiUtils.setTextOrHide(detailHolder.rootHolder.movieEnName, rootweibo.getFeedTitle());
                    // Here case 4 sets otherText itself and then breaks, which gives the same
                    // result as the fall-through in the main switch.
                    UiUtils.setTextOrHide(detailHolder.rootHolder.otherText, rootweibo.getContentOther());
                    break;

                case 5:

                case 6:
                    UiUtils.setTextOrHide(detailHolder.rootHolder.otherText, rootweibo.getContentOther());
                    break;

                default:
                    break;
                }
            }
        }
        // Only a positive longitude shows the location row and starts the address lookup; zero or
        // below leaves it as the layout defines it.
        if (tweet.getLongitude() > 0) {
            findViewById(R.id.location_layout).setVisibility(View.VISIBLE);
            detailHolder.addressText = (TextView) findViewById(R.id.address);
            findViewById(R.id.map_detial_view).setOnClickListener(new OpenMapClickListener(this));
            new LoadAddressTask(this, this).start();
        }
        // Comments load at the end of every render, after replyList and the post views are in
        // place.
        CommentsLoadTask fetchCommentsTask = new CommentsLoadTask(this, this);
        fetchCommentsTask.start();
    }

    /**
     * Shows the image only when url is not blank; otherwise the view is hidden.
     */
    private void loadImage(ImageView image, String url) {
        boolean visible = EmoticonUtil.isNotBlank(url);
        if (visible) {
            // Prefers the resized variant (size 2) from the file cache. Offline with no cached
            // copy, it falls back to the original URL; otherwise the resized one is downloaded. url
            // ends up as the URL actually used, and the context click is bound to it.
            String resized = EmoticonUtil.getResizedImageUrl(url, 2);
            InputStream inputstream = FileCache.openCachedStream(resized);
            if (inputstream != null) {
                cachedBitmap = ImageUtils.decodeStream(inputstream);
                FileCache.closeStream(inputstream);
                // A cached file that fails to decode leaves the view unchanged, but the click is
                // still bound to the resized URL.
                if (cachedBitmap != null) {
                    image.setImageBitmap(cachedBitmap);
                }
                url = resized;
            } else if (ImageDownloader.noNetwork) {
                ImageUtils.bindImageVisible(imageLoader, image, url);
            } else {
                ImageUtils.bindImageVisible(imageLoader, image, resized);
                url = resized;
            }
            ImageUtils.bindContextClick(this, image, url);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, then releases lists, references, views, dialogs and the cached bitmap
        // before the superclass call. topFlipper and replyList always come from onFinish, while
        // shareLayout exists only after rendering, hence its null check.
        unregisterActivity(this);
        UiUtils.clearList(replies);
        tweet = null;
        detailHolder = null;
        topFlipper.removeAllViews();
        topFlipper = null;
        if (shareLayout != null) {
            shareLayout.removeAllViews();
        }
        shareLayout = null;
        UiUtils.dismissDialog(itemDialog);
        UiUtils.dismissDialog(progressDialog);
        UiUtils.recycleBitmap(cachedBitmap);
        replyList.removeAllViews();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UiUtils.onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtils.onPageResume(this);
    }

}
