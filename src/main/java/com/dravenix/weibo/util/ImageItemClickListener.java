/*
 * Handles a tap on a gallery item by building an ImageClickListener for the URL at that position
 * and calling its onClick with the tapped view.
 */
package com.dravenix.weibo.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * The list form of ImageClickListener: a tap on a gallery picture does what ImageClickListener
 * does for that URL.
 */
final class ImageItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A new listener is made per tap; position must index pictures, the list the gallery
		// shows.
		new ImageClickListener((String) pictures.get(position), context).onClick(view);
	}

	ImageItemClickListener(List pictures, Context context) {
		this.pictures = pictures;
		this.context = context;
	}

	private final List pictures;
	private final Context context;
}
