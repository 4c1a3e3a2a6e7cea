/*
 * Drives the home feed list: an optional banner row at position 0, followed by article rows. When
 * the banner list is non-empty, getCount adds one and getItem shifts article positions down by
 * one. getView dispatches on getItemViewType either to a single cached banner view or to article
 * rows. The banner view's auto-scrolling pager and dot indicator are built on first display;
 * article images load through a Volley ImageLoader. setArBeans replaces both lists and, once the
 * pager exists, refreshes its adapter and dots; stopViewPage and startViewPage pause and resume
 * the auto scroll. The map passed in marks which article ids count as read.
 */
package com.ralrino.android.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.gson.MyImageListener;
import com.ralrino.android.MainActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.bean.BannerBean;
import com.ralrino.android.util.Apputils;
import com.ralrino.android.view.AutoScrollViewPager;
import com.ralrino.android.view.DotLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页适配器
 */
public class NewsAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list so getCount works before any data is set.
	 */
	private ArrayList<ArticleBean> arBeans = new ArrayList<ArticleBean>(0);
	private ImageLoader imageLoader;
	private MainActivity mainActivity;
	private SimpleDateFormat sFormat;
	private View bannerView;
	private int bluecolor;
	private int graycolor;

	private ArrayList<BannerBean> banner;
	private AutoScrollViewPager viewPager;
	private ActionPageAdapter actionPageAdapter;
	/**
	 * Article ids that have been read; only the presence of a key is checked, never its value.
	 */
	private HashMap<String, String> hashMap;
	private int imageWidth, imageHight;
	/**
	 * Replaces both lists by reference. The pager adapter and dots exist only after the banner row
	 * has been drawn once, so before that only the list is refreshed and createBannerView picks up
	 * the banner later.
	 */
	public void setArBeans(ArrayList<ArticleBean> arBeans,
			ArrayList<BannerBean> banner) {
		this.arBeans = arBeans;
		this.banner = banner;
		notifyDataSetChanged();
		if (actionPageAdapter != null) {
			actionPageAdapter.setImageIdList(banner);
			actionPageAdapter.notifyDataSetChanged();
			DotLinearLayout dLayout = (DotLinearLayout) bannerView.findViewById(R.id.dot);
			dLayout.addDotView(banner.size());
			dLayout.setDisplayDot(viewPager.getCurrentItem());

		}

	}

	/**
	 * Appends without calling notifyDataSetChanged, unlike loademore, so the new rows appear only
	 * after a later notify.
	 */
	public void addArBeans(ArrayList<ArticleBean> arrayList) {
		arBeans.addAll(arrayList);
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public NewsAdapter(MainActivity mainActivity, RequestQueue requestQueue,
			HashMap<String, String> hashMap) {
		this.mainActivity = mainActivity;
		imageLoader = new ImageLoader(requestQueue, BitmapCache.getLowInstance(mainActivity));
		this.sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		bluecolor = mainActivity.getResources().getColor(R.color.txt_color_bluer);
		graycolor = mainActivity.getResources().getColor(R.color.txt_color_gray);
		this.hashMap = hashMap;
		// A null map is replaced by an empty one, so the read lookup in createNormalView needs no
		// null check.
		if (this.hashMap == null) {
			this.hashMap = new HashMap<String, String>(0);
		}
		imageWidth = Apputils.getImageW(mainActivity);
		imageHight = (int) (Apputils.getImageW(mainActivity) * 0.75);

	}

	@Override
	public int getCount() {
		// Example: 10 articles and 3 banners give 11 rows; 10 articles with no banners give 10.
		if (banner != null && banner.size() > 0) {
			return arBeans.size() + 1;

		}
		return arBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// With banners, position 0 returns the first banner and position 4 returns arBeans index
		// 3. Without banners, positions map straight onto arBeans.
		if (position == 0 && banner != null && banner.size() > 0) {
			return banner.get(0);

		} else if (banner != null && banner.size() > 0) {
			return arBeans.get(position - 1);
		} else {
			return arBeans.get(position);
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the banner row, 1 is whatever sits at position 1, and 2 is every other row;
		// without banners, position 0 also falls to type 2. Types 1 and 2 both go to
		// createNormalView, and getViewTypeCount must stay at 3 to cover them.
		if (position == 0 && banner != null && banner.size() > 0) {
			return 0;
		} else if (position == 1) {
			return 1;
		}
		return 2;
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
			convertView = createNormalView(position, convertView, parent);
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * @effect 动态
	 */
	private View createBannerView(int position, View convertView,
			ViewGroup parent) {// 这个作为动态
		// The banner view is built once and reused for every banner bind, ignoring convertView;
		// later calls only restart auto-scroll.
		if (bannerView == null) {
			bannerView = LayoutInflater.from(mainActivity).inflate(
					R.layout.intem_banner, null);
			viewPager = (AutoScrollViewPager) bannerView
					.findViewById(R.id.vpage);
			viewPager.setOffscreenPageLimit(5);
			WindowManager wm = (WindowManager) mainActivity
					.getSystemService(Context.WINDOW_SERVICE);
			final DotLinearLayout dLayout = (DotLinearLayout) bannerView
					.findViewById(R.id.dot);

			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager
					.getLayoutParams();
			// Sizes the pager at 9:16 of the screen width; for example, a width of 1080 px gives a
			// height of 607 px after the int cast.
			params.height = (int) (width * 0.5625);

			params.width = width;
			viewPager.setLayoutParams(params);
			// One dot per banner, counted at creation; setArBeans rebuilds them for a new banner
			// list.
			dLayout.addDotView(banner.size(), R.anim.icon_blueround,
					R.anim.icon_grayroud);

			// Moves the highlighted dot along with the selected page.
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
			actionPageAdapter = new ActionPageAdapter(mainActivity, banner);

			viewPager.setInterval(5000);
			actionPageAdapter.setInfiniteLoop(true);
			viewPager.setAdapter(actionPageAdapter);

			viewPager.startAutoScroll();

		} else {
			viewPager.startAutoScroll();
		}

		return bannerView;
	}

	/**
	 * @effect 新闻
	 */

	private View createNormalView(int position, View convertView,
			ViewGroup parent) {
		// The list may hand the banner view back for an article row. In that case its auto-scroll
		// is stopped and a fresh article layout is inflated, because the banner layout has none of
		// the article views.
		if (convertView == bannerView && convertView != null) {
			viewPager.stopAutoScroll();
		}
		ArticleBean articleBean = (ArticleBean) getItem(position);

		if (convertView == null || convertView == bannerView) {
			convertView = LayoutInflater.from(mainActivity).inflate(
					R.layout.intem_news2, null);
			// On the first article under the banner, the image's layout params get a 15 dp top
			// margin (45 px at density 3). That same params object is then set on the cover text,
			// so the two views share it.
			if (position == 1 && bannerView != null) {
				ImageView imageview = (ImageView) convertView
						.findViewById(R.id.imgehead);
				TextView cover_imgehead = (TextView) convertView
						.findViewById(R.id.cover_imgehead);
				RelativeLayout.LayoutParams rlparams = (RelativeLayout.LayoutParams) imageview
						.getLayoutParams();
				rlparams.topMargin = (int) (15 * mainActivity.mDisplayMetrics.density);
				cover_imgehead.setLayoutParams(rlparams);

			}
		}

		ViewHold vHold = (ViewHold) convertView.getTag();
		// Read state is recomputed on every bind from whether the article id is a key in hashMap.
		articleBean.setIsread(hashMap.get(articleBean.getId()) != null);
		if (vHold == null) {
			TextView textView = (TextView) convertView
					.findViewById(R.id.txt_title);
			TextView zhuangti = (TextView) convertView
					.findViewById(R.id.txt_zhuangti);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imgehead);
			TextView content = (TextView) convertView
					.findViewById(R.id.txt_content);
			vHold = new ViewHold();
			vHold.imageView = imageView;
			vHold.content = content;
			vHold.title = textView;
			vHold.zhuangti = zhuangti;

			// The position is stored on the image view and also passed to MyImageListener together
			// with the default picture.
			vHold.imageView.setTag(position);
		} else {
			vHold.imageView.setTag(position);
		}

		imageLoader.get(
				articleBean.getHeadpic(),

				new MyImageListener(vHold.imageView, position,
						R.drawable.default_pic));

		vHold.title.setText(articleBean.getTitle());
		vHold.content.setText(articleBean.getDescription());

		if ("1".equals(articleBean.getDisplayType())) {
			vHold.zhuangti.setVisibility(View.VISIBLE);
		} else {
			vHold.zhuangti.setVisibility(View.GONE);
		}
		// The bound bean is stored under the R.string.about key, separate from the holder in the
		// plain tag, so code holding the row view can read its article.
		convertView.setTag(R.string.about, articleBean);
		convertView.setTag(vHold);

		return convertView;
	}

	public void loademore(ArrayList<ArticleBean> arrayList) {
		arBeans.addAll(arrayList);
		notifyDataSetChanged();

	}

	public ArrayList<ArticleBean> getArBeans() {
		return arBeans;
	}

	/**
	 * Returns full-width spaces: two for any n up to 2, exactly n of them for 3 through 8, and
	 * nine for anything larger.
	 */
	public String space(int n) {
		return n <= 2 ? "　　" : n == 3 ? "　　　" : n == 4 ? "　　　　" : n == 5 ? "　　　　　"
				: n == 6 ? "　　　　　　" : n == 7 ? "　　　　　　　" : n == 8 ? "　　　　　　　　"
						: "　　　　　　　　　";

	}

	private class ViewHold {
		private ImageView imageView;
		private TextView title;
		private TextView zhuangti;
		private TextView content;
	}

	/**
	 * Both pause and resume do nothing until the banner row has been built.
	 */
	public void stopViewPage() {
		if (viewPager != null) {
			viewPager.stopAutoScroll();

		}

	}

	public void startViewPage() {
		if (viewPager != null) {
			viewPager.startAutoScroll();
		}
	}

}
