/*
 * Handles a pick in the attention screen's group list: it switches the activity to that group,
 * clears the name filter, closes the picker and reloads the list.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dravenix.weibo.R;

import java.util.Map;

final class AttentionGroupClickListener implements OnItemClickListener {
	private AttentionActivity activity;

	AttentionGroupClickListener(AttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Paging restarts at 1 because the new group's list is loaded from its beginning.
		activity.pageIndex = 1;
		activity.nameEdit.setText("");
		// Each groups entry is a Map whose "group_id" must hold a Long, or this cast throws.
		activity.groupId = (Long) ((Map) activity.groups.get(position)).get("group_id");
		activity.attentionText.setText((String) ((Map) activity.groups.get(position)).get("group_title"));
		activity.groupDialog.dismiss();
		activity.groupIcon.setImageResource(R.drawable.edit_down_image);
		activity.loadAttentions();
	}
}
