/*
 * Shows one private conversation. onCreate inflates the layout, and onFinish binds the title, the
 * list and the send button. onFailure then reads the contact's nickname, id and images from the
 * launching intent, starts PrivateInfoRefreshTask and wires the send button. The task fills
 * friendList, and setupList turns it into the adapter and an optional load-more footer.
 */
package com.dravenix.weibo.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某个人私信的内容
 * 
 */
public class PrivateInfoActivity extends BaseSuperActivity{
    /**
     * Read from the userId extra, which MessageItemClickListener fills with the message's tweet
     * id; it is 0 when the extra is absent.
     */
    long userId;
    List friendList;
    Map viewCache = new HashMap();
    PrivateInfoAdapter friendAdapter;
    ListView listView;
    View footer;
    /**
     * Page counter for the conversation, starting at 1.
     */
    int page = 1;
    
    private TextView nickNameView;
    Context context;
    String userImage,avatarUrl,nickName,otherImage;
    ImageCache imageLoader;
    private Button sendButton;

    /**
     * friendList must be non-null. A footer with PrivateLoadMoreListener is added only when the
     * size check passes, and the new footer is stored in footer so the next call can remove it.
     */
    static void setupList(PrivateInfoActivity activity) {
        activity.friendAdapter = new PrivateInfoAdapter(activity);
        // onStart reloads the conversation each time, so the footer added last time goes first.
        FooterViews.removeFooter(activity.listView, activity.footer);
        if (UiUtils.isHoneycombOrLater(activity.friendList.size())) {
            activity.footer = FooterViews.addFooter(activity, activity.listView, new PrivateLoadMoreListener(activity));
        }
        activity.listView.setAdapter(activity.friendAdapter);
    }

    @Override
    public final void onFinish() {
        this.nickNameView = (TextView) findViewById(R.id.topbar_title);
        this.listView = (ListView) findViewById(R.id.friend_info_list);
        sendButton = (Button) findViewById(R.id.reply_valid_btn);
    }

    /**
     * Relies on onFinish having bound nickNameView, which is set here from the userNick extra. The
     * extra keys match those that MessageItemClickListener writes.
     */
    @Override
    public final void onFailure() {
        this.imageLoader = new ImageCache();
        Intent intent = getIntent();
        nickName = intent.getStringExtra("userNick");
        this.nickNameView.setText(nickName);
        this.userId = intent.getLongExtra("userId", 0);
        otherImage = intent.getStringExtra("otherImage");
        userImage = intent.getStringExtra("userImage");
        
        new PrivateInfoRefreshTask(this, this).start();
        sendButton.setOnClickListener(new WritePrivateClickListener(this));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before onFinish, because onFinish looks its views up in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_info_list);
        onFinish();
        registerActivity(this);
        this.context = this;
    }

    @Override
    protected void onDestroy() {
        unregisterActivity(this);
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
}
