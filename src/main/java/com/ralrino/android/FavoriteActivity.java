/*
 * Sets up three tabs, appended to typeList in this order: topic, answer and activity, each a
 * ChannelItem carrying only its remark text.
 */
package com.ralrino.android;

import com.ralrino.android.bean.ChannelItem;

public abstract class FavoriteActivity extends MultyFragmentHoldActivity {

	@Override
	protected void initIndictorItemList() {
		ChannelItem topicItem = new ChannelItem();
		topicItem.setRemark("专题");
		typeList.add(topicItem);
		ChannelItem answerItem = new ChannelItem();
		answerItem.setRemark("回答");
		typeList.add(answerItem);
		ChannelItem actionItem = new ChannelItem();
		actionItem.setRemark("活动");
		typeList.add(actionItem);
	}

	
}
