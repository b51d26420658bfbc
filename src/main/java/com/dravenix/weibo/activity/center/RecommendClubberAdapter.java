/*
 * Adapter for recommended users on the clubber screen. Each row shows the user's image, nickname
 * and recommendation reason, plus one of two buttons chosen by the user's attention type. On every
 * bind the buttons get new click listeners that carry the position and holder, so a recycled row
 * acts on the user it now shows. Images load through the owning clubber's clubberLoader.
 */
package com.dravenix.weibo.activity.center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.WeiboViewHolder;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.ImageUtils;

import java.util.List;

final class RecommendClubberAdapter extends BaseAdapter {
	final RecommendClubber clubber;
	List items;
	private LayoutInflater inflater;
	private String imageUrl;

	public RecommendClubberAdapter(RecommendClubber clubber, List items) {
		this.clubber = clubber;
		inflater = LayoutInflater.from(clubber.context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself rather than the User, so callers that need the user
		// read items directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiboViewHolder holder;
		if (convertView == null) {
			holder = new WeiboViewHolder();
			convertView = inflater.inflate(R.layout.clubber_item, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.clubber_item_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.clubber_item_user_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.clubber_user_reason);
			holder.replyButton = (Button) convertView.findViewById(R.id.clubber_join);
			holder.deleteButton = (Button) convertView.findViewById(R.id.weibo_delete);
			convertView.setTag(holder);
		} else {
			holder = (WeiboViewHolder) convertView.getTag();
		}
		final User user = (User) items.get(position);

		// The URL is also stored in the imageUrl field, which keeps only the last bound row's
		// value.
		String imageUrl = this.imageUrl = user.getUserId();
		ImageUtils.bindImage(clubber.clubberLoader, holder.imageView, imageUrl);
		holder.nameView.setText(user.getNickName());
		holder.timeView.setText(user.getReason());

		// Attention types 1 and 3 show replyButton and hide deleteButton; any other type shows
		// deleteButton instead.
		if (user.getAttentionType() == 1 || user.getAttentionType() == 3) {
			holder.replyButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.GONE);
		} else {
			holder.replyButton.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.VISIBLE);
		}

		holder.replyButton.setOnClickListener(new RecommendClubberClickListener(this, position, holder));
		holder.deleteButton.setOnClickListener(new ClubberJoinClickListener(this, position, holder));

		return convertView;
	}
}
