/*
 * Form for creating a 文集. The 完成 button validates the fields through checkInfo, then sends the
 * title, description and private flag with AddWenJiNetHelper. A click on the state row toggles the
 * private flag and its checkbox image. initData sets result 1001 and finishes without reading the
 * reply.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.SearchInfoBean;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.AddWenJiNetHelper;

/**
 * 创建文集
 * */

public class AddWenJiActivity extends LoveBaseActivity implements
		View.OnClickListener {
	private TextView title;
	private TextView rightBtn;
	private EditText titleTxt;
	private EditText decTxt;
	private String titleStr;
	private String decStr;
	/**
	 * Starts false and flips on each click of addwenji_state_ll. The image is set in the same
	 * step, so flag and picture stay in step.
	 */
	private boolean privateState = false;
	private ImageView stateCheckBox;

	private void initTitle() {
		title = findByIdParentView(R.id.txt);
		title.setText("创建文集");

		rightBtn = findByIdParentView(R.id.right);
		rightBtn.setText("完成");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkInfo())
					startNetWork(new AddWenJiNetHelper(AddWenJiActivity.this,
							titleStr, decStr, privateState));
			}
		});
	}

	/**
	 * Copies the field text into titleStr and decStr as a side effect, and the click handler then
	 * sends those fields. Only an empty title fails, showing a toast and moving focus to the
	 * title; an empty description passes.
	 */
	private boolean checkInfo() {

		titleStr = titleTxt.getText().toString();
		decStr = decTxt.getText().toString();

		if (Utils.isEmpty(titleStr)) {
			showToast("文集标题不能为空");
			titleTxt.requestFocus();
			return false;
		}

		return true;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		setCoverViewParent(R.id.cover_parent);
		setCovebgResouce(R.color.transparent);
		initTitle();
		stateCheckBox = findByIdParentView(R.id.addwenji_state_checkBox);
		titleTxt = findByIdParentView(R.id.addwenji_title);
		decTxt = findByIdParentView(R.id.addwenji_dec);
	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_addwenji;
	}

	@Override
	protected void initPageViewListener() {
		// The whole row, not just the image, takes the clicks, which are routed to onClick below.
		findByIdParentView(R.id.addwenji_state_ll).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
	}

	@Override
	public void onNetWorkClick(View view, int flage) {
	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}

	public void initData(ResultBean<SearchInfoBean> object) {
		setResult(1001);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only addwenji_state_ll is handled; clicks from any other view fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.addwenji_state_ll:
			if (privateState) {
				privateState = false;
				stateCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
			} else {
				privateState = true;
				stateCheckBox.setImageResource(R.drawable.icon_checkbox_selected);
			}
			break;
		}
	}
}
