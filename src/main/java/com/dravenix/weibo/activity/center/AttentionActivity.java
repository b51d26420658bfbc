/*
 * Follow screen. onFinish wires the back button, a group selector row and a follow button, then
 * starts AttentionUsersLoadTask. Helper classes in this package work on the package-private
 * fields. showGroupAttentions replaces the adapter and the footer, refreshList creates or
 * refreshes the adapter, and onFailure rebuilds the group list from WeiboConfig.pendingNotices and
 * can drop one followed user. The group row opens a dialog of groups. The follow button, given a
 * non-blank nickname, removes the footer, resets the label and starts AttentionLoadTask.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.activity.R;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关注界面
 */
public class AttentionActivity extends BaseSuperActivity implements View.OnClickListener {

    Context context;
    View loadingView;
    ListView listView;
    /**
     * Starts at 1 and is not changed in this class.
     */
    int pageIndex = 1;
    /**
     * List of HashMaps with the keys group_id and group_title, built by onFailure. It stays null
     * until pending notices arrive.
     */
    List groups;
    ImageCache helper;
    /**
     * User objects for the list. This class reads it in showGroupAttentions and onFailure and
     * clears it in onDestroy, but never fills it.
     */
    List attentions;
    Dialog groupDialog;
    String nickname;
    AttentionAdapter adapter;

    /**
     * Starts at 0 and is not changed in this class.
     */
    long groupId = 0;

    TextView attentionText;
    EditText nameEdit;
    ImageView groupIcon;

    // Rebuilds the adapter and the list footer for the current attentions
    static void showGroupAttentions(AttentionActivity activity) {
        // The old footer is removed before a new one may be added. Because the adapter is created
        // first, refreshList only notifies it.
        FooterViews.removeFooter(activity.listView, activity.loadingView);
        activity.adapter = new AttentionAdapter(activity, activity.context);
        activity.refreshList();
        // isHoneycombOrLater receives the list size, and its result decides whether a footer with
        // an AttentionLoadCallback is added. attentions must be non-null here. The footer is added
        // before setAdapter, which ListView required for footers before API 19.
        if (UiUtils.isHoneycombOrLater(activity.attentions.size())) {
            activity.loadingView = FooterViews.addFooter(activity, activity.listView, new AttentionLoadCallback(activity));
        }
        activity.listView.setAdapter(activity.adapter);
        activity.listView.setOnItemClickListener(activity.itemClickListener);
        activity.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        onFinish();
        this.registerActivity(AttentionActivity.this);// 添加入容器
        context = this;
    }

    @Override
    protected void onDestroy() {
        this.unregisterActivity(AttentionActivity.this);// 从容器中移除
        // Both lists are cleared and the group dialog is handed to UiUtils.dismissDialog before
        // the superclass runs.
        UiUtils.clearList(attentions);// 清除内存
        UiUtils.clearList(groups);
        UiUtils.dismissDialog(groupDialog);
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

    /**
     * A field initializer runs during construction, before onCreate, so the listener already
     * exists when showGroupAttentions or refreshList attach it.
     */
    AdapterView.OnItemClickListener itemClickListener = new AttentionUserClickListener(this);

    @Override
    public final void onFinish() {
        Button attentionButton = (Button) findViewById(R.id.attentionButton);
        attentionButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.contentEdit);
        attentionText = (TextView) findViewById(R.id.attentionTXT);
        groupIcon = (ImageView) findViewById(R.id.accessoryIcon);
        ((Button) findViewById(R.id.backBTN)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.cell_normal_txv_body)).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        helper = new ImageCache();
        // Loading starts only after listView and helper have been set above.
        loadAttentions();
    }

    /**
     * Rebuilds the group choices from WeiboConfig.pendingNotices and may drop one user from the
     * list.
     */
    @Override
    public final void onFailure() {
        
        //对话框赋值
        List notices = WeiboConfig.pendingNotices;
        // When hasItems is false, groups and groupDialog keep their current values.
        if (UiUtils.hasItems(notices)) {
            groups  = new ArrayList();
            groupDialog = null;// 分组列表重建后对话框随之重建
            Group group;
            for(int i = 0; i<notices.size(); i ++){
                group = (Group) notices.get(i);
                HashMap hmap = new HashMap();
                // Each group becomes a map, and its group_title key is the value the dialog's
                // SimpleAdapter shows.
                hmap.put("group_id", group.getGroupId());
                hmap.put("group_title", group.getGroupName());
                groups.add(hmap);
            }
        }
        
        // lastRequestTime is matched against getUserIdValue() below. The removal runs only when
        // lastRequestTime is non-zero and retryCount is exactly 1, and both are reset to 0
        // afterwards, whether or not a user matched. Example: 42 and 1 remove the first user with
        // id 42.
        if (WeiboConfig.lastRequestTime != 0 && WeiboConfig.retryCount == 1) {
            if (UiUtils.hasItems(attentions)) {
                for (int i = 0; i < attentions.size(); i++) {
                    User user = (User) attentions.get(i);
                    if (user.getUserIdValue() == WeiboConfig.lastRequestTime) {
                        // The loop stops right after the first match, so at most one user is
                        // removed and no shifted index is read.
                        attentions.remove(user);
                        adapter.notifyDataSetChanged();
                        if (attentions.size() == 0) {
                            this.showEmptyView();// 数据为空
                        }
                        break;
                    }
                }
            }
            // 重置
            WeiboConfig.lastRequestTime = 0;
            WeiboConfig.retryCount = 0;
        }
    }

    public final void loadAttentions() {
        // 执行任务
        new AttentionUsersLoadTask(this, this).start();
    }

    /**
     * The first call creates the adapter and attaches it with the click listener. Later calls only
     * notify the existing adapter. Both paths make the list visible.
     */
    public final void refreshList() {
        if (adapter == null) {
            adapter = new AttentionAdapter(this, this.context);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            listView.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backBTN:
            UiUtils.returnToMenu(this);
            break;
        case R.id.cell_normal_txv_body:
            if (UiUtils.hasItems(groups)) {
                groupIcon.setImageResource(R.drawable.icon_arrow_down);
                // An existing dialog is reused only when it is not showing. onFailure drops it when
                // it rebuilds groups, so a reused dialog always lists the current groups.
                if (this.groupDialog != null && !this.groupDialog.isShowing()) {
                    this.groupDialog.show();
                } else {
                    this.groupDialog = new Dialog(context, R.style.OtherDialog);
                    this.groupDialog.setCanceledOnTouchOutside(true);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogPanel = inflater.inflate(R.layout.dialog_attention_group, null);
                    this.groupDialog.setContentView(dialogPanel);
                    this.groupDialog.show();
                    ListView dialogList = (ListView) dialogPanel.findViewById(R.id.listView);
                    // Only group_title is shown, in each cell's useridTxt view, taken from the
                    // groups list that onFailure last built.
                    SimpleAdapter adapter = new SimpleAdapter(context, groups, R.layout.cell_category_list, new String[] { "group_title" }, new int[] { R.id.useridTxt });
                    dialogList.setAdapter(adapter);
                    dialogList.setOnItemClickListener(new AttentionGroupClickListener(this));
                    dialogPanel.setOnClickListener(new AttentionDismissListener(this));
                }
            }
            break;
        case R.id.attentionButton:
            nickname = nameEdit.getText().toString();
            if (!EmoticonUtil.isNotBlank(nickname)) {
                UiUtils.showToast(context, "请输入用户的昵称");
            } else {
                // The footer is removed and the label reset before AttentionLoadTask starts.
                // nickname keeps the typed text in a package-visible field.
                FooterViews.removeFooter(listView, loadingView);
                attentionText.setText("关注");
                new AttentionLoadTask(this, this).start();
            }
            break;
        }
    }
}
