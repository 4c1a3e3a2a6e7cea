/*
 * Builds a right-side sliding drawer attached to an Activity and routes taps on its login area,
 * favorites, records and logout entries. The constructor calls initSlidingMenu, which creates the
 * SlidingMenu, inflates the drawer layout, looks up its views and registers one shared click
 * listener on them. On each tap the listener reads login state from GlobalConfig's user info.
 * Entries that need a login open LoginActivity when nobody is logged in, and otherwise open their
 * own screen. onUserRefresh swaps the logged-in and logged-out layouts to match that state; logout
 * calls it itself, and other callers must call it after login state changes.
 */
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
	private SlidingMenu slidingMenu;
	/**
	 * One listener serves all four clickable views and dispatches on view id; every screen it
	 * opens uses the same slide-in-right, slide-out-left transition.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.logout_layout:
				// Tapping the logged-out area opens login only while nobody is logged in; when a
				// user is logged in, the tap does nothing.
				if (!GlobalConfig.instance().getUserInfo().checkLogin()) {
					intent.setClass(activity, LoginActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.favorite_btn:
				// Favorites needs a logged-in user; without one the same tap redirects to
				// LoginActivity instead.
				if (GlobalConfig.instance().getUserInfo().checkLogin()) {
					intent.putExtra("title", activity.getString(R.string.left_drawer_item_favorite));
					intent.setClass(activity, FavoriteActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else {
					intent.setClass(activity, LoginActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.offline_btn:
				if (GlobalConfig.instance().getUserInfo().checkLogin()) {
					intent.putExtra("title", activity.getString(R.string.left_drawer_item_setting));
					intent.setClass(activity, UserRecordActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else {
					intent.setClass(activity, LoginActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.logout_btn:
				// Refreshing right after logout makes the drawer show the logged-out layout and
				// hide the logout button at once.
				GlobalConfig.instance().getUserInfo().logout();
				onUserRefresh();

				break;
			default:
				break;
			}
		}
	};

	public DrawerView(Activity activity) {
		this.activity = activity;

		initSlidingMenu();
	}

	/**
	 * Assigns every view field used by onUserRefresh, showContent, showMenu and isMenuShowing, so
	 * it must run before any of them; the constructor ensures this.
	 */
	public SlidingMenu initSlidingMenu() {
		this.slidingMenu = new SlidingMenu(activity);
		this.slidingMenu.setMode(SlidingMenu.RIGHT);
		this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		this.slidingMenu.setShadowDrawable(null);
		this.slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		this.slidingMenu.setFadeDegree(0.35f);
		this.slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		// The menu layout must be set before the findViewById lookups below, which search inside
		// it.
		this.slidingMenu.setMenu(R.layout.left_drawer_fragment);
		this.slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {

			}
		});
		layout_login = slidingMenu.findViewById(R.id.login_layout);
		avaterView = (ImageView) slidingMenu.findViewById(R.id.avatar);
		nameView = (TextView) slidingMenu.findViewById(R.id.user_name);
		layout_logout = slidingMenu.findViewById(R.id.logout_layout);
		layout_logout.setOnClickListener(listener);
		slidingMenu.findViewById(R.id.favorite_btn).setOnClickListener(listener);
		slidingMenu.findViewById(R.id.offline_btn).setOnClickListener(listener);

		logout_btn = slidingMenu.findViewById(R.id.logout_btn);
		logout_btn.setOnClickListener(listener);
		return this.slidingMenu;
	}

	public void onUserRefresh() {
		UserInfo userinfo = GlobalConfig.instance().getUserInfo();
		// Logged in: show the avatar and nickname panel with a logout button. Logged out: show the
		// tap-to-login panel and hide logout.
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
		slidingMenu.showContent();
	}
	
	public void showMenu() {
		slidingMenu.showMenu();
	}

	public boolean isMenuShowing() {
		// True when either the primary or the secondary menu is open.
		return slidingMenu.isMenuShowing() || slidingMenu.isSecondaryMenuShowing();
	}
}
