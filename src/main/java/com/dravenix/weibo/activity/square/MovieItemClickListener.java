/*
 * Handles taps on hot movie rows, but its onItemClick body is empty, so a tap on a row itself does
 * nothing.
 */
package com.dravenix.weibo.activity.square;

import android.view.View;
import android.widget.AdapterView;

final class MovieItemClickListener implements AdapterView.OnItemClickListener {
	
	private MovieInfoActivity activity;

	MovieItemClickListener(MovieInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

}
