/*
 * Collects a participant's name, phone, company, job and note for the activity whose ID arrives in
 * the ACTIVITYID intent extra, and submits them through JoinActionNethelp. initPageView reads the
 * ID and binds the fields and the left and right header buttons. onClick on the right button runs
 * checkData, and only if it passes fills the net helper and starts the request under a loading
 * dialog. enerActivitySucces returns result code 1001 to the launching screen and closes this one.
 */
package com.ralrino.android;

import android.view.View;
import android.widget.EditText;

import com.ralrino.android.nethelper.JoinActionNethelp;

/**
 * 加入活动
 */
public class JoinActionActivity extends LoveBaseActivity implements View.OnClickListener
{

	private EditText edit_name, edit_phone, edit_company, edit_jobs, edit_note;

	/**
	 * 获取活动ID
	 */
	private int actid;

	@Override
	protected int initContentLayoutID()
	{
		return R.layout.activity_joinaction_main;
	}

	@Override
	protected void initPageView()

	{
		super.initPageView();
		// Defaults to 0 when the launching intent carries no ACTIVITYID extra.
		actid=getIntent().getIntExtra("ACTIVITYID", 0);
		edit_name = (EditText) findByIdParentView(R.id.edit_name);
		edit_phone = (EditText) findByIdParentView(R.id.edit_phone);
		edit_company = (EditText) findByIdParentView(R.id.edit_companyname);
		edit_jobs = (EditText) findByIdParentView(R.id.edit_jobs);
		edit_note = (EditText) findByIdParentView(R.id.edit_note);
		
		
		findByIdParentView(R.id.left).setOnClickListener(this);
		findByIdParentView(R.id.right).setOnClickListener(this);
		

	}

	/**
	 * Checks name, phone, company and job in that order, and each needs at least 2 characters. The
	 * first short field shows its toast and stops the check, so one tap gives at most one message.
	 * The note is not checked and may be empty.
	 */
	private boolean checkData()
	{

		if (edit_name.getEditableText().toString() == null || edit_name.getEditableText().toString().length() < 2)
		{
			showToast("请填写真实姓名", true);
			return false;
		}
		if (edit_phone.getEditableText().toString() == null || edit_phone.getEditableText().toString().length() < 2)
		{
			showToast("请填电话联系方式", true);
			return false;
		}
		if (edit_company.getEditableText().toString() == null || edit_company.getEditableText().toString().length() < 2)
		{
			showToast("请填写公司名", true);
			return false;
		}
		if (edit_jobs.getEditableText().toString() == null || edit_jobs.getEditableText().toString().length() < 2)
		{
			showToast("请填写您的职位", true);
			return false;
		}
		return true;

	}

	@Override
	protected void initPageViewListener()
	{

	}

	@Override
	public boolean isSliding()
	{
		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.right:
			if(checkData()){
				JoinActionNethelp nethelp = new JoinActionNethelp(this);
				nethelp.setActid(actid);
				nethelp.setName(edit_name.getEditableText().toString());
				nethelp.setCompany(edit_company.getEditableText().toString());
				nethelp.setPhone(edit_phone.getEditableText().toString());
				nethelp.setJob(edit_jobs.getEditableText().toString());
				nethelp.setSynopsis(edit_note.getEditableText().toString());
				showLoadingDialog("提交中。。。");
				startNetWork(nethelp, false);
			}
			break;
		case R.id.left:
			finish();
		default:
			break;
		}
	}

	public void enerActivitySucces(){
		setResult(1001);
		finish();
	}
}
