/*
 * Opens the reply menu for a tapped row of the reply list.
 */
package com.dravenix.weibo.activity.message;

import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.model.Weibo;

final class ResponseItemClickListener implements
		AdapterView.OnItemClickListener {
	private MessageActivity owner;

	ResponseItemClickListener(MessageActivity activity) {
		owner = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position is one past the list index; for example, row 1 maps to replyList index 0. The
		// index is stored for the menu's later actions.
		owner.selectedPosition = position - 1;
		Weibo tweet = (Weibo) owner.replyList.get(owner.selectedPosition);
		MessageActivity.showReplyMenu(owner, tweet);
	}
}
