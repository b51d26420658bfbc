/*
 * Opens the user detail screen for the tapped row of OtherAttentionActivity.attentions through
 * UiUtils.openUserDetail, passing the user's numeric id and the fixed value 4. The clicked
 * position must index that same list.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.UiUtils;

final class OtherAttentionItemClickListener implements AdapterView.OnItemClickListener {

	private OtherAttentionActivity activity;

	OtherAttentionItemClickListener(OtherAttentionActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final User item = activity.attentions.get(position);
		final long userId = item.getUserIdValue();
		UiUtils.openUserDetail(activity.context, userId, 4);
	}
}
