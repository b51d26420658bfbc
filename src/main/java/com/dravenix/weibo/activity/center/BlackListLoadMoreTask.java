/*
 * Loads the next page of blocked users and appends it to the activity's blacklist. doInBackground
 * bumps owner.activity.pageIndex and calls listBlacklist with it. onSuccess either extends
 * blacklist and refreshes the adapter, or drops the footer from listView when nothing came back.
 * onFinish decrements the index and resets the footer views. The page counter and the lists are
 * fields of the activity, shared with whatever else reads them.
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
 * Background task that loads the next page of the blacklist.
 */
final class BlackListLoadMoreTask extends BackgroundTask {

    private BlackListLoadCallback owner;
    /**
     * Holds the blacklist page between doInBackground and onSuccess. It is cleared after its
     * entries move to the activity.
     */
    private List results;
    /**
     * This is the list footer. loadingLayout is its progress part and emptyText its label, and
     * each finished load hides the first and shows the second.
     */
    private final View footerView;
    private final LinearLayout loadingLayout;
    private final TextView emptyText;
    BlackListLoadMoreTask(BlackListLoadCallback owner, MtimeActivity c, View footerView, 
    		LinearLayout loadingLayout, TextView emptyText) {
        super(c);
        this.owner = owner;
        this.footerView = footerView;
        this.loadingLayout = loadingLayout;
        this.emptyText = emptyText;
    }

    @Override
    public void onFinish() {
    	// This undoes the increment from doInBackground, so the next attempt requests the same
    	// page again.
    	owner.activity.pageIndex--;
    	emptyText.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void doInBackground() throws JSONException {
    	// The page index advances before the request. onFinish rolls it back.
    	owner.activity.pageIndex++;
    	// Unlike the following list, no group id is passed. Only the page number selects what
    	// comes back.
    	results = WeiboApiImpl.getInstance().listBlacklist(owner.activity.pageIndex);
    }

    @Override
    public void onSuccess() {
    	// An empty page means the list has ended. A toast is shown and the footer is removed from
    	// the list.
    	if(UiUtils.isEmpty(results))
		{
			UiUtils.showToast(owner.activity.context, owner.activity.getString(R.string.nomore));
			FooterViews.removeFooter(owner.activity.listView, footerView);
		}
		else
		{
			// Whether the footer stays visible depends on how many entries this page returned.
			UiUtils.hideIfBelow(footerView, results.size());
			// Entries are appended in server order after those already shown.
			owner.activity.blacklist.addAll(results);
			owner.activity.adapter.notifyDataSetChanged();
			// This footer reset matches onFinish, so the footer ends the same way whichever method
			// ran last.
			loadingLayout.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			// The entries are already copied into blacklist, so clearing results leaves the shown
			// list unchanged.
			results.clear();
		}
    }



}
