package com.dravenix.weibo.activity.weibo;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.Movie;

final class RelevanceItemClickListener implements AdapterView.OnItemClickListener {
	
	private RelevanceLoadTask adapterHolder;
	
	RelevanceItemClickListener(final RelevanceLoadTask arg) {
		adapterHolder = arg;
	}

	@Override
	public final void onItemClick(final AdapterView adapter, final View view, final int position, final long id) {
		// The position indexes cachedList directly, so rows must map one-to-one onto that list.
		final Movie item = (Movie)adapterHolder.activity.cachedList.get(position);
		RelevanceActivity.returnMovie(adapterHolder.activity, item);
	}
	
}
