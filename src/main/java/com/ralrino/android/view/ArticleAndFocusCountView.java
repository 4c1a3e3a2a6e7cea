/*
 * Shows a column's article count next to its follower or favorite count. Each constructor inflates
 * the layout, caches its two text views and sets follow mode; the setters then write formatted
 * text and return the view so calls can chain. The label word is worked out only when the type
 * changes, so it affects only text written by later count calls.
 */
package com.ralrino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrino.android.R;

/**
 * 专栏的文章数和关注数
 */
public class ArticleAndFocusCountView extends FrameLayout {
	/**关注人数*/
	public static final int TYPE_FOCUS = 1;
	/**收藏人数*/
	public static final int TYPE_FAVORITE = 2;
	private TextView mTVArticleCount;
	private TextView mTVFocusCount;
	/** 关注或收藏的文字 */
	private String mFocusLabel;
	/**当前显示的是关注还是收藏类型*/
	private int mFocusType;
	public ArticleAndFocusCountView(Context context) {
		super(context);
		init();
	}

	public ArticleAndFocusCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ArticleAndFocusCountView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		View view = getInflaterView();
		addView(view);
		findWidget(view);
		// Starts in follow mode, so counts read 关注 until the type is changed.
		setFocusLabel(TYPE_FOCUS);
	}
	
	private View getInflaterView(){
		return LayoutInflater.from(getContext()).inflate(R.layout.article_focus_count_layout, null);
	}
	
	private void findWidget(View view){
		mTVArticleCount = (TextView) view.findViewById(R.id.txt_article_acount);
		mTVFocusCount = (TextView) view.findViewById(R.id.txt_focused_acount);
	}
	
	private void setFocusLabel(int type){
		mFocusType = type;
		mFocusLabel = getFocusLabelStringByType();
	}
	
	public TextView getmTVArticleCount() {
		return mTVArticleCount;
	}

	public ArticleAndFocusCountView setArticleCount(int articleCount) {
		mTVArticleCount.setText(new StringBuilder().append(articleCount).append("篇").toString());
		return this;
	}

	public TextView getmTVFocusCount() {
		return mTVFocusCount;
	}

	/**
	 * Uses the label cached at the last type change; text already on screen keeps its old word.
	 */
	public ArticleAndFocusCountView setFocusCount(int focusCount) {
		// Zero or negative counts hide the text with INVISIBLE, which keeps its space in the
		// layout.
		if(focusCount > 0){
			// With TYPE_FOCUS and 12 this shows "12人关注"; with TYPE_FAVORITE it shows "12人收藏".
			mTVFocusCount.setText(new StringBuilder().append(focusCount).append("人").append(mFocusLabel).toString());
			mTVFocusCount.setVisibility(VISIBLE);
		}else {
			mTVFocusCount.setVisibility(INVISIBLE);
		}
		return this;
	}
	
	public ArticleAndFocusCountView setArticleAndfocusCount(int articleCount,int focusCount){
		setArticleCount(articleCount);
		setFocusCount(focusCount);
		return this;
	}
	
	public ArticleAndFocusCountView setArticleAndfocusCount(int articleCount,int focusCount,int type){
		// The type is set before the counts so the new label is in place when setFocusCount builds
		// its text.
		if(mFocusType != type){
			setFocusType(type);
		}
		setArticleCount(articleCount);
		setFocusCount(focusCount);
		return this;
	}
	
	public int getFocusType() {
		return mFocusType;
	}
	
	public void setFocusType(int mFocusType) {
		this.mFocusType = mFocusType;
		mFocusLabel = getFocusLabelStringByType();
	}
	
	/**
	 * Any type other than the two constants gives an empty label, so 12 would show as "12人".
	 */
	private String getFocusLabelStringByType(){
		String label = "";
		switch (mFocusType) {
		case TYPE_FOCUS:
			label = "关注";
			break;
		case TYPE_FAVORITE:
			label = "收藏";
			break;
		default:
			break;
		}
		return label;
	}
	
}
