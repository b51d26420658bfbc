/*
 * Retrying task that searches friends by the text in searchInput and shows the matches.
 * doInBackground writes the keyword to the search database and then replaces foundFriends with the
 * API result. onSuccess either shows the list and hides the keyboard, or shows the nobody toast
 * and hides searchResultList.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.View;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

final class FriendSearchTask extends RetryingTask
{
	private SelectFriendsActivity activity;
	
	FriendSearchTask(SelectFriendsActivity activity, MtimeActivity ma)
	{
		super(ma);
		this.activity = activity;
	}
	
	@Override
	public final void onFinish()
	{
	}
	
	@Override
	public final void doInBackground() throws JSONException
	{
		final String keyword = activity.searchInput.getText().toString();
		
		activity.database.open();
		activity.database.insertSearch(keyword, "0");
		activity.database.close();
		
		UiUtils.clearList(activity.foundFriends);
		activity.foundFriends = WeiboApiImpl.getInstance().searchFriendBriefs(keyword);
	}
	
	@Override
	public final void onSuccess()
	{
		// size is called on the search result directly, so this relies on the API returning a
		// non-null list.
		if (activity.foundFriends.size() > 0)
		{
			SelectFriendsActivity.showSearchResultsFor(activity, activity.foundFriends);
			SelectFriendsActivity.hideKeyboard(activity);
		}
		else
		{
			UiUtils.showToast(activity.context, activity.getString(R.string.nobody));
			activity.searchResultList.setVisibility(View.GONE);
		}
	}
}
