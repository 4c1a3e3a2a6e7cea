/*
 * Edits a collection's title and description. The corpusId, title and dec extras prefill the
 * screen. Done validates the input and sends the id, title and description through
 * EditWenJiNetHelper, and initData reports result code 1001 and closes. checkInfo copies both
 * fields into titleStr and decStr, which the click handler then sends.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.SearchInfoBean;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.EditWenJiNetHelper;

public class EditWenJiInfoActivity extends LoveBaseActivity {
	/**
	 * Collection id from the corpusId extra; -1 means it was not supplied.
	 */
	private int id;//文集id
	private TextView title;//标题  
	private EditText titleTxt;// 标题
	private EditText decTxt;//文集描述
	private TextView rightBtn;//右侧完成按钮 
	private String titleStr;// 标题
	private String decStr;//文集描述
	private void initTitle() {
		title = (TextView) findByIdParentView(R.id.txt);
		title.setText("编辑文集");
		rightBtn = (TextView) findByIdParentView(R.id.right);
		rightBtn.setText("完成");

		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkInfo()){
					// Sends titleStr and decStr as just refreshed by checkInfo, so they reflect
					// the fields, not the intent extras.
					startNetWork(new EditWenJiNetHelper(EditWenJiInfoActivity.this, EditWenJiInfoActivity.this.id,titleStr, decStr));
				}
			}
		});
	}
	// 读取输入内容并检查标题是否为空
	private boolean checkInfo() {
		// Only the title is required, and an empty description is sent as is. An empty title shows
		// a toast and moves focus to the title field.
		boolean flag=true;
		titleStr=titleTxt.getText().toString();
		decStr=decTxt.getText().toString();
		if(Utils.isEmpty(titleStr)){
			flag=false;
			showToast("文集标题不能为空");
			titleTxt.requestFocus();
		}
		return flag;
	}
	
	@Override
	protected void initPageView() {
		super.initPageView();
		setCoverViewParent(R.id.cover_parent);
		setCovebgResouce(R.color.transparent);
		
		initTitle();
		titleTxt=(EditText) findByIdParentView(R.id.addwenji_title);
		decTxt=(EditText) findByIdParentView(R.id.addwenji_dec);
	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_addwenji;
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		titleStr=getIntent().getStringExtra("title");
		decStr=getIntent().getStringExtra("dec");
		id=getIntent().getIntExtra("corpusId", -1);
		// Without an id, the screen shows a toast and closes without filling the fields.
		if(id==-1){
			showToast("文集信息不全");
			finish();
		}else{
			titleTxt.setText(titleStr);
			decTxt.setText(decStr);
		}
		
	}

	@Override
	public void onNetWorkClick(View v, int flage) {
		
	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}
	/**
	 * 编辑文集成功
	 */
	public void initData(ResultBean<SearchInfoBean> data) {
		setResult(1001);
		finish();
	}
}
