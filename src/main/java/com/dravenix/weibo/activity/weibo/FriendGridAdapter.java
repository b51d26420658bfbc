/*
 * Grid adapter that shows one page of at most three friend entries, copied from the given list
 * when the adapter is built. Each cell shows an image and the entry's message. A cell whose code
 * is -100 shows the pic_add drawable, and every other cell loads its url through the send
 * activity's imageCache. Cell views are recycled through a ToggleViewHolder tag.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.ToggleViewHolder;
import com.dravenix.weibo.model.ActionResult;

import java.util.ArrayList;
import java.util.List;

public final class FriendGridAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List items;
	private WeiboSendActivity activity;
	
	public FriendGridAdapter(WeiboSendActivity activity, Context context, List list, int pageIndex)
	{
		// Because entries are copied here, later changes to the source list do not show until a
		// new adapter is built.
		items = new ArrayList();
		this.activity = activity;
		
		inflater = LayoutInflater.from(context);
		// For example, page 2 starts at index 6 and takes indices 6, 7 and 8. A list of 7 gives
		// only index 6, and a page past the end gives an empty grid.
		int step = pageIndex * 3;
		
		// each page shows at most three entries
		for (int index = step, end = step + 3; index < list.size() && index < end; index++)
		{
			items.add(list.get(index));
		}
	}
	
	@Override
	public final int getCount()
	{
		return items.size();
	}
	
	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ToggleViewHolder holder;
		
		if (convertView == null)
		{
			holder = new ToggleViewHolder();
			
			convertView = inflater.inflate(R.layout.vote_option, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.thumb_view);
			holder.textView = (TextView) convertView.findViewById(R.id.item_title);
			
			//tag the view with holder for later reuse
			convertView.setTag(holder);
		}
		else
		{
			holder = (ToggleViewHolder) convertView.getTag();
		}
		
		ActionResult item = (ActionResult) items.get(position);
		
		if (item.getCode() == -100)
		{
			holder.imageView.setImageResource(R.drawable.pic_add);
		}
		else
		{
			activity.imageCache.loadDrawable(item.getUrl(), holder.imageView);
		}
		
		holder.textView.setText(item.getMessage());
		
		return convertView;
	}
}
