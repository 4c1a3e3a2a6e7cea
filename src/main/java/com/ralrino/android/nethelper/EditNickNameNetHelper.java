/*
 * Updates the user's nickname by sending a "name" field to the same update URL that
 * BindEmailNetHelper uses. The JSON goes under an empty-string parameter key. The result goes to
 * EditNickNameActivity.editSuccess.
 */
package com.ralrino.android.nethelper;

import com.ralrino.android.EditNickNameActivity;
import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑用户昵称
 * 
 * 
 */
public class EditNickNameNetHelper extends RalriNoNetHeper<ResultBean> {
	private String name;
	private LoveBaseActivity activity;

	/**
	 * The name comes before the activity here, the reverse of the other helpers' argument order.
	 */
	public EditNickNameNetHelper(String name, LoveBaseActivity activity) {
		super(activity);
		this.activity = activity;
		this.name = name;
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
			// A null name is stored by JSONObject.put as removing the key, so the body would be
			// empty.
			jsonObject.put("name", name);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		parameter.put("", jsonObject.toString());
		return parameter;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		HttpHeadDataInfo info = HttpHeadDataInfo.getHttpHeadataInfo(activity);
		return info.createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean baseBean) {
		super.requestData(baseBean);
		// Hosts other than EditNickNameActivity get only the base handling.
		if (activity instanceof EditNickNameActivity) {
			((EditNickNameActivity) activity).editSuccess(baseBean);
		}
		return false;
	}

}
