/*
 * Fetches replies newer than the head of the reply list and puts them on top. doInBackground
 * fetches starting from the reply id of the list's first item. onSuccess merges the new replies,
 * reports their count and saves the list, while onFinish only closes the refresh header.
 */
package com.dravenix.weibo.activity.message;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.List;

import org.json.JSONException;

final class ReplyRefreshTask extends BackgroundTask {
    private ResponseRefreshListener listener;
    private List newReplies;

    ReplyRefreshTask(ResponseRefreshListener listener,MtimeActivity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public final void onFinish() {
        // On failure; onSuccess calls onRefreshComplete on its own path.
        listener.owner.replyListView.onRefreshComplete();
    }

    @Override
    public final void doInBackground() throws JSONException {
        // Example: if replyList starts with reply id 500, listNewReplies(500) is called; a list
        // with no items sends 0 instead.
        long replyId = 
            UiUtils.hasItems(listener.owner.replyList) ? 
                    ((Weibo) listener.owner.replyList.get(0)).getReplyId().longValue(): 0L;
        newReplies = WeiboApiImpl.getInstance().listNewReplies(replyId);
    }

    @Override
    public final void onSuccess() {
        if (UiUtils.hasItems(newReplies)) {
            // Inserted at index 0 in the order fetched, so the new replies land above the rows
            // already shown.
            listener.owner.replyList.addAll(0, newReplies);
            listener.owner.replyAdapter.notifyDataSetChanged();
            UiUtils.showToast(listener.owner.context, "您有" + newReplies.size() + "条回复更新");
            // The global reply counter is cleared once the new replies are on screen.
            WeiboConfig.replyCount = 0;
            newReplies.clear();
            UiUtils.saveCachedEntries(listener.owner.context);
            FileCache.saveLimitedList(listener.owner.replyList,newReplies, "/response");
        } else {
            UiUtils.showToast(listener.owner.context,listener.owner.getString(R.string.tip_is_newest));
        }
        // Runs on both branches, so after a success the refresh header always closes.
        listener.owner.replyListView.onRefreshComplete();
    }
}
