/*
 * Edits the user's nickname. The field is prefilled from the Name extra, and tapping Done sends a
 * non-empty name through EditNickNameNetHelper. editSuccess then shows the server message, stores
 * the name in UserHelper and closes. The name field carries the value from the click through to
 * editSuccess.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.EditNickNameNetHelper;

public class EditNickNameActivity extends LoveBaseActivity{

	private TextView title;//标题  
	private EditText nickNameTxt;//昵称 
	private TextView rightTxt;//右侧完成按钮  
	private boolean editTag = false;//编辑标志 
	/**
	 * Holds the intent's name at start, then the text captured at the last Done tap, which
	 * editSuccess saves.
	 */
	private String name;
	
	private void initTitle() {
		title = (TextView) findByIdParentView(R.id.txt);
		title.setText("修改昵称");
		rightTxt = (TextView) findByIdParentView(R.id.right);
		rightTxt.setText("完成");
		rightTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				name=nickNameTxt.getText().toString();
				if (!Utils.isEmpty(name)) {
					startNetWork(new EditNickNameNetHelper(name,EditNickNameActivity.this));
				} else {
					showSimpleAlertDialog("名字不能为空");
				}
			}
		});
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		setCoverViewParent(R.id.cover_parent);
		setCovebgResouce(R.color.transparent);
		initTitle();
		nickNameTxt = (EditText) findByIdParentView(R.id.editnickname_name);
	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_editnickname;
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		name=this.getIntent().getStringExtra("Name");
		// A missing Name extra becomes an empty string, so the field starts blank.
		if (Utils.isEmpty(name)) {
			name = "";
		}
		nickNameTxt.setText(name);
	}

	@Override
	public void onNetWorkClick(View v, int flage) {
		
	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}
	/**
	 * 修改成功
	 */
	public void editSuccess(ResultBean model){
		showToast(model.getMessage());
		// Saves the name captured at the tap, not the field's current text.
		UserHelper.getInstance(getApplicationContext()).setUserName(name);
		finish();
	}
}
