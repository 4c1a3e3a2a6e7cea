package com.ralrino.android.bean;

/**
 * One question of question/mycreate and question/sheCreate; a tap opens the question by id.
 */
public class QuestionAskListItemBean {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

}
