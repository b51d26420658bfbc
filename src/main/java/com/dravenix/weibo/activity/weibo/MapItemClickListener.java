/*
 * When an item in the search results list is clicked, passes that Cinema's coordinates and name to
 * MtimeMapActivity.returnLocation.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.Cinema;

final class MapItemClickListener implements AdapterView.OnItemClickListener {

	private MapSearchClickListener searchListener;
	
	MapItemClickListener(MapSearchClickListener searchListener){
		this.searchListener = searchListener;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position must be a valid index into the activity's items, and the entry there must be a
		// Cinema, or the cast fails.
		Cinema record = (Cinema) searchListener.activity.items.get(position);
		
		MtimeMapActivity.returnLocation(searchListener.activity, record.getLongitude(), record.getLatitude(), record.getCinemaName());
	}
	
}
