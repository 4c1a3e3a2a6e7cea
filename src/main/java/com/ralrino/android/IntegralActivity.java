/*
 * Shows the user's points and a hint list. initPageViewListener sets up the title, the points text
 * and the adapter. process requests the list through GetIntegralHintListNethelper, and initData
 * replaces the list contents. The points shown come from UserHelper, not from that request.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrino.android.adapter.IntegralHintListAdapter;
import com.ralrino.android.bean.IntegralHintItemBean;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.nethelper.GetIntegralHintListNethelper;
import com.ralrino.android.view.CommonTitleView;

import java.util.ArrayList;

public class IntegralActivity extends LoveBaseActivity {
	private CommonTitleView mTitleView;//标题
	private TextView integralTxt;//我的积分  
	private ListView listView;//列表
	private IntegralHintListAdapter adapter;
	/**
	 * Created once and handed to the adapter; initData changes it in place instead of replacing
	 * it.
	 */
	private ArrayList<IntegralHintItemBean> listData = new ArrayList<IntegralHintItemBean>(0);
	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_integral;
	}

	@Override
	protected void initPageViewListener() {
		setTitleView();
		integralTxt = (TextView) findByIdParentView(R.id.my_integral_num);
		listView = (ListView) findByIdParentView(R.id.my_integral_list);
		adapter=new IntegralHintListAdapter(listData, this);
		listView.setAdapter(adapter);
		integralTxt.setText(UserHelper.getInstance(getApplicationContext()).getIntegral()+"");
	}
	private View.OnClickListener mTitleLeftBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private void setTitleView() {
		mTitleView = (CommonTitleView) findByIdParentView(R.id.actionbar_tilte);
		// The back arrow in the title closes the screen.
		mTitleView.setTitle("积分商城").setTitleLeftClickListener(mTitleLeftBtnClickListener);
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		startNetWork(new GetIntegralHintListNethelper(this));
	}
	public void initData(ResultArray<IntegralHintItemBean> data) {
		// Clears the list, refills it from data.getData() and notifies the adapter, so the adapter
		// must already have been built in initPageViewListener.
		this.listData.clear();
		this.listData.addAll(data.getData());
		adapter.notifyDataSetChanged();
	}
	
}
