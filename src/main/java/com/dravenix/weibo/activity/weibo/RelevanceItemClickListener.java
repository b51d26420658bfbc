package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.Movie;

final class RelevanceItemClickListener implements AdapterView.OnItemClickListener {
	
	private RelevanceLoadTask task;
	
	RelevanceItemClickListener(final RelevanceLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onItemClick(final AdapterView adapter, final View view, final int position, final long id) {
		// The position indexes popularList directly, so rows must map one-to-one onto that list.
		final Movie item = (Movie)task.activity.popularList.get(position);
		RelevanceActivity.returnMovie(task.activity, item);
	}
	
}
