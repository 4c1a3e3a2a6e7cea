/*
 * Singleton over ChannelDao that stores channels as rows whose id, name, orderId and selected
 * values come back as strings. getUserChannel reads rows with selected 1 and resolves them through
 * DataHelper. If none resolve, it falls back to DataHelper's full type list, which it also writes
 * to the database. getOtherChannel reads rows with selected 0. The userExist flag set by
 * getUserChannel decides what getOtherChannel returns on an empty result, so the order of calls
 * matters. The save methods only append items whose ids are not already in the current list.
 */
package com.ralrino.bean;

import android.database.SQLException;
import android.util.Log;

import com.ralrino.dao.ChannelDao;
import com.ralrino.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 类说明：频道管理实体类 1、采用单例模式，对外接口 getManage 2、新建 拥有默认频道
 * 3、进行了本地化处理（数据库存储、管理用户操作后频道排序）
 */
public class ChannelManage {
	// 默认的用户选择频道列表
	public List<ArcType> defaultUserChannels;
	// 默认的其他频道列表
	public List<ArcType> defaultOtherChannels;
	// 判断数据库中是否存在用户数据
	private boolean userExist = false;
	private ChannelDao channelDao;

	public static ChannelManage channelManage;

	private ChannelManage(SQLHelper dbHelper) throws SQLException {
		// channelDao is always null in a fresh instance, so this block always runs.
		if (channelDao == null) {
			channelDao = new ChannelDao(dbHelper.getContext());
			this.defaultUserChannels = new ArrayList<ArcType>();
			this.defaultOtherChannels = new ArrayList<ArcType>();
		}
	}

	public static ChannelManage getManage(SQLHelper dbHelper)
			throws SQLException {
		// Only the first call's dbHelper is used; later arguments are ignored.
		if (channelManage == null) {
			channelManage = new ChannelManage(dbHelper);
		}
		return channelManage;
	}

	/**
	 * 清除所有的频道
	 */
	public void deleteAllChannel() {
		channelDao.clearFeedTable();
	}

	/**
	 * 添加频道列表
	 */
	public void addChannels(List<ArcType> list) {
		channelDao.addCache(list);
	}

	/**
	 * 都是从数据库中获取数据ID为选中状态的数据，并存在定义好的List中 判断当前数据库中是否存在用户数据 如果存在，返回数据库中用户选择的频道
	 * 反之，返回默认的频道
	 *
	 * @return 数据库中用户选择的频道
	 */
	public List<ArcType> getUserChannel() {
		Object cacheList = channelDao.listCache("selected= ?",
				new String[] { "1" });
		List<ArcType> list = null;
		if ((cacheList != null) && (!((List<?>) cacheList).isEmpty())) {
			userExist = true;
			List<Map<String, String>> maplist = (List<Map<String, String>>) cacheList;
			int count = maplist.size();
			list = new ArrayList<ArcType>();
			for (int i = 0; i < count; i++) {
				int id = Integer.valueOf(maplist.get(i).get("id"));
				int order = Integer.valueOf(maplist.get(i).get("orderId"));
				boolean selected = 1 == Integer.valueOf(maplist.get(i).get("selected"));
				// Rows whose id DataHelper cannot resolve are dropped; if none remain, the
				// defaults are used even though userExist is already true.
				ArcType arc = DataHelper.instance().updateArcTypeById(id, order, selected);
				if (arc != null) {
					list.add(arc);
				}
			}
			if (!list.isEmpty()) {
				return list;
			}
		}
		// Each fallback writes the default types to the database again through addCache.
		initDefaultChannel();
		return defaultUserChannels;
	}

	/**
	 * 从数据库中获取数据ID为非选中状态的数据，并存在定义好的List中 如果数据库中有数据，则返回list
	 * 反之，用户数据不存在时返回默认的其他频道，否则返回空列表
	 *
	 * @return 数据库中的其他频道
	 */
	public List<ArcType> getOtherChannel() {
		Object cacheList;
		cacheList = channelDao.listCache("selected= ?",
				new String[] { "0" });
		List<ArcType> list = new ArrayList<ArcType>();
		List<Map<String, String>> maplist;
		int count;
		if ((cacheList != null) && (!((List<?>) cacheList).isEmpty())) {
			maplist = (List<Map<String, String>>) cacheList;
			count = maplist.size();
			for (int i = 0; i < count; i++) {
				ArcType navigate = new ArcType();
				navigate.setId(Integer.valueOf(maplist.get(i).get("id")));
				navigate.setTypename(maplist.get(i).get("name"));
				navigate.setRanks(Integer.valueOf(maplist.get(i).get("orderId")));
				navigate.setSelected(1 == Integer.valueOf(maplist.get(i).get("selected")));
				list.add(navigate);
			}
			return list;
		}
		// userExist is never reset once set. defaultOtherChannels is the empty constructor list
		// unless a caller assigns the public field.
		if (!userExist) {
			list = defaultOtherChannels;
		}
		return list;
	}

	/**
	 * 向数据库添加默认的频道项
	 */
	private void initDefaultChannel() {
		Log.d("deleteAll", "deleteAll");		
		this.defaultUserChannels = DataHelper.instance().getArcTypes();
		channelDao.addCache(this.defaultUserChannels);
	}
	
	private boolean isInTheList(List<ArcType> list, ArcType type) {
		boolean ret = false;
		for (ArcType arcType : list) {
			if (type.getId() == arcType.getId()) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * 保存用户频道到数据库 即，不清理现有数据，仅仅完成增量的更新
	 *
	 * @param userList
	 */
	public void saveUserChannel(List<ArcType> userList) {
		// getUserChannel may itself write defaults when no selected rows exist. Example: userList
		// ids 1, 2, 5 against stored ids 1, 2 sends only 5 to addCache, with its selected flag
		// unchanged.
		List<ArcType> users = getUserChannel();
		ArrayList<ArcType> types = new ArrayList<ArcType>();
		for (ArcType type : userList) {
			if (!isInTheList(users, type)) {
				types.add(type);
			}
		}
		channelDao.addCache(types);
	}

	/**
	 * 保存其他频道到数据库 即，不清理现有数据，仅仅完成增量的更新
	 * 
	 * @param otherList
	 */
	public void saveOtherChannel(List<ArcType> otherList) {
		List<ArcType> others = getOtherChannel();
		ArrayList<ArcType> types = new ArrayList<ArcType>();
		for (ArcType type : otherList) {
			if (!isInTheList(others, type)) {
				types.add(type);
			}
		}
		channelDao.addCache(types);
	}

	/**
	 * 保存不在用户频道中的其他频道到数据库（标记为未选中） 即，不清理现有数据，仅仅完成增量的更新
	 *
	 * @param otherList
	 */
	public void saveOtherChannelExcludeUsers(List<ArcType> otherList) {
		List<ArcType> users = getUserChannel();
		ArrayList<ArcType> types = new ArrayList<ArcType>();
		for (ArcType type : otherList) {
			if (!isInTheList(users, type)) {
				// The passed objects are mutated to unselected before being written.
				type.setSelected(false);
				types.add(type);
			}
		}
		channelDao.addCache(types);
	}
}
