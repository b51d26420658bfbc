/*
 * Deletes the private message named by owner.selectedId on the server. On success it removes that
 * row from privateList by owner.selectedPosition and rewrites the "/private" cache. When no rows
 * remain, a BaseWeibo marked deleted is written to "/private" in place of a list. The loading
 * dialog is dismissed when the task ends.
 */
package com.dravenix.weibo.activity.message;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.model.BaseWeibo;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class DeletePrivateMessageTask extends BackgroundTask {
	private BaseResult result;
	private MessageMenuClickListener listener;

	DeletePrivateMessageTask(MessageMenuClickListener listener,
			MtimeActivity activity) {
		super(activity);
		this.listener = listener;
	}

	@Override
	public final void onFinish() {
		listener.owner.loadingDialog.dismiss();
	}

	@Override
	public final void doInBackground() throws JSONException {
		result = WeiboApiImpl.getInstance().deletePrivateMessages(
				listener.owner.selectedId);
	}

	@Override
	public final void onSuccess() {
		// The dialog is dismissed here as well as in onFinish.
		listener.owner.loadingDialog.dismiss();
		if (result.isSuccess()) {
			// Relies on selectedPosition still pointing at the entry identified by selectedId;
			// later rows shift down after the removal.
			listener.owner.privateList.remove(listener.owner.selectedPosition);
			listener.owner.privateAdapter.notifyDataSetChanged();
			UiUtils.showToast(listener.owner.context,
					"删除成功");
			// The cache is rewritten from the list as it stands after the removal.
			if (UiUtils.hasItems(listener.owner.privateList)) {
				FileCache.saveList(listener.owner.privateList, "/private");
			} else {
				BaseWeibo emptyNotification = new BaseWeibo();
				emptyNotification.markDeleted();
				FileCache.writeCookieFile(emptyNotification, "/private");
			}
		} else {
			// On failure the list and cache stay as they were and the server's error text is
			// shown.
			UiUtils.showToast(listener.owner.context, result.getError());
		}
	}
}
