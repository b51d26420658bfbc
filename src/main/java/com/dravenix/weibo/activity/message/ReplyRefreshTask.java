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
    private ResponseRefreshListener holder;
    private List newReplies;

    ReplyRefreshTask(ResponseRefreshListener responserefreshlistener,MtimeActivity activity) {
        super(activity);
        this.holder = responserefreshlistener;
    }

    @Override
    public final void onFinish() {
        // On failure; onSuccess calls onRefreshComplete on its own path.
        holder.owner.replyListView.onRefreshComplete();
    }

    @Override
    public final void doInBackground() throws JSONException {
        // Index 0 holds the newest reply. When the list is empty, 0 is sent as the starting id.
        long replyId = 
            UiUtils.hasItems(holder.owner.replyList) ? 
                    ((Weibo) holder.owner.replyList.get(0)).getReplyId().longValue(): 0L;
        newReplies = WeiboApiImpl.getInstance().listNewReplies(replyId);
    }

    @Override
    public final void onSuccess() {
        if (UiUtils.hasItems(newReplies)) {
            // New replies go in at the head, so the newest stay first.
            holder.owner.replyList.addAll(0, newReplies);
            holder.owner.replyAdapter.notifyDataSetChanged();
            UiUtils.showToast(holder.owner.context, "您有" + newReplies.size() + "条回复更新");
            // Resets replyCount once the new replies are merged.
            WeiboConfig.replyCount = 0;
            // newReplies is cleared before the save, so saveLimitedList receives the merged
            // replyList and an empty list.
            newReplies.clear();
            UiUtils.saveCachedEntries(holder.owner.context);
            FileCache.saveLimitedList(holder.owner.replyList,newReplies, "/response");
        } else {
            UiUtils.showToast(holder.owner.context,holder.owner.getString(R.string.tip_is_newest));
        }
        holder.owner.replyListView.onRefreshComplete();
    }
}
