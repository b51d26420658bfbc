/*
 * Loads the next page of another user's followings for the attention list reached through
 * OtherAttentionLoadMoreListener. The background step moves pageIndex forward and fetches that
 * page. onSuccess appends the page to the activity's attentions and refreshes the adapter. When
 * the page is empty, it instead shows the last-page toast and removes the footer, so no further
 * pages are requested.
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

final class LoadMoreAttentionTask extends BackgroundTask {

    private final TextView emptyText;
    private final View footerView;
    private final LinearLayout loadingLayout;
    private List results;
    private OtherAttentionLoadMoreListener owner;

    LoadMoreAttentionTask(OtherAttentionLoadMoreListener owner, MtimeActivity activity, View footerView, LinearLayout loadingLayout, TextView emptyText) {
        super(activity);
        this.owner = owner;
        this.footerView = footerView;
        this.loadingLayout = loadingLayout;
        this.emptyText = emptyText;
    }

    @Override
    public final void onFinish() {
        // Reverts the increment made in doInBackground(), so the next attempt asks for the same page
        // again.
        owner.activity.pageIndex--;
        emptyText.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public final void doInBackground() throws JSONException {
        // The page index advances before the call. onFinish steps it back, but an empty result
        // leaves it advanced.
        owner.activity.pageIndex++;
        // The request uses the index just advanced to, e.g. with pageIndex 2 it asks for page 3.
        results = WeiboApiImpl.getInstance().listOtherFollowings(owner.activity.userId, owner.activity.pageIndex);
    }

    @Override
    public final void onSuccess() {
        if (UiUtils.isEmpty(results)) {
            UiUtils.showToast(owner.activity.context, owner.activity.getString(R.string.page_load_last));
            FooterViews.removeFooter(owner.activity.attentionList, footerView);
            return;
        }
        UiUtils.hideIfBelow(footerView, results.size());
        // addAll copies the fetched entries into attentions before results is cleared below, so
        // clearing it leaves the shown list intact.
        owner.activity.attentions.addAll(results);
        owner.activity.attentionAdapter.notifyDataSetChanged();
        loadingLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        results.clear();
    }
}
