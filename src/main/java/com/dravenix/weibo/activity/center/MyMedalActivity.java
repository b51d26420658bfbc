/*
 * Shows medals in one grid and swaps its adapter between three medal collections according to
 * currentType, which starts at the pending type. onFinish reads the "medalList" intent extra into
 * receivedMedals. onFailure starts MedalDataLoadTask and makes the bottom bar open a sort popup.
 * showMedals then hides the loading state and either shows the empty view or binds the adapter for
 * currentType. Each adapter is built once and then reused.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.model.Medal;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

public class MyMedalActivity extends BaseSuperActivity {
	List<Medal> pendingMedals;
	
	List<Medal> allMedals;
	
	List<Medal> rareMedals;
	
	List<Medal> receivedMedals;
	
	private MyMedalAdapter allAdapter;
	
	private MyMedalAdapter rareAdapter;
	
	private MyMedalAdapter pendingAdapter;
	
	/**
	 * One of the PAGE_TYPE constants. Any other value makes showMedals leave the grid as it was.
	 */
	int currentType;
	
	private GridView medalGrid;
	
	TextView titleView;
	
	Context context;
	
	ImageCache requestHelper;
	
	/**
	 * Dismissed in onDestroy through UiUtils.dismissDialog.
	 */
	Dialog progressDialog;
	
	public MyMedalActivity() {
		currentType = MyMedalActivity.PAGE_TYPE_PENDING;
	}
	
	/**
	 * The launching intent must carry extras, since getExtras returns null when there are none.
	 */
	@Override
	public final void onFinish() {
		medalGrid = (GridView) findViewById(R.id.commentnoproductlist);
		
		titleView = (TextView) findViewById(R.id.middle_add_blog);
		titleView.setText(getString(R.string.sort_by_hot));
		
		Intent intent = getIntent();
		receivedMedals = (List) intent.getExtras().getSerializable("medalList");
		
		requestHelper = new ImageCache();
	}

	@Override
	public final void onFailure() {
		MedalDataLoadTask loadTask = new MedalDataLoadTask(this, this);
		loadTask.start();
		
		RelativeLayout footerBar = (RelativeLayout) findViewById(R.id.common_bottom_menu);
		footerBar.setOnClickListener(new SortPopupController(this));
	}
	
	/**
	 * The empty test uses targetList, but the adapter is built from the list field that matches
	 * currentType, so callers should pass that same list. For example, with currentType RARE and a
	 * non-empty targetList, rareAdapter is built from rareMedals.
	 */
	public final void showMedals(List targetList) {
		hideLoading();
		
		if (UiUtils.isEmpty(targetList)) {
			medalGrid.setVisibility(View.GONE);
			
			showEmptyView();
		}
		else {
			hideEmptyView();
			switch (currentType) {
			case PAGE_TYPE_ALL:
				// Built only on first use. Later calls reuse the adapter that was made from the
				// list as it was then.
				if (null == allAdapter) {
					allAdapter = new MyMedalAdapter(this, context, allMedals);
				}
				
				medalGrid.setAdapter(allAdapter);
				medalGrid.setOnItemClickListener(itemClickListener);
				medalGrid.setVisibility(View.VISIBLE);
				
				break;
			case PAGE_TYPE_RARE:
				if (null == rareAdapter) {
					rareAdapter = new MyMedalAdapter(this, context, rareMedals);
				}
				
				medalGrid.setAdapter(rareAdapter);
				medalGrid.setOnItemClickListener(itemClickListener);
				medalGrid.setVisibility(View.VISIBLE);
				
				break;
			case PAGE_TYPE_PENDING:
				if (null == pendingAdapter) {
					pendingAdapter = new MyMedalAdapter(this, context, pendingMedals);
				}
				
				medalGrid.setAdapter(pendingAdapter);
				medalGrid.setOnItemClickListener(itemClickListener);
				medalGrid.setVisibility(View.VISIBLE);
				
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liumeinteresttab);
		onFinish();
		registerActivity(this);
		
		context = this;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UiUtils.onPagePause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UiUtils.onPageResume(this);
	}
	
	@Override
	protected void onDestroy() {
		// All four medal lists are cleared and the dialog is dismissed before super.onDestroy
		// runs.
		unregisterActivity(this);
		UiUtils.clearList(allMedals);
		UiUtils.clearList(rareMedals);
		UiUtils.clearList(receivedMedals);
		UiUtils.clearList(pendingMedals);
		UiUtils.dismissDialog(progressDialog);
		super.onDestroy();
	}
	
	/**
	 * Field initializers run before the constructor body, so this single listener exists in time
	 * for every adapter switch.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MyMedalItemClickListener(this);
	
	private static final int PAGE_TYPE_ALL = 0;
	
	private static final int PAGE_TYPE_RARE = 1;
	
	private static final int PAGE_TYPE_PENDING = 2;
}
