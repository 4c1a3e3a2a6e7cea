/*
 * Second step of asking a question. process takes the title from the intent extra "Title". The 发布
 * button then sends that title with the typed content through AddQuestionNetHelper, or alerts when
 * the content is empty. On reply, initData shows the server message, sets result 1001 and
 * finishes.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.AddQuestionNetHelper;

/**
 * 添加问题内容
 * */
public class AddQuestionDecActivity extends LoveBaseActivity {

	private TextView title;
	private TextView rightBtn;
	private EditText questionDecTxt;
	private String questionTitle;
	private String questionDec;
	private String content;

	private void initTitle() {

		title = findByIdParentView(R.id.txt);
		title.setText("添加问题");

		rightBtn = findByIdParentView(R.id.right);
		rightBtn.setText("发布");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content = questionDecTxt.getText().toString();
				// Here the content is required, not the title, unlike AddQuestionActivity where
				// the title is the checked field.
				if (!Utils.isEmpty(content)) {
					startNetWork(new AddQuestionNetHelper(
							AddQuestionDecActivity.this, questionTitle, content));
				} else {
					showSimpleAlertDialog("问题内容不能为空");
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
		questionDecTxt = findByIdParentView(R.id.addquestiondec_input);

	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_addquestiondec;
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// A missing "Title" extra leaves questionTitle null, and that null goes into the request
		// unchecked. process must run before the button is used for the title to be set.
		questionTitle = getIntent().getStringExtra("Title");
		questionDec = getIntent().getStringExtra("Dec");
	}

	@Override
	public void onNetWorkClick(View v, int flage) {

	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}

	/**
	 * Takes a raw ResultBean because only getMessage is read, so the reply's data type does not
	 * matter.
	 */
	public void initData(ResultBean object) {
		showToast(object.getMessage());
		setResult(1001);
		finish();
	}
}
