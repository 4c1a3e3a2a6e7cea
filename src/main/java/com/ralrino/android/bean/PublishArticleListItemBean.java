package com.ralrino.android.bean;

/**
 * One row of articletypelist.rows in articlet/mycreate and articlet/sheCreate. Like ArticleBean,
 * displayType "1" marks a topic (corpus, id is a corpus id); any other value marks an article.
 */
public class PublishArticleListItemBean {
	private int id;
	private String title;
	private String description;
	private String headpic;
	private String displayType;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getHeadpic() {
		return headpic;
	}

	/**
	 * True for an article, false for a topic (displayType "1").
	 */
	public boolean isArticleItem() {
		return !"1".equals(displayType);
	}

}
