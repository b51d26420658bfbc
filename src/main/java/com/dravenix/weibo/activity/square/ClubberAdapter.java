/*
 * Feeds the users held in ClubberActivity.items into rows built from the club_item layout. Each
 * row shows an avatar, a nickname and a reason, plus one of two buttons chosen by the user's
 * attention type. The follow button gets a FollowClickListener and the other button gets a
 * StatusClickListener, each bound to the row's position and holder. The adapter reads
 * activity.items each time it is asked, so its count and rows follow whatever that list holds at
 * that moment.
 */
package com.dravenix.weibo.activity.square;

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

final class ClubberAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    final ClubberActivity activity;
    private String imageUrl;

    public ClubberAdapter(ClubberActivity activity)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity.context);
    }

    @Override
    public final int getCount()
    {
        return activity.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Views are looked up only when a row is first inflated and are then cached in its tag. A
        // recycled convertView reuses that holder instead of searching the layout again.
        WeiboViewHolder holder = null;
        if (convertView == null)
        {
            holder = new WeiboViewHolder();
            convertView = inflater.inflate(R.layout.club_item, null);
            
            holder.imageView = (ImageView) convertView.findViewById(R.id.star_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.star_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.star_reason);
            holder.replyButton = (Button) convertView.findViewById(R.id.star_follow);
            holder.deleteButton = (Button) convertView.findViewById(R.id.star_cancel);

            convertView.setTag(holder);
        }
        else
        {
            holder = (WeiboViewHolder) convertView.getTag();
        }

        User item = activity.items.get(position);
        
        // The value given to bindImage as the image key is the user's id, and it goes through the
        // activity's shared image cache.
        this.imageUrl = item.getUserId();
        ImageUtils.bindImage(activity.imageCache, holder.imageView, this.imageUrl);
        
        holder.nameView.setText(item.getNickName());
        holder.timeView.setText(item.getReason());
        
        // Attention types 1 and 3 show the follow button and hide the other one; any other type,
        // for example 0 or 2, does the reverse. Both visibilities are set on every bind, so a
        // recycled row never keeps the previous user's buttons.
        if (item.getAttentionType() == 1 || item.getAttentionType() == 3)
        {
            holder.replyButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        else
        {
            holder.replyButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        // New listeners are made on every bind, so a recycled button acts on this row's position
        // rather than the position its view was first built for.
        holder.replyButton.setOnClickListener(new FollowClickListener(this, position, holder));
        holder.deleteButton.setOnClickListener(new StatusClickListener(this, position, holder));
        
        return convertView;
    }
}
