/*
 * Timer task for periodic polling. Unless ImageDownloader reports no network, it calls refresh on
 * the shared WeiboApi instance, then posts an empty message to the handler so the handler can act
 * on the refreshed state on its own thread.
 */
package com.dravenix.weibo.util;

import android.os.Handler;

import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.api2.WeiboApi;

import java.util.TimerTask;

/**
 * refresh定时器
 */
final class RefreshTimerTask extends TimerTask
{

    private final Handler handler;


    /**
     * 实例化refresh定时器
     * 
     * @param handler
     */
    RefreshTimerTask(final Handler handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        // 数据连接错误
        if (ImageDownloader.noNetwork)
        {
            return;
        }
        // Skips exactly one run and clears the flag, so the next run polls again.
        if (WeiboConfig.skipNextPoll)
        {
            WeiboConfig.skipNextPoll = false;
        }
        else
        {
            try
            {
                final WeiboApi weiboApiImpl = WeiboApiImpl.getInstance();
                weiboApiImpl.refresh();
                this.handler.sendMessage(this.handler.obtainMessage());
            }
            catch (Exception e)
            {
                // Errors are printed and swallowed. The Timer thread therefore keeps running, and
                // no message is sent for that round.
                e.printStackTrace();
            }
        }
    }

}
