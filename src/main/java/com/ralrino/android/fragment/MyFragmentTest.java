/*
 * Drives the profile tab: it swaps between a logged-in and a logged-out layout, fills the header
 * from the UserHelper singleton, and puts a login check in front of most entry rows. View fields
 * are looked up once in initPageView and read later by onResumePage, onActivityResult and
 * initData, so none of those may run before it. While logged in, onResumePage and a successful
 * login both start a GetPersonalInfoNetHelper request with this fragment. initData writes a
 * personal-info result into the header, the counters and UserHelper. Every login launch uses
 * request code 1, and onActivityResult reacts to the result code alone.
 */
package com.ralrino.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.AttenListActivity;
import com.ralrino.android.FansListActivity;
import com.ralrino.android.FeedbackActivity;
import com.ralrino.android.IntegralActivity;
import com.ralrino.android.LoginActivity;
import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.MyFavoriteActivity;
import com.ralrino.android.MyMsgActivity;
import com.ralrino.android.MyPublishActivity;
import com.ralrino.android.PersonInfoActivity;
import com.ralrino.android.R;
import com.ralrino.android.WenJiListActivity;
import com.ralrino.android.bean.PersonalInfoBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.Constants;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.GetPersonalInfoNetHelper;
import com.ralrino.android.view.CircleImageView;

/**
 * Serves as the click listener for the message, about, feedback, setting and activity rows of both
 * layouts, but onClick has cases for the two feedback ids only; clicks from the other rows reach
 * the switch and match no case.
 */
public class MyFragmentTest extends LoveBaseFragment implements View.OnClickListener {

	private CircleImageView imageIcon;
	private TextView tv_userInfo;
	private TextView tv_username;
	private TextView cellectNumTxt;
	private TextView wenjiNumTxt;
	private TextView pubNumTxt;
	private TextView pointNumTxt;
	private TextView attenNumTxt;
	private TextView attenOtherNumTxt;
	private RelativeLayout layout_login_after;
	private RelativeLayout layout_login_before;


	/**
	 * Host activity, cast in onAttach; a host that is not a LoveBaseActivity makes that cast throw
	 * ClassCastException. onResumePage and initData use it to load images, look up UserHelper and
	 * start requests.
	 */
	private LoveBaseActivity activity;

	/**
	 * The framework calls this before the fragment's views are created, so the stored host is set
	 * before any view code here runs.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (LoveBaseActivity) activity;
	};


		/**
		 * Re-syncs the header on every resume, since the login state can change while another
		 * screen is on top. When logged in, the cached avatar, name and description from
		 * UserHelper are shown at once, then fresh personal info is requested. When logged out,
		 * the counter rows fall back to their bare labels so counts from an earlier session do not
		 * stay on screen.
		 */
		@Override
		public void onResumePage() {
			super.onResumePage();
			if(UserHelper.getInstance(activity).isLogin()){
				layout_login_after.setVisibility(View.VISIBLE);
				layout_login_before.setVisibility(View.GONE);
				tv_userInfo.setVisibility(View.VISIBLE);
				activity.displayImg(imageIcon, UserHelper.getInstance(activity)
						.getFigureurl());
				tv_username.setText(UserHelper.getInstance(activity).getUserName());
				tv_userInfo.setText(UserHelper.getInstance(activity).getUserDesc());
				startNetWork(new GetPersonalInfoNetHelper(activity, this), activity);
			}else{
				// Only the labels are reset; the collect row is left alone because initData only
				// ever writes its bare label.
				wenjiNumTxt.setText("文集");

				pubNumTxt.setText("发布");

				pointNumTxt.setText("积分");

				attenNumTxt.setText("关注");

				attenOtherNumTxt.setText("关注者");
				layout_login_after.setVisibility(View.GONE);
				layout_login_before.setVisibility(View.VISIBLE);
				tv_userInfo.setVisibility(View.GONE);
				tv_username.setText("点击登录");
			}
		}


		@Override
		protected int initPageLayoutID() {
			return R.layout.fragment_my;
		}
	
		/**
		 * Looks up every view from contentView and wires the clicks. Header and counter views go
		 * into fields because onResumePage, onActivityResult and initData update them later; row
		 * containers stay local because only their listeners need them. Each cast assumes the
		 * layout declares that id with that view type; otherwise the cast fails or a null is
		 * dereferenced.
		 */
		@Override
		protected void initPageView() {

			// 控件
			 imageIcon = (CircleImageView) contentView
					.findViewById(R.id.frag_my_icon);
			 tv_userInfo = (TextView) contentView
					.findViewById(R.id.frag_my_tv_userinfo);

			 tv_username = (TextView) contentView
					.findViewById(R.id.frag_my_tv_username);

			 pubNumTxt = (TextView) contentView
					.findViewById(R.id.frag_my_tv_postdata);

			 wenjiNumTxt = (TextView) contentView
						.findViewById(R.id.frag_my_tv_wenji);

			 cellectNumTxt = (TextView) contentView
					.findViewById(R.id.frag_my_tv_collect);

			 pointNumTxt = (TextView) contentView
					.findViewById(R.id.frag_my_tv_point);

			 attenNumTxt = (TextView) contentView
					.findViewById(R.id.frag_my_tv_attention_person);

			 attenOtherNumTxt = (TextView) contentView
					.findViewById(R.id.frag_my_tv_attentionOther_person);
			 layout_login_after = (RelativeLayout) contentView
					.findViewById(R.id.frag_my_layout_login_after);
		 layout_login_before = (RelativeLayout) contentView
					.findViewById(R.id.frag_my_layout_login_before);

			LinearLayout btn_postMessage = (LinearLayout) contentView
					.findViewById(R.id.frag_my_layout_postdata);

			LinearLayout btn_integral = (LinearLayout) contentView
					.findViewById(R.id.frag_my_layout_diamod);

			LinearLayout btn_wenji = (LinearLayout) contentView
					.findViewById(R.id.frag_my_layout_wenji);

			LinearLayout btn_collect = (LinearLayout) contentView
					.findViewById(R.id.frag_my_layout_collect);

			LinearLayout btn_login = (LinearLayout) contentView
					.findViewById(R.id.frag_my_layout_login);

			LinearLayout btn_message = (LinearLayout) contentView
					.findViewById(R.id.frag_my_layout_message);

			RelativeLayout btn_about = (RelativeLayout) contentView
					.findViewById(R.id.frag_my_layout_about);

			RelativeLayout btn_feedback = (RelativeLayout) contentView
					.findViewById(R.id.frag_my_layout_feedback);

			RelativeLayout btn_setting = (RelativeLayout) contentView
					.findViewById(R.id.frag_my_layout_setting);

			RelativeLayout btn_activity = (RelativeLayout) contentView
					.findViewById(R.id.frag_my_layout_activity);

			RelativeLayout btn_message_before = (RelativeLayout) contentView
					.findViewById(R.id.frag_my_layout_message_before);

			RelativeLayout btn_about_before = (RelativeLayout) contentView
					.findViewById(R.id.frag_my_layout_about_before);

			RelativeLayout btn_feedback_before = (RelativeLayout) contentView
					.findViewById(R.id.frag_my_layout_feedback_before);

			RelativeLayout btn_setting_before = (RelativeLayout) contentView
					.findViewById(R.id.frag_my_layout_setting_before);


			// 点击事件
			btn_message.setOnClickListener(this);
			// The message row registered just above gets its own listener at the end of this
			// method, which replaces this one because a View holds a single click listener.
			btn_about.setOnClickListener(this);
			btn_feedback.setOnClickListener(this);
			btn_setting.setOnClickListener(this);
			btn_activity.setOnClickListener(this);

			btn_message_before.setOnClickListener(this);
			btn_about_before.setOnClickListener(this);
			btn_feedback_before.setOnClickListener(this);
			btn_setting_before.setOnClickListener(this);

			// The header row opens the profile details when logged in and the login screen
			// otherwise; both use request code 1, so either screen can hand a login or logout
			// result back to onActivityResult.
			btn_login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserHelper.getInstance(getActivity()).isLogin()) {

						Intent intent_uInfo = new Intent(getActivity(),
								PersonInfoActivity.class);
						startActivityForResult(intent_uInfo, 1);

					} else {

						Intent intent_login = new Intent(getActivity(),
								LoginActivity.class);
						startActivityForResult(intent_login, 1);

					}
				}

			});

			// The wenji, integral, publish and collect rows follow one pattern: the target screen
			// opens with plain startActivity when logged in, otherwise LoginActivity opens for a
			// result with request code 1. The login state is read at click time, not when the
			// listener is made.
			btn_wenji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserHelper.getInstance(getActivity()).isLogin()) {

						Intent intent_wenji = new Intent(getActivity(),
								WenJiListActivity.class);
						startActivity(intent_wenji);

					} else {

						Intent intent_login = new Intent(getActivity(),
								LoginActivity.class);
						startActivityForResult(intent_login, 1);

					}
				}

			});

			btn_integral.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserHelper.getInstance(getActivity()).isLogin()) {

						Intent intent_IntegralActivity = new Intent(getActivity(),
								IntegralActivity.class);
						startActivity(intent_IntegralActivity);

					} else {

						Intent intent_login = new Intent(getActivity(),
								LoginActivity.class);
						startActivityForResult(intent_login, 1);

					}
				}

			});


			btn_postMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserHelper.getInstance(getActivity()).isLogin()) {

						Intent intent_MyPublishActivity = new Intent(getActivity(),
								MyPublishActivity.class);
						startActivity(intent_MyPublishActivity);

					} else {

						Intent intent_login = new Intent(getActivity(),
								LoginActivity.class);
						startActivityForResult(intent_login, 1);

					}
				}

			});

			btn_collect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserHelper.getInstance(getActivity()).isLogin()) {

						Intent intent_myFavoriteActivity = new Intent(getActivity(),
								MyFavoriteActivity.class);
						startActivity(intent_myFavoriteActivity);

					} else {

						Intent intent_login = new Intent(getActivity(),
								LoginActivity.class);
						startActivityForResult(intent_login, 1);

					}
				}
			});

			// The two attention rows take their intents from the target activities' own factory
			// methods instead of building them here.
			contentView.findViewById(R.id.frag_my_layout_attention_mine).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserHelper.getInstance(getActivity()).isLogin()) {
						startActivity(AttenListActivity.getMyAttentionIntent(getActivity()));
					}else {

						Intent intent_login = new Intent(getActivity(),
								LoginActivity.class);
						startActivityForResult(intent_login, 1);

					}
				}
			});

			contentView.findViewById(R.id.frag_my_layout_attention_others).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserHelper.getInstance(getActivity()).isLogin()) {
						startActivity(FansListActivity.getMyFansIntent(getActivity()));
					}else {

						Intent intent_login = new Intent(getActivity(),
								LoginActivity.class);
						startActivityForResult(intent_login, 1);

					}
				}
			});

			// Replaces the fragment-wide listener set on this row earlier, so the message row goes
			// through the same login check as the other rows and never reaches onClick.
			contentView.findViewById(R.id.frag_my_layout_message).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserHelper.getInstance(getActivity()).isLogin()) {
						Intent intent = new Intent(getActivity(),
								MyMsgActivity.class);
						startActivity(intent);
					}else {

						Intent intent_login = new Intent(getActivity(),
								LoginActivity.class);
						startActivityForResult(intent_login, 1);

					}
				}
			});

		}
	
		/**
		 * Left empty: all listeners are wired at the end of initPageView.
		 */
		@Override
		protected void initPageViewListener() {	}
	
	


		/**
		 * Both feedback ids, one per layout, open the same FeedbackActivity whatever the login
		 * state. overridePendingTransition is called right after startActivity so the slide
		 * animation applies to that transition.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.frag_my_layout_feedback:
				startActivity(new Intent(getActivity(), FeedbackActivity.class));
				activity.overridePendingTransition(
						R.anim.slide_right_in, R.anim.slide_left_out);
				break;

			case R.id.frag_my_layout_feedback_before:
				startActivity(new Intent(getActivity(), FeedbackActivity.class));
				activity.overridePendingTransition(
						R.anim.slide_right_in, R.anim.slide_left_out);
				break;

			}
		}

		/**
		 * requestCode is not checked, so a login or logout result from any screen this fragment
		 * started for a result takes effect here.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// A login switches to the logged-in layout and requests personal info again, a logout
			// to the logged-out layout. Any other code leaves the views unchanged.
			if (resultCode == Constants.RESULT_LOGIN_SUCCESS) {
				layout_login_after.setVisibility(View.VISIBLE);
				layout_login_before.setVisibility(View.GONE);
				tv_userInfo.setVisibility(View.VISIBLE);

				if(UserHelper.getInstance(getActivity()).getUserDesc().isEmpty()){
					tv_userInfo.setText("");
				}else{
					tv_userInfo.setText(UserHelper.getInstance(getActivity()).getUserDesc());
				}

				// The nickname is shown when set and the user name otherwise, whereas onResumePage
				// always shows the user name.
				if(UserHelper.getInstance(getActivity()).getNickname().isEmpty()){
					tv_username.setText(UserHelper.getInstance(getActivity()).getUserName());
				}else{
				tv_username.setText(UserHelper.getInstance(getActivity()).getNickname());
				}

				// The host here comes from getActivity cast to BaseActivity, not from the stored
				// activity field used in onResumePage.
				startNetWork(new GetPersonalInfoNetHelper((BaseActivity) getActivity(),
						this), (BaseActivity)getActivity());
			}else if(resultCode == Constants.RESULT_LOGIN_OUT){
				layout_login_after.setVisibility(View.GONE);
				layout_login_before.setVisibility(View.VISIBLE);
				tv_userInfo.setVisibility(View.GONE);
				tv_username.setText("点击登录");
			}

		}

		/**
		 * Applies a personal-info result. A null payload returns at once, leaving the views and
		 * UserHelper as they were. The name is always overwritten and the description only when it
		 * is not null. The avatar is reloaded only when the result has no icon, and then from the
		 * cached figure url in UserHelper.
		 */
		public void initData(ResultBean<PersonalInfoBean> data) {
			PersonalInfoBean bean = data.getData();
			if (bean == null)
				return;
			if (Utils.isEmpty(data.getData().getIcon())) {
			activity.displayImg(imageIcon, UserHelper.getInstance(activity)
					.getFigureurl());
			}
			tv_username.setText(bean.getName());
			if (bean.getDescription() != null) {
				tv_userInfo.setText(bean.getDescription());
			}
			
			UserHelper.getInstance(activity).setPersonalInfo(bean);
			// The collect row gets its label only; unlike the other counters no number is
			// appended.
			cellectNumTxt.setText("收藏");

			// The label comes first, then two spaces, then the number. For example, a wenji
			// number of 5 gives the label followed by "  5".
			wenjiNumTxt.setText("文集" + "  " + bean.getCorpusnumber());

			pubNumTxt.setText("发布" + "  " + bean.getArticlenumber());

			pointNumTxt.setText("积分" + "  " + bean.getIntegral());

			// The two attention rows reverse the order: number, two spaces, then the label, so a
			// count of 12 reads as 12 followed by two spaces and the label.
			attenNumTxt.setText(bean.getAttennumber() + "  " + "关注");

			attenOtherNumTxt.setText(bean.getFirendnumber() + "  " + "关注者");

		}

	}
