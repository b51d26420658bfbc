/*
 * Backs the fans list with the activity's fansList, read on every call rather than copied, so
 * changes to that list show once the adapter is notified. Each row shows an avatar, the nickname
 * and the user's content text. Rows are recycled through a WeiboViewHolder kept in the view's tag.
 */
package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.WeiboViewHolder;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.ImageUtils;

/**
 * Adapter for the fans list.
 */
public final class FansListAdapter extends BaseAdapter
{
	private FansActivity activity;
    private LayoutInflater inflater;

    public FansListAdapter(FansActivity activity, Context context)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return activity.fansList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return activity.fansList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id changes whenever entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        WeiboViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new WeiboViewHolder();
			// A new row caches its three child views in the holder, so recycled rows skip the
			// findViewById lookups.
			convertView = inflater.inflate(R.layout.center_snsintimate_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.rounded_avatar);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.nick_name);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.feed_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WeiboViewHolder) convertView.getTag();
        }

        final User bean = (User) activity.fansList.get(position);
        // The value from getUserId() is what bindImage receives as the image source for the
        // avatar.
        String headImgUrl = bean.getUserId();
        ImageUtils.bindImage(activity.imageLoader, viewHolder.imageView, headImgUrl);
        viewHolder.nameView.setText(bean.getNickName());
        final String summary = bean.getContent();
		// Blank content hides the text view. Because rows are recycled, both branches set
		// visibility, so a row never keeps the text or hidden state of an earlier entry.
		if(EmoticonUtil.isNotBlank(summary))
		{
			viewHolder.timeView.setText(summary);
			viewHolder.timeView.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.timeView.setVisibility(View.GONE);
		}
        return convertView;
    }
}
