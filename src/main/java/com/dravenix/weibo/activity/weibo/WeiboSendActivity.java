/*
 * Screen for writing a post. A post can hold emoticon text, mentions, a topic, a photo, a location
 * and a linked movie. onCreate binds views through onFinish. onFailure then sets up the emoticon
 * grid, the word-count watcher, a location prefill and the draft prompt. Picker screens report
 * back to onActivityResult, and each is told apart by its request code: 2 and 1 for photos, 10 for
 * friends, 20 for location, 30 for movies. Sending starts SendWeiboTask, and the back key offers
 * an exit prompt when the input differs from the loaded draft.
 */
package com.dravenix.weibo.activity.weibo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.model.ActionResult;
import com.dravenix.weibo.util.DraftStore;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.ImageCache;
import com.dravenix.weibo.util.ImageUtils;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.widget.PageControlView;
import com.dravenix.weibo.widget.ScrollLayout;
import com.dravenix.weibo.widget.ScrollListenerBinder;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 发布微评Activity
 */
public class WeiboSendActivity extends BaseSuperActivity implements View.OnClickListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_send);
		
		// onFinish binds views and may call insertText, so it must run after setContentView. It
		// does not read context, which is assigned only afterwards.
		onFinish();
		registerActivity(this);
		
		context = this;
		
		// Makes onFailure, with its draft prompt, run on its first call only; onFailure clears the
		// flag.
		needsDraftCheck = true;
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        UiUtils.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UiUtils.onPagePause(this);
    }
    
	@Override
	protected void onDestroy() {
		// References and the photo bitmap are released before super.onDestroy. The null check lets
		// this run when no picture was ever picked.
		unregisterActivity(this);
		
		currentText=null;
		draftText=null;
		
		imageCache = null;
		
		if(photo!=null){
			photo.recycle();
			photo = null;
		}
		
		UiUtils.dismissDialog(dialog);
		UiUtils.clearList(gridItems);
		
		super.onDestroy();
	}
	
	boolean draftRestored;
	
	CharSequence inputText;
	
	List<Integer> snsIdList;
	
	int pageOffset;
	
	@Override
	public final void onFinish(){
		inputEdit = (EditText) findViewById(R.id.weibo_input_content);
		gridView = (GridView) findViewById(R.id.emoji_gridview);
		
		sendButton = (Button)findViewById(R.id.gc_header_title_bar_feed_sendbbs);
		
		limitText = (TextView) findViewById(R.id.weibo_content_input_limit);
		photoView = (ImageView) findViewById(R.id.weibo_content_pic_preview);
		
		movieButton = (Button) findViewById(R.id.weibo_content_movie_select);
		
		Button emojiButton = (Button)findViewById(R.id.weibo_quick_emotion);
		Button photoButton = (Button)findViewById(R.id.weibo_quick_photo);
		Button atButton = (Button)findViewById(R.id.weibo_quick_at);
		Button topicButton = (Button)findViewById(R.id.weibo_quick_topic);
		Button usersButton = (Button)findViewById(R.id.weibo_contents_select);
		
		expandButton = (Button)findViewById(R.id.weibo_emoji_mark_expand);
		collapseButton = (Button)findViewById(R.id.weibo_emoji_mark_collapse);
		
		locationView = (ImageView) findViewById(R.id.weibo_location);
		
		panelLayout = (RelativeLayout) findViewById(R.id.emoji_panel_layout);
		
		locationView.setOnClickListener(this);
		photoView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		movieButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		atButton.setOnClickListener(this);
		topicButton.setOnClickListener(this);
		usersButton.setOnClickListener(this);
		expandButton.setOnClickListener(this);
		collapseButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		String name = intent.getStringExtra("nickName");
		
		// A nickName extra becomes "@name " at the cursor, and the content extra is inserted after
		// it. For example, nickName "abc" with content "hi" gives "@abc hi".
		if(EmoticonUtil.isNotBlank(name)){
			StringBuffer sb = new StringBuffer();
			sb.append("@");
			sb.append(name);
			sb.append(" ");
			
			insertText(sb.toString());
		}
		
		String content = intent.getStringExtra("content");
		if(EmoticonUtil.isNotBlank(content)){
			insertText(content);
		}
	}

	@Override
	public final void onFailure() {
		// The draft branch below clears needsDraftCheck, so later calls return here. The grid
		// adapter, the word-count watcher and the location prefill are therefore added only once.
		if(!needsDraftCheck){
			return;
		}
		// One list is shared by the adapter and the click listener, so a clicked position maps to
		// the same emoticon.
		List gridList = EmoticonUtil.loadEmoticonList(this.context);
		FaceGridAdapter gridAdapter = new FaceGridAdapter(this, gridList);
		
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new EmojiItemClickListener(this, gridList));
		
		TextWatcher watcher = new WordCountWatcher(this);
		inputEdit.addTextChangedListener(watcher);
		
		Intent intent = getIntent();
		// Only a launch whose "from" extra equals "NearActivity" is prefilled. Missing coordinates
		// become 0.0. The address is wrapped in fixed text and inserted at the cursor, and the
		// location icon is shown so the location can be cleared.
		if( intent != null && "NearActivity".equals(intent.getStringExtra("from")) ){
			longitude = intent.getDoubleExtra("longitude", 0.0);
			latitude = intent.getDoubleExtra("latitude", 0.0);
			
			StringBuffer sb = new StringBuffer();
			sb.append("我在");
			sb.append(intent.getStringExtra("address"));
			sb.append("。");
			
			insertText(sb.toString());
			
			locationView.setVisibility(View.VISIBLE);
		}
		
		if(needsDraftCheck){
			needsDraftCheck = false;
			
			// init runs before loadDraft. The loaded text stays in draftText so that onKeyDown can
			// tell whether the input still matches the saved draft.
			DraftStore.init();
			
			draftText = DraftStore.loadDraft(this);
			if(EmoticonUtil.isNotBlank(draftText)){
				UiUtils.dismissDialog(dialog);
				
				// this.context is assigned in onCreate, so this code relies on running after it.
				AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
				
				// The prompt cannot be cancelled, so one of three buttons must be picked: OK
				// (RetryDialogListener), delete (DeleteDraftListener) or cancel
				// (IgnoreDraftListener).
				builder.setCancelable(false);
				builder.setTitle(R.string.alert_notice);
				builder.setMessage(R.string.draft_confirm_message);
				
				DialogInterface.OnClickListener okListener = new RetryDialogListener(this);
				builder.setPositiveButton(R.string.alert_ok, okListener);
				
				DialogInterface.OnClickListener neutralListener = new DeleteDraftListener(this);
				builder.setNeutralButton(R.string.dialog_delete, neutralListener);
				
				DialogInterface.OnClickListener cancelListener = new IgnoreDraftListener(this);
				builder.setNegativeButton(R.string.alert_cancel, cancelListener);
				
				dialog = builder.create();
				dialog.show();
			}
		}
	}
	
	PageControlView pageControl;
	ScrollLayout scrollLayout;
	ScrollListenerBinder pageBinder;
	ImageCache imageCache;
	
	View extraView;
	
	/**
	 * The panel views and caches are looked up on the first open only. The account task runs on
	 * every open.
	 */
	final void showSyncPanel(){
		if(firstTime){
			scrollLayout = (ScrollLayout)findViewById(R.id.emoji_panel_card_holder);
			pageControl = (PageControlView)findViewById(R.id.emoji_panel_page_indicator);
			extraView = findViewById(R.id.emoji_panel_extra);
			
			pageBinder = new ScrollListenerBinder();
			imageCache = new ImageCache();
			
			firstTime = false;
		}
		
		// The panel is shown on every call, and the account task is started after it.
		panelLayout.setVisibility(View.VISIBLE);
		
		new RefreshTopicsTask(this, this).start();
	}
	
	/**
	 * Appends the trailing entry and lays the items out in pages of three columns.
	 */
	void showSyncPages(){
		// Old pages are removed first, so each call rebuilds the pages instead of stacking them.
		// gridItems must already hold the loaded entries.
		scrollLayout.removeAllViews();
		
		ActionResult lastItem = new ActionResult();
		lastItem.setMessage(getString(R.string.sync_settings_entry));
		// The trailing entry is marked by code -100 rather than by a loaded account.
		lastItem.setCode(-100);
		gridItems.add(lastItem);
		
		gridItemCount = gridItems.size();
		// This is ceiling division by three. For example, 7 items give 7/3 = 2 with remainder 1,
		// so 3 pages; 6 items give exactly 2 pages.
		int pageCount = gridItemCount % 3 == 0 ? gridItemCount / 3 : gridItemCount / 3 + 1;
		
		for(int page = 0; page < pageCount; page++){
			GridView pageView = new GridView(context);
			// Each page gets the whole list plus its own page index, and every page shares
			// gridItemClickListener.
			pageView.setAdapter(new FriendGridAdapter(this, context, gridItems, page));
			pageView.setNumColumns(3);
			pageView.setCacheColorHint(getResources().getColor(R.color.grid_transparent));
			pageView.setSelector(R.color.grid_transparent);
			pageView.setOnItemClickListener(gridItemClickListener);
			scrollLayout.addView(pageView);
		}
		
		// The indicator and the scroll binder are bound only after all pages are added.
		pageControl.bindScrollLayout(scrollLayout);
		pageBinder.bind(scrollLayout);
	}
	
	final void openRelevance(){
		// Request code 30 is matched by the movie branch of onActivityResult.
		UiUtils.launchActivityForResult(this, RelevanceActivity.class, null, 30);
		overridePendingTransition(R.anim.move_y_s, R.anim.move_y_e);
	}
	
	AdapterView.OnItemClickListener gridItemClickListener = new PageItemClickListener(this);
	Context context;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.gc_header_title_bar_feed_sendbbs:
			// A negative remainingChars means the text is over the limit, so sending is refused
			// with a toast.
			if(remainingChars<0){
				UiUtils.showToast(context, "输入的字数超过限制");
			}else{
				// A post needs at least one of three things: a photo, a linked movie (movieId not
				// 0) or non-blank text.
				if(hasPhoto==false&&movieId==0&&EmoticonUtil.isBlank(inputEdit.getText().toString())){
					UiUtils.showToast(context, getString(R.string.input_null));
				}else{
					ProgressDialog progressDialog = new ProgressDialog(this.context);
					progressDialog.setMessage("正在发布微评，请稍候");
					progressDialog.show();
					
					// The task receives the progress dialog it shows during sending.
					new SendWeiboTask(this, this, progressDialog).start(); 
				}
			}
			break;
		case R.id.weibo_input_content:
			// Tapping the input hides both the emoticon grid and the panel and restores the expand
			// button.
			expandButton.setVisibility(View.VISIBLE);
			collapseButton.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			
			panelLayout.setVisibility(View.GONE);
			break;
		case R.id.weibo_content_movie_select:
			// If a movie is already linked, a list of operations on it is shown. Otherwise the
			// movie picker opens.
			if(movieId!=0){
				UiUtils.dismissDialog(dialog);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
				builder.setTitle(R.string.alert_notice);
				
				DraftDialogListener listener = new DraftDialogListener(this);
			    builder.setItems(R.array.relevance_operation, listener);
			    	    
			    dialog = builder.create();
			    dialog.show();
			}else{
				openRelevance();
			}
			break;
		case R.id.weibo_location:
			UiUtils.dismissDialog(dialog);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
					
			builder.setTitle(R.string.alert_notice).setMessage(R.string.location_clean_message);	
			
			DialogInterface.OnClickListener okListener = new ClearDialogListener(this);
			builder.setPositiveButton(R.string.alert_ok, okListener);
			
			DialogInterface.OnClickListener cancelListener = new KeepLocationListener(this);
			builder.setNegativeButton(R.string.alert_cancel, cancelListener);
			
			dialog = builder.create();
			dialog.show();
			break;
		case R.id.weibo_content_pic_preview:
			UiUtils.dismissDialog(dialog);
			
			builder = new AlertDialog.Builder(this.context);
			
			builder.setTitle(R.string.alert_notice);
			
			PhotoChoiceDialogListener photoListener = new PhotoChoiceDialogListener(this);
			builder.setItems(R.array.photo_choice, photoListener);
			
			dialog = builder.create();
			dialog.show();
			break;
		case R.id.weibo_quick_emotion:
			// The input method manager is fetched the first time it is needed, then reused by the
			// three keyboard-handling buttons.
			if(null==inputManager){
				inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			inputManager.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0); 
			
			gridView.setVisibility(View.GONE);
			// The emoticon button toggles the panel: it hides the panel if shown, or else builds
			// and shows it.
			if(panelLayout.isShown()){
				panelLayout.setVisibility(View.GONE);
			}else{
				showSyncPanel();
			}
			break;
		case R.id.weibo_quick_photo:
			// An attached photo is recycled and its preview hidden before the user picks a new
			// source.
			if(hasPhoto){
				hasPhoto = false;
				photo.recycle();
				photoView.setVisibility(View.GONE);
			}
			
			UiUtils.dismissDialog(dialog);
			
			builder = new AlertDialog.Builder(this.context);
			builder.setTitle(R.string.choose_photo);
			
			PhotoSourceListener photoSourceListener = new PhotoSourceListener(this);
			builder.setItems(R.array.photo_settings_dialog_list, photoSourceListener);
			
			dialog = builder.create();
			dialog.show();
			break;
		case R.id.weibo_quick_at:
			// Request code 20 brings back coordinates and an address.
			UiUtils.launchActivityForResult(this, MtimeMapActivity.class, null, 20);
			overridePendingTransition(R.anim.move_x_s, R.anim.move_x_e);
			break;
		case R.id.weibo_quick_topic:
			// insertText returns the cursor position before the insert, so i+1 to i+8 selects
			// seven characters inside the topic text. For example, a cursor at 3 selects 4 to 11.
			// The string needs at least eight characters.
			int i = insertText(getString(R.string.topic_text));
			
			inputEdit.setSelection(i+1, i+8);
			break;
		case R.id.weibo_contents_select:
			// Request code 10 brings back a nickName, which is inserted as a mention.
			UiUtils.launchActivityForResult(this, SelectFriendsActivity.class, null, 10);
			break;
		case R.id.weibo_emoji_mark_expand:
			if(null==inputManager){
				inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			inputManager.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0); 
			
			expandButton.setVisibility(View.GONE);
			collapseButton.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.VISIBLE);
			
			panelLayout.setVisibility(View.GONE);
			break;
		case R.id.weibo_emoji_mark_collapse:
			if(null==inputManager){
				inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// Collapsing toggles the keyboard back instead of only hiding it.
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
			
			expandButton.setVisibility(View.VISIBLE);
			collapseButton.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			break;
		}		
	}
	
	EditText inputEdit;
	Button movieButton;
	private Button expandButton,collapseButton,sendButton;
	TextView limitText;
	private GridView gridView;
	ImageView photoView,locationView;
	private RelativeLayout panelLayout;
	
	String draftText;
	private String currentText;
	
	List<ActionResult> gridItems;
	int gridItemCount;
	
	/**
	 * Only one dialog is tracked. Each path that builds a new one dismisses the old one first.
	 */
	AlertDialog dialog;
	
	/**
	 * Characters left before the limit, starting at 210. A negative value blocks sending.
	 */
	int remainingChars = 210;
	Bitmap photo;
	boolean hasPhoto;
	private boolean needsDraftCheck,firstTime=true;
	
	/**
	 * 0 means no movie is linked. The value is set from the request-30 result.
	 */
	long movieId;
	double longitude;
	double latitude;
	
	private InputMethodManager inputManager;
	
	/**
	 * Inserts text at the cursor, moves the cursor to the end of the inserted text and returns the
	 * old cursor position. For example, "abcd" with the cursor at 2 and text "XY" gives "abXYcd",
	 * with the cursor at 4 and a return of 2.
	 */
	int insertText(String text){
		int index = inputEdit.getSelectionStart();

		currentText = inputEdit.getText().toString();

		StringBuffer sb = new StringBuffer();

		sb.append(currentText.substring(0, index));
		currentText = currentText.substring(index, currentText.length());
		sb.append(text).append(currentText);

		// The whole text is rebuilt through buildSpannable, so emoticon codes anywhere in the
		// input are rendered again.
		SpannableString ss = EmoticonUtil.buildSpannable(this.getResources(),
				sb.toString());

		inputEdit.setText(ss);
		inputEdit.setSelection(index + text.length());
		
		return index;
	}
	
	/**
	 * Writes the photo as a JPEG at WeiboConfig.thumbSize quality to the temp path and shows the
	 * preview. Exceptions are printed and swallowed. hasPhoto stays false if anything throws
	 * before it is set.
	 */
	private void saveAndShowPhoto(){
		try {
			String filePath =WeiboConfig.tempPhotoPath;
			
			OutputStream out = new FileOutputStream(filePath);
			BufferedOutputStream bos = new BufferedOutputStream(out);

			// For JPEG, the second compress argument is the quality from 0 to 100.
			photo.compress(Bitmap.CompressFormat.JPEG, WeiboConfig.thumbSize, bos);
			
			photoView.setImageBitmap(photo);
			photoView.setVisibility(View.VISIBLE);
			
			// The flag and the preview are set before the stream is flushed and closed, so an
			// exception there still leaves the photo marked as attached.
			hasPhoto = true;

			bos.flush();
			bos.close();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results and results without data are ignored for every request code.
		if (resultCode != RESULT_CANCELED && data!= null) {
			switch (requestCode) {
			case 2:
				// Gallery result: the image is decoded straight from the returned URI.
				Uri uri = data.getData();
				
				ContentResolver cr = getContentResolver();
		        try {
		        	photo = ImageUtils.decodeStream(cr.openInputStream(uri));
		        	saveAndShowPhoto();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case 1:
				Bundle extras = data.getExtras();
				// Camera result: a "data" bitmap in the extras is used when present. Otherwise the
				// bytes are read from the returned URI and decoded.
				if (extras != null) {
					photo = (Bitmap) extras.get("data");
					saveAndShowPhoto();
				} else {
					Uri photoUri = data.getData();
					
					ContentResolver cr2 = getContentResolver();
			        try {
			        	byte[] bs = EmoticonUtil.readStreamBytes(cr2.openInputStream(Uri.parse(photoUri.toString()))); 
			        	
			        	photo = ImageUtils.decodeByteArray(bs);
			        	
			        	saveAndShowPhoto();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			case 10:
				gridView.setVisibility(View.GONE);
				
				// A mention is inserted only when the result code is also 10. Any other result
				// just hides the grid.
				if(resultCode==10){
					StringBuffer sb = new StringBuffer();
					sb.append("@").append(data.getStringExtra("nickName")).append(" ");
					
					insertText(sb.toString());
				}
				break;
			
			case 20:
				// Coordinates default to 0.0. The address is wrapped in the same fixed sentence as
				// the NearActivity prefill.
				longitude = data.getDoubleExtra("longitude", 0.0);
				latitude = data.getDoubleExtra("latitude", 0.0);
				
				StringBuffer sb = new StringBuffer();
				sb.append("我在");
				sb.append(data.getStringExtra("address"));
				sb.append("。");
				
				insertText(sb.toString());
				
				locationView.setVisibility(View.VISIBLE);
				break;
			case 30:
				
				String movieName = data.getStringExtra("movieName");
				movieId = data.getLongExtra("movieId", 0);
				
				// A name whose countChineseLength exceeds 8 keeps its first 8 characters plus
				// "...". Shorter names are shown whole. Both go after seven leading spaces.
				int length = EmoticonUtil.countChineseLength(movieName);
				
				StringBuilder sb2 = new StringBuilder();
				sb2.append("       ");
				
				if(length>8){
					sb2.append(movieName.substring(0, 8)).append("...");
				}else{
					sb2.append(movieName);
				}
				
				movieButton.setText(sb2.toString());
				break;
			}
		}
	}
	
	private void showMessageDialog(String content){
		UiUtils.dismissDialog(dialog);
		
		AlertDialog.Builder ab = new AlertDialog.Builder(context);
		
		// The exit prompt can be cancelled. OK goes to SendConfirmDialogListener and cancel to
		// SendFinishDialogListener.
		ab.setCancelable(true);
		ab.setTitle(R.string.alert_notice);
		ab.setMessage(content);
		
		DialogInterface.OnClickListener okListener = new SendConfirmDialogListener(this);
		
		ab.setPositiveButton(R.string.alert_ok, okListener)
		  .setNegativeButton(R.string.alert_cancel, new SendFinishDialogListener(this));
		
		dialog = ab.create();
		dialog.show();
	}
	
	/**
	 * onKeyDown sets this flag before it shows the exit prompt.
	 */
	boolean showingDraftDialog;
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes any open dialog.
			if(dialog!=null){
				dialog.dismiss();
			}
			
			currentText = inputEdit.getText().toString();
			
			// The prompt appears only for non-blank input that differs from draftText. A null
			// draftText never equals the input. Returning true consumes the key; an empty or
			// unchanged input falls through to the default back handling.
			if(!currentText.equals(draftText)&&EmoticonUtil.isNotBlank(currentText)){
				showingDraftDialog = true;
				
				showMessageDialog(getString(R.string.input_exit));
				return isHandled;
			}
		}
		
		return super.onKeyDown(keyCode, event); 
		
	}

}
