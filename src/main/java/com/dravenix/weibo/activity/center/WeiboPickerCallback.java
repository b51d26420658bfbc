package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.widget.OnIndexChangedListener;
import com.dravenix.weibo.widget.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Refills the second picker whenever the selection of the first picker changes.
 */
final class WeiboPickerCallback implements OnIndexChangedListener
{
	private InitUserInfoEditTask owner;
	
	WeiboPickerCallback(InitUserInfoEditTask owner){
		this.owner = owner;
	}
	
	@Override
	public void onIndexChanged(int i)
	{
    	// targetUserId is set to true by CollapseListClickListener and to false by
    	// ExpandListClickListener. It decides whether i indexes items or relation.
    	if(owner.activity.targetUserId)
    	{        		
    		owner.activity.followButton = owner.activity.items.get(i).getReplies();
    		if(UiUtils.hasItems(owner.activity.followButton))
			{
				List<String> data = new ArrayList<String>(owner.activity.followButton.size());
				for(int j = 0; j < owner.activity.followButton.size(); j++)
				{
					data.add(owner.activity.followButton.get(j).getName().toString());
				}
				owner.activity.inputEdit.setAdapter(new WheelAdapter(data));
				// With two or more entries the second one is preselected. A single entry stays at
				// index 0.
				if(data.size() < 2)
				{
					owner.activity.inputEdit.setCurrentItem(0);
				}
				else
				{
					owner.activity.inputEdit.setCurrentItem(1);
				}
			}
			else
			{
				// Without sub-entries the wheel still gets one row, the parent's own title, so the
				// second picker is never empty.
				List<String> data = new ArrayList<String>();
				data.add(owner.activity.items.get(i).getTitle());
				owner.activity.inputEdit.setAdapter(new WheelAdapter(data));
				owner.activity.inputEdit.setCurrentItem(0);
			}
    	}
    	else
    	{
    		// i must be a valid index into relation, the list the expand listener put on the first
    		// wheel.
    		owner.activity.unfollowButton = owner.activity.relation.get(i).getItems();
			if(UiUtils.hasItems(owner.activity.unfollowButton))
			{
				List<String> dummy = new ArrayList<String>(owner.activity.unfollowButton.size());
				for(int j = 0; j < owner.activity.unfollowButton.size(); j++)
				{
					dummy.add(owner.activity.unfollowButton.get(j).getTitle().toString());
				}
				owner.activity.inputEdit.setAdapter(new WheelAdapter(dummy));
				if(dummy.size() < 2)
				{
					owner.activity.inputEdit.setCurrentItem(0);
				}
				else
				{
					owner.activity.inputEdit.setCurrentItem(1);
				}
			}
			else
			{
				List<String> dummy = new ArrayList<String>();
				dummy.add(owner.activity.relation.get(i).getTopicName());
				owner.activity.inputEdit.setAdapter(new WheelAdapter(dummy));
				owner.activity.inputEdit.setCurrentItem(0);
			}
    	}
    }
}
