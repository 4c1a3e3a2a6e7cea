/*
 * Sends a cancel-attention request for one user id as JSON under an empty-string parameter key,
 * with headers from the activity. A failed status with a message shows that message in a toast. A
 * ViewUpdateListener is told to refresh in the other non-null cases.
 */
package com.ralrino.android.nethelper;

import android.widget.Toast;

import com.android.wc.activty.BaseActivity;
import com.android.wc.util.StringUtil;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消关注用户
 * 
 * 
 */
public class CancelAttentionUserNetHelper extends
		RalriNoNetHeper<ResultBean<String>> {
	protected BaseActivity activity;
	/**
	 * May be null, in which case a success produces no view refresh.
	 */
	protected ViewUpdateListener mViewUpdateListener;// 用该接口来监听是否更新状态

	private int mUserId;

	public CancelAttentionUserNetHelper(BaseActivity activity,
			ViewUpdateListener updateListener, int userId) {
		super(activity);
		this.activity = activity;
		this.mViewUpdateListener = updateListener;
		this.mUserId = userId;

	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/user/cancelAttention";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			// The user id is sent under the key "sheId".
			jsonObject.put("sheId", mUserId);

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
	public boolean requestData(ResultBean<String> baseBean) {
		super.requestData(baseBean);
		// A null result returns before the listener, so the view is not refreshed.
		if (baseBean == null) {
			return false;
		}
		// The toast appears only when the status is failed and the message is non-empty. A failed
		// status with an empty message falls to the else branch and refreshes the view like a
		// success.
		if (baseBean.getStatus() == ConstantUtil.STATUS_FAILED
				&& StringUtil.isNotEmpty(baseBean.getMessage())) {
			Toast.makeText(activity, baseBean.getMessage(),
					Toast.LENGTH_SHORT).show();
		} else {
			if (mViewUpdateListener != null)
				mViewUpdateListener.onUpdateView();
		}

		return false;

	}

}
