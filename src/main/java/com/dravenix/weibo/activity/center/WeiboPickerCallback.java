package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.widget.OnIndexChangedListener;
import com.dravenix.weibo.widget.ArrayWheelAdapter;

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
    	// useSubCategory is set to true by CollapseListClickListener and to false by
    	// ExpandListClickListener. It decides whether i indexes categoryList or groupList.
    	if(owner.activity.useSubCategory)
    	{        		
    		owner.activity.subCategoryList = owner.activity.categoryList.get(i).getCities();
    		if(UiUtils.hasItems(owner.activity.subCategoryList))
			{
				List<String> data = new ArrayList<String>(owner.activity.subCategoryList.size());
				for(int j = 0; j < owner.activity.subCategoryList.size(); j++)
				{
					data.add(owner.activity.subCategoryList.get(j).getName().toString());
				}
				owner.activity.cityWheel.setAdapter(new ArrayWheelAdapter(data));
				// With two or more entries the second one is preselected. A single entry stays at
				// index 0.
				if(data.size() < 2)
				{
					owner.activity.cityWheel.setCurrentItem(0);
				}
				else
				{
					owner.activity.cityWheel.setCurrentItem(1);
				}
			}
			else
			{
				// Without sub-entries the wheel still gets one row, the parent's own title, so the
				// second picker is never empty.
				List<String> data = new ArrayList<String>();
				data.add(owner.activity.categoryList.get(i).getName());
				owner.activity.cityWheel.setAdapter(new ArrayWheelAdapter(data));
				owner.activity.cityWheel.setCurrentItem(0);
			}
    	}
    	else
    	{
    		// i must be a valid index into groupList, the list the expand listener put on the first
    		// wheel.
    		owner.activity.cityList = owner.activity.groupList.get(i).getProvinces();
			if(UiUtils.hasItems(owner.activity.cityList))
			{
				List<String> data = new ArrayList<String>(owner.activity.cityList.size());
				for(int j = 0; j < owner.activity.cityList.size(); j++)
				{
					data.add(owner.activity.cityList.get(j).getName().toString());
				}
				owner.activity.cityWheel.setAdapter(new ArrayWheelAdapter(data));
				if(data.size() < 2)
				{
					owner.activity.cityWheel.setCurrentItem(0);
				}
				else
				{
					owner.activity.cityWheel.setCurrentItem(1);
				}
			}
			else
			{
				List<String> data = new ArrayList<String>();
				data.add(owner.activity.groupList.get(i).getName());
				owner.activity.cityWheel.setAdapter(new ArrayWheelAdapter(data));
				owner.activity.cityWheel.setCurrentItem(0);
			}
    	}
    }
}
