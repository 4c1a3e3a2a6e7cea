/*
 * Keeps one process-wide in-memory cache of channels (ArcType), each with its article summaries
 * and banners, plus a subscribed list and a browsing-history list. JSON strings are parsed by
 * DataParser into temporary lists and then merged into or replace the cached lists. Read methods
 * hand out clone() results rather than the cached objects. The subscribed and history lists are
 * written to shared preferences as JSON arrays, and their key is removed when a list is empty.
 * Lookups by article id and channel id search the channel cache, so channel data must be loaded
 * before those lookups can find anything.
 */
package com.ralrino.bean;

import android.text.TextUtils;

import com.ralrino.tool.GlobalConfig;
import com.ralrino.tool.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class DataHelper {
	/**
	 * Created lazily by instance() on its first call; later calls return the same object.
	 */
	private static DataHelper helper = null;

	/**
	 * Kept in insertion order; the list object is also the lock held by the two channel update
	 * methods.
	 */
	private LinkedList<ArcType> arcTypes = new LinkedList<ArcType>();
	private LinkedList<ArticleSummary> subscriberNews = new LinkedList<ArticleSummary>();
	private LinkedList<ArticleSummary> historyNews = new LinkedList<ArticleSummary>();

	private DataHelper() {
	}

	public static DataHelper instance() {
		if (helper == null)
			helper = new DataHelper();
		return helper;
	}

	/**
	 * 更新默认用户所有栏目文章数据
	 * 
	 * @param jsonString
	 */
	public boolean updateDefaultUserArcTypesData(String jsonString) {
		// Becomes true whenever parsing succeeds, even if no channel changed.
		boolean flag = false;
		LinkedList<ArcType> types = new LinkedList<ArcType>();
		if (!TextUtils.isEmpty(jsonString)) {
			// 解析json标记
			boolean parsed = DataParser.parseDefaultArcTypes(jsonString, types);
			// 作数据更新
			if (parsed) {
				flag = true;
				synchronized (arcTypes) {
					// Channels with new ids are appended, and existing ids get their articles
					// replaced only when the parsed list is non-empty. Example: cached ids 1 and
					// 2, parsed 2 (three articles) and 5: channel 2 gets the three articles, 5 is
					// appended, and 1 is untouched.
					for (ArcType t : types) {
						ArcType arc = getArcTypeById(t.getId());
						if (arc == null) {
							arcTypes.add(t);
						} else {
							// 根据ID更新
							ArrayList<ArticleSummary> articles = t
									.getArticles();
							if (!articles.isEmpty()) {
								arc.setArticles(articles);
							}
						}
					}
				}
			}
			// New channels were added to arcTypes by reference, so clearing this temporary list
			// does not drop them.
			types.clear();
		}
		return flag;
	}

	/**
	 * 更新文章内容数据
	 * 
	 * @param jsonString
	 * @return
	 */
	public boolean updateArtSummary(int type, String jsonString) {
		boolean flag = false;
		if (!TextUtils.isEmpty(jsonString)) {
			ArrayList<BannerData> bannerDatas = new ArrayList<BannerData>();
			ArrayList<ArticleSummary> articles = new ArrayList<ArticleSummary>();
			if (DataParser.parseArticleSummary(jsonString, articles,
					bannerDatas)) {
				synchronized (arcTypes) {
					// An unknown channel id or an empty article list leaves the cache unchanged,
					// but the method still returns true once parsing succeeded.
					if (!articles.isEmpty()) {
						ArcType arc = getArcTypeById(type);
						if (arc != null) {
							arc.setArticles(articles);
							// Banners are replaced only when the parse produced some, so the
							// earlier banners survive otherwise.
							if (!bannerDatas.isEmpty()) {
								arc.setBannerDatas(bannerDatas);
							}
						}
					}
				}
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Linear search returning the first channel with this id, or null. It takes no lock itself;
	 * the update methods call it while holding arcTypes.
	 */
	private ArcType getArcTypeById(int id) {
		ArcType arc = null;
		for (ArcType t : arcTypes) {
			if (id == t.getId()) {
				arc = t;
				break;
			}
		}
		return arc;
	}

	/**
	 * 更新某一栏目数据
	 * 
	 * @param id
	 * @param ranks
	 * @param selected
	 * @return
	 */
	public ArcType updateArcTypeById(int id, int ranks, boolean selected) {
		// The cached channel is changed in place and a clone is returned. The result is null when
		// the id is absent or any exception is raised.
		ArcType cloned = null;
		try {
			for (ArcType arc : arcTypes) {
				if (arc.getId() == id) {
					arc.setRanks(ranks);
					arc.setSelected(selected);
					cloned = arc.clone();
					break;
				}
			}
		} catch (Exception e) {
		}
		return cloned;
	}

	/**
	 * 根据id和栏目类型获取文章信息
	 * 
	 * @param id
	 * @param type
	 * @return
	 */
	public ArticleSummary getArticleSummaryById(int id, int type) {
		// Only channels whose id equals type are searched, and the first article with a matching
		// id is cloned.
		ArticleSummary cloned = null;
		try {
			for (ArcType arc : arcTypes) {
				if (type == arc.getId()) {
					List<ArticleSummary> arts = arc.getArticles();
					for (ArticleSummary art : arts) {
						if (art.getId() == id) {
							cloned = art.clone();
							break;
						}
					}
					if (cloned != null) {
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		return cloned;
	}

	/**
	 * 根据栏目id获取文章数据
	 * 
	 * @param arcTypeId
	 * @return
	 */
	public ArrayList<ArticleSummary> getArticleSummariesByArcTypeId(
			int arcTypeId) {
		// Null means no such channel or an exception; an existing channel with no articles gives
		// an empty list.
		ArrayList<ArticleSummary> arts = null;
		try {
			for (ArcType arc : arcTypes) {
				if (arc.getId() == arcTypeId) {
					arts = new ArrayList<ArticleSummary>();
					List<ArticleSummary> _arts = arc.getArticles();
					for (ArticleSummary art : _arts) {
						arts.add(art.clone());
					}
					break;
				}
			}
		} catch (Exception e) {
			arts = null;
		}
		return arts;
	}

	/**
	 * 获取所有栏目
	 * 
	 * @return
	 */
	public List<ArcType> getArcTypes() {
		List<ArcType> arcs = new ArrayList<ArcType>();
		try {
			for (ArcType arc : arcTypes) {
				arcs.add(arc.clone());
			}
		} catch (Exception e) {
		}
		return arcs;
	}

	/**
	 * Returns the id of the first channel holding an article with this id, or -1 when none does.
	 */
	public int getTypeIdbyArcId(int aid) {
		try {
			for (ArcType arc : arcTypes) {
				if (arc.getArticles().isEmpty()) {
					continue;
				}
				for (ArticleSummary as : arc.getArticles()) {
					if (aid == as.getId()) {
						return arc.getId();
					}
				}
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * 某一栏目或所有栏目是否为空
	 * 
	 * @param id
	 * @return
	 */
	public boolean isArcTypesEmpty(int id) {
		boolean flag = true;
		ArcType arcType = getArcTypeById(id);
		// An unknown channel counts as empty, the same as a known channel without articles.
		if ((arcType == null) || (arcType.getArticles().isEmpty())) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	public boolean isArcTypesEmpty() {
		return this.arcTypes.isEmpty();
	}

	/**
	 * 更新订阅消息
	 */
	public boolean updateSubscriberData(String jsonString) {
		boolean flag = false;
		if (!TextUtils.isEmpty(jsonString)) {
			LinkedList<ArticleSummary> articles = new LinkedList<ArticleSummary>();
			// A successful parse of an empty array empties the subscriptions.
			if (DataParser.parseArticleSummary(jsonString, articles)) {
				flag = true;
				synchronized (subscriberNews) {
					// Replaces the whole list's content instead of merging; the list (and its
					// lock) stays the same.
					subscriberNews.clear();
					subscriberNews.addAll(articles);
				}
			}
		}
		return flag;
	}

	public List<ArticleSummary> getSubscriberNews() {
		List<ArticleSummary> news = new ArrayList<ArticleSummary>();
		try {
			synchronized (subscriberNews) {
				for (ArticleSummary art : subscriberNews) {
					news.add(art.clone());
				}
			}
		} catch (Exception e) {
		}
		return news;
	}

	/**
	 * 订阅或取消订阅
	 * 
	 * @param id
	 * @param type
	 */
	public void subscriberNews(int id, int type) {
		ArticleSummary art = getArticleSummaryById(id, type);
		if (art != null) {
			// Toggles membership of a clone, so contains and remove depend on ArticleSummary's
			// equals matching it to the stored entry; the result is then persisted.
			if (subscriberNews.contains(art)) {
				subscriberNews.remove(art);
			} else {
				subscriberNews.add(art);
			}
			saveSubscriberData();
		}
	}

	public boolean isSubscriberNewsEmpty() {
		return subscriberNews.isEmpty();
	}

	/**
	 * 保存关注的数据
	 */
	public void saveSubscriberData() {
		// An empty list removes the stored key rather than saving an empty array.
		if (!subscriberNews.isEmpty()) {
			try {
				JSONArray array = new JSONArray();
				for (ArticleSummary art : subscriberNews) {
					array.put(art.toJsonObject());
				}
				SharedPreferenceUtil.saveString(GlobalConfig.instance()
						.getApplicationContext(),
						"fyzb_subscriber", "subscriber_data",
						array.toString());
			} catch (Exception e) {
			}
		} else {
			try {
				SharedPreferenceUtil.removeKey(GlobalConfig.instance()
						.getApplicationContext(),
						"fyzb_subscriber", "subscriber_data");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 更新历史新闻
	 */
	public boolean updateHistoryData(String jsonString) {
		boolean flag = false;
		if (!TextUtils.isEmpty(jsonString)) {
			LinkedList<ArticleSummary> articles = new LinkedList<ArticleSummary>();
			if (DataParser.parseArticleSummary(jsonString, articles)) {
				flag = true;
				synchronized (historyNews) {
					// Each new article goes to the front, so parsed A then B ends as B, A, then
					// the older entries; articles already present are skipped.
					for (ArticleSummary art : articles) {
						if (!historyNews.contains(art)) {
							historyNews.addFirst(art);
						}
					}
					articles.clear();
				}
			}
		}
		return flag;
	}

	public void addHistoryRecord(int id, int type) {
		ArticleSummary art = null;
		// Matches by article id only. A found entry is moved to the front, and otherwise the
		// article is fetched from the channel cache. Unlike the other overload, this does not
		// save.
		for (ArticleSummary _art : historyNews) {
			if (id == _art.getId()) {
				art = _art;
				break;
			}
		}
		if (art == null) {
			art = getArticleSummaryById(id, type);
		} else {
			historyNews.remove(art);
		}
		if (art != null) {
			historyNews.addFirst(art);
		}
	}

	public List<ArticleSummary> getHistoryNews() {
		List<ArticleSummary> news = new ArrayList<ArticleSummary>();
		try {
			for (ArticleSummary art : historyNews) {
				news.add(art.clone());
			}
		} catch (Exception e) {
		}
		return news;
	}

	public boolean isHistoryNewsEmpty() {
		return historyNews.isEmpty();
	}

	/**
	 * 添加本地浏览历史记录
	 */
	public void addHistoryRecord(ArticleSummary art) {
		// Moves an existing entry to the front instead of duplicating it, then persists the whole
		// list.
		if (historyNews.contains(art)) {
			historyNews.remove(art);
		}
		historyNews.addFirst(art);
		saveHistoryRecords();
	}

	public void saveHistoryRecords() {
		// Same save-or-remove scheme as the subscriptions, under its own preference file and key.
		if (!historyNews.isEmpty()) {
			try {
				JSONArray array = new JSONArray();
				for (ArticleSummary art : historyNews) {
					array.put(art.toJsonObject());
				}
				SharedPreferenceUtil.saveString(GlobalConfig.instance()
						.getApplicationContext(),
						"fyzb_history", "history_data",
						array.toString());
			} catch (Exception e) {
			}
		} else {
			try {
				SharedPreferenceUtil.removeKey(GlobalConfig.instance()
						.getApplicationContext(), "fyzb_history",
						"history_data");
			} catch (Exception e) {
			}
		}
	}
}
