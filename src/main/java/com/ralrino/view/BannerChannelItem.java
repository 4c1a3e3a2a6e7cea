/*
 * Holds one banner entry's article id, type id, caption and image URL, and on click records a
 * statistics event, looks up the matching article summary through DataHelper and opens
 * ArticleDetailActivity for it.
 */
package com.ralrino.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.R;
import com.ralrino.bean.ArticleSummary;
import com.ralrino.bean.DataHelper;
import com.ralrino.stat.StatEnum;
import com.ralrino.stat.StatProxy;

public class BannerChannelItem implements BannerItemInterface{
	
	private int mAid;
	private int mTypeId;

	private String mImgurl;
	private String mMessage;
	public BannerChannelItem(int aid, int typeid, String message,String imgurl){
		mAid = aid;
		mTypeId = typeid;
		mMessage = message;
		mImgurl = imgurl;
	}
	
	
	public String getImageUrl() {	
		return mImgurl;
	}

	/**
	 * The context must be an Activity, since it is cast both to build the Intent and to apply the
	 * slide transition after starting it.
	 */
	@Override
	public void onClick(Context context) {
		StatProxy.instance().onEvent(context, StatEnum.BANNER, "banner_click_count");
		ArticleSummary art = DataHelper.instance().getArticleSummaryById(mAid, mTypeId);
		Intent intent = new Intent((Activity)context,ArticleDetailActivity.class);
		// The summary is sent whole and also as separate articleId and typeid extras taken from
		// it.
		intent.putExtra("news", art);
		intent.putExtra("articleId", art.getId());
		intent.putExtra("typeid", art.getTypeid());
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	@Override
	public void onSelectItem() {
	}

	@Override
	public String getMessage() {
		return mMessage;
	}

	@Override
	public int getTypeId() {
		return mTypeId;
	}

	@Override
	public int getAid() {
		return mAid;
	}

}
