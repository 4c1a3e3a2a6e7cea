/*
 * Shows the user's profile page: a header with avatar, name and description, following and
 * follower counts, and rows that open other screens. The base class calls initPageLayoutID,
 * initPageView, initPageViewListener and onResumePage. Views are looked up once into a ViewHold
 * that every later method shares, so initPageView must run before listener setup or any data
 * update. Each resume starts a personal-info request, passing this fragment along. initData takes
 * such a result and fills the header and counts, or falls back to a logged-out look. A switch
 * stores the new-message setting and starts or stops push delivery.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.wc.util.StringUtil;
import com.ralrino.android.AboutActivity;
import com.ralrino.android.AttenListActivity;
import com.ralrino.android.FansListActivity;
import com.ralrino.android.IntegralActivity;
import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.MyFavoriteActivity;
import com.ralrino.android.MyMsgActivity;
import com.ralrino.android.MyPublishActivity;
import com.ralrino.android.PersonInfoActivity;
import com.ralrino.android.R;
import com.ralrino.android.WenJiListActivity;
import com.ralrino.android.bean.BasicUserInfo;
import com.ralrino.android.bean.PersonalInfoBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.nethelper.GetPersonalInfoNetHelper;
import com.ralrino.android.util.SharedPreferencesutil;
import com.ralrino.android.view.BasicInfoItemView;
import com.ralrino.android.view.CommonTitleView;
import com.ralrino.android.view.ProfileItemView;
import com.ralrino.android.view.ProfileSwitchItemView;

/**
 * 个人中心
 */
public class MyFragment extends LoveBaseFragment implements View.OnClickListener {

    private CommonTitleView mTitleView;
    /**
     * Holds every widget reference; it is null until initFields runs, so findWidget and all later
     * updates depend on initPageView having run first.
     */
    private ViewHold mViewHold;

    @Override
    protected int initPageLayoutID() {
        return R.layout.fragment_myself;
    }

    @Override
    public void onResumePage() {
        // Refetches on every resume, so the header and counts are refreshed when the user returns
        // from another screen, such as the profile editor.
        startNetWork(new GetPersonalInfoNetHelper(getBaseActivity(), this), getBaseActivity());
    }

    @Override
    protected void initPageView() {
        // Order matters: the holder must exist before findWidget writes into it, and the title is
        // set independently.
        initFields();
        setTitleView();
        findWidget();
    }

    private void initFields() {
        mViewHold = new ViewHold();
    }

    private void setTitleView() {
        mTitleView = (CommonTitleView) contentView.findViewById(R.id.actionbar_tilte);
        mTitleView.setTitle("");
    }

    private void findWidget() {
        // The cast requires the host to be a LoveBaseActivity; any other host throws
        // ClassCastException here.
        LoveBaseActivity loveBaseActivity = (LoveBaseActivity) getActivity();
        mViewHold.InfoItemView = (BasicInfoItemView) contentView.findViewById(R.id.item_profile);
        // 66dp
        final int imageSize = (int) (loveBaseActivity.mDisplayMetrics.density * 66 );
        mViewHold.InfoItemView.setImageSize(imageSize, imageSize);

        mViewHold.LayoutAtten = contentView.findViewById(R.id.layout_atten);
        mViewHold.LayoutFriend = contentView.findViewById(R.id.layout_friend);
        mViewHold.LayoutPublish = contentView.findViewById(R.id.layout_publish);
        mViewHold.LayoutWenji = contentView.findViewById(R.id.layout_wenji);
        mViewHold.LayoutCollect = contentView.findViewById(R.id.layout_collect);
        mViewHold.LayoutIntegral = contentView.findViewById(R.id.layout_integral);
        mViewHold.TxtIntegral = (TextView) contentView.findViewById(R.id.txt_my_integral);

        mViewHold.ItemMsg = (ProfileItemView) contentView.findViewById(R.id.item_my_msg);
        mViewHold.ItemAboutApp = (ProfileItemView) contentView.findViewById(R.id.item_about_app);
        mViewHold.ItemHelpCenter = (ProfileItemView) contentView.findViewById(R.id.item_help_center);
        mViewHold.ItemNewInfoSetting = (ProfileSwitchItemView) contentView.findViewById(R.id.item_newinfo_setting);
        
        mViewHold.LayoutAction = contentView.findViewById(R.id.item_my_actlist);
        
        mViewHold.TxtAttenNum = (TextView) contentView.findViewById(R.id.txt_atten_num);
        mViewHold.TxtFriendNum = (TextView) contentView.findViewById(R.id.txt_friend_num);
    }

    @Override
    protected void initPageViewListener() {
        // Every view given this listener opens its screen only after the login check passes.
        mViewHold.InfoItemView.setOnClickListener(mOnClickWithCheckLoginState);

        mViewHold.LayoutAtten.setOnClickListener(mOnClickWithCheckLoginState);
        mViewHold.LayoutFriend.setOnClickListener(mOnClickWithCheckLoginState);
        mViewHold.LayoutPublish.setOnClickListener(mOnClickWithCheckLoginState);
        mViewHold.LayoutWenji.setOnClickListener(mOnClickWithCheckLoginState);
        mViewHold.LayoutCollect.setOnClickListener(mOnClickWithCheckLoginState);
        mViewHold.LayoutIntegral.setOnClickListener(mOnClickWithCheckLoginState);
        mViewHold.LayoutAction.setOnClickListener(mOnClickWithCheckLoginState);

        mViewHold.ItemMsg.setOnClickListener(mOnClickWithCheckLoginState);
        // The about and help rows skip the login check and go to the fragment's own onClick.
        mViewHold.ItemAboutApp.setOnClickListener(this);
        mViewHold.ItemHelpCenter.setOnClickListener(this);
        
        mViewHold.ItemNewInfoSetting.setCheckedChangeListener(myCheckedChangeListener);
        
        // Applies the logged-out look right away, before any network result has arrived.
        process();
    }

    private CompoundButton.OnCheckedChangeListener myCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The choice is saved before push is toggled, so the stored value follows the switch
            // even if the push call fails.
            saveNoticeSetting(isChecked);
            if (isChecked) {
                Toast.makeText(getBaseActivity(), "开启新消息提示", 1000).show();
                
                JPushInterface.resumePush(MyFragment.this.getActivity());
            } else {
                Toast.makeText(getBaseActivity(), "关闭新消息提示", 1000).show();
                JPushInterface.stopPush(MyFragment.this.getActivity());
            }
        }
    };
    
    /**
     * 保存通知提示设置
     */
    private void saveNoticeSetting(boolean isOpen) {
    	  // Writes the flag under the _Notice_Setting key through the shared-preferences helper.
    	  SharedPreferencesutil.saveBoolean(getActivity(), isOpen, "_Notice_Setting");
    }

    /**
     * Shared by all login-gated rows; it dispatches on the clicked view's id.
     */
    View.OnClickListener mOnClickWithCheckLoginState = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A false result ends the click here, so no target screen opens.
            if (!UserHelper.getLoginStateWithActivityRedirectWhenUnLogin(getBaseActivity())) {
                return;
            }

            // Ids that are not listed fall to the empty default and do nothing.
            switch (v.getId()) {
                case R.id.item_profile:
                    gotoMyProfile();
                    break;

                case R.id.layout_atten:
                    gotoMyAtten();
                    break;
                case R.id.layout_friend:
                    gotoMyFocusedMe();
                    break;
                case R.id.layout_publish:
                    gotoMyPublish();
                    break;
                case R.id.layout_wenji:
                    gotoMyWenji();
                    break;
                case R.id.layout_collect:
                    gotoMyCollect();
                    break;    
                case R.id.layout_integral:
                    gotoMyInteral();
                    break;    
                case R.id.item_my_actlist:
                		gotoMyActList();
                	break;
                case R.id.item_my_msg:
                    gotoMyMessage();
                    break;
                default:
            }
        };
    };

    /**
     * Opens the same screen as gotoMyCollect, but sets DisplayIndex to 2; gotoMyCollect sends no
     * index.
     */
    private void gotoMyActList() {
		Intent intent = new Intent(getActivity(), MyFavoriteActivity.class);
		intent.putExtra("DisplayIndex", 2);
		startActivity(intent);
	}
    
    private void gotoMyProfile() {
        Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
        // Started for a result with request code 1, unlike the other targets, which use plain
        // startActivity.
        startActivityForResult(intent, 1);
    }

    private void gotoMyAtten() {
        // The intent comes from the target activity's own factory method, not from an explicit
        // Intent built here.
        startActivity(AttenListActivity.getMyAttentionIntent(getActivity()));
    }

    private void gotoMyFocusedMe() {
        startActivity(FansListActivity.getMyFansIntent(getActivity()));
    }

    private void gotoMyPublish() {
        Intent intent = new Intent(getActivity(), MyPublishActivity.class);
        startActivity(intent);
    }
    
    private void gotoMyWenji() {
        Intent intent = new Intent(getActivity(), WenJiListActivity.class);
        startActivity(intent);
    }
    
    private void gotoMyCollect() {
        Intent intent = new Intent(getActivity(), MyFavoriteActivity.class);
        startActivity(intent);
    }
    
    private void gotoMyInteral() {
        Intent intent = new Intent(getActivity(), IntegralActivity.class);
        startActivity(intent);
    }
    
    private void gotoMyMessage() {
        Intent intent = new Intent(getActivity(), MyMsgActivity.class);
        startActivity(intent);
    }

    private void gotoAbout() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_about_app:
                gotoAbout();
                break;
            case R.id.item_help_center:
                // The help row only shows a toast and opens no screen.
                Toast.makeText(getBaseActivity(), "帮助中心", 1000).show();
                break;
            default:
        }
    }

    private void process() {
        // Only the logged-out case acts here; a logged-in user's header keeps its layout defaults
        // until initData fills it.
        if (!UserHelper.isLogin(getBaseActivity())) {
            setUnloginState();
            return;
        }
    }

    private void setUnloginState() {
        mViewHold.InfoItemView.setUnloginState();
        // Counts are reset to the literal "0" rather than cleared.
        setAttenNum("0");
        setFriendNum("0");
    }

    /**
     * Shows fetched profile data, but only for a logged-in user with non-null data. A null laData
     * itself would throw on the next line.
     */
    public void initData(ResultBean<PersonalInfoBean> laData) {
        PersonalInfoBean mUserInfo = laData.getData();

        // Login is checked again because the user may have logged out while the request was
        // running.
        if (mUserInfo == null || !UserHelper.isLogin(getBaseActivity())) {
            setUnloginState();
            return;
        }

        BasicUserInfo userInfo = new BasicUserInfo(
                mUserInfo.getIcon(),
                mUserInfo.getName(),
                mUserInfo.getDescription());

        mViewHold.InfoItemView.setUserInfo(userInfo, getBaseActivity().imageLoader);
        // Caches the full profile in the shared UserHelper instance so code outside this fragment
        // can read it.
        UserHelper.getInstance(getBaseActivity()).setPersonalInfo(mUserInfo);

        // Concatenating with "" turns the count into text, so 12 becomes "12". The result is never
        // empty, so the guard in setAttenNum always passes on this path.
        setAttenNum(mUserInfo.getAttennumber() + "");
        setFriendNum(mUserInfo.getFirendnumber() + "");
    }

    private void setAttenNum(String _TxtNum) {
        // Null or empty text, as judged by StringUtil, leaves the previous value on screen.
        if (StringUtil.isNotEmpty(_TxtNum)) {
            mViewHold.TxtAttenNum.setText(_TxtNum);
        }
    }

    private void setFriendNum(String _TxtNum) {
        // Same guard as setAttenNum: empty input keeps the old follower count.
        if (StringUtil.isNotEmpty(_TxtNum)) {
            mViewHold.TxtFriendNum.setText(_TxtNum);
        }
    }

    /**
     * A plain holder of view references, filled once by findWidget and read by the listener setup
     * and the data methods.
     */
    private class ViewHold {

        BasicInfoItemView InfoItemView;

        View LayoutAtten;
        View LayoutFriend;
        View LayoutPublish;
        View LayoutWenji;
        View LayoutCollect;
        View LayoutIntegral;
        View LayoutAction;

        TextView TxtIntegral;

        ProfileItemView ItemMsg;
        ProfileItemView ItemAboutApp;
        ProfileItemView ItemHelpCenter;
        ProfileSwitchItemView ItemNewInfoSetting;

        TextView TxtAttenNum;
        TextView TxtFriendNum;
    }

}
