/*
 * Shows a topic page: a header row describing a CorpusBean, followed by that topic's article rows.
 * setCorpusbean stores the topic and sets head to 1, which getCount adds to the article count.
 * Position 0 always maps to the header type and getItem offsets articles by one, so the layout
 * counts on the header being present. Article rows load a resized cover image through a Volley
 * ImageLoader, and the header's collect button uses the listener given to setAttentionAndCancel.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.gson.MyImageListener;
import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.bean.CorpusBean;
import com.ralrino.android.util.Apputils;

import java.util.ArrayList;

/**
 * 专题文章
 */
public class ProjectArticleAdapter extends BaseAdapter {
	private ArrayList<ArticleBean> arrayList = new ArrayList<ArticleBean>(0);
	private ImageLoader imageLoader;
	private int imageWidth;
	private int imageHight;
	private BaseActivity baseactivity;
	private View.OnClickListener attentionAndCancel;
	private CorpusBean corpusbean;
	/**
	 * Stays 0 until setCorpusbean is called, then becomes 1 for the header row.
	 */
	private int head = 0;
	private int bluecolor;
	private int graycolor;
	private int collectionnumbe=0;
	public ProjectArticleAdapter(BaseActivity baseActivity) {
		this.baseactivity = baseActivity;
		imageLoader=new ImageLoader(baseActivity.getRqQueue(), BitmapCache.getLowInstance(baseactivity));
		bluecolor = baseactivity.getResources().getColor(R.color.txt_color_bluer);
		graycolor = baseactivity.getResources().getColor(R.color.txt_color_gray);
		imageWidth=Apputils.getImageW(baseActivity);
		// Image size requested for covers: the width from Apputils.getImageW and a height of three
		// quarters of it, truncated; for example, 300 gives 225.
		imageHight=(int) (Apputils.getImageW(baseActivity)*0.75);
	}

	/**
	 * Replaces the list by reference and refreshes; addArrayList then appends to this same list.
	 */
	public void setArrayList(ArrayList<ArticleBean> arrayList) {
		this.arrayList = arrayList;
		notifyDataSetChanged();
	}

	public void addArrayList(ArrayList<ArticleBean> arrayList) {
		this.arrayList.addAll(arrayList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arrayList.size() +head;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the header, 1 is the first article, and 2 is every later article; types 1
		// and 2 share createNormalView.
		if (position == 0) {
			return 0;
		}else if (position == 1) {
			return 1;
		}
		return 2;
	}

	@Override
	public Object getItem(int position) {
		if(position==0){
			// The header row has no article, so a fresh placeholder object is returned.
			return new Object();
		}
		// The article index is the position minus one; for example, position 3 returns the third
		// article.
		return arrayList.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			convertView =  creatProjectView(position, convertView, parent);
			break;
		case 1:
			convertView = createNormalView(position, convertView,parent);
			break;
		case 2:
			convertView = createNormalView(position, convertView,parent);
			break;
		}
		return convertView;
	}
	private View creatProjectView(int position, View convertView,ViewGroup parent) {
		// Inflation happens only when convertView is null, but the header is rebound from
		// corpusbean on every call, so setCorpusbean must have run first.
		if (convertView == null) {
			convertView = LayoutInflater.from(baseactivity).inflate(R.layout.intem_projectarticle, null);

		}
			
			TextView contentTxt = (TextView) convertView.findViewById(R.id.txt_content);
			contentTxt.setText(corpusbean.getDescription());
			TextView nameTxt = (TextView) convertView.findViewById(R.id.name);
			nameTxt.setText(corpusbean.getName()+"专题简介");
			TextView countTxt = (TextView) convertView.findViewById(R.id.txt_count);
			countTxt.setText(corpusbean.getNumber()+"篇");
			TextView attentionSizeTxt = (TextView) convertView.findViewById(R.id.txt_atentionsize);
			attentionSizeTxt.setText(corpusbean.getAttennumber()+"收藏");
			TextView attentionBtn = (TextView) convertView.findViewById(R.id.btn_focus);
			// The listener is read from the field at bind time, so setAttentionAndCancel has to be
			// called before the header is shown for clicks to reach it.
			attentionBtn.setOnClickListener(attentionAndCancel);
			// A collect state of 1 shows the cancel text on a grey button; any other value shows
			// the add text on a blue one.
			if (corpusbean.getIsatten()==1) {
				attentionBtn.setText("取消收藏");	
				attentionBtn.setBackgroundResource(R.drawable.btn_bg_round_grey);
			}else {
				attentionBtn.setText("＋收藏");	
				attentionBtn.setBackgroundResource(R.drawable.btn_bg_round_blue);
			}
		
		
		return convertView;
	}
	public void setAttentionAndCancel(View.OnClickListener attentionAndCancel) {
		this.attentionAndCancel = attentionAndCancel;
	}
	public void setCorpusbean(CorpusBean corpusbean) {
		this.corpusbean = corpusbean;
		head = 1;
	}
	private View createNormalView(int position, View convertView,ViewGroup parent) {
		
		ArticleBean articleBean = (ArticleBean) getItem(position);
		if (convertView == null ) {
			convertView = LayoutInflater.from(baseactivity).inflate(R.layout.intem_news2, null);
			// The first article row puts a 15 dp top margin (45 px at density 3) on its image's
			// layout params, then sets that same params object on the cover text.
			if (position == 1 ) {
				ImageView imageView = (ImageView)convertView.findViewById(R.id.imgehead);
				RelativeLayout.LayoutParams rlparams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				rlparams.topMargin=(int) (15*baseactivity.mDisplayMetrics.density);
				TextView textcover =(TextView)convertView.findViewById(R.id.cover_imgehead);
				textcover.setLayoutParams(rlparams);
		
			}
		}

		ViewHold vHold = (ViewHold) convertView.getTag();
	
		if (vHold == null) {
			TextView  textView = (TextView) convertView.findViewById(R.id.txt_title);
			TextView zhuangti = (TextView) convertView.findViewById(R.id.txt_zhuangti);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imgehead);
			TextView content = (TextView) convertView.findViewById(R.id.txt_content);
			vHold = new ViewHold();
			vHold.imageView = imageView;
			vHold.content = content;
			vHold.title = textView;
			vHold.zhuangti = zhuangti;
	
			vHold.imageView.setTag(position);
		} else {
			vHold.imageView.setTag(position);
		}

		// Example: with imageWidth 300 and imageHight 225, the request URL is the head picture
		// followed by "?imageView2/1/w/300/h/225".
		imageLoader.get(
                // 按显示尺寸裁剪图片
                articleBean.getHeadpic()+"?imageView2/1/w/"+imageWidth+"/h/"+imageHight,
				new MyImageListener(vHold.imageView,position,R.drawable.default_pic));
		vHold.title.setText(articleBean.getTitle());
		vHold.content.setText(articleBean.getDescription());
		// The topic label is hidden on every row, whatever the bean's display type.
		vHold.zhuangti.setVisibility(View.GONE);
		// The bound bean is stored under the R.string.about key, apart from the holder in the
		// plain tag, so code holding the row view can read its article.
		convertView.setTag(R.string.about,articleBean);
		convertView.setTag(vHold);
		return convertView;
	}
	
	private class ViewHold {
		private ImageView imageView;
		private TextView title;
		private TextView zhuangti;
		private TextView content;
	}
	
	
	/**
	 * Returns full-width spaces: two for any n up to 2, exactly n for 3 through 8, and nine above
	 * that.
	 */
	public String space(int n) {
		return n <= 2 ? "　　" : n == 3 ? "　　　" : n == 4 ? "　　　　" : n == 5 ? "　　　　　"
				: n == 6 ? "　　　　　　" : n == 7 ? "　　　　　　　" : n == 8 ? "　　　　　　　　"
						: "　　　　　　　　　";

	}

	}
