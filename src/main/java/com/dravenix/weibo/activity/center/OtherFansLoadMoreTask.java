/*
 * Loads further pages of another user's fans on the profile screen. doInBackground advances
 * owner.activity.pageIndex and calls listFans for the activity's userId. onSuccess appends to the
 * data list fans and notifies fansAdapter, or stops paging when the page is empty. onFinish steps
 * the index back and resets the footer. On this activity fansList is the ListView holding the
 * footer, while fans holds the data.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

import org.json.JSONException;

/**
 * Loads the next page of fans of userId and appends them to fans.
 */
final class OtherFansLoadMoreTask extends BackgroundTask {

    private OtherFansLoadCallback owner;
    private final View footerView;
    /**
     * Fans page from listFans. It is emptied at the end of onSuccess once copied into fans.
     */
    private List items;
    private final LinearLayout layout;
    /**
     * The footer's label. It is made visible whenever a load ends, while layout, the footer's bar,
     * is hidden.
     */
    private final TextView textView;

    OtherFansLoadMoreTask(final OtherFansLoadCallback owner, final MtimeActivity activity,
            final View footerView, final LinearLayout layout, final TextView textView) {
        super(activity);
        this.owner = owner;
        this.footerView = footerView;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    public final void onFinish() {
        // This undoes the increment from doInBackground, so a retry asks for the same page. With
        // page 2 loaded, a failed load of 3 goes back to 2.
        owner.activity.pageIndex--;
        textView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }

    @Override
    public final void doInBackground() throws JSONException {
        // The page is incremented before the request, and onFinish relies on this to revert it.
        owner.activity.pageIndex++;
        items = WeiboApiImpl.getInstance().listFans(owner.activity.userId, owner.activity.pageIndex);
    }

    @Override
    public final void onSuccess() {
        // An empty page ends paging. The footer is removed, so no further load is triggered.
        if (UiUtils.isEmpty(items)) {
            UiUtils.showToast(owner.activity.context, owner.activity.getString(R.string.no_more_weibo));
            // fansList here is the ListView the footer is attached to, not the data list.
            FooterViews.removeFooter(owner.activity.fansList, footerView);
        } else {
            // The number of fans on this page decides, in hideIfBelow, whether the footer stays
            // visible.
            UiUtils.hideIfBelow(footerView, items.size());
            owner.activity.fans.addAll(items);
            // The adapter is fansAdapter, not adapter, and it reads the fans list that was just
            // extended.
            owner.activity.fansAdapter.notifyDataSetChanged();
            layout.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            // addAll has already added the elements to fans, so clearing this list leaves the
            // displayed items intact.
            items.clear();
        }
    }
}
