package com.ralrino.android.bean;

import java.util.ArrayList;

/**
 * One page of articlet/searchArticle: the found articles and where the next page is.
 */
public class SercheArticlBean {
	private ArrayList<ArticleBean> rows;
	private boolean hasNextPage;
	private int nextPage;

	public ArrayList<ArticleBean> getRows() {
		return rows;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public int getNextPage() {
		return nextPage;
	}

}
