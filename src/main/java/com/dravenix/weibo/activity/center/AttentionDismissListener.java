/*
 * Click handler that closes the attention screen's group picker dialog and sets the group arrow
 * icon back to its down image.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.view.View.OnClickListener;

import com.dravenix.weibo.R;

final class AttentionDismissListener implements OnClickListener {
	private AttentionActivity activity;

	AttentionDismissListener(AttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.groupDialog.dismiss();
		activity.groupIcon.setImageResource(R.drawable.edit_down_image);
	}
}
