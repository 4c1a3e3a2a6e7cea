package com.ralrino.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrino.android.bean.BasicUserInfo;
import com.ralrino.android.bean.PersonalInfoBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.nethelper.AddAttentionUserNetHelper;
import com.ralrino.android.nethelper.CancelAttentionUserNetHelper;
import com.ralrino.android.nethelper.GetOtherUserInfoNetHelper;
import com.ralrino.android.nethelper.ViewUpdateListener;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.view.BasicInfoItemView;
import com.ralrino.android.view.CommonTitleView;

/**
 * Another user's profile, for the user id in the "_user_id" extra: the user's card (a tap shows the
 * details), follows and fans counts, and the ways to the user's publications, favourites, wenji,
 * follows and fans. The follow button follows or unfollows the user (login required); closing
 * after an unfollow returns REMOVE_FOCUS_CODE, so the caller's follow list drops the row.
 */
public class OtherUserProfileActivity extends LoveBaseActivity implements View.OnClickListener {

	private int mUserId;
	private PersonalInfoBean mUser;
	/**
	 * True when the last follow action was an unfollow.
	 */
	private boolean isCancel = false;

	private CommonTitleView mTitleView;
	private BasicInfoItemView mInfoItemView;
	private TextView mTxtAttenNum;
	private TextView mTxtFriendNum;
	private TextView mBtnFocus;

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_other_user_profile;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		mUserId = getIntent().getIntExtra("_user_id", -1);
		mTitleView = (CommonTitleView) findByIdParentView(R.id.actionbar_tilte);
		mTitleView.setTitle("").setDefalutTitleLeftClickListener();
		mInfoItemView = (BasicInfoItemView) findByIdParentView(R.id.item_profile);
		// 66dp, square
		int imageSize = (int) (mDisplayMetrics.density * 66);
		mInfoItemView.setImageSize(imageSize, imageSize);
		mTxtAttenNum = (TextView) findByIdParentView(R.id.txt_atten_num);
		mTxtFriendNum = (TextView) findByIdParentView(R.id.txt_friend_num);
		mBtnFocus = (TextView) findByIdParentView(R.id.btn_focus);
	}

	@Override
	protected void initPageViewListener() {
		mInfoItemView.setOnClickListener(this);
		findByIdParentView(R.id.layout_atten).setOnClickListener(this);
		findByIdParentView(R.id.layout_friend).setOnClickListener(this);
		findByIdParentView(R.id.layout_publish).setOnClickListener(this);
		findByIdParentView(R.id.layout_collect).setOnClickListener(this);
		findByIdParentView(R.id.layout_wenji).setOnClickListener(this);
		mBtnFocus.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		startNetWork(new GetOtherUserInfoNetHelper(this, mUserId));
	}

	@Override
	public void onNetWorkClick(View view, int status) {
		startNetWork(new GetOtherUserInfoNetHelper(this, mUserId));
	}

	/**
	 * GetOtherUserInfoNetHelper calls this with every reply; a failed one has already put up the
	 * failure cover and changes nothing here.
	 */
	public void initData(ResultBean<PersonalInfoBean> model) {
		if (model == null || model.getStatus() != ConstantUtil.STATUS_SUCC || model.getData() == null) {
			return;
		}
		mUser = model.getData();
		mTitleView.setTitle(mUser.getNickname());
		mInfoItemView.setUserInfo(new BasicUserInfo(mUser.getIcon(), mUser.getNickname(),
				mUser.getDescription()), imageLoader);
		mTxtAttenNum.setText(mUser.getAttennumber() + "");
		setFocusView();
	}

	private void setFocusView() {
		mBtnFocus.setText(mUser.getIsatten() == 1 ? "取消关注" : "+关注");
		mTxtFriendNum.setText(mUser.getFirendnumber() + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_profile:
			if (mUser != null) {
				startActivity(OtherProfileDetailActivity.getLaunchIntent(this, mUser));
			}
			break;
		case R.id.layout_atten:
			startActivity(AttenListActivity.getHerAttentionIntent(this, mUserId));
			break;
		case R.id.layout_friend:
			startActivity(FansListActivity.getHerFansIntent(this, mUserId));
			break;
		case R.id.layout_publish:
			startActivity(OtherPublishActivity.getHerPublishIntent(this, mUserId));
			break;
		case R.id.layout_collect:
			startActivity(OtherUserFavoriteActivity.getHerAttentionIntent(this, mUserId));
			break;
		case R.id.layout_wenji:
			startActivity(OtherArticletCorpusActivity.getLaunchIntent(this, mUserId));
			break;
		case R.id.btn_focus:
			if (mUser != null && UserHelper.getLoginStateWithActivityRedirectWhenUnLogin(this)) {
				sendFocus();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Follows the user, or unfollows when already following; on success the button and the fans
	 * count change here without reloading.
	 */
	private void sendFocus() {
		final boolean isFollowing = mUser.getIsatten() == 1;
		ViewUpdateListener listener = new ViewUpdateListener() {
			@Override
			public void onUpdateView() {
				mUser.setIsatten(isFollowing ? 0 : 1);
				mUser.setFirendnumber(mUser.getFirendnumber() + (isFollowing ? -1 : 1));
				isCancel = isFollowing;
				setFocusView();
			}
		};
		if (isFollowing) {
			startNetWork(new CancelAttentionUserNetHelper(this, listener, mUserId), false);
		} else {
			startNetWork(new AddAttentionUserNetHelper(this, listener, mUserId), false);
		}
	}

	@Override
	public void finish() {
		if (isCancel) {
			setResult(ConstantUtil.REMOVE_FOCUS_CODE);
		}
		super.finish();
	}
}
