/*
 * Second step of the password change: reads the old password passed as the "Password" extra,
 * checks two entries of the new password, and sends the old and new passwords through
 * ResetPasswordNetHelper. On success, setPasswordSuccess sets result code 1001 and finishes, which
 * lets ResetPasswordActivity close too. Each request reads oldPassword and newPassword as they
 * stand when the helper is created.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.SearchInfoBean;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.ResetPasswordNetHelper;

/**
 * This activity will let you input the two new passwords to reset your old password.
 *
 */
public class ResetPasswordConfirmActivity extends LoveBaseActivity implements View.OnClickListener {

	private TextView title;
	private EditText newPasswordTxt;
	private EditText newPasswordConfirmTxt;
	/**
	 * Null if the intent carries no "Password" extra; it is sent as is alongside the new password.
	 */
	private String oldPassword;  // for check old password
	private String newPassword;
	private String newPasswordConfirm;
	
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
		
		
		newPasswordTxt = (EditText) findByIdParentView(R.id.resetpassword_confirm_new);
		newPasswordConfirmTxt = (EditText) findByIdParentView(R.id.resetpassword_confirm_two);
	}

	

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_resetpwd_confirm;
	}



	@Override
	protected void initPageViewListener() {
		findByIdParentView(R.id.resetpwd_confirm_sub_btn).setOnClickListener(this);
	}



	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		oldPassword = getIntent().getStringExtra("Password");
	}


	@Override
	public void onNetWorkClick(View v, int flage) {
		
	}


	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}



	public void initData(ResultBean<SearchInfoBean> data) {
		// Sends a reset with the current oldPassword and newPassword fields; newPassword stays
		// null until a submit click has stored one.
		startNetWork(new ResetPasswordNetHelper(this, oldPassword, newPassword));
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resetpwd_confirm_sub_btn:
			newPassword = newPasswordTxt.getText().toString();
			newPasswordConfirm = newPasswordConfirmTxt.getText().toString();
			// The checks run in order and only the first failure is alerted: an empty new
			// password, then an empty confirmation, then a mismatch. For example, "abc" and "abd"
			// pass the first two and reach the third alert; the comparison is exact and case
			// sensitive.
			if(Utils.isEmpty(newPassword)){
				showSimpleAlertDialog("请先输入新密码");
			}else if(Utils.isEmpty(newPasswordConfirm)){
				showSimpleAlertDialog("请确认新密码");
			}else if(!newPassword.equals(newPasswordConfirm)){
				showSimpleAlertDialog("两次输入不一致，请重新输入");
			}else{
				startNetWork(new ResetPasswordNetHelper(this, oldPassword, newPassword));
			}
			break;
		}
	}



	public void setPasswordSuccess(ResultBean resulte) {
		// Result code 1001 is what ResetPasswordActivity.onActivityResult looks for before
		// finishing itself; the result object is not read.
		setResult(1001);
		finish();
	}

}
