/*
 * Long-press handler for the feed that records the pressed weibo's id, content, type, group and
 * nickname on WeiboActivity and then shows the action menu. The menu dialog is built once with a
 * MenuClickListener and kept in promptDialog for reuse on later presses.
 */
package com.dravenix.weibo.activity.weibo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.model.Weibo;

final class WeiboItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final WeiboActivity activity;
	
	WeiboItemLongClickListener(WeiboActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// As with a plain click, the position is offset by one into weiboList.
		Weibo weibo = (Weibo) activity.weiboList.get(position - 1);
		// These fields hand the chosen weibo to the menu actions. FavoriteWeiboTask reads
		// selectedTweetId as the tweet id.
		activity.selectedTweetId = weibo.getTweetId();
		activity.selectedContent = weibo.getContent();
		activity.selectedType = weibo.getType();
		activity.selectedGroupId = weibo.getGroupId();
		activity.selectedNickName = weibo.getUserNick();
		if(activity.promptDialog != null)
		{
			activity.promptDialog.show();
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle(activity.getString(R.string.prompt));
			builder.setItems(R.array.weibo_menus, new MenuClickListener(this));
			activity.promptDialog = builder.create();
			activity.promptDialog.show();
		}
		// Returning true consumes the long press, so the list does not also treat it as a normal
		// click.
		return true;
	}
}
