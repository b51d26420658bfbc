/*
 * Shows another user's profile and lets the viewer follow, unfollow, blacklist, group or message
 * that user. onCreate calls onFinish, which wires every view and takes the target id from the
 * userId extra, or from the launching URI when that extra is 0. If the id is the viewer's own, it
 * opens CenterActivity instead; otherwise it starts LoadUserInfoTask. bindUserInfo fills the page
 * from the user field and sets canMessage, which gates the group dialog and private messages.
 * Follow and blacklist actions show a ProgressDialog and start task objects, and updateRelation
 * moves the cached attention type after a follow change.
 */
package com.dravenix.weibo.activity.center;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.activity.message.WritePrivateActivity;
import com.dravenix.weibo.activity.weibo.WeiboSendActivity;
import com.dravenix.weibo.model.BaseResult;
import com.dravenix.weibo.model.Medal;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.ImageUtils;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * 描述：他人个人信息页
 */
public class UserInfoActivity extends BaseSuperActivity implements View.OnClickListener{
	/**
	 * Each bindUserInfo call that finds medals adds one page of up to four medal images here, and
	 * onDestroy clears its views.
	 */
	private ViewFlipper photoFlipper;
	
	private Intent nextIntent;

	private ImageView avatarView;
	private ImageCache imageLoader;
	private TextView nicknameView;
	private ImageView genderIcon;
	TextView statusView;
	private TextView fansCountView;
	TextView followCountView;
	private TextView weiboCountView;
	private TextView locationView;
	private TextView signatureView;
	private TextView medalCountView;

	/**
	 * While this is null, onClick ignores every click and bindUserInfo draws nothing.
	 * updateRelation and showGroupDialog read it without a null check.
	 */
	User user;
	BaseResult relation;
	
	Button followButton;
	Button unfollowButton;
	Button blacklistButton;

	/**
	 * Both ids come from the launching intent's userId and groupId extras and default to 0. A
	 * userId of 0 makes onFinish resolve the target from the intent URI instead.
	 */
	long userId;
	long groupId;

	/**
	 * bindUserInfo sets this true for attention types 2 and 4. While it is false, the group dialog
	 * and the private message button show a toast instead.
	 */
	boolean canMessage=Boolean.FALSE;
	/**
	 * Backs the list in the group dialog. showGroupDialog hides the list view when this is empty,
	 * and onDestroy clears it.
	 */
	List groupList=new ArrayList();

	Context context;
	String[] userGroupIds;
	StringBuffer buffer;
	HashMap checkedStates;
	String newGroupName;
	String selectedGroupIds;
	private UserGroupCheckAdapter groupAdapter;
	/**
	 * 添加分组对话框
	 */
	private TextView dialogTitleView;
	EditText inputEdit;
	/**
	 * Set only in onFinish's URI branch, from the first saved entry parsed as a long. The userId
	 * branch leaves it 0.
	 */
	long targetUserId = 0;
	/**
	 * Both follow buttons in onClick assign this field. A second tap before the first dialog
	 * closes replaces the reference to that first dialog.
	 */
	ProgressDialog requestDialog;
	ProgressDialog followDialog;
	ProgressDialog blacklistDialog;
	
	Set checkedGroupIds=new HashSet();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The context field is assigned only after onFinish returns, so code inside onFinish
        // passes this directly rather than the context field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);
        onFinish();
        
        registerActivity(this);
    	context=this;
    }
    
    @Override
    public final void onFinish(){
		// Runs right after setContentView, so every findViewById here finds views of the user_info
		// layout.
		avatarView=(ImageView)findViewById(R.id.iv_head);
		nicknameView=(TextView) findViewById(R.id.tv_user_name);
		genderIcon=(ImageView)findViewById(R.id.rg_sex);
		statusView=(TextView) findViewById(R.id.text3);
		fansCountView=(TextView) findViewById(R.id.text1);
		followCountView=(TextView) findViewById(R.id.text2);
		weiboCountView=(TextView) findViewById(R.id.text4);
		locationView=(TextView) findViewById(R.id.tv_address);
		signatureView=(TextView) findViewById(R.id.tv_instroduction);
		medalCountView=(TextView) findViewById(R.id.tv_medal_number);
		
		((LinearLayout)findViewById(R.id.ll_weibo)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.ll_medal)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.ll_group)).setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.rl_medal_image)).setOnClickListener(this);
		
		((Button)findViewById(R.id.btn_remove)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_add_remove_one_group)).setOnClickListener(this);
		((Button)findViewById(R.id.ll_weibo_letter)).setOnClickListener(this);
		((Button)findViewById(R.id.ll_send_message)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_back)).setOnClickListener(new UserInfoBackClickListener(this));
		
		followButton=(Button)findViewById(R.id.btn_attention);
		followButton.setOnClickListener(this);
		unfollowButton=(Button)findViewById(R.id.btn_follow);
		unfollowButton.setOnClickListener(this);
		blacklistButton=(Button)findViewById(R.id.btn_remove_blacklist);
		blacklistButton.setOnClickListener(this);
		photoFlipper=(ViewFlipper)findViewById(R.id.vf_medal);
		//setup image loader
		imageLoader=new ImageCache();

		Intent intent=getIntent();
		userId=intent.getLongExtra("userId", 0l);
		groupId=intent.getLongExtra("groupId", 0l);
		
		// A userId of 0, from a missing or explicit 0 extra, sends the lookup to the intent's data
		// URI. The first saved entry must parse as a long, or Long.parseLong throws
		// NumberFormatException.
		if(userId==0L){
			String result=EmoticonUtil.getUserIdFromUri(intent.getData(), true);
			List userList=UiUtils.loadSavedList(this, result);
			if(UiUtils.hasItems(userList)){
				targetUserId=Long.parseLong((String) userList.get(0));
				// Opening one's own profile opens CenterActivity with the boolean extra set to
				// true. The return then skips LoadUserInfoTask.
				if(WeiboConfig.currentUserId==targetUserId){
					Intent i=new Intent();
					i.putExtra("boolean", true);
					UiUtils.launchActivityWithIntent(this, CenterActivity.class, i);
					finish();
					return ;
				}
			}else{
				// For a result of abc the toast reads 用户："abc" 不存在, and the page closes without
				// loading anything.
				StringBuilder sb=new StringBuilder();
				sb.append("用户：\"").append(result).append("\" 不存在");
				UiUtils.showToast(this, sb.toString());
				finish();
				return ;
			}
		}else{
			// Like the URI branch above, this compares against WeiboConfig.currentUserId, the
			// logged-in user's id.
			if(WeiboConfig.currentUserId==userId){
				Intent i=new Intent();
				i.putExtra("boolean", true);
				UiUtils.launchActivityWithIntent(this, CenterActivity.class, i);
				finish();
				return ;
			}
		}
		// Reached only when the target is a different user from the logged-in one.
		new LoadUserInfoTask(this, this).start();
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

	/**
     * 更新关注状态
     * 
     * @param relation
     */
    public final void updateRelation(int relation){
		// Types follow the cases in bindUserInfo: 1 shows the follow button, 2 means the viewer
		// follows them, 3 means they follow the viewer, and 4 means both. Relation 1 adds the
		// viewer's follow, so 1 becomes 2 and 3 becomes 4. Relation 2 removes it, so 2 becomes 1
		// and 4 becomes 3. Any other value changes nothing. Only the cached user changes here; the
		// buttons and status stay as drawn until bindUserInfo runs again.
		if(relation==1){
			switch(user.getAttentionType()){
				case 1:user.setAttentionType(2);break;
				case 3:user.setAttentionType(4);break;
				default:break;
			}
		}else if(relation==2){
			switch(user.getAttentionType()){
				case 2:user.setAttentionType(1);break;
				case 4:user.setAttentionType(3);break;
				default:break;
			}
		}
	}
    
    /**
     * 将用户加入黑名单
     * 
     * @param id
     */
    public final void addToBlacklist(final long id){
		// The dialog is kept in the blacklistDialog field rather than handed to AddBlacklistTask.
		// It is cancelable, so the back key hides it.
		blacklistDialog = new ProgressDialog(context);
		blacklistDialog.setMessage(this.getString(R.string.pls_wait));
		blacklistDialog.setCancelable(true);
		blacklistDialog.show();
		new AddBlacklistTask(this, this, id).start();
	}
    
    /**
     * 将用户从黑名单中删除
     */
    public final void removeFromBlacklist(long id){
    	// This dialog is local and is passed to RemoveBlacklistTask, because no field keeps it.
    	final ProgressDialog dialog=new ProgressDialog(context);
		dialog.setMessage(getString(R.string.pls_wait));
		dialog.setCancelable(true);
		dialog.show();

		new RemoveBlacklistTask(this,this,id,dialog).start();
    }
    
	/**
	 * 更新页面数据
	 */
	public final void bindUserInfo(){
		// Sex 0 picks the female icon and sex 1 the male icon. Any other value leaves the gender
		// icon as it was.
		if(user!=null){
			//画像
			ImageUtils.bindImage(imageLoader, avatarView, user.getUserId());
			User user=this.user;
			//昵称
			nicknameView.setText(user.getNickName());
			if(user.getSex()==0){
				genderIcon.setImageResource(R.drawable.user_info_admin_female);	
			}else if(user.getSex()==1){
				genderIcon.setImageResource(R.drawable.user_info_admin_male);
			}

			//是否在黑名单中
			if(user.isBlacklisted()){
				statusView.setText(getString(R.string.in_blacklist));
    			statusView.setVisibility(View.VISIBLE);
    			blacklistButton.setVisibility(View.VISIBLE);
    			followButton.setVisibility(View.GONE);
    			unfollowButton.setVisibility(View.GONE);
			}else{
				// Each attention type shows exactly one of followButton and unfollowButton, and
				// types 2 and 4 also enable messaging and grouping. A type outside 1 to 4 leaves
				// the status and buttons unchanged. For types 2 and 3, a sex other than 0 or 1
				// keeps the previous status text.
				switch(user.getAttentionType()){
					case 1:statusView.setText("");
	    					statusView.setVisibility(View.GONE);
	    					followButton.setVisibility(View.VISIBLE);
	    					unfollowButton.setVisibility(View.GONE);
	    					blacklistButton.setVisibility(View.GONE);	
	    					break;
						case 2:
							statusView.setVisibility(View.VISIBLE);
							if(user.getSex()==1){
								statusView.setText(getString(R.string.you_follow_him));
							}else if(user.getSex()==0){
		    					statusView.setText(getString(R.string.you_follow_her));
							}
		    				unfollowButton.setVisibility(View.VISIBLE);
		    				followButton.setVisibility(View.GONE);
		    				blacklistButton.setVisibility(View.GONE);
		    				canMessage=true;
		    				break;
						case 3:
							statusView.setVisibility(View.VISIBLE);
							if(user.getSex()==1){
								statusView.setText(getString(R.string.follow_you_he));
							}else if(user.getSex()==0){
		    					statusView.setText(getString(R.string.follow_you_she));
							}
							followButton.setVisibility(View.VISIBLE);
		    				unfollowButton.setVisibility(View.GONE);
		    				blacklistButton.setVisibility(View.GONE);
		    				break;
						case 4:
							statusView.setVisibility(View.VISIBLE);
		    				statusView.setText(getString(R.string.each_other_follow));
		    				unfollowButton.setVisibility(View.VISIBLE);
		    				followButton.setVisibility(View.GONE);
		    				blacklistButton.setVisibility(View.GONE);	
		    				canMessage=true;
		    				break;
						default:break;
				}	
			}
            //粉丝数量
			fansCountView.setText(Long.toString(user.getAttentionCount()));
			//关注数量
			followCountView.setText(Long.toString(user.getFans()));
			//微博数量
			weiboCountView.setText(Long.toString(user.getWeiboCount()));
			//地理位置
			locationView.setText(user.getAddress());
			//签名
			signatureView.setText(user.getIntroduction());
			//勋章图片
			List medals=user.getGroupList();
			// The label shows the full medal count, but at most four images are bound. With six
			// medals the label reads (6), and slots 0 to 3 get the first four images.
			if(UiUtils.hasItems(medals)){
    			medalCountView.setText("("+medals.size()+")");
				View v=this.getLayoutInflater().inflate(R.layout.grid_medal_layout, null);
    			for(int i=0;i<medals.size()&&i<4;i++){
    				ImageView imageView=null;
    				switch(i){
    				case 0:imageView=(ImageView)v.findViewById(R.id.ivvv1);break;
    				case 1:imageView=(ImageView)v.findViewById(R.id.ivvv2);break;
    				case 2:imageView=(ImageView)v.findViewById(R.id.iv_small_photo);break;
    				// The default case handles only i equal to 3, since the loop stops after four
    				// medals.
    				default:imageView=(ImageView)v.findViewById(R.id.btn_medal);break;
    				}
					ImageUtils.bindImageVisible(imageLoader, imageView, ((Medal)medals.get(i)).getMedalImageUrl());
				}
    			photoFlipper.addView(v);
    		}else{
    			medalCountView.setText("(0)");
    		}
		}
	}

	/**
	 * 对话框选择分组
	 */
	public final void showGroupDialog(){
		// canMessage is true only after bindUserInfo has seen attention type 2 or 4. Otherwise the
		// group_description toast is shown and no dialog opens.
		if(canMessage){
			final Dialog addWeiboGroupDialog=new Dialog(context,R.style.customDialog);
			addWeiboGroupDialog.setContentView(R.layout.add_weibo_group_dialog);
			//标题
			dialogTitleView = (TextView)addWeiboGroupDialog.findViewById(R.id.text3);
			// This local buffer hides the buffer field, which stays untouched. For the nickname
			// Ann the title reads 为Ann选择分组:.
			StringBuffer buffer=new StringBuffer();
			buffer.append("为").append(user.getNickName()).append("选择分组:");
			dialogTitleView.setText(buffer.toString());
			//输入分组
			inputEdit = (EditText)addWeiboGroupDialog.findViewById(R.id.et_weibo_content);
			ListView groupListView = (ListView)addWeiboGroupDialog.findViewById(R.id.ll_group);
			Button sendButton = (Button)addWeiboGroupDialog.findViewById(R.id.btn_medal);
			Button cancelButton = (Button)addWeiboGroupDialog.findViewById(R.id.btn_medal_desc);
			//保存按钮
			sendButton.setOnClickListener(new SaveUserInfoClickListener(this,addWeiboGroupDialog));
			//取消按钮
			cancelButton.setOnClickListener(new UserInfoDialogDismissListener(this,addWeiboGroupDialog));
			//群组列表
			if(UiUtils.hasItems(groupList)){
				// The adapter is built once and reused each time the dialog opens.
				// initCheckedState runs on every opening, before the adapter is attached to the
				// new list view.
				if(groupAdapter==null){
					groupAdapter=new UserGroupCheckAdapter(this,context,groupList);
				}
				groupAdapter.initCheckedState();
				groupListView.setAdapter(groupAdapter);
				groupListView.setItemsCanFocus(false);
				groupListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				groupListView.setOnItemClickListener(new UserInfoItemClickListener(this));
				groupListView.setVisibility(View.VISIBLE);
			}else{
				groupListView.setVisibility(View.GONE);
			}
			addWeiboGroupDialog.setCanceledOnTouchOutside(true);
			addWeiboGroupDialog.show();
		}else{
			UiUtils.showToast(this.context, getString(R.string.group_description));
		}
	}

	@Override
	public void onClick(View v) {	
		// Every case below reads user, so clicks are ignored until it is set.
		if(user==null){
			return;
		}
		switch(v.getId()){
		//个人微博
		case R.id.ll_weibo:{
			nextIntent=new Intent();
			nextIntent.putExtra("currentTab", 0);
			// The target user travels in static WeiboConfig fields, not in intent extras.
			// currentTab picks the tab: 0 weibo, 1 group, 2 medal.
			WeiboConfig.otherUserId=user.getUserIdValue();
			WeiboConfig.cachedUserName=user.getNickName();
			WeiboConfig.atPending=true;
			UiUtils.launchActivityWithIntentIfAllowed(this, 
					OtherCenterTabActivity.class, nextIntent);
			break;
		}
		//勋章
		case R.id.rl_medal_image:{
			// Opens the medal list only when the user has medals; otherwise the tap does nothing.
			if(UiUtils.hasItems(user.getGroupList())){
				nextIntent=new Intent();
				nextIntent.putExtra("userId", user.getUserIdValue());
    			nextIntent.putExtra("nickName", user.getNickName());
				UiUtils.launchActivityWithIntentIfAllowed(this, 
						OtherMedalActivity.class, nextIntent);
			}
			break;
		}
		case R.id.ll_group:{
			nextIntent=new Intent();
			nextIntent.putExtra("currentTab", 1);
			WeiboConfig.otherUserId=user.getUserIdValue();
			WeiboConfig.cachedUserName=user.getNickName();
			WeiboConfig.atPending=true;
			UiUtils.launchActivityWithIntentIfAllowed(this, 
					OtherCenterTabActivity.class, nextIntent);
			break;
		}
		case R.id.ll_medal:{
			nextIntent=new Intent();
			nextIntent.putExtra("currentTab", 2);
			WeiboConfig.otherUserId=user.getUserIdValue();
			WeiboConfig.cachedUserName=user.getNickName();
			// Every path sets atPending, so the blog tab lists this user's weibos.
			WeiboConfig.atPending=true;
			UiUtils.launchActivityWithIntentIfAllowed(this, 
					OtherCenterTabActivity.class, nextIntent);
			break;
		}
		// btn_follow runs CancelAttentionTask and btn_attention runs AddAttentionTask.
		// bindUserInfo shows btn_follow for types 2 and 4, and btn_attention for types 1 and 3.
		case R.id.btn_follow:{
			requestDialog = new ProgressDialog(context);
    		requestDialog.setMessage(getString(R.string.pls_wait));
    		requestDialog.setCancelable(true);
    		requestDialog.show();
			new CancelAttentionTask(this, this).start();
			break;
		}
		case R.id.btn_attention:{
			requestDialog = new ProgressDialog(context);
    		requestDialog.setMessage(getString(R.string.pls_wait));
    		requestDialog.setCancelable(true);
    		requestDialog.show();
			new AddAttentionTask(this, this)
    		.start();	
			break;
		}
		case R.id.btn_remove_blacklist:{
			// Confirming 解除黑名单 runs ConfirmAddBlacklistListener. The cancel button has no listener
			// and only closes the dialog.
			AlertDialog.Builder builder=new AlertDialog.Builder(this.context);
			builder.setTitle("解除黑名单");
			builder.setMessage("确定解除黑名单?");
			builder.setPositiveButton(getString(R.string.confirm),
					new ConfirmAddBlacklistListener(this))
					.setNegativeButton(getString(R.string.cancel), null).create().show();
			break;
		}
		//加入黑名单
		case R.id.btn_remove:{
			// An already blacklisted user gets a toast instead of a second confirmation.
			if(user.isBlacklisted()){
				UiUtils.showToast(this.context,"该用户已经在您的黑名单中");
			}else{
				AlertDialog.Builder builder=new AlertDialog.Builder(this.context);
				builder.setTitle(getString(R.string.title));
				builder.setMessage(getString(R.string.in_blacklist_desc));
				builder.setPositiveButton(getString(R.string.confirm),
						new ConfirmRemoveBlacklistListener(this))
						.setNegativeButton(getString(R.string.cancel), null);
				builder.create().show();
			}
			break;
		}
		//设置分组
		case R.id.btn_add_remove_one_group:{
			showGroupDialog();
			break;
		}
		//私信
		case R.id.ll_send_message:{
			// Private messages need canMessage. The target's id travels under the tweetId extra.
			if(canMessage){
				nextIntent=new Intent();
	    		nextIntent.putExtra("tweetId", user.getUserIdValue());
	    		nextIntent.putExtra("nickName", user.getNickName());
	    		UiUtils.launchActivityWithIntent(context,
	    				WritePrivateActivity.class, nextIntent);	
			}else{
				UiUtils.showToast(this.context, getString(R.string.msg_description));
			}
			break;
		}
    	case R.id.ll_weibo_letter:{
    		// Only the nickname is passed to WeiboSendActivity, and no canMessage check applies.
    		nextIntent=new Intent();
    		nextIntent.putExtra("nickName", user.getNickName());
        	UiUtils.launchActivityWithIntent(context,
        			WeiboSendActivity.class, nextIntent);	
    		break;
    	}
		default:{
			break;
		}
		}
	}

	@Override
	protected void onDestroy() {
		// The group list and the flipper views are cleared before the activity unregisters and
		// before super.onDestroy.
		UiUtils.clearList(groupList);
		UiUtils.clearViews(photoFlipper);
		unregisterActivity(this);
		super.onDestroy();
	}

	@Override
	public final void onFailure() {
	}

	/**
	 * 用户仍在当前分组中：撤销让关注列表移除该用户的标记
	 */
	final void refreshGroupSelection(){
		// Sets WeiboConfig.retryCount to 0 and changes nothing else.
		WeiboConfig.retryCount=0;
	}
}
