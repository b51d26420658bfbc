/*
 * Builds the rows of the weibo search list from SearchActivity.weiboResults, reading that list
 * live, so an append followed by notifyDataSetChanged shows up without a new adapter. Each tweet's
 * row is inflated once and cached by tweet id in the activity's viewCache. The row layout follows
 * the feed type, and a quoted root weibo adds a nested view inside the row's flipper. A
 * WeiboItemHolder, stored as the row's tag, keeps the looked-up child views, and
 * UiUtils.bindWeiboItem fills it from the current Weibo on every call.
 */
package com.dravenix.weibo.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.WeiboItemHolder;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.UiUtils;

final class SearchResultAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private SearchActivity activity;

    public SearchResultAdapter(SearchActivity activity) {
        this.activity = activity;
        // The inflater is taken once from the activity and reused for all rows.
        inflater = activity.getLayoutInflater();
    }

    @Override
    public final int getCount() {
        // Counts the activity's current list, so appends made by SearchWeiboMoreTask are included.
        return activity.weiboResults.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.weiboResults.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are positions, not tweet ids.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View root;

        View quoteView = null;

        Weibo weiboPlain = (Weibo)activity.weiboResults.get(position);
        Long tweetId = weiboPlain.getTweetId();

        WeiboItemHolder holder;

        // A cache miss builds a new row. The passed convertView is never reused, because every
        // branch of the switch, default included, replaces root.
        if (!activity.viewCache.containsKey(tweetId)) {

            // Feed types 1, 4, 5 and 6 each select their own row layout and type-specific fields; any
            // other type is shown as type 1.
            int type = weiboPlain.getFeedtypeId();

            holder = new WeiboItemHolder();

            root = convertView;

            switch (type) {

            case 1:
            default:
                root = inflater.inflate(R.layout.weibo_list_photo, null);
                holder.filmPicView = (ImageView)root.findViewById(R.id.content_pic);
                holder.videoPicView = (ImageView)root.findViewById(R.id.video_pic);
                holder.videoLayout = (FrameLayout)root.findViewById(R.id.photo_container);
                holder.quoteLayout = (ViewFlipper)root.findViewById(R.id.quote_flipper);
                holder.videoIconView = (ImageView)root.findViewById(R.id.video_icon);
                // Only this photo layout fills the film and video picture views, the video
                // container and the video icon; the other types leave those holder fields unset.
                break;

            case 5:
                root = inflater.inflate(R.layout.weibo_list_te, null);
                holder.otherView = (TextView)root.findViewById(R.id.weibo_body_text);
                holder.quoteLayout = (ViewFlipper)root.findViewById(R.id.quote_flipper);
                break;

            case 4:
                root = inflater.inflate(R.layout.weibo_list_film_review, null);
                holder.nameView = (TextView)root.findViewById(R.id.weibo_film_name);
                holder.feedTitleView = (TextView)root.findViewById(R.id.weibo_review_title);
                holder.otherView = (TextView)root.findViewById(R.id.weibo_body_text);
                holder.quoteLayout = (ViewFlipper)root.findViewById(R.id.quote_flipper);
                break;

            case 6:
                root = inflater.inflate(R.layout.weibo_video_item, null);
                holder.otherView = (TextView)root.findViewById(R.id.weibo_body_text);
                holder.quoteLayout = (ViewFlipper)root.findViewById(R.id.quote_flipper);
                break;

            }

            // Views shared by every row layout are looked up after the switch; findViewById
            // returns null for any id a given layout lacks.
            holder.avatarView = (ImageView)root.findViewById(R.id.weibo_user_image);
            holder.nickView = (TextView)root.findViewById(R.id.weibo_user_nickname);
            holder.timeView = (TextView)root.findViewById(R.id.weibo_published_time);
            holder.forwardView = (TextView)root.findViewById(R.id.weibo_forw_num_text);
            holder.replyView = (TextView)root.findViewById(R.id.weibo_reply_num_text);
            holder.contentView = (TextView)root.findViewById(R.id.weibo_content_text);
            holder.contentPicView = (ImageView)root.findViewById(R.id.weibo_content_pic);
            holder.locationView = (TextView)root.findViewById(R.id.weibo_place);
            holder.headlineView = (TextView)root.findViewById(R.id.weibo_rating);
            holder.fromView = (TextView)root.findViewById(R.id.weibo_source);

            // A quoted root weibo gets its own holder and layout, chosen by the root's feed type
            // (any other type as type 1) and nested in the row's flipper.
            Weibo quote = weiboPlain.getRootWeibo();
            if (null != quote) {

                int rootType = quote.getFeedtypeId();

                WeiboItemHolder holderQuote = new WeiboItemHolder();

                switch (rootType) {

                case 1:
                default:
                    quoteView = inflater.inflate(R.layout.weibo_list_photo_quote, null);
                    holderQuote.filmPicView = (ImageView)quoteView.findViewById(R.id.content_pic);
                    holderQuote.videoPicView = (ImageView)quoteView.findViewById(R.id.video_pic);
                    holderQuote.videoLayout = (FrameLayout)quoteView.findViewById(R.id.photo_container);
                    break;

                case 5:
                    quoteView = inflater.inflate(R.layout.weibo_list_te_quote, null);
                    holderQuote.otherView = (TextView)quoteView.findViewById(R.id.weibo_body_text);
                    break;

                case 4:
                    quoteView = inflater.inflate(R.layout.weibo_list_film_review_quote, null);
                    holderQuote.nameView = (TextView)quoteView.findViewById(R.id.weibo_film_name);
                    holderQuote.feedTitleView = (TextView)quoteView.findViewById(R.id.weibo_review_title);
                    holderQuote.otherView = (TextView)quoteView.findViewById(R.id.weibo_body_text);
                    break;

                case 6:
                    quoteView = inflater.inflate(R.layout.weibo_video_item_quote, null);
                    holderQuote.videoPicView = (ImageView)quoteView.findViewById(R.id.video_pic);
                    holderQuote.otherView = (TextView)quoteView.findViewById(R.id.weibo_body_text);
                    break;

                }

                // The count and content views are found in whichever quote layout was chosen; the
                // default branch ensures quoteView is set by this point.
                holderQuote.replyView = (TextView)quoteView.findViewById(R.id.weibo_reply_num_text);
                holderQuote.forwardView = (TextView)quoteView.findViewById(R.id.weibo_forw_num_text);

                holderQuote.contentView = (TextView)quoteView.findViewById(R.id.weibo_content_text);
                holderQuote.contentPicView = (ImageView)quoteView.findViewById(R.id.weibo_content_pic);

                holder.quoteHolder = holderQuote;

                // Every row layout sets holder.quoteLayout, so the flipper is there to take the
                // nested quote, and it is then made visible.
                holder.quoteLayout.addView(quoteView);
                holder.quoteLayout.setVisibility(View.VISIBLE);

            } else if (weiboPlain.getRootId() > 0) {
                View quoteItem = inflater.inflate(R.layout.quote_item, null);

                WeiboItemHolder cHolder = new WeiboItemHolder();

                cHolder.contentView = (TextView)quoteItem.findViewById(R.id.weibo_content_text);

                holder.quoteHolder = cHolder;

                holder.quoteLayout.addView(quoteItem);
                holder.quoteLayout.setVisibility(View.VISIBLE);
            }

            // The tag lets a later cache hit recover the holder without repeating the lookups.
            root.setTag(holder);

            activity.viewCache.put(tweetId, root);

        } else {
            // Example: the first getView for tweet 42 of type 4 quoting a type 6 weibo inflates
            // weibo_list_film_review with weibo_video_item_quote inside its flipper. Any later
            // call for tweet 42 returns that same view.
            root = (View)activity.viewCache.get(tweetId);
            holder = ((WeiboItemHolder)root.getTag());
        }

        // Binding runs on both paths, so a cached row still shows the current data of its Weibo.
        UiUtils.bindWeiboItem(activity, activity.imageCache, holder, weiboPlain);

        return root;
    }
}
