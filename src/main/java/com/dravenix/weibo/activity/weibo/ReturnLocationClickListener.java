/*
 * Returns the Cinema at the stored position as the activity result and closes the screen. Its
 * coordinates and its name go out as extras.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.Intent;
import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.model.Cinema;

final class ReturnLocationClickListener implements
		View.OnClickListener {
	private PoiLabelOverlay owner;
	private final int position;
	
	ReturnLocationClickListener(PoiLabelOverlay owner, final int position){
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.activity, WeiboSendActivity.class);
		
		Cinema cinema = (Cinema) owner.activity.items.get(position);
		
		intent.putExtra("longitude", cinema.getLongitude());
		intent.putExtra("latitude", cinema.getLatitude());
		
		// The cinema name is sent under "address". Together with "longitude" and "latitude", these
		// are the extras WeiboSendActivity reads in its request-20 branch.
		intent.putExtra("address", cinema.getCinemaName());
		
		owner.activity.setResult(20, intent);
		owner.activity.finish();
		
		// items is cleared only after the cinema has been read at position.
		owner.activity.items.clear();
		
		owner.activity.overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
	}
}
