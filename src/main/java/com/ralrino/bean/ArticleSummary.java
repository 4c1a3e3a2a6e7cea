/*
 * Holds one article's id, column id, title, description, picture and publish time. parseFromJson
 * fills it, and toJsonObject writes the same keys back, so a saved copy parses again. Equality and
 * hash use the id alone, so two copies whose text differs count as the same article in lists and
 * sets.
 */
package com.ralrino.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An article of a column as the old lists show it; the same JSON is read from the server and
 * written to the local favourites and history.
 */
public class ArticleSummary implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int typeid;
	private String title;
	private String description;
	private String litpic;
	private long pubdate;

	/**
	 * Absent numbers become 0 and absent strings become empty. The result is false when id is 0,
	 * and the list parsers then drop the entry.
	 */
	public boolean parseFromJson(JSONObject json) {
		id = json.optInt("id");
		typeid = json.optInt("typeid");
		title = json.optString("title");
		description = json.optString("description");
		litpic = json.optString("litpic");
		pubdate = json.optLong("pubdate");
		return id != 0;
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("typeid", typeid);
		json.put("title", title);
		json.put("description", description);
		json.put("litpic", litpic);
		json.put("pubdate", pubdate);
		return json;
	}

	public int getId() {
		return id;
	}

	public int getTypeid() {
		return typeid;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLitpic() {
		return litpic;
	}

	public long getPubdate() {
		return pubdate;
	}

	/**
	 * The clone is shallow, but every field is a primitive or a String, so a copy shares no state
	 * that can change.
	 */
	@Override
	public ArticleSummary clone() throws CloneNotSupportedException {
		return (ArticleSummary) super.clone();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ArticleSummary && ((ArticleSummary) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
