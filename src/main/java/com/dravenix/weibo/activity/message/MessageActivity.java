/*
 * Hosts three message tabs (recent, reply and private), each a pull-to-refresh list, sharing one
 * screen and one empty-state ViewFlipper. onCreate inflates the layout and calls onFinish, which
 * binds the views and opens the recent tab. A tab button goes through onClick to that tab's load
 * method. The load method shows the tab's list and starts a background task to fetch it only while
 * the tab's list field is empty. When data arrives, those tasks call the static helpers here
 * either to build the adapter and footer or to put up the empty view. Long-press and menu handlers
 * pass the chosen row through the selected fields, which each show menu call overwrites.
 */
package com.dravenix.weibo.activity.message;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MenuSuperActivity;
import com.dravenix.weibo.activity.adapter.WeiboListAdapter;
import com.dravenix.weibo.model.BaseWeibo;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.widget.PullToRefreshOtherListView;

import java.util.List;

/**
 * 消息页
 * 
 */
public class MessageActivity extends MenuSuperActivity implements View.OnClickListener {
    /**
     * Holds at most one empty-state view at a time, because each show empty view helper clears it
     * before adding its own.
     */
    ViewFlipper emptyViewFlipper;
    WeiboListAdapter recentAdapter;
    PullToRefreshOtherListView replyListView, privateListView, recentListView;
    /**
     * Each list starts null and is filled by its tab's task. While a list is empty, the matching
     * load method fetches again. Once a list is filled, switching back to its tab reuses it
     * without a request.
     */
    List recentList, replyList, privateList;
    /**
     * Page counters start at 1, and PrivateMessageTask requests privatePage. selectedPosition is
     * the privateList index of the last long-pressed row, already shifted down by one from the
     * list position.
     */
    int replyPage = 1, privatePage = 1, recentPage = 1,selectedPosition;
    boolean loadFinished;
    /**
     * Written by showReplyMenu or showPrivateMenu just before a menu shows. selectedId holds the
     * reply id for a reply and the tweet id for a private message.
     */
    long selectedId,selectedUserId, selectedTweetId;
    ReplyMessageAdapter replyAdapter;
    MessageAdapter privateAdapter;
    String selectedNickname, selectedAvatarUrl, selectedUserImage,selectedContent;
    Context context;
    private Button writeButton, privateTabButton, replyTabButton, recentTabButton;
    ProgressDialog loadingDialog;
    ImageCache imageLoader;
    /**
     * Each dialog is built on first use and reused afterwards.
     */
    AlertDialog messageMenuDialog, replyMenuDialog;
    /**
     * The footer currently attached to privateListView, kept so setupPrivateList can remove it
     * before it adds another.
     */
    View privateFooter;

    /**
     * Binds the buttons, lists and flipper, creates the image cache that the adapters share, then
     * opens the recent tab. It must run after setContentView, because every lookup here reads the
     * inflated layout.
     */
    @Override
    public final void onFinish() {
    	this.writeButton = (Button) findViewById(R.id.send_tweet_btn);
        this.writeButton.setOnClickListener(this);
        this.recentTabButton = (Button) findViewById(R.id.message_tab_recent);
        this.recentTabButton.setOnClickListener(this);
        this.replyTabButton = (Button) findViewById(R.id.message_tab_reply);
        this.replyTabButton.setOnClickListener(this);
        this.privateTabButton = (Button) findViewById(R.id.message_tab_private);
        this.privateTabButton.setOnClickListener(this);
        
        this.recentListView = (PullToRefreshOtherListView) findViewById(R.id.recent_message_list);
        this.replyListView = (PullToRefreshOtherListView) findViewById(R.id.reply_message_list);
        this.privateListView = (PullToRefreshOtherListView) findViewById(R.id.private_message_list);
        this.emptyViewFlipper = (ViewFlipper) findViewById(R.id.empty_view_flipper);
        this.imageLoader = new ImageCache();
        // Set to true only by markLoadFinished, which each tab's first load calls when it ends.
        this.loadFinished = false;
        // 加载第一个tab
        loadRecentMessages();
        // The recent tab opens first and the write button belongs only to the private tab, so the
        // button starts hidden.
        setWriteButtonVisible(false);
    }

    @Override
    public final void onFailure() {
    }

    /**
     * Each tab case marks its own button selected and the other two unselected, sets the write
     * button for that tab, then calls the tab's load method. That method fetches only if the tab
     * has nothing held in memory.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.send_tweet_btn:
			UiUtils.launchActivity(context, WritePrivateActivity.class);
			break;
      //最近
		case R.id.message_tab_recent:
        	this.recentTabButton.setSelected(true);
        	this.recentTabButton.setBackgroundResource(R.drawable.tab_selected);
        	this.replyTabButton.setSelected(false);
        	this.privateTabButton.setSelected(false);
        	setWriteButtonVisible(false);
        	loadRecentMessages();
    	break;
    	//回复
        case R.id.message_tab_reply:
        	this.replyTabButton.setSelected(true);
        	this.recentTabButton.setSelected(false);
        	this.recentTabButton.setBackgroundResource(R.drawable.tab_selected);
        	this.privateTabButton.setSelected(false);
        	setWriteButtonVisible(false);
            this.loadFinished = false;
        	loadReplyMessages();
		break;
        //悄悄话
        case R.id.message_tab_private:
            this.privateTabButton.setSelected(true);
            this.recentTabButton.setSelected(false);
            this.recentTabButton.setBackgroundResource(R.drawable.tab_selected);
        	this.replyTabButton.setSelected(false);
        	setWriteButtonVisible(true);
            recentListView.setVisibility(View.GONE);
            replyListView.setVisibility(View.GONE);
            this.loadFinished = false;
            loadPrivateMessages();
		break;
        default:
            break;
        }
    }

    /**
     * Shows one list and hides the other two: 1 is recent, 2 is reply and 3 is private. Any other
     * value leaves all three lists as they were.
     */
    private void showList(int which) {
        switch (which) {
        case 1:
            recentListView.setVisibility(View.VISIBLE);
            replyListView.setVisibility(View.GONE);
            privateListView.setVisibility(View.GONE);
            break;
        case 2:
            replyListView.setVisibility(View.VISIBLE);
            recentListView.setVisibility(View.GONE);
            privateListView.setVisibility(View.GONE);
            break;
        case 3:
            privateListView.setVisibility(View.VISIBLE);
            recentListView.setVisibility(View.GONE);
            replyListView.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    private void setWriteButtonVisible(boolean show) {
        if (show) {
            writeButton.setVisibility(View.VISIBLE);
        } else {
            writeButton.setVisibility(View.GONE);
        }
    }

    /**
     * setContentView has to come before onFinish, because the findViewById calls in onFinish need
     * the inflated layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_tweet);
        onFinish();
        registerActivity(this);
        this.context = this;
    }

    /**
     * Switches to the recent list. If recentList is empty, the list stays hidden while
     * MessageRefreshTask loads it. Otherwise the rows already held are shown again without a
     * request. loadReplyMessages and loadPrivateMessages follow the same pattern with their own
     * list and task.
     */
    final void loadRecentMessages() {
        showList(1);
        if (UiUtils.isEmpty(this.recentList)) {
            recentListView.setVisibility(View.GONE);
            new MessageRefreshTask(this, this).start();
        }
    }

    final void loadReplyMessages() {
        showList(2);
        if (UiUtils.isEmpty(this.replyList)) {
            this.replyListView.setVisibility(View.GONE);
            new ResponseRefreshTask(this, this).start();
        }
    }

    final void loadPrivateMessages() {
        showList(3);
        if (UiUtils.isEmpty(this.privateList)) {
            this.privateListView.setVisibility(View.GONE);
            new PrivateMessageTask(this, this).start();
        }
    }

    /**
     * Records the reply's tweet id, user id, reply id and content, then shows the reply menu. The
     * dialog is created once, and its ItemMenuDialogListener is given only the activity. A later
     * tap can therefore learn which reply was chosen only through these fields, which is why they
     * are written before show.
     */
    static void showReplyMenu(MessageActivity activity, Weibo weibo) {
        activity.selectedTweetId = weibo.getTweetId();
        activity.selectedUserId = weibo.getUserId();
        activity.selectedId = weibo.getReplyId();
        activity.selectedContent = weibo.getContent();
        if (activity.replyMenuDialog != null) {
            activity.replyMenuDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle(activity.getString(R.string.app_name));
            builder.setItems(R.array.reply_message_popup_menu, new ItemMenuDialogListener(activity));
            activity.replyMenuDialog = builder.create();
            activity.replyMenuDialog.show();
        }
    }

    /**
     * Follows the same pattern as showReplyMenu for private messages. Nickname, tweet id (into
     * selectedId), source (into selectedUserImage) and user image (into selectedAvatarUrl) are
     * stored before the cached or newly built dialog shows.
     */
    static void showPrivateMenu(MessageActivity activity, Weibo message) {
        activity.selectedNickname = message.getUserNick();
        activity.selectedId = message.getTweetId();
        activity.selectedUserImage = message.getSource();
        activity.selectedAvatarUrl = message.getUserImg();
        if (activity.messageMenuDialog != null) {
            activity.messageMenuDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle(activity.getString(R.string.app_name));
            builder.setItems(R.array.private_message_popup_menu, new MessageMenuClickListener(activity));
            activity.messageMenuDialog = builder.create();
            activity.messageMenuDialog.show();
        }
    }

    static void markLoadFinished(MessageActivity activity) {
        activity.loadFinished = true;
    }

    /**
     * Runs when an empty-state view is tapped, before that tab reloads. Drops the empty view and
     * the cached "nothing here" markers, which would otherwise answer the reload without asking the
     * server.
     */
    static void resetTabs(MessageActivity activity) {
        activity.emptyViewFlipper.removeAllViews();
        activity.emptyViewFlipper.setVisibility(View.GONE);
        FileCache.writeCookieFile(new BaseWeibo(), "/atMy");
        FileCache.writeCookieFile(new BaseWeibo(), "/response");
        FileCache.writeCookieFile(new BaseWeibo(), "/private");
    }

    /**
     * Wraps recentList in a WeiboListAdapter that uses the activity's shared image cache.
     * recentList must already be non-null, since its size is read here.
     */
    static void setupRecentList(MessageActivity activity) {
        activity.recentAdapter = new WeiboListAdapter(activity, activity.imageLoader, activity.recentList);
        // A footer with MessageLoadMoreListener is added only when this check on the list size
        // passes; otherwise the list has no load-more footer.
        if (UiUtils.isHoneycombOrLater(activity.recentList.size())) {
            FooterViews.addFooter(activity, activity.recentListView, new MessageLoadMoreListener(activity));
        }
        activity.recentListView.setAdapter(activity.recentAdapter);
        // Pull-to-refresh goes to AtMyRefreshListener, and row taps go to WeiboItemClickListener.
        activity.recentListView.setOnRefreshListener(new AtMyRefreshListener(activity));
        activity.recentListView.setOnItemClickListener(new WeiboItemClickListener(activity));
    }

    /**
     * Puts up the recent tab's empty state. The list background becomes fully transparent, a
     * too_little view is inflated with tab-specific title and hint text, and a tap on it goes to
     * FirstTabClickListener. showReplyEmptyView and showPrivateEmptyView differ only in their text
     * and listener.
     */
    static void showRecentEmptyView(MessageActivity activity) {
        activity.recentListView.getBackground().setAlpha(0);
        View view = activity.getLayoutInflater().inflate(R.layout.too_little, null);
        ((TextView) view.findViewById(R.id.topbar_title)).setText("没有人提到我,点击即可刷新");
        ((TextView) view.findViewById(R.id.hint_text)).setText("其他人通过 @ 提到我的内容会出现在这里哦~");
        view.setOnClickListener(new FirstTabClickListener(activity));
        // Removing first keeps the flipper to a single child, so an empty view left by another tab
        // does not stay behind.
        activity.emptyViewFlipper.removeAllViews();
        activity.emptyViewFlipper.addView(view);
        activity.emptyViewFlipper.setVisibility(View.VISIBLE);
    }

    static void showReplyEmptyView(MessageActivity activity) {
        activity.replyListView.getBackground().setAlpha(0);
        View view = activity.getLayoutInflater().inflate(R.layout.too_little, null);
        ((TextView) view.findViewById(R.id.topbar_title)).setText("没有人回复我,点击即可刷新");
        ((TextView) view.findViewById(R.id.hint_text)).setText("其他人回复我的内容会出现在这里哦~");
        view.setOnClickListener(new SecondTabClickListener(activity));
        activity.emptyViewFlipper.removeAllViews();
        activity.emptyViewFlipper.addView(view);
        activity.emptyViewFlipper.setVisibility(View.VISIBLE);
    }

    /**
     * Works like setupRecentList, but calls UiUtils.saveCachedEntries first and uses
     * ReplyMessageAdapter, which takes no image cache. replyList must be non-null.
     */
    static void setupReplyList(MessageActivity activity) {
        UiUtils.saveCachedEntries(activity.context);
        activity.replyAdapter = new ReplyMessageAdapter(activity, activity.replyList);
        if (UiUtils.isHoneycombOrLater(activity.replyList.size())) {
            FooterViews.addFooter(activity, activity.replyListView, new ResponseLoadMoreListener(activity));
        }
        activity.replyListView.setAdapter(activity.replyAdapter);
        activity.replyListView.setOnRefreshListener(new ResponseRefreshListener(activity));
        activity.replyListView.setOnItemClickListener(new ResponseItemClickListener(activity));
    }

    static void showPrivateEmptyView(MessageActivity activity) {
        activity.privateListView.getBackground().setAlpha(0);
        View view = activity.getLayoutInflater().inflate(R.layout.too_little, null);
        ((TextView) view.findViewById(R.id.topbar_title)).setText("没有人给我发私信,点击即可刷新");
        ((TextView) view.findViewById(R.id.hint_text)).setText("其他人发给我的私信会出现在这里哦~");
        view.setOnClickListener(new ThirdTabClickListener(activity));
        activity.emptyViewFlipper.removeAllViews();
        activity.emptyViewFlipper.addView(view);
        activity.emptyViewFlipper.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a MessageAdapter over privateList and wires refresh, tap and long-press on the
     * private list. privateList must be non-null.
     */
    static void setupPrivateList(MessageActivity activity) {
        activity.privateAdapter = new MessageAdapter(activity, activity.privateList);
        // A pull-refresh runs this again, so the footer added last time goes first.
        FooterViews.removeFooter(activity.privateListView, activity.privateFooter);
        if (UiUtils.isHoneycombOrLater(activity.privateList.size())) {
            activity.privateFooter = FooterViews.addFooter(activity, activity.privateListView, new PrivateFooterCallback(activity));
        }
        activity.privateListView.setAdapter(activity.privateAdapter);
        // Pull-to-refresh on the private list goes to RecentLoadMoreListener, which starts
        // PrivateRefreshTask.
        activity.privateListView.setOnRefreshListener(new RecentLoadMoreListener(activity));
        activity.privateListView.setOnItemClickListener(new MessageItemClickListener(activity));
        // A long press records the row and opens the private-message menu through
        // MessageItemLongClickListener.
        activity.privateListView.setOnItemLongClickListener(new MessageItemLongClickListener(activity));
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerActivity in onCreate.
        unregisterActivity(this);
        super.onDestroy();
    }

    /**
     * onPause and onResume call UiUtils.onPagePause and UiUtils.onPageResume as a pair.
     */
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
}
