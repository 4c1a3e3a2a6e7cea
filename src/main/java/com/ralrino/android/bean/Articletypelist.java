package com.ralrino.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a channel's articles, with whether a next page exists and its number.
 */
public class Articletypelist implements Serializable {

	private static final long serialVersionUID = 1L;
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
