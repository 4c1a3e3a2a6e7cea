/*
 * WeChat callback activity that hands incoming intents to IWXAPI. onResp either stores a login
 * authorization in the static resp or broadcasts "RalriNo.share" for other successes, then shows a
 * result toast and finishes. Requests simply close the activity.
 */
package com.ralrino.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ralrino.android.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    private String mAppId = "YOUR_WECHAT_APP_ID";
    
    /**
     * Holds the last successful login response for other code to read; this class never clears it.
     */
    public static SendAuth.Resp resp;
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// setIntent makes getIntent return the new intent, which is then dispatched to this
    	// handler.
    	setIntent(intent);
    	if(api!= null)
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, mAppId, false);
        
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		int result=0;
		switch (resp.errCode)
		{
			case BaseResp.ErrCode.ERR_OK:
				SendAuth.Resp  authResp = null;
				if(resp instanceof SendAuth.Resp){
					authResp  = (SendAuth.Resp)resp;

					}
				
				
				// A "login" state marks a login. Any other successful response is treated as a
				// share and announced by the "RalriNo.share" broadcast.
				if(authResp != null && "login".equals(authResp.state)){
					WXEntryActivity.resp = authResp;
				}else{
					Intent callIntent = new Intent("RalriNo.share");
					sendBroadcast(callIntent);
				}
				// share_completed is also chosen for logins, but the toast below is skipped once
				// resp is set.
				result=R.string.share_completed;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result=R.string.share_canceled;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				// The transaction string decides whether the failure text speaks of login or of
				// sharing.
				if("login".equals(resp.transaction)){
					result=R.string.auth_failed;
				}else{
					result=R.string.share_failed;
				}
				break;
			default:
				if("login".equals(resp.transaction)){
					result=R.string.auth_failed;
				}else{
					result=R.string.share_failed;				
				}
				break;
		}
		// The toast appears only while no login response is stored, so once a login is kept, no
		// later result shows one.
		if(WXEntryActivity.resp==null){
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
