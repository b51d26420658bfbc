/*
 * Handles a tap on a movie row's join button. It shows the activity's shared progress dialog,
 * creating it on the first tap, then starts SquareJoinTask for that row.
 */
package com.dravenix.weibo.activity.square;

import android.app.ProgressDialog;
import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.FilmItemHolder;

final class SquareJoinClickListener implements View.OnClickListener {
	
	final MovieInfoAdapter owner;
	private final int position;
	private final FilmItemHolder holder;

	SquareJoinClickListener(MovieInfoAdapter owner, int position, FilmItemHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is created once per activity and shared with the leave button, so later taps
		// only show it again.
		if (owner.activity.progressDialog == null) {
			owner.activity.progressDialog = new ProgressDialog(owner.activity.context);
			owner.activity.progressDialog.setTitle(owner.activity.getString(R.string.dialog_title_wait));
			owner.activity.progressDialog.setMessage(owner.activity.getString(R.string.dialog_message_wait));
		}
		// The dialog is shown before the task starts. The task dismisses it in both onFinish and
		// onSuccess.
		owner.activity.progressDialog.show();
		new SquareJoinTask(this, owner.activity, position, holder).start();
	}

}
