/*
 * Form for posting a question. The 发布 button reads the title and description, then either alerts
 * when the title is empty or starts an AddQuestionNetHelper request. initData handles the reply:
 * it shows the jifen toast and the server message, sets result 1001 and finishes.
 */
package com.ralrino.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrino.android.bean.LoveBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.AddQuestionNetHelper;

/**
 * 提问
 * */
public class AddQuestionActivity extends LoveBaseActivity {

	private TextView title;
	private TextView rightBtn;
	private EditText questionTitleTxt;
	private EditText questionDecTxt;
	private String questionTitle;

	private void initTitle() {

		title = findByIdParentView(R.id.txt);
		title.setText("提问");

		rightBtn = findByIdParentView(R.id.right);
		rightBtn.setText("发布");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				questionTitle = questionTitleTxt.getText().toString();
				String questionDec = questionDecTxt.getText().toString();
				// Only the title is checked; an empty description is still sent.
				if (!Utils.isEmpty(questionTitle)) {
					startNetWork(new AddQuestionNetHelper(
							AddQuestionActivity.this, questionTitle,
							questionDec));
				} else {
					showSimpleAlertDialog("问题不能为空！");
				}
			}
		});
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		setCoverViewParent(R.id.cover_parent);
		setCovebgResouce(R.color.transparent);
		initTitle();
		questionTitleTxt = findByIdParentView(R.id.addquestion_title);
		questionDecTxt = findByIdParentView(R.id.addquestion_dec);
	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_addquestion;
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
	}

	@Override
	public void onNetWorkClick(View view, int viewId) {
	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a screen started from here with request code 1001 returns result 1001, this screen
		// closes too. 1001 is also the result that initData sets for its own caller.
		if (requestCode == 1001
				&& resultCode == 1001)
			finish();
	}

	public void initData(ResultBean<LoveBean> object) {
		// getData() must be non-null, since getJifen is called on it directly. A null here throws
		// before any toast or finish.
		String jifen = object.getData().getJifen();
		showJifenToast(jifen);
		showToast(object.getMessage());
		setResult(1001);
		finish();
	}
}
