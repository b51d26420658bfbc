/*
 * Blocked-users screen. onFinish finds the list, creates an ImageCache and starts
 * BlackListLoadTask. refreshList builds a new BlackListAdapter, may add a footer depending on the
 * blacklist size, then sets the adapter and the click listener. unblockUser shows a cancelable
 * wait dialog and starts a RemoveFromBlackListTask.
 */
package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.activity.R;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

/**
 * 黑名单界面
 */
public class BlackListActivity extends BaseSuperActivity {

    Context context;
    ImageCache helper;
    List blacklist;
    ListView listView;
    BlackListAdapter adapter;
    /**
     * Starts at 1 and is not changed in this class.
     */
    int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        onFinish();
        this.registerActivity(BlackListActivity.this);// 添加入容器
        context = this;
    }

    @Override
    protected void onDestroy() {
        this.unregisterActivity(BlackListActivity.this);// 从容器中移除
        UiUtils.clearList(blacklist);// 清除内存
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UiUtils.onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtils.onPageResume(this);
    }

    @Override
    public final void onFinish() {
        this.listView = (ListView) findViewById(R.id.listView);
        this.helper = new ImageCache();
        new BlackListLoadTask(this, this).start();
    }

    /**
     * blockedId and index are forwarded unchanged to the task, along with the dialog. this.context
     * must already be set, which happens at the end of onCreate.
     */
    public final void unblockUser(long blockedId, int index) {
        final ProgressDialog dialog = new ProgressDialog(this.context);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(true);
        dialog.show();
        new RemoveFromBlackListTask(this, this, blockedId, dialog, index).start();
    }

    @Override
    public final void onFailure() {
    }

    /**
     * Every call builds a new adapter. Unlike AttentionActivity.showGroupAttentions, no earlier
     * footer is removed and the added footer is not kept. blacklist must be non-null.
     */
    public final void refreshList() {
        adapter = new BlackListAdapter(this, context);
        if (UiUtils.isHoneycombOrLater(blacklist.size())) {
            FooterViews.addFooter(this, listView, new BlackListLoadCallback(this));
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Created during construction, so it is ready whenever refreshList runs.
     */
    private AdapterView.OnItemClickListener itemClickListener = new BlackListItemClickListener(this);

}
