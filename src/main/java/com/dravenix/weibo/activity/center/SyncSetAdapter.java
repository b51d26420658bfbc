package com.dravenix.weibo.activity.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.ToggleViewHolder;
import com.dravenix.weibo.model.ActionResult;

/**
 * Adapter for the sync settings list.
 */
public final class SyncSetAdapter extends BaseAdapter {

	final CenterSetSynchronizedActivity activity;
	private LayoutInflater inflater;
	
	/**
	 * activity supplies syncList and imageLoader. context is used only to obtain the inflater.
	 */
	public SyncSetAdapter(CenterSetSynchronizedActivity activity, Context context){
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return activity.syncList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.syncList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToggleViewHolder viewHolder;
		// Rows are recycled: a holder is created once per inflated view and then read back from
		// its tag.
		if(convertView == null)
		{
			viewHolder = new ToggleViewHolder();
			convertView = inflater.inflate(R.layout.center_toggle_item, null);
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.sync_image);
			viewHolder.textView = (TextView)convertView.findViewById(R.id.text);
			viewHolder.toggleButton = (ToggleButton)convertView.findViewById(R.id.togglebutton);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ToggleViewHolder)convertView.getTag();
		}
		final ActionResult bean = (ActionResult) activity.syncList.get(position);
		activity.imageLoader.loadDrawable(bean.getUrl(), viewHolder.imageView);
		viewHolder.textView.setText(bean.getMessage());
		// The old listener is cleared first, so setting a recycled row's toggle to this entry's
		// isSuccess() reports nothing for the account that row showed before.
		viewHolder.toggleButton.setOnCheckedChangeListener(null);
		viewHolder.toggleButton.setChecked(bean.isSuccess());
		// A new listener is attached on every bind, so the toggle reports against this position's
		// bean and not the one a recycled view showed before.
		viewHolder.toggleButton.setOnCheckedChangeListener(new SyncCheckedChangeListener(this, bean));
		return convertView;
	}
}
