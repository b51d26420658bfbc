package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.Cinema;

final class MapItemClickListener implements AdapterView.OnItemClickListener {

	private MapSearchClickListener activity;
	
	MapItemClickListener(MapSearchClickListener activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Cinema record = (Cinema) activity.activity.items.get(position);
		
		MtimeMapActivity.returnLocation(activity.activity, record.getLongitude(), record.getLatitude(), record.getCinemaName());
	}
	
}
