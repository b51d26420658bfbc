package com.dravenix.weibo.activity.square;

import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.holder.FilmItemHolder;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.Movie;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Leaves the movie of one row in the background. On success it swaps that row's buttons back and
 * marks the movie as not joined. On failure it shows the server's error text. It mirrors
 * SquareJoinTask and shares the activity's result field and dialog with it.
 */
final class SquareLeaveTask extends BackgroundTask {
	
	private SquareLeaveClickListener listener;
	private final FilmItemHolder holder;
	private Movie item;

	SquareLeaveTask(SquareLeaveClickListener listener, MtimeActivity context,
                  int position, FilmItemHolder holder) {
		super(context);
		this.listener = listener;
		this.holder = holder;
		// The movie object is captured when the task is built, so the leave call and the later
		// state change both act on that one item.
		this.item = listener.owner.activity.items.get(position);
	}

	@Override
	public final void onFinish() {
		// Also dismisses the dialog, as onSuccess does, so it closes on this path too.
		listener.owner.activity.progressDialog.dismiss();
	}

	@Override
	public final void doInBackground() throws JSONException {
		// The result is kept on the activity so onSuccess can read it back.
		listener.owner.activity.result = WeiboApiImpl.getInstance().cancelMovie(
				item.getId());
	}

	@Override
	public final void onSuccess() {
		listener.owner.activity.progressDialog.dismiss();
		if (listener.owner.activity.result.isSuccess()) {
			// The success toast reuses the unfollow-user string.
			UiUtils.showToast(listener.owner.activity.context, listener.owner.activity.getString(R.string.unfollow_user_succeed));
			// The primary button is shown again and the secondary one hidden, undoing the join
			// task's swap.
			holder.primaryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.GONE);
			// The year field goes back to "1", the value this code uses for a movie that is not
			// joined. The join task sets "2".
			item.setYear("1");
		} else {
			UiUtils.showToast(listener.owner.activity.context, listener.owner.activity.result.getError());
		}
	}

}
