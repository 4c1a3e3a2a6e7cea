/*
 * Read-only profile of another user, passed as a serialized PersonalInfoBean in the "_user_bean"
 * extra. initPageView reads the bean and sets the title to its nickname, then looks up six detail
 * item views. process fills them from the bean. If the bean is absent, the title stays empty and
 * the items are left untouched.
 */
package com.ralrino.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrino.android.bean.PersonalInfoBean;
import com.ralrino.android.view.CommonTitleView;
import com.ralrino.android.view.ProfileDetailItemView;

public class OtherProfileDetailActivity extends LoveBaseActivity {

    public static final String TAG = "OtherProfileDetailActivity";

    private ViewHold mViewHold;

    private CommonTitleView mTitleView;
    /**
     * Stays empty when the Intent carries no user bean.
     */
    private String mTitle = "";
    
    private PersonalInfoBean mUser;

    /**
     * The bean travels as a Serializable extra, so PersonalInfoBean must be Serializable for this
     * put to compile.
     */
    public static Intent getLaunchIntent(Context c, PersonalInfoBean user) {
        Intent i = new Intent(c, OtherProfileDetailActivity.class);
        i.putExtra("_user_bean", user);
        return i;
    }

    @Override
    protected int initContentLayoutID() {
        return R.layout.activity_other_profile_detail;
    }
    
    @Override
    protected void initPageView() {
        super.initPageView();
        // initFields must run first: it creates mViewHold, which findWidget fills, and sets
        // mTitle, which setTitleView reads.
        initFields();
        setTitleView();
        findWidget();
    }

    private void initFields() {
        mViewHold = new ViewHold();
        getDataFromIntent(getIntent());
    }

    protected void getDataFromIntent(Intent i) {
        // A missing extra or a null bean leaves mUser null and the title empty.
        if (i.hasExtra("_user_bean")) {
            mUser = (PersonalInfoBean) i.getSerializableExtra("_user_bean");
            if (mUser != null) {
                mTitle = mUser.getNickname();
            }
        }
    }
    
    private void setTitleView(){
        mTitleView = (CommonTitleView) findByIdParentView(R.id.actionbar_tilte);
        mTitleView.setTitle(mTitle)
        .setDefalutTitleLeftClickListener()
        ;
    }

    private void findWidget() {
        mViewHold.ItemSex = (ProfileDetailItemView) findByIdParentView(R.id.item_sex);
        mViewHold.ItemDescrition = (ProfileDetailItemView) findByIdParentView(R.id.item_descrition);
        mViewHold.ItemCompany = (ProfileDetailItemView) findByIdParentView(R.id.item_company);
        mViewHold.ItemPosition = (ProfileDetailItemView) findByIdParentView(R.id.item_position);
        mViewHold.ItemCity = (ProfileDetailItemView) findByIdParentView(R.id.item_city);
        mViewHold.ItemHomePage = (ProfileDetailItemView) findByIdParentView(R.id.item_home_page);
    }


    @Override
    protected void initPageViewListener() {
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // With no user, the item views keep the content from the layout.
        if(mUser != null) {
            setItemContent();
        }
    }

    private void setItemContent() {
        // The sex item shows the bean's text form of sex, not a raw value.
        mViewHold.ItemSex.setContent(mUser.getSexString());
        mViewHold.ItemDescrition.setContent(mUser.getDescription());
        mViewHold.ItemCompany.setContent(mUser.getCompany());
        mViewHold.ItemPosition.setContent(mUser.getJob());
        mViewHold.ItemCity.setContent(mUser.getCity());
        mViewHold.ItemHomePage.setContent(mUser.getHomepage());
    }

    /**
     * Holds the six detail item views so that setItemContent can fill them without looking them up
     * again.
     */
    private class ViewHold{
        ProfileDetailItemView ItemSex;
        ProfileDetailItemView ItemDescrition;
        ProfileDetailItemView ItemCompany;
        ProfileDetailItemView ItemPosition;
        ProfileDetailItemView ItemCity;
        ProfileDetailItemView ItemHomePage;
    }
}
