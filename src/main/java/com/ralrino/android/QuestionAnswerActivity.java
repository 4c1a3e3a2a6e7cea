/*
 * Lets the user write an answer to one question and post it. process reads the question id from
 * the launching intent's "ID" extra and closes the screen when it is absent. The title bar's right
 * button sends the typed text with that id through AnserQuestionNetHelper. anserSuccess takes the
 * reply, shows the points and message, sets result code 1001 and closes the screen.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrino.android.bean.LoveBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.AnserQuestionNetHelper;

public class QuestionAnswerActivity extends LoveBaseActivity {

	/** 标题 */
	private TextView title;

	private TextView rightBtn;

	private EditText questionDecTxt;

	/**
	 * Question id from the intent, or -1 when the extra is missing.
	 */
	private int questionId;

	private String content;

	@Override
	protected void initPageView() {
		super.initPageView();
		setCoverViewParent(R.id.cover_parent);
		setCovebgResouce(R.color.transparent);
		initTitle();

		questionDecTxt = (EditText) findByIdParentView(R.id.questionanswer_input);

	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_questionanswer;
	}

	@Override
	protected void initPageViewListener() {
	}

	private void initTitle() {
		title = (TextView) findByIdParentView(R.id.txt);
		title.setText("回答问题");

		rightBtn = (TextView) findByIdParentView(R.id.right);
		rightBtn.setText("发布");
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				content = questionDecTxt.getText().toString();
				// Empty text gets an alert and no request.
				if (!Utils.isEmpty(content)) {
					startNetWork(new AnserQuestionNetHelper(
							QuestionAnswerActivity.this, questionId, content));
				} else {
					showSimpleAlertDialog("回答内容不能为空");
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		questionId = getIntent().getIntExtra("ID", -1);
		if (-1 == questionId) {
			showToast("问题信息不全");
			finish();
		}
	}

	@Override
	public void onNetWorkClick(View netWordCoverView, int position) {

	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}

	public void anserSuccess(ResultBean<LoveBean> data) {
		String jifen = data.getData().getJifen();
		showJifenToast(jifen);
		showToast(data.getMessage());
		// 1001 matches the request and result codes that QuestionDetailActivity checks in
		// onActivityResult to reload its answers.
		this.setResult(1001);
		finish();
	}

}
