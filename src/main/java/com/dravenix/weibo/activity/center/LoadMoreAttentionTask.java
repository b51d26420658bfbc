package com.dravenix.weibo.activity.center;

import android.content.Context;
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
 * Fetches the next page of a user's attention list and appends it to the shown list.
 */
final class LoadMoreAttentionTask extends BackgroundTask {

    private final TextView emptyText;
    private final View footerView;
    private final LinearLayout loadingLayout;
    private List attentionList;
    private OtherAttentionLoadMoreListener attentionPage;

    LoadMoreAttentionTask(OtherAttentionLoadMoreListener attentionPage2, MtimeActivity activity, View footerView2, LinearLayout loadingLayout2, TextView emptyText2) {
        super(activity);
        attentionPage = attentionPage2;
        footerView = footerView2;
        loadingLayout = loadingLayout2;
        emptyText = emptyText2;
    }

    @Override
    public final void onFinish() {
        // Reverts the increment made in doInBackground(), so the next attempt asks for the same page
        // again. Here 0 is View.VISIBLE and 8 is View.GONE.
        attentionPage.activity.pageIndex--;
        emptyText.setVisibility(0);
        loadingLayout.setVisibility(8);
    }

    @Override
    public final void doInBackground() throws JSONException {
        // The page index advances before the call. onFinish steps it back, but an empty result
        // leaves it advanced.
        attentionPage.activity.pageIndex++;
        attentionList = WeiboApiImpl.getInstance().listOtherFollowings(attentionPage.activity.userId, attentionPage.activity.pageIndex);
    }

    @Override
    public final void onSuccess() {
        // An empty or null page is treated as the end of the list: the footer is removed and
        // nothing is appended.
        if (UiUtils.isEmpty(attentionList)) {
            UiUtils.showToast((Context) attentionPage.activity.context, attentionPage.activity.getString(R.string.page_load_last));
            FooterViews.removeFooter(attentionPage.activity.attentionList, footerView);
            return;
        }
        UiUtils.hideIfBelow(footerView, attentionList.size());
        attentionPage.activity.attentions.addAll(attentionList);
        attentionPage.activity.attentionAdapter.notifyDataSetChanged();
        loadingLayout.setVisibility(8);
        emptyText.setVisibility(0);
        // addAll has already copied the references into attentions, so clearing this page list
        // does not affect what the adapter shows.
        attentionList.clear();
    }
}
