/*
 * Handler that turns pending counters in WeiboConfig into notifications on any message, ignoring
 * its content. For each of @mentions, replies, private messages and new fans whose shown flag is
 * set and whose count is positive, it builds the text, resets that count and calls
 * UiUtils.showNotification with its own id: 20, 30, 40 or 50.
 */
package com.dravenix.weibo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 处理新消息通知
 */
final class NoticeHandler extends Handler
{

    private final Context context;


    /**
     * 实例化处理新消息通知
     * 
     * @param context
     */
    NoticeHandler(final Context context)
    {
        super();
        this.context = context;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        String msgString = null;
        {
            if (WeiboConfig.atNoticeShown && WeiboConfig.atCount > 0){
            	msgString = WeiboConfig.atCount + "条新@我的，点击或刷新查看";
            	// The count is cleared before the notification is shown, so a later message
            	// reports only counts gathered since then.
            	WeiboConfig.atCount = 0;
                UiUtils.showNotification(this.context, msgString, 20);
            }
            if(WeiboConfig.replyNoticeShown && WeiboConfig.replyCount > 0){
            	msgString = WeiboConfig.replyCount + "条新回复我的，点击或刷新查看";
            	WeiboConfig.replyCount = 0;
                UiUtils.showNotification(this.context, msgString, 30);
            }
            if(WeiboConfig.messageNoticeShown && WeiboConfig.messageCount > 0){
            	msgString = WeiboConfig.messageCount + "条新私信，点击或刷新查看";
            	WeiboConfig.messageCount = 0;
                UiUtils.showNotification(this.context, msgString, 40);
            }
            if(WeiboConfig.fanNoticeShown && WeiboConfig.fanCount > 0){
            	msgString = "新增粉丝数" + WeiboConfig.fanCount + "，点击或刷新查看";
            	WeiboConfig.fanCount = 0;
                UiUtils.showNotification(this.context, msgString, 50);
            }
        }
        super.handleMessage(msg);
    }

}
