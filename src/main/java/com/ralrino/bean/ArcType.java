/*
 * Channel bean holding an id, a parent id reid, a rank, a selected flag, a name, and lists of
 * articles and banner data. clone copies every scalar field and clones each article into the new
 * object's list. The copy's banner list starts empty.
 */
package com.ralrino.bean;

import java.util.ArrayList;

public class ArcType {

	private int id;

	/**
	 * 父类的id
	 */
	private int reid = 0;

	/**
	 * 在parent中的等级
	 */
	private int ranks;

	/**
	 * 是否选中
	 */
	private boolean selected = true;
	/**
	 * 类型名称
	 */
	private String typename;

	/**文章*/
	private ArrayList<ArticleSummary> articles = new ArrayList<ArticleSummary>();
	/**轮播图*/
	private ArrayList<BannerData> bannerDatas = new ArrayList<BannerData>();

	/**
	 * 是否是顶部导航栏
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	/**
	 * 轮播图
	 */
	public ArrayList<BannerData> getBannerDatas() {
		return bannerDatas;
	}
	
	public void setBannerDatas(ArrayList<BannerData> bannerDatas) {
		// When both the old and new lists are non-empty, the old list object is emptied in place
		// before being replaced, so any other holder of it sees it emptied. Otherwise the old list
		// is left untouched.
		if (!bannerDatas.isEmpty() && !this.bannerDatas.isEmpty()) {
			this.bannerDatas.clear();
		}
		this.bannerDatas = bannerDatas;
	}
	
	public ArrayList<ArticleSummary> getArticles() {
		return articles;
	}

	public void setArticles(ArrayList<ArticleSummary> articles) {
		// Follows the same replace rule as setBannerDatas.
		if (!articles.isEmpty() && !this.articles.isEmpty()) {
			this.articles.clear();
		}
		this.articles = articles;
	}

	public int getRanks() {
		return ranks;
	}

	public void setRanks(int ranks) {
		this.ranks = ranks;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getReid() {
		return reid;
	}

	public void setReid(int reid) {
		this.reid = reid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	private void cloneAll(ArcType arc) throws CloneNotSupportedException {
		this.id = arc.id;
		this.ranks = arc.ranks;
		this.reid = arc.reid;
		this.selected = arc.selected;
		this.typename = arc.typename;
		// Articles are cloned one by one, so editing the copy's article list does not affect the
		// source.
		for (ArticleSummary art : arc.getArticles()) {
			this.articles.add(art.clone());
		}
	}

	@Override
	protected ArcType clone() throws CloneNotSupportedException {
		ArcType n = new ArcType();
		n.cloneAll(this);
		return n;
	}
}
