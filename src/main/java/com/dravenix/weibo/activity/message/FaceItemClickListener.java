/*
 * Turns a tap on an emoticon grid cell into text. The cell's map gives a drawableId,
 * EmoticonUtil.emoticonNames maps that id to a name, and the name is inserted through
 * WritePrivateActivity.insertText.
 */
package com.dravenix.weibo.activity.message;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.util.EmoticonUtil;

import java.util.List;
import java.util.Map;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {
	private WritePrivateActivity owner;
	private final List items;

	FaceItemClickListener(WritePrivateActivity activity,
			List face) {
		owner = activity;
		items = face;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// position indexes items directly, so items must be the same list, in the same order, as
		// the grid shows.
		Map item = (Map) items.get(position);
		String emoticonId = (String) item.get("drawableId");
		String emoticonName = (String) EmoticonUtil.emoticonNames
				.get(emoticonId);
		WritePrivateActivity.insertText(owner, emoticonName);
	}
}
