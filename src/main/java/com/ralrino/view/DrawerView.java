package com.ralrino.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ralrino.UserInfo;
import com.ralrino.activity.FavoriteActivity;
import com.ralrino.activity.LoginActivity;
import com.ralrino.activity.UserRecordActivity;
import com.ralrino.android.R;
import com.ralrino.tool.GlobalConfig;

/**
 * Right-side sliding drawer attached to the activity. It shows either the logged-in panel or the
 * logged-out panel, based on GlobalConfig's user info.
 */
public class DrawerView {
	private final Activity activity;
	private View layout_login;
	private View layout_logout;
	private ImageView avaterView;
	private TextView nameView;
	private View logout_btn;
	private RelativeLayout setting_btn;
	private SwitchButton night_mode_btn;
	private TextView night_mode_text;
	private SlidingMenu localSlidingMenu;
	/**
	 * One listener is shared by every drawer button and dispatched by view id.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent iLogin = new Intent();
			switch (v.getId()) {
			case R.id.logout_layout:
				// logout_layout is only visible while logged out (see onUserRefresh), so tapping
				// it opens login. When already logged in it does nothing.
				if (!GlobalConfig.instance().getUserInfo().checkLogin()) {
					iLogin.setClass(activity, LoginActivity.class);
					activity.startActivity(iLogin);
					// overridePendingTransition must directly follow startActivity to apply to
					// that transition.
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.favorite_btn:
				// Favorites and records both need a login; without one the user is sent to
				// LoginActivity instead.
				if (GlobalConfig.instance().getUserInfo().checkLogin()) {
					iLogin.putExtra("title", activity.getString(R.string.left_drawer_item_favorite));
					iLogin.setClass(activity, FavoriteActivity.class);
					activity.startActivity(iLogin);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else {
					iLogin.setClass(activity, LoginActivity.class);
					activity.startActivity(iLogin);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.offline_btn:
				if (GlobalConfig.instance().getUserInfo().checkLogin()) {
					iLogin.putExtra("title", activity.getString(R.string.left_drawer_item_setting));
					iLogin.setClass(activity, UserRecordActivity.class);
					activity.startActivity(iLogin);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else {
					iLogin.setClass(activity, LoginActivity.class);
					activity.startActivity(iLogin);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.logout_btn:
				GlobalConfig.instance().getUserInfo().logout();
				// Swap the panels at once so the drawer shows the logged-out state.
				onUserRefresh();

				break;
			default:
				break;
			}
		}
	};

	public DrawerView(Activity activity) {
		this.activity = activity;

		// The constructor does not call onUserRefresh, so panel visibility follows the layout
		// defaults until a caller does.
		initSlidingMenu();
	}

	public SlidingMenu initSlidingMenu() {
		this.localSlidingMenu = new SlidingMenu(activity);
		this.localSlidingMenu.setMode(SlidingMenu.RIGHT);
		// TOUCHMODE_MARGIN lets the drawer open only by swiping from the screen edge.
		this.localSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		this.localSlidingMenu.setShadowDrawable(null);
		this.localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		this.localSlidingMenu.setFadeDegree(0.35f);
		this.localSlidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		// The findViewById calls below search the menu layout, so setMenu must come before them.
		this.localSlidingMenu.setMenu(R.layout.left_drawer_fragment);
		this.localSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {

			}
		});
		layout_login = localSlidingMenu.findViewById(R.id.login_layout);
		avaterView = (ImageView) localSlidingMenu.findViewById(R.id.avatar);
		nameView = (TextView) localSlidingMenu.findViewById(R.id.user_name);
		layout_logout = localSlidingMenu.findViewById(R.id.logout_layout);
		layout_logout.setOnClickListener(listener);
		localSlidingMenu.findViewById(R.id.favorite_btn).setOnClickListener(listener);
		localSlidingMenu.findViewById(R.id.offline_btn).setOnClickListener(listener);

		logout_btn = localSlidingMenu.findViewById(R.id.logout_btn);
		logout_btn.setOnClickListener(listener);
		return this.localSlidingMenu;
	}

	public void onUserRefresh() {
		UserInfo userinfo = GlobalConfig.instance().getUserInfo();
		if (userinfo.checkLogin()) {
			layout_logout.setVisibility(View.GONE);
			layout_login.setVisibility(View.VISIBLE);
			avaterView.setImageResource(R.drawable.default_avater);
			nameView.setText(userinfo.getNick());
			logout_btn.setVisibility(View.VISIBLE);
		} else {
			layout_login.setVisibility(View.GONE);
			layout_logout.setVisibility(View.VISIBLE);
			logout_btn.setVisibility(View.GONE);
		}
	}

	public void showContent() {
		localSlidingMenu.showContent();
	}
	
	public void showMenu() {
		localSlidingMenu.showMenu();
	}

	public boolean isMenuShowing() {
		// Also counts the secondary menu, though only one menu is set here.
		return localSlidingMenu.isMenuShowing() || localSlidingMenu.isSecondaryMenuShowing();
	}
}
