package com.dravenix.weibo.activity.center;

import android.app.ProgressDialog;

import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import org.json.JSONException;

/**
 * Creates a named group on the server, then adds it to the activity's group list and writes the
 * group cache to file.
 */
final class CreateGroupTask extends BackgroundTask {

	private AddGroupSaveListener listener;
	private final String groupName;
	private final ProgressDialog dialog;
	private Group result;

	CreateGroupTask(AddGroupSaveListener listener, MtimeActivity context,
			String groupName, ProgressDialog dialog) {
		super(context);
		this.listener = listener;
		this.groupName = groupName;
		this.dialog = dialog;
	}

	public final void onFinish() {
		dialog.dismiss();
		UiUtils.showToast(listener.activity.context, "添加分组失败,请稍后重试");
	}

	/**
	 * Only fetches the result; all dialog and list work waits for onSuccess.
	 */
	public final void doInBackground() throws JSONException {
		result = WeiboApiImpl.getInstance().createGroup(groupName);
	}

	public final void onSuccess() {
		// The progress dialog is dismissed on every path. A null result shows no toast at all.
		dialog.dismiss();
		if (null != result) {
			// non-positive ids are error codes returned by the server
			final int groupId = Long.valueOf(result.getGroupId()).intValue();
			switch (groupId) {
			case -3:
				UiUtils.showToast(listener.activity.context, "分组名称已存在");
				break;
			case -2:
				UiUtils.showToast(listener.activity.context, "非法的twitterId");
				break;
			case -1:
				UiUtils.showToast(listener.activity.context, "分组数量已达上限");
				break;
			case 0:
				UiUtils.showToast(listener.activity.context, "分组名称非法");
				break;
			default:
				UiUtils.showToast(listener.activity.context, "创建分组成功");
				// An empty list gets a new adapter bound to the list view. A non-empty list
				// already has one, which is only notified.
				if (UiUtils.isEmpty(listener.activity.groups)) {
					listener.activity.groups.add(result);
					listener.activity.hideEmptyView();
					listener.activity.groupAdapter = new SetGroupAdapter(
							listener.activity);
					listener.activity.groupList
							.setAdapter(listener.activity.groupAdapter);
				} else {
					listener.activity.groups.add(result);
					listener.activity.groupAdapter.notifyDataSetChanged();
				}
				// The new group is also queued in WeiboConfig.pendingNotices and saved with the
				// cached user groups.
				// A user with no groups has none cached; the next load fetches them.
				if (WeiboConfig.pendingNotices != null) {
					WeiboConfig.pendingNotices.add(result);
				}
				FileCache.saveUserGroup();
				break;
			}
		}
	}
}
