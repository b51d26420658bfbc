/*
 * Feeds the private-message tab's list. Each row shows the sender's nickname, a relative send
 * time, the message content and the avatar, all read from the Weibo objects in the list given at
 * construction.
 */
package com.dravenix.weibo.activity.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.WeiboItemHolder;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.DateFormatter;
import com.dravenix.weibo.util.ImageUtils;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

/**
 * Keeps a reference to the list it is given, not a copy, so getCount and getView follow that
 * list's current contents.
 */
final class MessageAdapter extends BaseAdapter {
    private List messages;
    private MessageActivity activity;
    private LayoutInflater inflater;
    private int layoutId;

    public MessageAdapter(MessageActivity activity, List messages) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.messages = messages;
        this.layoutId = R.layout.private_message_list_item;
    }

    @Override
    public final int getCount() {
        return messages.size();
    }

    @Override
    public final Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        WeiboItemHolder holder;
        // Inflates a row and looks up its four child views only when no recycled row is passed in.
        // A recycled row carries its WeiboItemHolder in its tag, so the lookups run once per row
        // view.
        if (view == null) {
            view = inflater.inflate(layoutId, null);
            holder = new WeiboItemHolder();
            holder.avatarView = (ImageView) view.findViewById(R.id.message_tip_avatar);
            holder.nickView = (TextView) view.findViewById(R.id.nickname);
            holder.timeView = (TextView) view.findViewById(R.id.private_message_time);
            holder.contentView = (TextView) view.findViewById(R.id.msg_content);
            view.setTag(holder);
        } else {
            holder = (WeiboItemHolder) view.getTag();
        }
        Weibo weibo = (Weibo) messages.get(i);
        holder.nickView.setText(weibo.getUserNick());
        // Each message must carry a time, because the value is unboxed with longValue before it is
        // formatted.
        holder.timeView.setText(DateFormatter.formatRelativeTime(weibo.getTime().longValue()));
    
        UiUtils.setTextWithReadMore(activity.getResources(), holder.contentView, weibo.getContent(),null);
        // Avatars load through the activity's shared ImageCache.
        ImageUtils.bindImage(activity.imageLoader, holder.avatarView, weibo.getUserImg());
        return view;
    }
}
