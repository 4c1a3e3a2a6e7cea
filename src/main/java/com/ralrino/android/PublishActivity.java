package com.ralrino.android;

import com.ralrino.android.bean.ChannelItem;

public abstract class PublishActivity extends MultyFragmentHoldActivity {

	@Override
	protected void initIndictorItemList() {
				// The tab order is fixed: article, question, answer, event. A tab's index in
				// typeList is its position.
				ChannelItem channelItem0 = new ChannelItem();
				channelItem0.setRemark("文章");
				typeList.add(channelItem0);
				
				ChannelItem channelItem =new ChannelItem();
				channelItem.setRemark("提问");
				typeList.add(channelItem);
				
				ChannelItem channelItem3=new ChannelItem();
				channelItem3.setRemark("回答");
				typeList.add(channelItem3);
				
				ChannelItem channelItem4=new ChannelItem(); 
				channelItem4.setRemark("活动");
				typeList.add(channelItem4); 
	}

}
