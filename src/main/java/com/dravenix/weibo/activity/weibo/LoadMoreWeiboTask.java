/*
 * Fetches the page of group weibos that follows the last one in the activity's list and appends it
 * to weiboList, refreshing the adapter. onFinish shows emptyView again and hides loadingLayout. An
 * empty result removes loadingView from the list footer and shows a no-more-results toast instead.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

import org.json.JSONException;

final class LoadMoreWeiboTask extends BackgroundTask {
	
	/**
	 * Only its activity field is used, to reach the list, the adapter and groupId.
	 */
	private WeiboItemCallback callback;
	
	/**
	 * Written in doInBackground and read in onSuccess; it stays null when weiboList was empty.
	 */
	private List result;
	
	/**
	 * The footer view, removed from listView once a request returns no more results.
	 */
	private final View loadingView;
	
	private final LinearLayout loadingLayout;
	
	private final TextView emptyView;
	
	LoadMoreWeiboTask(final WeiboItemCallback callback, final MtimeActivity context,
			final View loadingView, final LinearLayout loadingLayout, final TextView emptyView) {
		super(context);
		this.callback = callback;
		this.loadingView = loadingView;
		this.loadingLayout = loadingLayout;
		this.emptyView= emptyView;
	}

	@Override
	public final void onFinish() {
		// 恢复提示文字，隐藏加载视图
		emptyView.setVisibility(TextView.VISIBLE);
		loadingLayout.setVisibility(LinearLayout.GONE);
	}

	@Override
	public final void doInBackground() throws JSONException {
		// 加载下一页微博数据填充结果集
		if (UiUtils.hasItems(callback.activity.weiboList)) {
			// The paging key is the last item's tweet id plus the group id. With an empty
			// list no request is made and result stays null.
			final Long lastId = ((Weibo)callback.activity.weiboList.get(callback.activity.weiboList.size() - 1)).getTweetId();
			result = WeiboApiImpl.getInstance().listGroupWeibosAfter(callback.activity, lastId, callback.activity.groupId);
		}
	}

	@Override
	public final void onSuccess() {
		// 填充到当前列表适配器（如果结果集为空弹出提示）
		if (UiUtils.isEmpty(result)) {
			UiUtils.showToast(callback.activity.context, callback.activity.getString(R.string.no_more_result));
			// 删除加载视图
			FooterViews.removeFooter(callback.activity.listView, loadingView);
		} else {
			// 根据返回条数决定是否隐藏尾部视图
			UiUtils.hideIfBelow(loadingView, result.size());
			// addAll copies the elements into weiboList, so clearing result afterwards leaves the
			// list intact.
			callback.activity.weiboList.addAll(result);
			callback.activity.adapter.notifyDataSetChanged();
			loadingLayout.setVisibility(LinearLayout.GONE);
			emptyView.setVisibility(TextView.VISIBLE);
			result.clear();
		}
	}
	
}
