package com.ralrino.android.bean;

import com.ralrino.android.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类说明：频道管理实体类 1、采用单例模式，对外接口 getManage
 * 2、进行了本地化处理（数据库存储、管理用户操作后频道排序）
 * The channels are kept by ChannelDao, and with nothing stored both lists are empty (there are no
 * default channels).
 */
public class ChannelManage {

	private static ChannelManage channelManage;

	private ChannelDao channelDao;

	private ChannelManage(SQLHelper dbHelper) {
		channelDao = new ChannelDao(dbHelper);
	}

	/**
	 * The helper is used only by the first call; later calls return the same manager.
	 */
	public static ChannelManage getManage(SQLHelper dbHelper) {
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
	 * 数据库中用户选择的频道，按排序。The list is a new ArrayList each call.
	 */
	public List<ChannelItem> getUserChannel() {
		return listChannel("1");
	}

	/**
	 * 数据库中的其他频道（未选中），按排序。The list is a new ArrayList each call.
	 */
	public List<ChannelItem> getOtherChannel() {
		return listChannel("0");
	}

	/**
	 * 保存用户频道到数据库 即，不清理现有数据，仅仅完成增量的更新。Each channel not yet stored among
	 * the user's is stored as selected, its place in userList as its order.
	 */
	public void saveUserChannel(List<ChannelItem> userList) {
		saveChannel(userList, getUserChannel(), true);
	}

	/**
	 * 保存其他频道到数据库 即，不清理现有数据，仅仅完成增量的更新。Each channel not yet stored among
	 * the others is stored as not selected, its place in otherList as its order.
	 */
	public void saveOtherChannel(List<ChannelItem> otherList) {
		saveChannel(otherList, getOtherChannel(), false);
	}

	private void saveChannel(List<ChannelItem> list, List<ChannelItem> stored, boolean selected) {
		ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
		for (int i = 0; i < list.size(); i++) {
			ChannelItem channel = list.get(i);
			if (!isInTheList(stored, channel)) {
				channel.setOrderId(i);
				channel.setSelected(selected);
				channels.add(channel);
			}
		}
		channelDao.addCache(channels);
	}

	private boolean isInTheList(List<ChannelItem> list, ChannelItem channel) {
		for (ChannelItem channelItem : list) {
			if (channelItem.getId() != null && channelItem.getId().equals(channel.getId())) {
				return true;
			}
		}
		return false;
	}

	private List<ChannelItem> listChannel(String selected) {
		List<Map<String, String>> maplist = channelDao.listCache(SQLHelper.SELECTED + "= ?",
				new String[] { selected });
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		for (Map<String, String> map : maplist) {
			ChannelItem channel = new ChannelItem();
			channel.setId(map.get(SQLHelper.ID));
			channel.setName(map.get(SQLHelper.NAME));
			channel.setRemark(map.get(SQLHelper.REMARK));
			channel.setIstType(map.get(SQLHelper.ISTTYPE));
			channel.setOrderId(Integer.parseInt(map.get(SQLHelper.ORDERID)));
			channel.setSelected("1".equals(map.get(SQLHelper.SELECTED)));
			list.add(channel);
		}
		return list;
	}
}
