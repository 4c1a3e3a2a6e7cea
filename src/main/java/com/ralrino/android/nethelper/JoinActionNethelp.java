/*
 * Submits sign-up details for an event. The caller builds the helper, fills the fields through the
 * setters, then starts the request. The body comes from initParamsJsonObject through the base
 * class, which builds and caches the map on first use. Setters called after that point therefore
 * no longer change what is sent. Both the server response and a network failure dismiss the
 * loading dialog. Success calls enerActivitySucces; every other outcome shows the same failure
 * toast.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.JoinActionActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinActionNethelp extends RalriNoNetHeper<ResultBean<?>> {
	private JoinActionActivity joinActionActivity;
	private int actid;
	private String name;
	private String phone;
	private String company;
	/**
	 * job defaults to "" so it is always sent. The other strings start null, and org.json's put
	 * with a null value removes the key, so unset ones are left out of the body.
	 */
	private String job="";
	private String synopsis;

	public JoinActionNethelp(InterfaceProgress interfaceProgress) {
		super(interfaceProgress);
		// The cast throws ClassCastException unless the host is a JoinActionActivity.
		joinActionActivity =(JoinActionActivity)interfaceProgress;
	}
	
	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(joinActionActivity)
				.createdHeaHashMap("", false);
	}
	
	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("actid", actid);
			jsonObject.put("name", name);
			jsonObject.put("phone", phone);
			jsonObject.put("company", company);
			jsonObject.put("job", job);
			jsonObject.put("synopsis", synopsis);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	@Override
	public boolean requestData(ResultBean<?> resulte) {
		// The dialog is dismissed first on both paths, so it closes whatever the status.
		joinActionActivity.dismissLoadingDialog();
		// A null result or any status other than STATUS_SUCC gets the same message as a network
		// failure.
		if(resulte!=null&&resulte.getStatus()==ConstantUtil.STATUS_SUCC){
			joinActionActivity.enerActivitySucces();
		}else{
			joinActionActivity.showToast("参加活动失败");
		}
		return true;
	}
	
	@Override
	public boolean requestNetDataFail(ErrorInfo errorInfo) {
		joinActionActivity.dismissLoadingDialog();
		joinActionActivity.showToast("参加活动失败");
		return true;
	}

	public int getActid() {
		return actid;
	}

	public void setActid(int actid) {
		this.actid = actid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/activity/enter";
	}

}
