/*
 * Lets the user bind an email address through the shared edit screen. The input is validated as an
 * email and sent with BindEmailNetHelper, and on success it is saved locally before the screen
 * closes.
 */
package com.ralrino.android;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.wc.util.StringUtil;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.BindEmailNetHelper;
import com.ralrino.android.nethelper.NetRequestCallback;
import com.ralrino.android.util.ConstantUtil;

public class BindEmailActivity extends EditActivity implements NetRequestCallback{
	
	public static Intent getLaunchIntent(Context c,String data) {
		Intent intent = new Intent(c,BindEmailActivity.class);
		// An empty value is left out, so the extra is absent rather than empty.
		if(StringUtil.isNotEmpty(data))
			intent.putExtra("_data", data);
		return intent;
	}
    @Override
    protected int initContentLayoutID() {
        return R.layout.activity_editnickname;
    }
    @Override
    public void initMyFileds() {
    	mTitleStr = "绑定邮箱";
    	mAlertStr = "邮箱不能为空";
    	mHintStr = "请输入邮箱";
    	
    }
    
    @Override
    protected boolean cheakLegal(String param) {
    	boolean isPass = false;
		if(!Utils.isTrueEmail(param)){
			Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
		}else{
			isPass = true;
		}
			
		return isPass;
	}
	
	@Override
	public void doRequest(String requstParam) {
		// This activity doubles as the callback, so the result arrives in onRequestCallback.
		startNetWork(new BindEmailNetHelper(this, requstParam, this),false);
	}
	
	@Override
	public <T> void onRequestCallback(ResultBean<T> resulte, boolean isfresh) {
		// A failure that carries a message shows that message. A failure without one, or any other
		// status, falls through to the generic toast. Success stores mRequestParam as the user's
		// email and closes the screen.
		if(resulte.getStatus() == ConstantUtil.STATUS_FAILED && StringUtil.isNotEmpty(resulte.getMessage())){
			Toast.makeText(this, resulte.getMessage(), Toast.LENGTH_SHORT).show();
		}else if(resulte.getStatus() == ConstantUtil.STATUS_SUCC){
			UserHelper.getInstance(this).setUserEmail(mRequestParam);
			finish();
		}else{
			Toast.makeText(this, "邮箱绑定失败", Toast.LENGTH_SHORT).show();
		}
	}
	
}
