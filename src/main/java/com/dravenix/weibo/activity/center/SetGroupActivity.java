/*
 * Group-management screen: onCreate inflates the layout, binds the list and the add icon in
 * onFinish, then sets context, which both dialog builders and validateGroupName read. onFailure
 * rebuilds groups from WeiboConfig.pendingNotices, skipping the first entry, and either attaches a
 * SetGroupAdapter or starts SetGroupLoadTask when nothing was copied. The add and edit dialogs
 * share the group_add layout and pass their text field and dialog to save and cancel listeners,
 * which receive this activity.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BaseSuperActivity;
import com.dravenix.weibo.model.Group;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置分组管理活动
 * 
 */
public class SetGroupActivity extends BaseSuperActivity {

	// UI变量：分组列表
	ListView groupList;

	// 数据操作变量：分组适配器/分组列表
	SetGroupAdapter groupAdapter;
	/**
	 * Created here so onFailure can append to it before any load.
	 */
	List groups = new ArrayList();

	// 其他控件数据
	Context context;

	/**
	 * 获取控件并绑定事件处理函数
	 */
	@Override
	public final void onFinish() {
		// 绑定UI变量
		groupList = (ListView) findViewById(R.id.grouplist);
		((ImageView) findViewById(R.id.addgroup))
				.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Prefills the field with title and gives the save listener both groupId and group; touching
	 * outside the dialog cancels it.
	 */
	public final void showEditGroupDialog(Group group, long groupId, String title) {
		final Dialog groupDialog = new Dialog(context, R.style.TransparentDialog);
		groupDialog.setContentView(R.layout.group_add);
		TextView dialogInfo = (TextView) groupDialog
				.findViewById(R.id.error_info);
		dialogInfo.setText("修改分组");
		TextView groupEdit = (TextView) groupDialog
				.findViewById(R.id.dialog_group);
		groupEdit.setText(title);

		Button saveButton = (Button) groupDialog.findViewById(R.id.btn_save);
		Button cancelButton = (Button) groupDialog.findViewById(R.id.btn_cancel);
		saveButton.setOnClickListener(new EditGroupSaveListener(this,
				groupEdit, groupDialog, groupId, group));
		cancelButton.setOnClickListener(new EditGroupCancelListener(this,
				groupDialog));
		groupDialog.setCanceledOnTouchOutside(true);
		groupDialog.show();
	}

	/**
	 * Returns true only when the name's count from EmoticonUtil.countGbkBytes is between 1 and 20
	 * and the name is made only of allowed characters; each failing case shows exactly one toast.
	 * For example, a count of 0 stops at the first check, while a short name containing a space
	 * passes the length check but fails the pattern.
	 */
	public final boolean validateGroupName(String groupText) {
		boolean ok = false;
		int inputLength = EmoticonUtil.countGbkBytes(groupText);
		if (inputLength == 0) {
			// 当分组名称为空时，不予添加并给出提示：“分组名称不能为空”
			UiUtils.showToast(context, "分组名称不能为空");
		} else if (inputLength > 20) {
			// 当分组名称超过20个字符时，不予添加并给出提示：“请不要超过10个汉字，20个字符”
			UiUtils.showToast(context, "请不要超过10个汉字，20个字符");
		} else {
			// 定义一个特殊字符过滤的正则表达式变量，表示允许的汉字，字母，数字。
			String regEx = "^([A-Za-z0-9|\u4e00-\u9fa5\uf900-\ufa2d])*$";
			// The pattern is anchored at both ends, so find succeeds only when every character of
			// the name is in the class.
			Pattern pattern = Pattern.compile(regEx);
			Matcher matcher = pattern.matcher(groupText);
			if (!matcher.find()) {
				// 由于用户输入非法字符导致分组名含有特殊字符，可不予添加并提示用户：“仅支持中文、字母或数字”
				UiUtils.showToast(context, "仅支持中文、字母或数字");
			} else {
				// 通过以上所有的验证则可判定输入的文本为合法文本
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * 填充分组列表，列表为空时请求数据
	 */
	@Override
	public final void onFailure() {
		// Runs on every onStart, so the list is rebuilt rather than appended to.
		groups.clear();
		if (UiUtils.hasItems(WeiboConfig.pendingNotices)) {
			// Starts at index 1, so the first entry is never copied; with three entries, groups
			// receives entries 1 and 2. Each copied entry must be a Group or the cast throws.
			for (int i = 1; i < WeiboConfig.pendingNotices.size(); ++i) {
				groups.add((Group) WeiboConfig.pendingNotices.get(i));
			}
		}

		// 如果当前分组列表为空则立即请求
		if (UiUtils.hasItems(groups)) {
			// The adapter is built only when groups has entries; otherwise loadData starts a
			// fetch.
			groupAdapter = new SetGroupAdapter(this);
			groupList.setAdapter(groupAdapter);
		} else {
			loadData();
		}
	}

	/**
	 * 请求分组列表，成功后重新填充列表
	 */
	final void loadData() {
		new SetGroupLoadTask(this, this).start();
	}

	/**
	 * Opens with an empty field, unlike the edit dialog; the save listener gets only the field and
	 * the dialog, with no group id.
	 */
	public final void showAddGroupDialog() {
		// 创建对话框对象
		final Dialog groupDialog = new Dialog(context, R.style.TransparentDialog);
		groupDialog.setContentView(R.layout.group_add);
		TextView dialogInfo = (TextView) groupDialog
				.findViewById(R.id.error_info);
		dialogInfo.setText("添加分组");
		TextView groupEdit = (TextView) groupDialog
				.findViewById(R.id.dialog_group);

		Button saveButton = (Button) groupDialog.findViewById(R.id.btn_save);
		Button cancelButton = (Button) groupDialog.findViewById(R.id.btn_cancel);
		saveButton.setOnClickListener(new AddGroupSaveListener(this, groupEdit,
				groupDialog));
		cancelButton.setOnClickListener(new AddGroupCancelListener(this,
				groupDialog));
		groupDialog.setCanceledOnTouchOutside(true);
		groupDialog.show();
	}

	/**
	 * 界面切换时调用，执行初始化
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_group);
		onFinish();
		registerActivity(this);
		// Set after onFinish, which does not read it; the dialogs that use it open only on later
		// clicks.
		context = this;
	}

	/**
	 * 界面销毁时，执行相应处理
	 */
	protected void onDestroy() {
		unregisterActivity(this);
		super.onDestroy();
	}

	/**
	 * 界面暂停或切换到后台时调用
	 */
	protected void onPause() {
		super.onPause();
		UiUtils.onPagePause(this);
	}

	/**
	 * 重新恢复启动时调用
	 */
	protected void onResume() {
		super.onResume();
		UiUtils.onPageResume(this);
	}
}
