package com.android.wc.activty;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.gson.WcRequest;
import com.android.wc.net.ErrorInfo;
import com.android.wc.net.IConnectNetHelper;
import com.android.wc.util.AbsInitApplication;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The base of every screen: builds the page from initPageLayoutID(), then initPageView(),
 * initPageViewListener() and process(); sends the net helpers' requests on its queue and covers
 * the page while loading or after a failure.
 */
public abstract class BaseActivity extends FragmentActivity implements InterfaceProgress {

	public DisplayMetrics mDisplayMetrics;
	/**
	 * True between onResume and onPause.
	 */
	public boolean mIsActive = false;

	private RequestQueue rqQueue;
	/**
	 * Cleared when a row opens a detail screen, so that a second tap opens nothing; set again
	 * when the page shows.
	 */
	private boolean isclick = true;

	private int coverViewParentId = android.R.id.content;
	private int covebgResouce = android.R.color.white;
	private int networkIconResouce;
	private int nodataIconResouce;
	private int loadingResource;
	private View coverView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDisplayMetrics = getResources().getDisplayMetrics();
		if (getBarTintResource() != 0) {
			getWindow().setStatusBarColor(getResources().getColor(getBarTintResource()));
		}
		setContentView(initPageLayoutID());
		initPageView();
		initPageViewListener();
		process(savedInstanceState);
	}

	protected abstract int initPageLayoutID();

	protected abstract void initPageView();

	protected abstract void initPageViewListener();

	protected abstract void process(Bundle savedInstanceState);

	/**
	 * The colour of the status bar; 0 leaves it as it is.
	 */
	public int getBarTintResource() {
		return 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsActive = true;
		isclick = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsActive = false;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findByIdParentView(int id) {
		return (T) findViewById(id);
	}

	public RequestQueue getRqQueue() {
		if (rqQueue == null) {
			rqQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return rqQueue;
	}

	public boolean getIsclick() {
		return isclick;
	}

	public void setIsclick(boolean isclick) {
		this.isclick = isclick;
	}

	/**
	 * Cancels the requests this page has sent that have not answered yet.
	 */
	public void requestop() {
		getRqQueue().cancelAll(this);
	}

	public void startNetWork(IConnectNetHelper helper) {
		startNetWork(helper, true);
	}

	public void startNetWork(IConnectNetHelper helper, boolean showLoading) {
		if (showLoading) {
			addNetWorkCoverView("", ErrorInfo.LOADINGDATA);
		}
		sendRequest(this, getRqQueue(), helper, this);
	}

	/**
	 * Sends the helper's request (or, in simulation mode, hands it its simulation data) and routes the reply to
	 * requestSuccess and a failure to defaultRequestNetDataFail.
	 */
	public static void sendRequest(Context context, RequestQueue queue, final IConnectNetHelper helper,
			Object tag) {
		if (AbsInitApplication.SAMULATION && helper.useSimulationData()) {
			try {
				InputStream in = context.getAssets().open(helper.simulationData());
				helper.requestSuccess(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
				in.close();
			} catch (Exception e) {
				helper.defaultRequestNetDataFail(new ErrorInfo(ErrorInfo.ERROR_CODE_IO, e.toString()));
			}
			return;
		}
		WcRequest request = new WcRequest(helper, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				helper.requestSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				helper.defaultRequestNetDataFail(new ErrorInfo(error.networkResponse == null
						? ErrorInfo.ERROR_CODE_NET : ErrorInfo.ERROR_CODE_NETERRORWORK, "网络连接失败，点击重试"));
			}
		});
		request.setTag(tag);
		queue.add(request);
	}

	public void setCoverViewParent(int id) {
		coverViewParentId = id;
	}

	public void setCovebgResouce(int resid) {
		covebgResouce = resid;
	}

	public void setNetworkIconResouce(int resid) {
		networkIconResouce = resid;
	}

	public void setNodataIconResouce(int resid) {
		nodataIconResouce = resid;
	}

	public void setLoadingResource(int resid) {
		loadingResource = resid;
	}

	@Override
	public void addNetWorkCoverView(String msg, final int status) {
		removeNetWorkCoverView();
		coverView = createCoverView((ViewGroup) findViewById(coverViewParentId), msg, status,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						removeNetWorkCoverView();
						onNetWorkClick(v, status);
					}
				});
	}

	/**
	 * Puts a cover with this screen's icon for the status and the message over the parent; a
	 * failure cover takes taps.
	 */
	public View createCoverView(ViewGroup parent, String msg, int status, View.OnClickListener onClick) {
		TextView cover = new TextView(this);
		cover.setGravity(Gravity.CENTER);
		cover.setBackgroundResource(covebgResouce);
		cover.setText(msg);
		int icon = status == ErrorInfo.LOADINGDATA ? loadingResource
				: status == ErrorInfo.ERROR_CODE_JSON ? nodataIconResouce : networkIconResouce;
		cover.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		if (status != ErrorInfo.LOADINGDATA) {
			cover.setOnClickListener(onClick);
		}
		parent.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return cover;
	}

	@Override
	public void removeNetWorkCoverView() {
		if (coverView != null) {
			if (isRemoveNetWorkCoverViewAnimation()) {
				coverView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			((ViewGroup) coverView.getParent()).removeView(coverView);
			coverView = null;
		}
	}

	public boolean isRemoveNetWorkCoverViewAnimation() {
		return true;
	}

	/**
	 * A tap on a failure cover; status is the failure's ErrorInfo code.
	 */
	public void onNetWorkClick(View view, int status) {
	}
}
