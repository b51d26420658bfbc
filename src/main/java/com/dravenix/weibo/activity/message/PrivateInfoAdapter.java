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
import com.dravenix.weibo.util.ImageUtils;
import com.dravenix.weibo.util.UiUtils;

/**
 * Reads owner.friendList on every call, so a reassigned list is picked up on the next
 * notifyDataSetChanged.
 */
public final class PrivateInfoAdapter extends BaseAdapter {
	private PrivateInfoActivity owner;
	private LayoutInflater inflater;

	public PrivateInfoAdapter(PrivateInfoActivity activity) {
		super();
		this.owner = activity;
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return owner.friendList.size();
	}

	@Override
	public Object getItem(int index) {
		return owner.friendList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Weibo tweet = (Weibo) owner.friendList.get(position);
		Long msgSender = tweet.getTwitterId();
		WeiboItemHolder holder;
		// rows are cached per message object instead of recycling convertView; tweetId is only the
		// index within a page, so pages share ids
		if (!owner.viewCache.containsKey(tweet)) {

			// The layout depends on whether the sender equals owner.userId. Because views are
			// cached per message, this choice is made once per message.
			if (msgSender.longValue() == owner.userId)
				convertView = inflater.inflate(R.layout.private_item_left, null);
			else
				convertView = inflater.inflate(R.layout.private_item_right, null);

			holder = new WeiboItemHolder();
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.weibo_avatar);
			holder.timeView = (TextView) convertView.findViewById(R.id.weibo_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.weibo_content);
			convertView.setTag(holder);
			// Entries are never removed here, so viewCache grows by one view per message shown.
			owner.viewCache.put(tweet, convertView);
		} else {
			convertView = (View) owner.viewCache.get(tweet);
			holder = (WeiboItemHolder) convertView.getTag();
		}

		// Time and content are rebound even for cached views.
		holder.timeView.setText(tweet.getTimeStr());
		UiUtils.setTextWithReadMore(owner.getResources(), holder.contentView,
				tweet.getContent(), null);

		// If the sender equals owner.userId the avatar is otherImage, otherwise userImage.
		// avatarUrl only carries that value to bindImage.
		if (msgSender.longValue() == owner.userId)
			owner.avatarUrl = owner.otherImage;
		else
			owner.avatarUrl = owner.userImage;

		ImageUtils.bindImage(owner.imageLoader, holder.avatarView, owner.avatarUrl);
		return convertView;
	}
}
