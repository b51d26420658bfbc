package com.dravenix.weibo.activity.weibo;

import android.app.ProgressDialog;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.model.ActionResult;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.DraftStore;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.cache.error.RequestException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Posts the composed text with movie id, coordinates, photo flag and selected item codes. The
 * progress dialog is dismissed both before and after the request.
 */
final class SendWeiboTask extends BackgroundTask {
	
	private final ProgressDialog progressDialog;
	
	private BaseResult result;
	
	private WeiboSendActivity activity;
	
	SendWeiboTask(final WeiboSendActivity activity, final MtimeActivity context, final ProgressDialog progressDialog) {
		super(context);
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void onFinish() {
		progressDialog.dismiss();
	}

	@Override
	public final void doInBackground() throws RequestException, IOException, JSONException {
		// Only successful grid entries add their code: [ok A, failed B, ok C] gives [A, C]. With
		// no grid items, snsIdList keeps its earlier value.
		if (UiUtils.hasItems(activity.gridItems)) {
			activity.snsIdList = new ArrayList<>();
			for (final ActionResult each : (List<ActionResult>)activity.gridItems) {
				if (each.isSuccess()) {
					activity.snsIdList.add(each.getCode());
				}
			}
		}
		result = WeiboApiImpl.getInstance().sendWeibo(activity.inputEdit.getText().toString(), activity.movieId, activity.longitude, activity.latitude,
				activity.hasPhoto, activity.snsIdList);
	}

	@Override
	public final void onSuccess() {
		progressDialog.dismiss();
		// On success the stored draft is cleared only if draftRestored is set, then the screen
		// closes. On failure it stays open and shows the server error.
		if (result.isSuccess()) {
			if (activity.draftRestored) {
				DraftStore.init();
				DraftStore.saveDraft(activity, null);
			}
			// The friends timeline fetches the new weibo the next time it is bound.
			WeiboConfig.needRefresh = true;
			UiUtils.showToast(activity.context, activity.getString(R.string.send_weibo_ok));
			activity.finish();
		} else {
			UiUtils.showToast(activity.context, result.getError());
		}
	}
	
}
