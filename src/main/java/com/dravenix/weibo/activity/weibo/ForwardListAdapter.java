/*
 * Adapts the live items list of a MtimeMapActivity for a list view. Each item is a Cinema, shown
 * as a row with its name, address and distance. The adapter copies nothing, so every call reads
 * the activity's list as it is at that moment.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.TextViewHolder;
import com.dravenix.weibo.model.Cinema;

final class ForwardListAdapter extends BaseAdapter {
	private MtimeMapActivity activity;
    private LayoutInflater inflater;

	public ForwardListAdapter(final MtimeMapActivity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
	}

	@Override
	public final int getCount() {
		// The count follows the activity's list directly, so the list must not change size without
		// the adapter being notified.
		return activity.items.size();
	}

	@Override
	public final Object getItem(final int position) {
        return activity.items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
	}

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
		TextViewHolder holder;
        // A row is inflated only when there is no recycled view. The holder kept in the tag spares
        // repeated findViewById calls on reuse.
        if (convertView == null) {
			view = inflater.inflate(R.layout.item_cinema, null);
			holder = new TextViewHolder();
			holder.firstText = (TextView) view.findViewById(R.id.cinema_name);
			holder.secondText = (TextView) view.findViewById(R.id.cinema_address);
			holder.thirdText = (TextView) view.findViewById(R.id.cinema_distance);
			view.setTag(holder);
        } else {
			view = convertView;
			holder = (TextViewHolder) view.getTag();
        }
        
		// Every item must be a Cinema, or this cast throws ClassCastException.
		Cinema cinema = (Cinema) activity.items.get(position);
		holder.firstText.setText(cinema.getCinemaName());
		holder.secondText.setText(cinema.getCinemaAddress());
		holder.thirdText.setText(cinema.getCinemaDistance());
        return view;
    }
}
