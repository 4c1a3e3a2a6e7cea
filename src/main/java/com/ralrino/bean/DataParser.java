/*
 * Turns reply text into beans and appends them to lists the caller passes in. Any exception is
 * caught, logged through LogOut and reported as false. An entry whose own parse reports a zero id
 * is skipped, while a missing required field ends the whole call. Items are added as they are
 * read, so after a failure a list can still hold the entries parsed before it.
 */
package com.ralrino.bean;

import com.ralrino.UserInfo;
import com.ralrino.tool.LogOut;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the old server's replies: lists are JSON arrays, a column's page is
 * {"banner":[BannerData],"list":[ArticleSummary]}, an account reply is
 * {"error":"0","userid","mid","nick"}. Each returns false when the text does not parse.
 */
public class DataParser {

	/** typelist: [{id, reid, typename, ranks}]. */
	public static boolean parseDefaultArcTypes(String jsonString, List<ArcType> types) {
		try {
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				ArcType type = new ArcType();
				// id is read with getInt, so an entry without it throws and the parse returns
				// false. The other fields default to 0 or empty.
				type.setId(json.getInt("id"));
				type.setReid(json.optInt("reid"));
				type.setTypename(json.optString("typename"));
				type.setRanks(json.optInt("ranks"));
				types.add(type);
			}
			return true;
		} catch (Exception e) {
			LogOut.trace("parse arctypes error", e);
			return false;
		}
	}

	public static boolean parseArticleSummary(String jsonString, List<ArticleSummary> articles,
			List<BannerData> bannerDatas) {
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray banner = json.optJSONArray("banner");
			// The banner array may be absent; on null the loop condition ends the loop at once.
			for (int i = 0; banner != null && i < banner.length(); i++) {
				BannerData data = new BannerData();
				if (data.parseFromJson(banner.getJSONObject(i))) {
					bannerDatas.add(data);
				}
			}
			// list is required: getJSONArray throws when it is missing, and the banners already
			// added stay in bannerDatas.
			return parseArticleSummary(json.getJSONArray("list"), articles);
		} catch (Exception e) {
			LogOut.trace("parse articles error", e);
			return false;
		}
	}

	public static boolean parseArticleSummary(String jsonString, List<ArticleSummary> articles) {
		try {
			return parseArticleSummary(new JSONArray(jsonString), articles);
		} catch (Exception e) {
			LogOut.trace("parse articles error", e);
			return false;
		}
	}

	/**
	 * Both public overloads share this method. It lets exceptions pass up, so each caller logs
	 * them and returns false.
	 */
	private static boolean parseArticleSummary(JSONArray array, List<ArticleSummary> articles)
			throws Exception {
		for (int i = 0; i < array.length(); i++) {
			ArticleSummary art = new ArticleSummary();
			if (art.parseFromJson(array.getJSONObject(i))) {
				articles.add(art);
			}
		}
		return true;
	}

	public static boolean parseUserInfo(String jsonString, UserInfo info) {
		try {
			JSONObject json = new JSONObject(jsonString);
			// Any error value other than the string "0" is a refusal, including a missing one,
			// which optString reads as empty. A refusal returns false without logging.
			if (!"0".equals(json.optString("error"))) {
				return false;
			}
			// userid and mid are required and nick is optional. If mid is missing, info keeps the
			// uid already set while the call returns false.
			info.setUid(json.getString("userid"));
			info.setMid(json.getString("mid"));
			info.setNick(json.optString("nick"));
			return true;
		} catch (Exception e) {
			LogOut.trace("parse user error", e);
			return false;
		}
	}

	public static boolean parseCommentList(String jsonString, List<CommentEntity> comments) {
		try {
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++) {
				CommentEntity c = new CommentEntity();
				// A false return from CommentEntity's own parse skips that comment only.
				if (c.praseFromJson(array.getJSONObject(i))) {
					comments.add(c);
				}
			}
			return true;
		} catch (Exception e) {
			LogOut.trace("parse comments error", e);
			return false;
		}
	}
}
