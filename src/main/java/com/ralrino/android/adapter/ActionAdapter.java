/*
 * Feeds a ListView whose first row, when banners exist, is an auto-scrolling banner pager and
 * whose other rows show activity entries. getCount and getItem shift activity indexes by one when
 * a banner row is present, and getView sends each position through getItemViewType to the banner
 * or normal row builder. The banner view, its pager and its page adapter are created once and kept
 * in fields. setArBeans refreshes them, and createNormalView stops the pager's scrolling when the
 * list hands the banner view back for reuse. Images load through a Volley ImageLoader on the
 * activity's request queue.
 */
package com.ralrino.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.gson.MyImageListener;
import com.ralrino.android.ActionDetailActivity;
import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.ActivityBean;
import com.ralrino.android.bean.BannerBean;
import com.ralrino.android.util.Apputils;
import com.ralrino.android.view.AutoScrollViewPager;
import com.ralrino.android.view.DotLinearLayout;

import java.util.ArrayList;

public class ActionAdapter extends BaseAdapter {
	private ArrayList<ActivityBean> activityBeans=new ArrayList<ActivityBean>();
	private ArrayList<BannerBean> banner;
	private LoveBaseActivity loveBaseActivity;
	private ActionPageAdapter actionPageAdapter;
	private AutoScrollViewPager viewPager;
	private View bannerView;
	private int imageWidth;
	private int imageHight;
	private ImageLoader imageLoader;
	public ActionAdapter(LoveBaseActivity loveBaseActivity) {
		super();
		this.loveBaseActivity = loveBaseActivity;
		imageWidth = Apputils.getImageW(loveBaseActivity);
		// Height is three quarters of the width, so a width of 400 gives a height of 300.
		imageHight = (int)(Apputils.getImageW(loveBaseActivity)*0.75);
		imageLoader=new ImageLoader(loveBaseActivity.getRqQueue(),
				BitmapCache.getLowInstance(loveBaseActivity));
	}
	public void setArBeans(ArrayList<ActivityBean> arBeans,
			ArrayList<BannerBean> banner) {
		activityBeans=arBeans;
		this.banner=banner;
		notifyDataSetChanged();
		// The pager exists only after the banner row has been drawn once. Before that,
		// createBannerView reads the new banner list when it builds the pager.
		if(actionPageAdapter!=null){
			actionPageAdapter.setImageIdList(banner);
			actionPageAdapter.notifyDataSetChanged();
			DotLinearLayout dLayout = (DotLinearLayout) bannerView.findViewById(R.id.dot);
			// The dots are rebuilt for the new banner count, and the highlight moves to the page
			// now shown.
			dLayout.addDotView(banner.size());
			dLayout.setDisplayDot(viewPager.getCurrentItem());
		}
	}
	@Override
	public int getCount() {
		// Adds one row for the banner, so 2 banners and 5 activities give 6 rows.
		return banner!=null&&banner.size()>0?activityBeans.size()+1:activityBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Position 0 returns the first BannerBean when banners exist. Later positions step back
		// one, so with a banner, position 3 returns activityBeans.get(2).
		return position==0&&banner!=null&&banner.size()>0?banner.get(0):banner!=null&&banner.size()>0?activityBeans.get(position-1):activityBeans.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		
		// Position 1 is type 1 whether or not a banner exists. Every other non-banner row is type
		// 2, and both types are built by createNormalView.
		return position==0&&banner!=null&&banner.size()>0?0:position==1?1:2;
		/**0是广告， 1是从有广告的布局，2是普通布局**/
	}
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			convertView = createBannerView(position, convertView, parent);
			break;
		case 1:
			convertView = createNormalView(position, convertView, parent);
			break;
		case 2:
			convertView=createNormalView(position, convertView, parent);
		default:
			break;
		}
		return convertView;
	}

	private View createBannerView(int position, View convertView,
			ViewGroup parent) {
		// A single banner view and pager are built lazily and reused for every banner bind. Later
		// binds only restart auto scroll. setArBeans rebuilds the dots for a new banner list.
		if (bannerView == null) {
			bannerView = LayoutInflater.from(loveBaseActivity).inflate(
					R.layout.intem_banner, null);
			viewPager = (AutoScrollViewPager) bannerView.findViewById(R.id.vpage);
			viewPager.setOffscreenPageLimit(5);
			WindowManager wm = (WindowManager) loveBaseActivity
					.getSystemService(Context.WINDOW_SERVICE);
			final DotLinearLayout dLayout = (DotLinearLayout) bannerView
					.findViewById(R.id.dot);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) viewPager
					.getLayoutParams();
			// 0.5625 is 9/16, so a screen 1080 px wide gives a pager 607 px high.
			fp.height = (int) (width * 0.5625);
			fp.width = width;
			viewPager.setLayoutParams(fp);

			dLayout.addDotView(
					banner.size(),
					R.anim.icon_blueround,
					R.anim.icon_grayroud);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					dLayout.setDisplayDot(position);
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			actionPageAdapter = new ActionPageAdapter(loveBaseActivity,
					banner);
			actionPageAdapter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The activity's click flag is cleared before launching, so further taps do
					// nothing while it stays false.
					if(loveBaseActivity.getIsclick()){
						loveBaseActivity.setIsclick(false);
						Intent intent = new Intent(loveBaseActivity,ActionDetailActivity.class);
						// Each page stores its BannerBean under R.string.about, which
						// ActionPageAdapter.getView sets.
						intent.putExtra("ID",((BannerBean) v.getTag(R.string.about)).getId());
						loveBaseActivity.startActivity(intent);
						loveBaseActivity.overridePendingTransition(R.anim.in_from_right, R.anim.alpha_action);
					}
				}
			});
			viewPager.setInterval(5000);
			// With looping on, the page adapter reports Integer.MAX_VALUE pages when there are two
			// or more banners.
			actionPageAdapter.setInfiniteLoop(true);
			viewPager.setAdapter(actionPageAdapter);
			viewPager.startAutoScroll();
		}else{
			// Rebinding the banner row restarts scrolling that createNormalView may have stopped.
			viewPager.startAutoScroll();
		}
		return bannerView;
	}
	private View createNormalView(int position, View convertView,
			ViewGroup parent) {
		ActivityBean arBean = (ActivityBean) getItem(position);
		// The list may hand back the shared banner view for a normal row. In that case its pager
		// stops scrolling and a fresh row is inflated instead of reusing it.
		if (convertView == bannerView && convertView != null) {
			viewPager.stopAutoScroll();
		}
		if (convertView == null || convertView == bannerView) {
			convertView = LayoutInflater.from(loveBaseActivity).inflate(
					R.layout.intem_actionmain, null);
			// The extra top margin is 15 dp, which is 30 px at density 2. It is set only when the
			// row is first inflated.
			if(position==1&&bannerView!=null){
				View view=convertView.findViewById(R.id.temp);
				TextView textView=(TextView) convertView.findViewById(R.id.cover_imgehead);
				android.widget.RelativeLayout.LayoutParams layoutParams=(android.widget.RelativeLayout.LayoutParams) view.getLayoutParams();
				layoutParams.topMargin=(int)(15*loveBaseActivity.mDisplayMetrics.density);
				view.setLayoutParams(layoutParams);
			}
			
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imgehead);
			viewHolder.content = (TextView) convertView.findViewById(R.id.txt_content);
			viewHolder.title = (TextView) convertView.findViewById(R.id.txt_title);
			viewHolder.join = (TextView) convertView.findViewById(R.id.txt_joincount);
			convertView.setTag(viewHolder);
		}
		viewHolder.imageView.setTag(position);
		imageLoader.get(arBean.getHeadicon(), new MyImageListener(viewHolder.imageView, position,R.drawable.default_pic));
		viewHolder.content.setText(arBean.getSynopsis());
		viewHolder.title.setText(arBean.getName());
		viewHolder.join.setText("已报名："
				+ arBean.getEnternumber());
		// The bound ActivityBean is stored on the row view under R.string.about, the same key the
		// banner pages use for their BannerBean.
		convertView.setTag(R.string.about, arBean);
		return convertView;
	}
	private class ViewHolder {
		private ImageView imageView;
		private TextView content, title, join;
	}
	public ArrayList<ActivityBean> getActivityBeans() {
		return activityBeans;
	}
	public void setActivityBeans(ArrayList<ActivityBean> activityBeans) {
		this.activityBeans = activityBeans;
		notifyDataSetChanged();
	}
	public void addArrayList(ArrayList<ActivityBean> arList) {
		// Appends to the current list, so that list must not be null. setArBeans or
		// setActivityBeans may have replaced the initial empty list.
		activityBeans.addAll(arList);
		notifyDataSetChanged();
	}
}
