/*
 * Hosts a login form and a register form, each run by its own proxy, and swaps between them with a
 * mode flag. The flag starts true so the swithMode call in onCreate moves to login. Back and the
 * home item return from register to login, and in login mode they close the screen. doFinish
 * returns the user ids to the caller, saves them to preferences, broadcasts a user change and
 * closes.
 */
package com.ralrino.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.ralrino.Constants;
import com.ralrino.android.R;
import com.ralrino.base.BaseActivity;
import com.ralrino.stat.StatProxy;
import com.ralrino.tool.SharedPreferenceUtil;

/**
 * 登陆界面  
 */
public class LoginActivity extends BaseActivity {

    private LoginProxy mLoginProxy;

    private Button mLeftBtn;
    private Button mRightBtn;
    private TextView mTitle;
    
    private RegisterProxy mRegisterProxy;
    private ProgressDialog mProgressDialog;
    
    /**
     * Example: onCreate's swithMode sees true, hides register, shows login, sets the login title
     * and flips this to false.
     */
    private boolean inRegisterMode = true;
    
    public void doFinish(String uid, String mid, String nick) {
    	
		Intent returnIntent = new Intent();
		returnIntent.putExtra("userid", uid);
		returnIntent.putExtra("mid", mid);
		returnIntent.putExtra("nick", nick);

		// The caller receives Constants.STATUS.CODE_SUCCESS with userid, mid and nick as extras.
		setResult(Constants.STATUS.CODE_SUCCESS, returnIntent);
		// 记住账号
		if(!TextUtils.isEmpty(uid)) {
			// All three saves, including mid and nick, depend on uid alone being non-empty, so an
			// empty uid saves nothing.
			SharedPreferenceUtil.saveString(this, "fyzb_cookie", "userid", uid);
		}
		if(!TextUtils.isEmpty(uid)) {
			SharedPreferenceUtil.saveString(this, "fyzb_cookie", "mid", mid);
		}
		if(!TextUtils.isEmpty(uid)) {
			SharedPreferenceUtil.saveString(this, "fyzb_cookie", "nick", nick);
		}
			
        Intent intent = new Intent();
		intent.setAction("love.data.action.user_change");
		intent.putExtra("reason", "login");
		// Other screens learn of the login from this broadcast with reason "login".
		sendBroadcast(intent);

		finish();
		overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
    
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
        int id = item.getItemId();
        // In register mode the event is consumed after switching back; in login mode the screen
        // finishes but false is still returned.
        if (id != 0 && id == android.R.id.home) {
        	if(inRegisterMode) {
        		swithMode();
        		return true;
        	} else {
        		finish();
        		overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
        	}
        }

        return false;
    }
    
    
    
	public void swithMode() {
		if(inRegisterMode) {
			mRegisterProxy.hideRegisterView();
			mLoginProxy.showLoginView();
			mTitle.setText(R.string.login);
		} else {
			mLoginProxy.hideLoginView();
			mRegisterProxy.showRegisterView();
			mTitle.setText(R.string.register);
		}
		// Flipped after the swap, so the branch above reads the mode that was current before the
		// switch.
		inRegisterMode = !inRegisterMode;
	}
	
	@Override
	public void onBackPressed() {
		if(inRegisterMode) {
			swithMode();
		} else {
			finish();
			overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
		}
	}
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.layout_login);
	    
		mTitle = ((TextView)findViewById(R.id.title_bar_title));
		mTitle.setText(R.string.login);
		mLeftBtn = ((Button)findViewById(R.id.title_btn_left));
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    onBackPressed();
			}
		});
	    
	    // Built after setContentView, since each proxy inflates a ViewStub from this layout.
	    mRegisterProxy = new RegisterProxy(this);
	    mLoginProxy = new LoginProxy(this);
	    mProgressDialog = new ProgressDialog(this);
	    
	    // Called last, once both proxies and the title exist, to put the screen into login mode.
	    this.swithMode();
	    
	}
	
	@Override
	protected void onResume() {
		StatProxy.instance().onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		StatProxy.instance().onPause(this);
		super.onPause();
	}
	
}
