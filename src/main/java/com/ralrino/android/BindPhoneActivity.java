/*
 * Binds a phone number by reusing the EditActivity input screen: it supplies the title,
 * empty-input alert and hint strings, sends the number through BindPhoneNetHelper, and on success
 * stores it locally and closes.
 */
package com.ralrino.android;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.wc.util.StringUtil;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.nethelper.BindPhoneNetHelper;
import com.ralrino.android.nethelper.NetRequestCallback;
import com.ralrino.android.util.ConstantUtil;

public class BindPhoneActivity extends EditActivity implements NetRequestCallback{
	
	public static Intent getLaunchIntent(Context c,String orgPhone){
		Intent intent=new Intent(c,BindPhoneActivity.class);
		// The extra is left out when orgPhone is empty, so the edit screen starts blank and shows
		// the hint.
		if(StringUtil.isNotEmpty(orgPhone)){
			intent.putExtra(IEXTRA_DATA, orgPhone);
		}
		return intent;
	}

	@Override
	public void initMyFileds() {
		mTitleStr="绑定手机";
		mAlertStr="手机号码不能为空";
		mHintStr="请输入手机号码";
	}

	@Override
	public void doRequest(String requstParam) {
		startNetWork(new BindPhoneNetHelper(this, requstParam, this),false);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> void onRequestCallback(ResultBean<T> resulte, boolean isfresh) {
		// A failure carrying a message shows it; success saves mRequestParam, the text captured at
		// the Done tap; anything else shows a generic failure toast.
		if(resulte.getStatus()==ConstantUtil.STATUS_FAILED&&StringUtil.isNotEmpty(resulte.getMessage())){
			Toast.makeText(this, resulte.getMessage(), Toast.LENGTH_SHORT).show();
		}else if(resulte.getStatus()==ConstantUtil.STATUS_SUCC){
			UserHelper.getInstance(this).setUserPhone(mRequestParam);
			finish();
		}else{
			Toast.makeText(this, "手机号码绑定失败", Toast.LENGTH_SHORT).show();
		}
	}

}
