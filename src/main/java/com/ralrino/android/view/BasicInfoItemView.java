/*
 * Shows a user's avatar, nickname and description, or a login prompt when no user is signed in.
 * setUserInfo switches to the logged-in layout, stores the given ImageLoader and fills the fields.
 * setHeadImgView starts a Volley image request and records it in ImageCache so the next bind of
 * the same view can cancel it. An index passed with the user info is kept and handed to the
 * avatar's image listener.
 */
package com.ralrino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.wc.util.StringUtil;
import com.ralrino.android.R;
import com.ralrino.android.adapter.LoveImageListener;
import com.ralrino.android.bean.BasicUserInfo;

import java.util.HashMap;

public class BasicInfoItemView extends FrameLayout {
    /**
     * Each instance has its own map, so it goes with the view. It is keyed by the header image
     * view's toString() and holds that view's pending image request, so rebinding the same view
     * cancels the earlier load first.
     */
    public HashMap<String, ImageLoader.ImageContainer> ImageCache = new HashMap<String, ImageLoader.ImageContainer>();
    private CircleImageView mHeaderImg;
    private TextView mTxtNickName, mTxtDescription, mTxtUnlogin;
    private ImageLoader mImageLoader;
    /**
     * Read once from a dimension resource; the avatar is square, so height copies width.
     */
    protected int mImgWidth, mImgHeight;
    private BasicUserInfo mUserInfo;
    /**
     * -1 means no index was given; once the three-argument setUserInfo sets it, later two-argument
     * calls keep it.
     */
    private int mIndex = -1;

    public BasicInfoItemView(Context context) {
        super(context);
        init(null);
    }

    public BasicInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BasicInfoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * 初始化
     * @param attrs
     */
    protected void init(AttributeSet attrs) {
        View view = getInflateView();
        addView(view);
        initFileds();
        findWidget(view);
        analysisAttributeSet(attrs);
    }

    protected View getInflateView() {
        return LayoutInflater.from(getContext()).inflate(
                R.layout.basic_userinfo_item_layout, null);
    }

    private void initFileds() {
        mImgWidth = getResources().getDimensionPixelSize(
                R.dimen.item_round_image_size);
        mImgHeight = mImgWidth;
    }

    private void findWidget(View view) {
        mHeaderImg = (CircleImageView) view.findViewById(R.id.head_img);
        mTxtNickName = (TextView) view.findViewById(R.id.txt_nick_name);
        mTxtUnlogin = (TextView) view.findViewById(R.id.txt_click_login);
        mTxtDescription = (TextView) view.findViewById(R.id.txt_description);
    }

    /**
     * Edits the avatar's existing LayoutParams object in place rather than assigning a new one.
     */
    public void setImageSize(int width, int hight) {
        ViewGroup.LayoutParams p = mHeaderImg.getLayoutParams();
        p.width = width;
        p.height = hight;
    }

    private void analysisAttributeSet(AttributeSet attrs) {

    }

    /** 填充数据 */
    public void setNickname(String nickName) {
        // When StringUtil.isEmpty reports the name empty, the previous text stays, so a rebound
        // view can keep an earlier user's name.
        if(!StringUtil.isEmpty(nickName)){
            mTxtNickName.setText(nickName);
        }
    }

    public void setDescription(String description) {
        if(!StringUtil.isEmpty(description)){
            mTxtDescription.setText(description);
        }
    }

    /**
     * Hides the user fields with INVISIBLE so they keep their space, shows the login prompt and
     * resets the avatar to the default drawable.
     */
    public void setUnloginState() {
        mTxtDescription.setVisibility(View.INVISIBLE);
        mTxtNickName.setVisibility(View.INVISIBLE);
        mTxtUnlogin.setVisibility(View.VISIBLE);

        mTxtNickName.setText("");
        mTxtDescription.setText("");
        mHeaderImg.setImageResource(R.drawable.image);
    }

    public void setLoginState() {
        mTxtDescription.setVisibility(View.VISIBLE);
        mTxtNickName.setVisibility(View.VISIBLE);
        mTxtUnlogin.setVisibility(View.GONE);
    }

    public void setHeadImgView(String iconUrl) {
        // Needs mImageLoader to be set first; setUserInfo does this before calling here.
        if(!StringUtil.isEmpty(iconUrl)){
            ImageLoader.ImageContainer containner = ImageCache.get(mHeaderImg.toString());
            // Cancelling the earlier request keeps an older, slower load from landing on the
            // avatar after a newer one was asked for.
            if(containner != null){
                containner.cancelRequest();
                ImageCache.remove(mHeaderImg.toString());
            }
            // With an index, both the avatar's tag and the listener receive it.
            if(mIndex > -1){
                mHeaderImg.setTag(mIndex);
                containner = mImageLoader.get(iconUrl, new LoveImageListener(mHeaderImg, mIndex));
            }else {
                containner = mImageLoader.get(iconUrl, new LoveImageListener(mHeaderImg));
            }
            ImageCache.put(mHeaderImg.toString(), containner);
        }
    }

    public void setUserInfo(BasicUserInfo userInfo, ImageLoader imageLoader) {
        // A null user is ignored entirely, so the view keeps whatever it showed, including the
        // logged-out state.
        if (userInfo != null) {
            mUserInfo = userInfo;
            setLoginState();
            setImageLoader(imageLoader);
            setNickname(userInfo.getNickname());
            setDescription(userInfo.getDescription());
            setHeadImgView(userInfo.getIcon());
        }
    }

    public void setUserInfo(BasicUserInfo userInfo, ImageLoader imageLoader,int index) {
        mIndex = index;
        // The index is stored first so setHeadImgView sees it.
        setUserInfo(userInfo, imageLoader);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }
}
