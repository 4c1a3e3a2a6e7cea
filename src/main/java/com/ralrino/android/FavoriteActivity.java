package com.ralrino.android;

import com.ralrino.android.bean.ChannelItem;

public abstract class FavoriteActivity extends MultyFragmentHoldActivity {

	@Override
	protected void initIndictorItemList() {
		// Three tabs are appended to typeList in this order: 专题, 回答, 活动.
		ChannelItem item2 = new ChannelItem();
		item2.setRemark("专题");
		typeList.add(item2);
		ChannelItem item3 = new ChannelItem();
		item3.setRemark("回答");
		typeList.add(item3);
		ChannelItem item4 = new ChannelItem();
		item4.setRemark("活动");
		typeList.add(item4);
		ChannelItem item5 = new ChannelItem();
	}

	
}
