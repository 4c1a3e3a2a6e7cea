/*
 * Collects the user's current password, has it checked through CheckOldPasswordNetHelper and, on a
 * successful status, opens ResetPasswordConfirmActivity with that password as the "Password" extra
 * under request code 1001. When the confirm screen comes back with result code 1001, this screen
 * finishes as well, so both close together.
 */
package com.ralrino.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.SearchInfoBean;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.CheckOldPasswordNetHelper;
import com.ralrino.android.util.ConstantUtil;

/**
 * This Activity will let you reset your password.
 *
 */
public class ResetPasswordActivity extends LoveBaseActivity implements View.OnClickListener {

	private TextView title;
	private EditText passwordTxt;
	/**
	 * Holds the text taken on the last click; checkPasswordSuccess forwards this value, so it must
	 * not change between sending the check and handling its result.
	 */
	private String password; // old password.
	
	
	private void initTitle() {
		title = (TextView) findByIdParentView(R.id.txt);
		title.setText("修改密码");
	}

	
	@Override
	protected void initPageView() {
		super.initPageView();
		setCoverViewParent(R.id.cover_parent);
		setCovebgResouce(R.color.transparent);
		initTitle();
		
		
		passwordTxt = (EditText) findByIdParentView(R.id.resetpassword_password);
	}


	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_resetpwd;
	}



	@Override
	protected void initPageViewListener() {
		findByIdParentView(R.id.resetpwd_next_btn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		
	}

	@Override
	public void onNetWorkClick(View v, int flage) {
		
	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}

	public void initData(ResultBean<SearchInfoBean> data) {
		
	}



	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resetpwd_next_btn:
			password = passwordTxt.getText().toString();
			// Input that Utils.isEmpty rejects sends no request and shows an alert instead.
			if(!Utils.isEmpty(password)){
				startNetWork(new CheckOldPasswordNetHelper(this,password));
			}else{
				showSimpleAlertDialog("请输入原密码");
			}
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1001: the request code comes from checkPasswordSuccess, and the
		// result code is set by ResetPasswordConfirmActivity after a reset. Backing out of the
		// confirm screen gives neither, so this screen stays open.
		if(requestCode==1001&&resultCode==1001){
			finish();
		}
		
	}

	/**
	 * Any status other than ConstantUtil.STATUS_SUCC shows the server message as a toast and stays
	 * on this screen.
	 */
	public void checkPasswordSuccess(ResultBean data) {
		if(data.getStatus()==ConstantUtil.STATUS_SUCC){
			Intent intent = new Intent(this,ResetPasswordConfirmActivity.class);
			intent.putExtra("Password", password);
			startActivityForResult(intent, 1001);
		}else{
			showToast(data.getMessage());
		}
	}

}
