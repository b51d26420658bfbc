/*
 * Shows a detail dialog for the medal tapped in OtherMedalActivity's list. The dialog's title gets
 * the medal name and its info text gets the description.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.model.Medal;
import com.dravenix.weibo.util.UiUtils;

final class MedalItemClickListener implements AdapterView.OnItemClickListener {

	private OtherMedalActivity activity;

	MedalItemClickListener(OtherMedalActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		Medal medal = null;
		// With no medals loaded, medal stays null and the click does nothing; otherwise the
		// clicked position indexes activity.medals directly.
		if (UiUtils.hasItems(activity.medals)) {
			medal = activity.medals.get(position);
		}
		if (null != medal) {
			final Dialog dialog = new Dialog(activity.context,
					R.style.DialogStyle);
			dialog.setContentView(R.layout.medal_dialog);
			final TextView name = (TextView) dialog.findViewById(R.id.title);
			final TextView description = (TextView) dialog
					.findViewById(R.id.info);
			final Button close = (Button) dialog.findViewById(R.id.close);

			name.setText(medal.getMedalName());
			description.setText(medal.getMedalDescription());
			close.setOnClickListener(new ClubberDismissListener(this, dialog));
			// Besides the close button's listener, a touch outside the dialog also cancels it.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}
}
