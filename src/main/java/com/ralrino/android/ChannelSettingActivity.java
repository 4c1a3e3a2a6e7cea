package com.ralrino.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralrino.android.bean.ChannelItem;
import com.ralrino.android.bean.ChannelManage;
import com.ralrino.android.view.CommonTitleView;

import java.util.ArrayList;

/**
 * 频道管理: the upper grid holds the user's channels in tab order, the lower grid the others. A tap
 * moves a channel to the end of the other grid, so the user picks the channels and their order;
 * the last user channel stays. On leaving, a change is saved through ChannelManage and the result
 * is RESULT_OK; MainNewsFragment reads the user channels again either way.
 */
public class ChannelSettingActivity extends LoveBaseActivity {

	private CommonTitleView mTitleView;
	private GridView userGridView;
	private GridView otherGridView;
	private ChannelAdapter userAdapter;
	private ChannelAdapter otherAdapter;
	private ArrayList<ChannelItem> userChannels = new ArrayList<ChannelItem>();
	private ArrayList<ChannelItem> otherChannels = new ArrayList<ChannelItem>();
	private boolean isChanged = false;

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_channelsetting;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		mTitleView = (CommonTitleView) findByIdParentView(R.id.actionbar_tilte);
		mTitleView.setTitle("频道管理").setDefalutTitleLeftClickListener();
		userGridView = (GridView) findByIdParentView(R.id.userGridView);
		otherGridView = (GridView) findByIdParentView(R.id.otherGridView);
	}

	@Override
	protected void initPageViewListener() {
		userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The news tab needs one channel at least.
				if (userChannels.size() > 1) {
					moveChannel(userChannels, otherChannels, position);
				}
			}
		});
		otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				moveChannel(otherChannels, userChannels, position);
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		ChannelManage manage = ChannelManage.getManage(AppApplication.getApp().getSQLHelper());
		userChannels.addAll(manage.getUserChannel());
		otherChannels.addAll(manage.getOtherChannel());
		userAdapter = new ChannelAdapter(userChannels);
		otherAdapter = new ChannelAdapter(otherChannels);
		userGridView.setAdapter(userAdapter);
		otherGridView.setAdapter(otherAdapter);
	}

	private void moveChannel(ArrayList<ChannelItem> from, ArrayList<ChannelItem> to, int position) {
		to.add(from.remove(position));
		isChanged = true;
		userAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		// Both lists are written again in full, in the order shown.
		if (isChanged) {
			ChannelManage manage = ChannelManage.getManage(AppApplication.getApp().getSQLHelper());
			manage.deleteAllChannel();
			manage.saveUserChannel(userChannels);
			manage.saveOtherChannel(otherChannels);
			setResult(RESULT_OK);
		}
		super.finish();
	}

	/**
	 * One grid cell a channel, labelled with its tab label (remark).
	 */
	private class ChannelAdapter extends BaseAdapter {
		private ArrayList<ChannelItem> channels;

		public ChannelAdapter(ArrayList<ChannelItem> channels) {
			this.channels = channels;
		}

		@Override
		public int getCount() {
			return channels.size();
		}

		@Override
		public ChannelItem getItem(int position) {
			return channels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ChannelSettingActivity.this).inflate(
						R.layout.channel_item, parent, false);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text_item);
			textView.setText(getItem(position).getRemark());
			return convertView;
		}
	}
}
