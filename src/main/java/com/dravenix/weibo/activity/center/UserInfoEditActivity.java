/*
 * Edits a profile, starting from the User passed in the user extra. onFinish fills the avatar,
 * nickname, gender, address and signature. The nickname and signature rows open
 * UserInfoEditDetailActivity for a result, and onActivityResult also decodes images returned under
 * request codes 1 and 2, which saveAvatar writes out and shows. The area row opens a two-wheel
 * dialog handed to InitUserInfoEditTask. loadGroups builds the wheel name lists from groupList,
 * and updateSelectedId turns the wheel positions into selectedId. Saving sends a new User carrying
 * gender, signature, address and selectedId to SaveUserInfoTask.
 */
package com.dravenix.weibo.activity.center;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.model.Topic;
import com.dravenix.weibo.model.TopicTag;
import com.dravenix.weibo.model.Province;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.ImageDownloader;
import com.dravenix.weibo.util.ImageUtils;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.widget.WheelView;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述：个人中心->用户编辑
 */
public class UserInfoEditActivity extends BaseSuperActivity implements View.OnClickListener{
	private RelativeLayout nicknameRow;
	private RelativeLayout signatureRow;
	private RelativeLayout regionRow;
	private Intent intent;
	private RadioGroup genderGroup;
	RadioButton maleButton;
	RadioButton femaleButton;
	private ImageView avatarView;
	private Bitmap avatarBitmap;
	/**
	 * Sent as the sex of the saved User. It starts at 1, the same value for which onFinish checks
	 * maleButton.
	 */
	int gender=1;
	TextView nicknameView;
	/**
	 * 用户信息
	 */
	private User user;
	/**
	 * A clone of the groupList entry whose id equals WeiboConfig.defaultAreaId. Its provinces
	 * become categoryList.
	 */
	private Topic currentGroup;
	List<Topic> groupList;
	List<Province> categoryList;
	List<TopicTag> subCategoryList;
	List<Province> cityList;
	ArrayList groupNames;
	ArrayList subGroupNames;
	ArrayList tagNames;
	WheelView provinceWheel;
	WheelView cityWheel;
	TextView signatureView;
	TextView locationView;
	String region;
	/**
	 * 是否修改头像
	 */
	boolean avatarChanged=false;
	/**
	 * context
	 */
	Context context;
	  
	ArrayList names=new ArrayList();
	//选中的地区id
	private long selectedId;
	/**
	 * Picks the lists updateSelectedId reads. True uses subCategoryList or categoryList; false
	 * uses cityList or groupList.
	 */
	boolean useSubCategory=true;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_edit);
        onFinish();
        registerActivity(this);
        context=this;
	}
    
    @Override
    public final void onFinish(){
    	((Button)findViewById(R.id.btn_medal)).setOnClickListener(this);
    	((RelativeLayout)findViewById(R.id.rl_user_info_edit_head)).
    						setOnClickListener(this);
    	(nicknameRow=(RelativeLayout)findViewById(R.id.rl_user_nick)).setOnClickListener(this);
    	(signatureRow=(RelativeLayout)findViewById(R.id.rl_user_info_instroduction)).
    						setOnClickListener(this);
    	(regionRow=(RelativeLayout)findViewById(R.id.rl_user_info_area)).setOnClickListener(this);

    	avatarView=(ImageView)findViewById(R.id.iv_head);
    	nicknameView=(TextView) findViewById(R.id.tv_user_name);
    	genderGroup=(RadioGroup)findViewById(R.id.rg_sex);
    	maleButton=(RadioButton)findViewById(R.id.text1);
    	femaleButton=(RadioButton)findViewById(R.id.text2);
    	// The listener is set before the radio buttons are checked below, so the initial selection
    	// also reaches GenderCheckedListener.
    	genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
    	locationView=(TextView) findViewById(R.id.tv_address);
    	signatureView=(TextView) findViewById(R.id.tv_instroduction);
    	// Without a user extra every field stays blank. The save, nickname, signature and area
    	// handlers then do nothing.
    	user=(User) getIntent().getSerializableExtra("user");
    	if(user!=null){
    		// Saving without picking an area keeps the current one.
    		selectedId=user.getLocationId();
    		ImageUtils.bindImage(new ImageCache(), avatarView, user.getUserId());
        	nicknameView.setText(user.getNickName());
    		locationView.setText(user.getAddress());
        	signatureView.setText(user.getIntroduction());
        	if(user.getSex()==1){
        		maleButton.setChecked(true);
        	}else{
        		femaleButton.setChecked(true);
        	}
    	}else{
    		UiUtils.showToast(context, this.getString(R.string.unknow));
    	}
    }
    
    @Override
    public final void onFailure(){
    }
	
	/**
     * 加载地区列表
     * 
     */
    public final void loadGroups(){
    	//获取省份分组
    	for(Topic group:(List<Topic>)groupList){
    		// Breaking right after remove ends the loop before the iterator advances again.
    		// Advancing after a remove can throw ConcurrentModificationException.
    		if(group.getId()==WeiboConfig.defaultAreaId){
    			currentGroup=(Topic)group.clone();
    			groupList.remove(group);
    			break;
    		}
    	}
		// currentGroup keeps its value across calls. A later call no longer finds the removed
		// entry but still rebuilds from the first clone. If nothing ever matched, groupNames and
		// subGroupNames stay null.
		if(currentGroup!=null){
    		categoryList=currentGroup.getProvinces();
    		//设置城市名
    		if(UiUtils.hasItems(categoryList)){
        		int size=categoryList.size();
        		groupNames=new ArrayList(size);
        		for(int i=0;i<size;i++)
        			groupNames.add(((Province) categoryList.get(i)).getName());
        		//设置区域名字
        		subCategoryList=((Province)categoryList.get(0)).getCities();
        		if(UiUtils.hasItems(subCategoryList)){
            		int subSize=subCategoryList.size();
            		subGroupNames=new ArrayList(subSize);
            		for(int i=0;i<subSize;i++)
            			subGroupNames.add(((TopicTag) subCategoryList.get(i)).getName());
        		}else{
            		// A province without cities puts its own name as the single entry of the
            		// second wheel. For example, province X gives subGroupNames [X].
            		subGroupNames=new ArrayList();
            		subGroupNames.add(((Province) categoryList.get(0)).getName());
        		}
    		}
		}
		// Rebuilt on every opening of the area dialog.
		names.clear();
		for(Topic topic:(List<Topic>)groupList)
			names.add(topic.getName());
		//设置子地区名
		List subList=((Topic)groupList.get(0)).getProvinces();
		if(UiUtils.hasItems(subList)){
    		int size=subList.size();
    		tagNames=new ArrayList(size);
    		for(int i=0;i<size;i++)
    			tagNames.add(((Province)subList.get(i)).getName());
		}else{
    		tagNames=new ArrayList();
    		tagNames.add(((Topic)groupList.get(0)).getName());		
		}
    }
    
	/**
     * 更新当前选中的id
     */
    public final void updateSelectedId(){
    	//设置区域id
    	if(useSubCategory){
    		//如果有子地区信息，则用子地区id,否则使用城市id
    		if(UiUtils.hasItems(subCategoryList)){
    			// The wheels are assigned only in the area row handler, so that dialog must have
    			// been opened first. With three cities in subCategoryList, a city wheel position
    			// of 2 selects the third city's id. With no cities, the province wheel position
    			// picks from categoryList.
    			selectedId=((TopicTag)subCategoryList.get(cityWheel.getCurrentItem())).getId();   			
    		}else{
    			selectedId=((Province)categoryList.get(provinceWheel.getCurrentItem())).getId();
    		}
    	}else{
    		//如果有子地区信息，则用子地区id,否则使用省份id
    		if(UiUtils.hasItems(cityList)){
    			// With useSubCategory false the same choice is made one level up: cityList at the
    			// city wheel position, or else groupList at the province wheel position.
    			selectedId=((Province)cityList.get(cityWheel.getCurrentItem())).getId();   			
    		}else{
    			selectedId=((Topic)groupList.get(provinceWheel.getCurrentItem())).getId();
    		}
    	}
    }
    
    /**
     * 将头像以jpeg格式保存到本地文件并显示
     */
    private void saveAvatar(){
   	 // Writes avatarBitmap as JPEG at quality WeiboConfig.thumbSize to WeiboConfig.tempPhotoPath,
   	 // then shows it. avatarChanged is set before the streams are flushed and closed, so a failure
   	 // there leaves it true. A null bitmap throws inside compress and is caught by the last catch
   	 // with avatarChanged unchanged. Every exception is only printed.
   	 try {
			FileOutputStream fos=new FileOutputStream(WeiboConfig.tempPhotoPath);
			BufferedOutputStream bos=new BufferedOutputStream(fos);
			avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 
          		  WeiboConfig.thumbSize, bos);
			avatarView.setImageBitmap(avatarBitmap);
			avatarChanged=true;
			bos.flush();
			bos.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_medal:{//保存
			if(user!=null){
				// This fresh User holds only gender, signature, address and selectedId. Its local
				// name hides the user field, which is used here only for the null check.
				User user=new User();
				user.setSex(gender);
				user.setIntroduction(signatureView.getText().toString());
				user.setAddress(locationView.getText().toString());
				user.setLocationId(selectedId);
				final ProgressDialog dialog=new ProgressDialog(context);
				dialog.setMessage(getString(R.string.pls_wait));
				dialog.show();
				//提交信息
				new SaveUserInfoTask(this,this,user,dialog).start();
			}
			break;
		}
		case R.id.rl_user_info_edit_head:{//上传用户头像
			new AlertDialog.Builder(context).setTitle(getString(R.string.change_head_img))
			.setItems(R.array.photo_source_items,new PhotoSourceClickListener(this)).create().show();
			break;
		}
		case R.id.rl_user_nick:{
			if(user!=null){
				intent = new Intent(context,UserInfoEditDetailActivity.class);
				intent.putExtra("nickname",nicknameView.getText().toString());
				intent.putExtra("action","nickEdit");
				// The result for request code 5 is read from the nickName extra, not the nickname
				// key sent here.
				startActivityForResult(intent,5);
			}
			break;
		}
		case R.id.rl_user_info_instroduction:{
			if(user!=null){
				intent = new Intent(context,UserInfoEditDetailActivity.class);
				intent.putExtra("instro",signatureView.getText().toString());
				intent.putExtra("action","instroductionEdit");
				// The result for request code 4 comes back under the instroduction extra.
				startActivityForResult(intent,4);
			}
			break;
		}
		case R.id.rl_user_info_area:{//选择地址
			if(user!=null){
				// With no network a default toast is shown and no dialog opens.
				if(ImageDownloader.noNetwork){
					UiUtils.showDefaultToast(this.getApplicationContext());
					break;
				}
				final Dialog areaDialog=new Dialog(context,R.style.customDialog);
				areaDialog.setContentView(R.layout.area_choose_dialog);
				//城市选择框
				provinceWheel=(WheelView) areaDialog.findViewById(R.id.ivvv1);
				cityWheel=(WheelView) areaDialog.findViewById(R.id.quyuwv3);
				provinceWheel.init();
				cityWheel.init();
				final LinearLayout tipView=
					(LinearLayout)areaDialog.findViewById(R.id.ll_quyu_body);
				tipView.setVisibility(View.VISIBLE);
				Button cancelBtn=(Button)areaDialog.findViewById(R.id.btn_area_cancel);
				Button okBtn=(Button)areaDialog.findViewById(R.id.ll_send_message);
				Button saveBtn=(Button)areaDialog.findViewById(R.id.btn_medal);
				// The dialog is shown and tipView is made visible before the task starts. The task
				// receives the dialog, its three buttons and tipView.
				areaDialog.show();
				new InitUserInfoEditTask(this,this,
						tipView,cancelBtn,okBtn,saveBtn,areaDialog).start();
			}
			break;
		}
		default:break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result or null data changes nothing, so backing out of the camera or the
		// detail screen keeps the current values.
		if(resultCode==RESULT_CANCELED||data==null)
			return;
		ContentResolver resolver = context.
							getContentResolver();				
		switch(requestCode){
		case 1:{
			 Bundle bd=data.getExtras();
          	 // When extras are present, the image is the bitmap under the data key. Otherwise it
          	 // is read as bytes from the returned URI and decoded. A missing file is printed, and
          	 // the avatar stays as it was.
          	 if(bd!=null){//通过照相机
          		 avatarBitmap=(Bitmap)bd.get("data");
          		saveAvatar();
          	 }else{//通过相机以外手段
          		Uri uri=data.getData();
            	try {
            		byte[] buffer=EmoticonUtil.
            			readStreamBytes(resolver.openInputStream(Uri.parse(uri.toString())));
            		avatarBitmap=ImageUtils.decodeByteArray(buffer);
          			saveAvatar();
     			} catch (FileNotFoundException e) {
     				e.printStackTrace();
     			} 
          	 }  
			break;
		}
		case 2:{
			Uri uri=data.getData();
         	try {
         	 	// Code 2 decodes straight from the URI's input stream. A missing file is printed,
         	 	// and avatarBitmap and the shown avatar stay as they were.
         	 	avatarBitmap=BitmapFactory.decodeStream(resolver.openInputStream(uri));
				saveAvatar();
  			} catch (FileNotFoundException e) {
  					e.printStackTrace();
  			} 
			break;
		}
		case 4:{//修改个人签名
			String result=data.getStringExtra("instroduction");
			signatureView.setText(result);
			break;
		}
		case 5:{//修改昵称
			String result=data.getStringExtra("nickName");
			nicknameView.setText(result);
			break;
		}
		default:{
			break;
		}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterActivity(this);
		UiUtils.clearList(groupList);
		UiUtils.clearList(categoryList);
		UiUtils.clearList(subCategoryList);
		UiUtils.clearList(cityList);
		UiUtils.clearList(groupNames);
		UiUtils.clearList(subGroupNames);
		UiUtils.clearList(names);
		UiUtils.clearList(tagNames);
		super.onDestroy();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the back key sets pollInterval to 2 and stores the current nickname in currentNickname.
	    // Default handling then continues.
	    if (keyCode == KeyEvent.KEYCODE_BACK)  
        {  
	    	WeiboConfig.pollInterval=2;
	    	WeiboConfig.currentNickname=nicknameView.getText().toString();
        }  
    	return super.onKeyDown(keyCode, event);
	}
}
