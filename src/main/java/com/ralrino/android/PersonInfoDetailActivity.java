/*
 * Shows the stored personal profile (self intro, company, position, city, home page and a
 * three-way sex choice) and lets it be edited in place. process loads the PersonalInfoBean from
 * UserHelper into the form through initData. The title bar's right button toggles editTag: the
 * first press unlocks the text fields and the sex rows, and a second press reads the fields and
 * sends them, with the sex code, through EditPersonalInfoNetHelper. editSuccess takes the save
 * result, shows its message and puts the button back to 编辑.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrino.android.bean.PersonalInfoBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.EditPersonalInfoNetHelper;

/**修改个人信息界面
 */
public class PersonInfoDetailActivity extends LoveBaseActivity implements View.OnClickListener {

	private TextView title;
	private EditText selfIntroTxt;
	private EditText companyNameTxt;
	private EditText positionTxt;
	private EditText cityNameTxt;
	private EditText personalPageTxt;

	/**
	 * Field values copied from the inputs when 完成 is pressed and sent as they are, so an empty
	 * input goes out as an empty string.
	 */
	private String selfDec;
	private String companyName;
	private String position;
	private String city;
	private String homePage;

	private TextView rightTxt;
	/**
	 * True from the first 编辑 press until editSuccess runs. While it is true the sex rows in
	 * onClick change the choice; while it is false they are ignored.
	 */
	private boolean editTag = false;
	/**
	 * Sex code sent with edits: 1 for the man row, 0 for the woman row, -1 for unknown. It starts
	 * at -1, and initData overwrites it only when the stored value is "0", "1" or "-1".
	 */
	private int sex = -1;

	private ImageView sexManCheckBox;
	private ImageView sexWomanCheckBox;
	private ImageView sexUnkownCheckBox;

	private LinearLayout sexManLL;
	private LinearLayout sexWomanLL;
	private LinearLayout sexUnKownLL;

	/**
	 * Sets the title and makes the right-hand button the edit/finish toggle. It runs inside
	 * initPageView before the EditText fields are looked up, which works because the listener only
	 * touches them when clicked.
	 */
	private void initTitle() {
		title = (TextView) findByIdParentView(R.id.txt);
		title.setText("个人资料");
		rightTxt = (TextView) findByIdParentView(R.id.right);
		rightTxt.setText("编辑");
		rightTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// First press. setFocusable(false) in initPageView also cleared touch-mode focus,
				// so setFocusableInTouchMode(true) is needed as well before a tap can focus a
				// field.
				if (!editTag) {
					editTag = true;
					rightTxt.setText("完成");
					selfIntroTxt.setFocusable(true);
					companyNameTxt.setFocusable(true);
					positionTxt.setFocusable(true);
					cityNameTxt.setFocusable(true);
					personalPageTxt.setFocusable(true);

					selfIntroTxt.setEnabled(true);
					companyNameTxt.setEnabled(true);
					positionTxt.setEnabled(true);
					cityNameTxt.setEnabled(true);
					personalPageTxt.setEnabled(true);

					selfIntroTxt.setFocusableInTouchMode(true);
					companyNameTxt.setFocusableInTouchMode(true);
					positionTxt.setFocusableInTouchMode(true);
					cityNameTxt.setFocusableInTouchMode(true);
					personalPageTxt.setFocusableInTouchMode(true);

				} else {
					// Second press: the fields stop taking focus, their text is copied and the
					// save request starts. editTag stays true and the label stays 完成 here; only
					// editSuccess resets them, so until it runs another press sends the request
					// again.
					selfIntroTxt.setFocusable(false);
					companyNameTxt.setFocusable(false);
					positionTxt.setFocusable(false);
					cityNameTxt.setFocusable(false);
					personalPageTxt.setFocusable(false);

					selfDec = selfIntroTxt.getText().toString();
					companyName = companyNameTxt.getText().toString();
					position = positionTxt.getText().toString();
					city = cityNameTxt.getText().toString();
					homePage = personalPageTxt.getText().toString();

					startNetWork(new EditPersonalInfoNetHelper(PersonInfoDetailActivity.this, sex, selfDec, companyName, position, city, homePage));
				}
			}
		});

	}

	@Override
	protected void initPageView() {
		super.initPageView();
		this.setCoverViewParent(R.id.cover_parent);
		setCovebgResouce(R.color.transparent);
		initTitle();
		selfIntroTxt = (EditText) findByIdParentView(R.id.personalinfodetail_selfIntro);
		companyNameTxt = (EditText) findByIdParentView(R.id.personalinfodetail_company);
		positionTxt = (EditText) findByIdParentView(R.id.personalinfodetail_position);
		cityNameTxt = (EditText) findByIdParentView(R.id.personalinfodetail_city);
		personalPageTxt = (EditText) findByIdParentView(R.id.personalinfodetail_page);

		// The fields start read-only. They show text but cannot take focus until 编辑 is pressed.
		selfIntroTxt.setFocusable(false);
		companyNameTxt.setFocusable(false);
		positionTxt.setFocusable(false);
		cityNameTxt.setFocusable(false);
		personalPageTxt.setFocusable(false);

		sexManCheckBox = (ImageView) findByIdParentView(R.id.personalinfodetail_sex_man);
		sexWomanCheckBox = (ImageView) findByIdParentView(R.id.personalinfodetail_sex_woman);
		sexUnkownCheckBox = (ImageView) findByIdParentView(R.id.personalinfodetail_sex_unkown);

		sexManLL = (LinearLayout) findByIdParentView(R.id.personalinfodetail_sex_man_ll);
		sexWomanLL = (LinearLayout) findByIdParentView(R.id.personalinfodetail_sex_woman_ll);
		sexUnKownLL = (LinearLayout) findByIdParentView(R.id.personalinfodetail_sex_unkown_ll);

	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_personinfodetail;
	}

	@Override
	protected void initPageViewListener() {
		sexManLL.setOnClickListener(this);
		sexWomanLL.setOnClickListener(this);
		sexUnKownLL.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// Fills the form from the locally stored PersonalInfoBean. If that is null, initData does
		// nothing.
		initData(UserHelper.getInstance(getApplicationContext()).getPersonalInfo());
	}

	@Override
	public void onNetWorkClick(View netErroView, int flage) {

	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}

	/**
	 * Each sex row changes the choice only in edit mode, and afterwards exactly one of the three
	 * check images shows as selected. For example, tapping the woman row while editing sets sex to
	 * 0 and selects only sexWomanCheckBox.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personalinfodetail_sex_man_ll:
			if (editTag) {
				sex = 1;
				sexManCheckBox.setImageResource(R.drawable.icon_checkbox_selected);
				sexWomanCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
				sexUnkownCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
			}
			break;
		case R.id.personalinfodetail_sex_woman_ll:
			if (editTag) {
				sex = 0;
				sexManCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
				sexWomanCheckBox.setImageResource(R.drawable.icon_checkbox_selected);
				sexUnkownCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
			}
			break;
		case R.id.personalinfodetail_sex_unkown_ll:
			if (editTag) {
				sex = -1;
				sexManCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
				sexWomanCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
				sexUnkownCheckBox.setImageResource(R.drawable.icon_checkbox_selected);
			}
			break;
		default:
			break;
		}

	}

	/**设置页面数据
	 * @param info
	 */
	public void initData(PersonalInfoBean info) {
		if (info != null) {
			selfIntroTxt.setText(info.getDescription());
			companyNameTxt.setText(info.getCompany());
			positionTxt.setText(info.getJob());
			cityNameTxt.setText(info.getCity());
			personalPageTxt.setText(info.getHomepage());

			// The stored sex arrives as a string. "0", "1" and "-1" map to the same codes and
			// check images that onClick uses; any other value falls to default and leaves sex and
			// the images as they were.
			switch (info.getSex()) {
			case "0":
				sex = 0;
				sexManCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
				sexWomanCheckBox.setImageResource(R.drawable.icon_checkbox_selected);
				sexUnkownCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
				break;
			case "1":
				sex = 1;
				sexManCheckBox.setImageResource(R.drawable.icon_checkbox_selected);
				sexWomanCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
				sexUnkownCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
				break;
			case "-1":
				sex = -1;
				sexManCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
				sexWomanCheckBox.setImageResource(R.drawable.icon_checkbox_normal);
				sexUnkownCheckBox.setImageResource(R.drawable.icon_checkbox_selected);
				break;

			default:
				break;
			}
		}
	}

	/**编辑成功回调函数
	 * @param data
	 */
	public void editSuccess(ResultBean data) {
		// Ends edit mode after a save. Clearing editTag makes the sex rows stop responding and
		// puts the right button back to 编辑, and the keyboard is hidden.
		showToast(data.getMessage());
		editTag = false;
		rightTxt.setText("编辑");
		Utils.hideKeybord(this);
	}
}
