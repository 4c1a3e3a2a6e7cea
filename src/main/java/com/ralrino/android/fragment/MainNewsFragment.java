/*
 * Hosts the channel pager of the news screen. initPageView starts the navigation request, plus a
 * points request when the user is logged in. initdata merges the server's channel lists with the
 * ones stored through ChannelManage and then builds the pager. TabPageIndicatorAdapter creates an
 * ActionFragment or an ItemFragment for each entry of channelList and records it in frHashMap, and
 * onPageSelected calls startData on the recorded page. Returning from channel settings (request
 * 1001) removes the recorded fragments and rebuilds the indicator and pager from the stored user
 * channels.
 */
package com.ralrino.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrino.android.AppApplication;
import com.ralrino.android.ChannelSettingActivity;
import com.ralrino.android.MainActivity;
import com.ralrino.android.R;
import com.ralrino.android.SearchActivity;
import com.ralrino.android.bean.ChannelItem;
import com.ralrino.android.bean.ChannelManage;
import com.ralrino.android.bean.LoveBean;
import com.ralrino.android.bean.NavigationBeanList;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.nethelper.GetNavigationNetHelper;
import com.ralrino.android.nethelper.NotifyJiFenNetHelper;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.view.IndictorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainNewsFragment extends LoveBaseFragment implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private IndictorView indictorView;
	private TabPageIndicatorAdapter adapter;
	private MainActivity mainActivity;
	private ImageView rightBtn;
	/**
	 * Backs getCount, getItem and getPageTitle and is passed to the indicator. The adapter reads
	 * it live, so changes show after notifyDataSetChanged or a new adapter.
	 */
	private ArrayList<ChannelItem> channelList = new ArrayList<ChannelItem>(0);
	/**
	 * Keys are page positions as decimal strings ("0", "1", ...). getItem adds an entry and
	 * destroyItem removes it, so the map holds only pages the adapter currently keeps.
	 */
	private HashMap<String, LoveBaseFragment> frHashMap = new HashMap<String, LoveBaseFragment>();
	private ViewPager viewPager;

	private void initTitle() {
		rightBtn = (ImageView) contentView.findViewById(R.id.iv_right_icon);
		// The right title icon opens SearchActivity.
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.fragment_mainnews;
	}

	@Override
	protected void initPageView() {
		initTitle();
		viewPager = (ViewPager) contentView.findViewById(R.id.newspager);
		indictorView = (IndictorView) contentView.findViewById(R.id.indicator);
		mainActivity = (MainActivity) getActivity();
		startCatalog();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected void initPageViewListener() {
		// The indicator arrow opens channel settings; onActivityResult handles code 1001.
		contentView.findViewById(R.id.indicator_arrow).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(getActivity(),
								ChannelSettingActivity.class);
						startActivityForResult(intent, 1001);
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-opens the click gate that ItemFragment.onItemClick closes when it launches an
		// article.
		mainActivity.setIsclick(true);
	}

	@Override
	public void onNetWorkClick(View v, int flage) {
		super.onNetWorkClick(v, flage);
		// A retry tap sends both startup requests again.
		startCatalog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each recorded fragment is removed in its own committed transaction, and the map is
		// cleared before the indicator is rebuilt from the reloaded user channels.
		if (requestCode == 1001) {
			channelList = (ArrayList<ChannelItem>) ChannelManage.getManage(
					AppApplication.getApp().getSQLHelper()).getUserChannel();
			FragmentManager fm = getFragmentManager();
			Iterator<Map.Entry<String, LoveBaseFragment>> iter = frHashMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, LoveBaseFragment> entry = iter.next();
				Fragment fragment = entry.getValue();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.remove(fragment);
				transaction.commit();
			}
			frHashMap.clear();
			indictorView.initIndictorView(channelList, viewPager);
			indictorView.scrollTo(0, 0);
			// Before the first navigation reply there is no adapter yet: one is made.
			if (adapter == null) {
				switchContent();
			} else {
				viewPager.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			// This path keeps two pages on each side alive and returns to the first channel.
			viewPager.setOffscreenPageLimit(2);
			viewPager.setCurrentItem(0);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startCatalog() {
		// The points request is sent only for a logged-in user; the navigation request is always
		// sent.
		if (UserHelper.getInstance(mainActivity).isLogin()) {
			startNetWork(new NotifyJiFenNetHelper(this), mainActivity);
		}
		startNetWork(new GetNavigationNetHelper(this), mainActivity);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		indictorView.onPageScrollStateChanged(arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		indictorView.switchInditorView(arg0, arg1, arg2);
	}

	@Override
	public void onPageSelected(int arg0) {
		indictorView.onPageSelected(arg0);
		// Looks up the selected page by the position string that getItem stored. For an
		// ItemFragment, startData then starts its first refresh 300 ms later.
		LoveBaseFragment loveBaseFragment = frHashMap.get(arg0 + "");
		loveBaseFragment.startData();
	}

	public void switchContent() {
		// Each call makes a new adapter on the activity's support fragment manager, registers this
		// fragment for page changes and selects page 0.
		viewPager.removeAllViews();
		adapter = new TabPageIndicatorAdapter(
				mainActivity.getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
	}

	class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			LoveBaseFragment loveBaseFragment;
			ChannelItem catalogBean = channelList.get(position);
			// An istType of "1" makes an ActionFragment, and any other value makes an
			// ItemFragment. The "arg" and "index" keys are the ones ItemFragment reads; index "0"
			// makes the first page refresh on its own.
			if ("1".equals(catalogBean.getIstType())) {
				loveBaseFragment = new ActionFragment();
			} else {
				loveBaseFragment = new ItemFragment();
			}
			Bundle args = new Bundle();
			args.putSerializable("arg", catalogBean);
			args.putString("index", position + "");
			loveBaseFragment.setArguments(args);
			frHashMap.put(position + "", loveBaseFragment);
			return loveBaseFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The concatenation turns a null channel name into the text "null" rather than a null
			// title.
			return "" + channelList.get(position).getName();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Drops the map entry together with the page, so onPageSelected finds only live
			// fragments.
			frHashMap.remove(position+"");
		}

		@Override
		public int getCount() {
			return channelList.size();
		}
	}

	/**
	 * Three cases. If the response is null or its status is not 1, show the stored user channels,
	 * if there are any, without rebuilding the adapter (one is made if there is none yet). If both
	 * stored lists are empty, save the server lists as they are. Otherwise merge them.
	 */
	public void initdata(ResultBean<NavigationBeanList> bean) {
		// Failure path: with stored user channels, every channel page is kept offscreen, while the
		// success path below keeps two. With none stored, the pager is left as it is.
		if (bean == null || ConstantUtil.STATUS_SUCC != bean.getStatus()) {
			List<ChannelItem> userChanel = ChannelManage.getManage(
					AppApplication.getApp().getSQLHelper()).getUserChannel();
			if (userChanel.size() > 0) {
				channelList.clear();
				channelList.addAll(userChanel);
				viewPager.setOffscreenPageLimit(channelList.size());
				indictorView.initIndictorView(channelList, viewPager);
				if (adapter == null) {
					switchContent();
				} else {
					adapter.notifyDataSetChanged();
				}
			}
			return;
		} else if (ChannelManage.getManage(AppApplication.getApp().getSQLHelper())
				.getUserChannel().isEmpty()
				&& ChannelManage.getManage(AppApplication.getApp().getSQLHelper())
						.getOtherChannel().isEmpty()) {
			// First run: both server lists are stored unchanged, and the code falls through to
			// rebuild the pager from them.
			ChannelManage.getManage(AppApplication.getApp().getSQLHelper())
					.saveUserChannel(bean.getData().getAllType());
			ChannelManage.getManage(AppApplication.getApp().getSQLHelper())
					.saveOtherChannel(bean.getData().getHideType());

		} else {
			try {
				List<ChannelItem> userChannels = ChannelManage.getManage(
						AppApplication.getApp().getSQLHelper()).getUserChannel();
				List<ChannelItem> otherChannels = ChannelManage.getManage(
						AppApplication.getApp().getSQLHelper()).getOtherChannel();
				List<ChannelItem> serverAllChannels = bean.getData()
						.getAllType();
				List<ChannelItem> serverHideChannels = bean.getData()
						.getHideType();
				boolean isHasTag = false;
				// Drops stored user channels whose id is in neither server list; i-- re-reads the
				// slot the removal shifted. Example: user [A,B,C], server all [A,C] and hidden []
				// removes B at i=1, and i=1 then reads C.
				for (int i = 0; i < userChannels.size(); i++) {
					isHasTag = false;
					for (ChannelItem channelItem : serverAllChannels) {
						if (userChannels.get(i).getId()
								.equals(channelItem.getId())) {
							isHasTag = true;
						}
					}
					for (ChannelItem channelItem : serverHideChannels) {
						if (userChannels.get(i).getId()
								.equals(channelItem.getId())) {
							isHasTag = true;
						}
					}
					if (!isHasTag) {
						userChannels.remove(i);
						i--;
					}
				}
				// The same pruning is applied to the stored hidden channels.
				for (int i = 0; i < otherChannels.size(); i++) {
					isHasTag = false;
					for (ChannelItem channelItem : serverAllChannels) {
						if (otherChannels.get(i).getId()
								.equals(channelItem.getId())) {
							isHasTag = true;
						}
					}
					for (ChannelItem channelItem : serverHideChannels) {
						if (otherChannels.get(i).getId()
								.equals(channelItem.getId())) {
							isHasTag = true;
						}
					}
					if (!isHasTag) {
						otherChannels.remove(i);
						i--;
					}
				}
				// Server channels found in neither stored list are added after the user's existing
				// order. Example: user [A,C] and server all [A,C,D] gives user [A,C,D].
				for (ChannelItem channelItem : serverAllChannels) {
					isHasTag = false;
					for (ChannelItem channelItem2 : userChannels) {
						if (channelItem.getId().equals(channelItem2.getId())) {
							isHasTag = true;
						}
					}
					for (ChannelItem channelItem2 : otherChannels) {
						if (channelItem.getId().equals(channelItem2.getId())) {
							isHasTag = true;
						}
					}
					if (!isHasTag) {
						userChannels.add(channelItem);
					}
				}
				// New hidden server channels are appended to the stored hidden list in the same
				// way.
				for (ChannelItem channelItem : serverHideChannels) {
					isHasTag = false;
					for (ChannelItem channelItem2 : userChannels) {
						if (channelItem.getId().equals(channelItem2.getId())) {
							isHasTag = true;
						}
					}
					for (ChannelItem channelItem2 : otherChannels) {
						if (channelItem.getId().equals(channelItem2.getId())) {
							isHasTag = true;
						}
					}
					if (!isHasTag) {
						otherChannels.add(channelItem);
					}
				}
				// Both tables are wiped and then rewritten with the merged lists.
				ChannelManage
						.getManage(AppApplication.getApp().getSQLHelper())
						.deleteAllChannel();
				ChannelManage.getManage(AppApplication.getApp().getSQLHelper())
						.saveUserChannel(userChannels);
				ChannelManage.getManage(AppApplication.getApp().getSQLHelper())
						.saveOtherChannel(otherChannels);

			} catch (Exception e) {
				// Any failure while merging wipes both stored lists, so the next response takes
				// the first-run branch. Until then the pager keeps the channels it shows.
				ChannelManage.getManage(AppApplication.getApp().getSQLHelper())
						.deleteAllChannel();
				return;
			}
		}
		// Every non-failure path ends here: reload the stored user channels, keep two offscreen
		// pages and always build a fresh adapter.
		channelList.clear();
		channelList.addAll(ChannelManage
				.getManage(AppApplication.getApp().getSQLHelper())
				.getUserChannel());
		viewPager.setOffscreenPageLimit(2);
		indictorView.initIndictorView(channelList, viewPager);
		switchContent();
	}

	/**
	 * 获取积分信息回调 处理
	 */
	public void notifyJiFenInfo(ResultBean<LoveBean> data) {
		// Passes the jifen value from the points reply to the activity's toast.
		String jifen = data.getData().getJifen();
		mainActivity.showJifenToast(jifen);
	}
}
