/*
 * Backs MessageActivity's reply list. Each row shows the sender's avatar, nickname and relative
 * time, the content with an optional video title, an optional retweeted text, and a reply button.
 * getView inflates reply_message_item once per row and caches its views in a WeiboItemHolder. It
 * then rebinds every field from the Weibo at that position, loading the avatar through the
 * activity's imageLoader. The reply button gets a fresh ReplyClickListener built with this adapter
 * and the row's Weibo.
 */
package com.dravenix.weibo.activity.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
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
 * Holds the list given at construction. Changes to that list object appear after
 * notifyDataSetChanged; reassigning the activity's field does not reach this adapter.
 */
final class ReplyMessageAdapter extends BaseAdapter {
	/**
	 * Supplies the inflater, the resources for setTextWithReadMore and the imageLoader used while
	 * binding.
	 */
	final MessageActivity owner;
	private LayoutInflater inflater;
	/**
	 * Raw List. Elements are cast to Weibo in getView, so any other element type fails there with
	 * ClassCastException.
	 */
	private List items;

	public ReplyMessageAdapter(MessageActivity activity, List items) {
		super();
		owner = activity;
		this.inflater = activity.getLayoutInflater();
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiboItemHolder holder;
		// Child views are looked up once per inflated row. Recycled rows reuse the holder stored
		// in the tag.
		if (convertView == null) {
			// Inflated with a null parent, so the layout params on the row's root in the XML are
			// not applied.
			convertView = inflater.inflate(R.layout.reply_message_item, null);
			holder = new WeiboItemHolder();
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.weibo_avatar);
			holder.nickView = (TextView) convertView
					.findViewById(R.id.weibo_nickname);
			holder.timeView = (TextView) convertView.findViewById(R.id.weibo_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.weibo_content);
			holder.replyButton = (Button) convertView
					.findViewById(R.id.weibo_read_comments);
			holder.retweetLayout = (FrameLayout) convertView
					.findViewById(R.id.weibo_layout_retweeted);
			holder.retweetContent = (TextView) convertView
					.findViewById(R.id.retweeted_text);
			// The tag carries the holder to the else branch when this row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (WeiboItemHolder) convertView.getTag();
		}
		
		// Every field is rebound on each call, because a recycled row still shows the previous
		// item.
		Weibo sender = (Weibo) items.get(position);
		// The avatar source is the sender's getUserImg value.
		ImageUtils.bindImage(owner.imageLoader, holder.avatarView,
						sender.getUserImg());
		holder.nickView.setText(sender.getUserNick());
		// getTime() is unboxed, so an item without a time fails here.
		holder.timeView.setText(DateFormatter.formatRelativeTime(sender.getTime()
				.longValue()));
		// Both the content and the video title go to setTextWithReadMore, which sets contentView's
		// text.
		UiUtils.setTextWithReadMore(owner.getResources(), holder.contentView,
				sender.getContent(), sender.getVideoTitle());
		// The retweet block is hidden explicitly when there is no root weibo, otherwise a recycled
		// row would keep a stale retweet.
		if (sender.getRootWeibo() != null) {
			UiUtils.setTextWithReadMore(owner.getResources(),
					holder.retweetContent,
					sender.getRootWeibo().getContent(), null);
			holder.retweetLayout.setVisibility(View.VISIBLE);
		} else {
			holder.retweetLayout.setVisibility(View.GONE);
		}

		// A new listener replaces the one left from the row's previous item, so the reply button
		// always targets this row's tweet.
		holder.replyButton.setOnClickListener(new ReplyClickListener(this,
				sender));
		return convertView;
	}
}
