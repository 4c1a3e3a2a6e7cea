/*
 * An abstract host whose initIndictorItemList adds four ChannelItem entries to the inherited
 * typeList, in the order 文章, 提问, 回答 and 活动. Only their remark text is set, so order is all that
 * tells them apart.
 */
package com.ralrino.android;

import com.ralrino.android.bean.ChannelItem;

public abstract class PublishActivity extends MultyFragmentHoldActivity {

	@Override
	protected void initIndictorItemList() {
				ChannelItem articleItem = new ChannelItem();
				articleItem.setRemark("文章");
				typeList.add(articleItem);
				
				ChannelItem questionItem =new ChannelItem();
				questionItem.setRemark("提问");
				typeList.add(questionItem);
				
				ChannelItem answerItem=new ChannelItem();
				answerItem.setRemark("回答");
				typeList.add(answerItem);
				
				ChannelItem actionItem=new ChannelItem(); 
				actionItem.setRemark("活动");
				typeList.add(actionItem); 
	}

}
