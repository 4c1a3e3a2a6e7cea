/*
 * Updates several profile fields in one request to the shared user-info update URL. All fields are
 * packed into one JSON string under an empty-string parameter key, with headers from the activity.
 * The response goes to PersonInfoDetailActivity.editSuccess.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.PersonInfoDetailActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑用户信息
 * 
 * 
 */
public class EditPersonalInfoNetHelper extends RalriNoNetHeper<ResultBean> {
	/**
	 * Sent as a number under "sex"; the helper does not check its range.
	 */
	private int sex;
	private String selfDec;
	private String companyName;
	private String position;
	private String city;
	private String homePage;
	private BaseActivity activity;

	public EditPersonalInfoNetHelper(BaseActivity activity, int sex,
			String selfDec, String companyName, String position, String city,
			String homePage) {
		super(activity);
		this.activity = activity;
		this.sex = sex;
		this.selfDec = selfDec;
		this.companyName = companyName;
		this.position = position;
		this.city = city;
		this.homePage = homePage;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/user/updateinfo";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			// Field-to-key mapping: selfDec goes to "description", companyName to "company",
			// position to "job", and homePage to "homepage". A null String argument makes
			// JSONObject.put remove that key, so the field is left out of the body.
			jsonObject.put("sex", sex);
			jsonObject.put("description", selfDec);
			jsonObject.put("company", companyName);
			jsonObject.put("job", position);
			jsonObject.put("city", city);
			jsonObject.put("homepage", homePage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		parameter.put("", jsonObject.toString());
		return parameter;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		HttpHeadDataInfo info = HttpHeadDataInfo
				.getHttpHeadataInfo(activity);
		return info.createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean baseBean) {
		super.requestData(baseBean);
		// Only PersonInfoDetailActivity is notified, after super.requestData has run.
		if (activity instanceof PersonInfoDetailActivity) {
			((PersonInfoDetailActivity) activity).editSuccess(baseBean);
		}
		return false;
	}

}
