/*
 * Provides a reusable single-field edit screen. Subclasses fill the title, alert and hint strings
 * in initMyFileds and receive the entered text in doRequest when Done is tapped. The text is also
 * kept in mRequestParam, so a subclass can use it once its request returns.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrino.android.common.Utils;

public abstract class EditActivity extends LoveBaseActivity{

	protected TextView mTxtTitle;//标题  
	protected EditText mEditText;//编辑  
	protected TextView mTxtRightTxt;//右侧完成按钮  
	
	protected String mTitleStr="";//标题文字
	protected String mAlertStr="";//提示信息
	protected String mHintStr="";//hint
	protected String mRequestParam="";//提交网络的参数
	
	public static final String IEXTRA_DATA="_data";
	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_editnickname;
	}
	//初始化标题  
	private void initTitle() {
		mTxtTitle = (TextView) findByIdParentView(R.id.txt);
		mTxtTitle.setText(mTitleStr);
		
		mTxtRightTxt = (TextView) findByIdParentView(R.id.right);
		mTxtRightTxt.setText("完成");
		mTxtRightTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input shows mAlertStr. Otherwise cheakLegal, which accepts everything
				// unless overridden, decides whether doRequest runs.
				mRequestParam = mEditText.getText().toString();
				if (Utils.isEmpty(mRequestParam)) {
					showSimpleAlertDialog(mAlertStr);
				}else{
					if(cheakLegal(mRequestParam)){
						doRequest(mRequestParam);
					}
				}
			}
		});
	}
	
	protected boolean cheakLegal(String param){
		return true;
	}
	
	@Override
	protected void initPageView() {
		super.initPageView();
		
		// Must run before initTitle, which reads mTitleStr.
		initMyFileds();
		
		mEditText = (EditText) findByIdParentView(R.id.editnickname_name);
		initTitle();
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Uses the mEditText found in initPageView. With no prefilled value, the hint is shown and
		// the field is set to an empty string.
		String str=getIntent().getStringExtra(IEXTRA_DATA);
		if(Utils.isEmpty(str)){
			str="";
			mEditText.setHint(mHintStr);
		}
		mEditText.setText(str);
	}

	/**
	 * 实现自己的私有域
	 */
	public abstract void initMyFileds();
	
	public abstract void doRequest(String requestParam);
}
