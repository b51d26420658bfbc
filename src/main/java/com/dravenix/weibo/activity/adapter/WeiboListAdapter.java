/*
 * Supplies one row per Weibo to a ListView. The row's layout is chosen by feed type, and its views
 * are found once and kept in a WeiboItemHolder set as the row's tag. Every getView then hands that
 * holder and the item to UiUtils.bindWeiboItem. The layout and the quoted root section are fixed
 * when the row is first built for a tweet id, and later calls for that id only rebind data. The
 * items list is kept as passed in, so the caller's changes show once the adapter is notified.
 */
package com.dravenix.weibo.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravenix.weibo.activity.R;
import com.dravenix.weibo.activity.holder.WeiboItemHolder;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one row view per tweet id and keeps it in viewCache, so each distinct tweet holds its own
 * inflated view and convertView is not used.
 */
public final class WeiboListAdapter extends BaseAdapter {

    /**
     * Passed unchanged to UiUtils.bindWeiboItem on each getView.
     */
    private Activity activity;

    /**
     * Raw list whose elements getView casts to Weibo, so any other element type throws
     * ClassCastException.
     */
    private List items;

    /**
     * Taken from the activity once, and used with a null parent to inflate every row view and
     * every quote view.
     */
    private LayoutInflater inflater;

    /**
     * Passed unchanged to UiUtils.bindWeiboItem on each getView.
     */
    private ImageCache imageCache;

    /**
     * Maps a Long tweet id to a row View whose tag is its WeiboItemHolder. Nothing here removes
     * entries.
     */
    private Map viewCache = new HashMap();

    public WeiboListAdapter(Activity activity, ImageCache imageCache,
            List items) {
        super();
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.imageCache = imageCache;
        this.items = items;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is the position itself, not the tweet id that viewCache is keyed by.
     */
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Builds the row for the item's tweet id on the first call, or fetches it from viewCache on
     * later calls, then always rebinds the current item. Example: two items sharing tweet id 42,
     * at positions 3 and 7, get the same View object.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        WeiboItemHolder weiboViewHolder;
        Weibo item = (Weibo) items.get(position);
        Long id = item.getTweetId();
        // A miss builds the row and caches it. A hit reads the holder back from the cached view's
        // tag.
        if (!viewCache.containsKey(id)) {
            View actualView;
            View rootView;
            WeiboItemHolder rootViewHolder;
            int feedtypeId = item.getFeedtypeId();
            WeiboItemHolder itemViewHolder = new WeiboItemHolder();
            // The feed type picks the layout: 4, 5 and 6 have their own and every other type uses
            // type 1's. Each branch looks up only the views its layout has, and holder fields not
            // assigned stay null.
            switch (feedtypeId) {
            default:
            case 1:
                actualView = inflater.inflate(R.layout.cell_weibo_normal_pic,
                        null);
                itemViewHolder.filmPicView = ((ImageView) actualView
                        .findViewById(R.id.cell_panel_ivw_fromicon));
                itemViewHolder.videoPicView = ((ImageView) actualView
                        .findViewById(R.id.cell_panel_ivw_bigpic));
                itemViewHolder.videoLayout = ((FrameLayout) actualView
                        .findViewById(R.id.cell_panel_bigpic_layout));
                itemViewHolder.quoteLayout = ((ViewFlipper) actualView
                        .findViewById(R.id.cell_panel_bigpic_flipper));
                itemViewHolder.locationView = ((ImageView) actualView
                        .findViewById(R.id.cell_weibo_normal_vedio_iv));

                break;
            case 5:
                actualView = inflater.inflate(R.layout.cell_weibo_normal, null);
                itemViewHolder.otherView = ((TextView) actualView
                        .findViewById(R.id.cell_normal_txv_body));
                itemViewHolder.quoteLayout = ((ViewFlipper) actualView
                        .findViewById(R.id.cell_panel_bigpic_flipper));

                break;
            case 4:
                actualView = inflater.inflate(R.layout.cell_weibo_atc, null);
                itemViewHolder.nameView = ((TextView) actualView
                        .findViewById(R.id.cell_normal_txv_title));
                itemViewHolder.feedTitleView = ((TextView) actualView
                        .findViewById(R.id.cell_normal_txv_subtitle));
                itemViewHolder.otherView = ((TextView) actualView
                        .findViewById(R.id.cell_normal_txv_body));
                itemViewHolder.quoteLayout = ((ViewFlipper) actualView
                        .findViewById(R.id.cell_panel_bigpic_flipper));

                break;
            case 6:
                actualView = inflater.inflate(R.layout.cell_weibo_forward, null);
                itemViewHolder.otherView = ((TextView) actualView
                        .findViewById(R.id.cell_normal_txv_body));
                itemViewHolder.quoteLayout = ((ViewFlipper) actualView
                        .findViewById(R.id.cell_panel_bigpic_flipper));

                break;
            }
            // These ids are looked up in every layout. findViewById returns null where a layout
            // lacks the id, and the holder keeps that null.
            itemViewHolder.avatarView = ((ImageView) actualView
                    .findViewById(R.id.cell_panel_ivw_iocn));
            itemViewHolder.nickView = ((TextView) actualView
                    .findViewById(R.id.cell_panel_ivw_name));
            itemViewHolder.timeView = ((TextView) actualView
                    .findViewById(R.id.cell_panel_ivw_date));
            itemViewHolder.headlineView = ((TextView) actualView
                    .findViewById(R.id.cell_panel_txv_status));
            itemViewHolder.titleView = ((TextView) actualView
                    .findViewById(R.id.cell_panel_btn_comment));
            itemViewHolder.contentView = ((TextView) actualView
                    .findViewById(R.id.cell_panel_btn_forward));
            itemViewHolder.contentPicView = ((ImageView) actualView
                    .findViewById(R.id.cell_panel_bigpic_pic));

            itemViewHolder.forwardView = ((TextView) actualView
                    .findViewById(R.id.cell_panel_txv_info));
            itemViewHolder.replyView = ((TextView) actualView
                    .findViewById(R.id.cell_panel_txv_extra));
            itemViewHolder.fromView = ((TextView) actualView
                    .findViewById(R.id.cell_panel_txv_virtualFeet));

            // A root weibo is inflated as a second view and added into this row's quoteLayout.
            Weibo root = ((Weibo) items.get(position)).getRootWeibo();
            // There are three cases. A loaded root gets a full quote view chosen by its own feed
            // type. No root object but rootId above 0 gets the short cell_weibo_nf_refer view,
            // with only contentView set. Otherwise nothing is added and quoteLayout keeps the
            // visibility its layout gives it.
            if (root != null) {
                int rootTypeId = root.getFeedtypeId();
                rootViewHolder = new WeiboItemHolder();

                // Same dispatch as the row's switch but with the refer layouts, and default again
                // joins case 1.
                switch (rootTypeId) {
                default:
                case 1:
                    rootView = inflater.inflate(
                            R.layout.cell_weibo_refer_normal_pic, null);
                    rootViewHolder.filmPicView = ((ImageView) rootView
                            .findViewById(R.id.cell_panel_ivw_fromicon));
                    rootViewHolder.videoPicView = ((ImageView) rootView
                            .findViewById(R.id.cell_panel_ivw_bigpic));
                    rootViewHolder.videoLayout = ((FrameLayout) rootView
                            .findViewById(R.id.cell_panel_bigpic_layout));

                    break;
                case 5:
                    rootView = inflater.inflate(R.layout.cell_weibo_refer,
                            null);
                    rootViewHolder.otherView = ((TextView) rootView
                            .findViewById(R.id.cell_normal_txv_body));

                    break;
                case 4:
                    rootView = inflater.inflate(
                            R.layout.cell_weibo_refer_vedio, null);
                    rootViewHolder.nameView = ((TextView) rootView
                            .findViewById(R.id.cell_normal_txv_title));
                    rootViewHolder.feedTitleView = ((TextView) rootView
                            .findViewById(R.id.cell_normal_txv_subtitle));
                    rootViewHolder.otherView = ((TextView) rootView
                            .findViewById(R.id.cell_normal_txv_body));

                    break;
                case 6:
                    rootView = inflater.inflate(
                            R.layout.cell_weibo_refer_forward, null);
                    rootViewHolder.videoPicView = ((ImageView) rootView
                            .findViewById(R.id.cell_panel_ivw_bigpic));
                    rootViewHolder.otherView = ((TextView) rootView
                            .findViewById(R.id.cell_normal_txv_body));
                    break;
                }
                rootViewHolder.titleView = ((TextView) rootView
                        .findViewById(R.id.cell_panel_btn_comment));
                rootViewHolder.headlineView = ((TextView) rootView
                        .findViewById(R.id.cell_panel_txv_status));
                rootViewHolder.contentView = ((TextView) rootView
                        .findViewById(R.id.cell_panel_btn_forward));
                rootViewHolder.contentPicView = ((ImageView) rootView
                        .findViewById(R.id.cell_panel_bigpic_pic));

                // Linking the root holder into the row holder keeps it reachable from the row's
                // tag after caching.
                itemViewHolder.quoteHolder = rootViewHolder;

                // quoteLayout is looked up in every branch of the first switch. Because a row is
                // built once per tweet id, the quote view is added to it only once.
                itemViewHolder.quoteLayout.addView(rootView);
                itemViewHolder.quoteLayout.setVisibility(View.VISIBLE);
            } else if (item.getRootId() > 0) {
                rootView = inflater.inflate(R.layout.cell_weibo_nf_refer,
                        null);
                rootViewHolder = new WeiboItemHolder();
                rootViewHolder.contentView = ((TextView) rootView
                        .findViewById(R.id.cell_panel_btn_forward));
                itemViewHolder.quoteHolder = rootViewHolder;
                itemViewHolder.quoteLayout.addView(rootView);
                itemViewHolder.quoteLayout.setVisibility(View.VISIBLE);
            }
            // The tag must be set before caching, because the cache-hit path reads the holder back
            // with getTag().
            actualView.setTag(itemViewHolder);
            // The entry stays for the adapter's life, so a row keeps the layout and quote it was
            // built with even if that item's feed type or root changes later.
            viewCache.put(id, actualView);

            itemView = actualView;
            weiboViewHolder = itemViewHolder;

        } else {
            itemView = (View) viewCache.get(id);
            weiboViewHolder = (WeiboItemHolder) itemView.getTag();
        }

        // Runs on both paths, so a reused row shows the current item's data.
        UiUtils.bindWeiboItem(activity, imageCache, weiboViewHolder,
                item);// 将数据绑定到相应的view里面

        return itemView;
    }
}
