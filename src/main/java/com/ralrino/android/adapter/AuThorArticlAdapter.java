/*
 * Lists an author's articles with two row layouts chosen by each article's display type: a
 * single-image row, and a row with three image slots. Both layouts size their images from
 * Apputils.getImageW, with a different height ratio for each. Data goes in through setArrayList or
 * addArrayList, and neither refreshes the list. The caller must call notifyDataSetChanged
 * afterwards.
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
import com.android.wc.activty.BasetParentActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.util.Apputils;

import java.util.ArrayList;

public class AuThorArticlAdapter extends BaseAdapter {

	/**
	 * Starts empty so an adapter with no data reports zero rows.
	 */
	private  ArrayList<ArticleBean> arrayList = new ArrayList<ArticleBean>(0);
	private BasetParentActivity basicActivity;
	private ImageLoader imageLoader;
	
	public AuThorArticlAdapter(BasetParentActivity basicActivity) {
		super();
		this.basicActivity = basicActivity;
		imageLoader = new ImageLoader(basicActivity.getRqQueue(),BitmapCache.getLowInstance(basicActivity));
	}
	
	public void setArrayList(ArrayList<ArticleBean> arrayList) {
		// A null list is ignored and the current list stays in place.
		if(arrayList!=null){
			this.arrayList = arrayList;
		}
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<ArticleBean> getArrayList() {
		return arrayList;
	}
	
	public void addArrayList(ArrayList<ArticleBean> arrayList) {
		// Does not refresh; the caller must call notifyDataSetChanged.
		this.arrayList.addAll(arrayList);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns: 0 and 1.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		ArticleBean newsBean = (ArticleBean) getItem(position);
		// "1" gives the single-image row and "3" the three-image row. Any other value, including
		// null, falls back to 0.
		if("1".equals(newsBean.getDisplayType())){
			return 0;
		}else if("3".equals(newsBean.getDisplayType())){
			return 1;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);//获取是那种类型
		
		switch (itemViewType) {
		case 0:
			convertView = createNormalView(position,convertView,parent);
			break;
		case 1:
			convertView = createThreeView(position,convertView,parent);
			break;
		}
		return convertView;
	}
	
	
	
	private View createNormalView(int position,View convertView,ViewGroup parent){
		if(convertView==null){
			convertView = LayoutInflater.from(basicActivity).inflate(R.layout.intem_articl_main, null);
		}
		ArticleBean newsBean = arrayList.get(position);
		// Views are looked up on every bind, because this layout keeps no holder.
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imgehead);
		TextView textView = (TextView) convertView.findViewById(R.id.txt_title);//标题
		TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView readcont = (TextView) convertView.findViewById(R.id.readcont);
		
		
		RelativeLayout.LayoutParams pimage =(RelativeLayout.LayoutParams) imageView.getLayoutParams();
		pimage.width = Apputils.getImageW(basicActivity);
		// Height is 0.625 of the width: a width of 320 gives 200.
		pimage.height = (int) (Apputils.getImageW(basicActivity)*0.625);
		
		
		
		
		imageView.setTag(position);
		textView.setText(newsBean.getTitle());
		// Stores the article under a keyed tag so code holding the row view can read back which
		// article it shows.
		convertView.setTag(R.string.about, newsBean);//通过tag标签
		
		return convertView;
	}
	
	
	/**
	 * 三张图片
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View createThreeView(int position,View convertView, ViewGroup parent){
		ArticleBean newsBean = (ArticleBean) getItem(position);
		if(convertView==null){
			convertView = LayoutInflater.from(basicActivity).inflate(R.layout.intem_threeimage, null);
		}
		
		int imageWidth = 0, imageHigh = 0;
		imageWidth = Apputils.getImageW(basicActivity);
		// Height ratio 0.5625: a width of 320 gives 180.
		imageHigh = (int) (Apputils.getImageW(basicActivity)*0.5625);
		
		ImageView imageView1 = (ImageView) convertView.findViewById(R.id.image_1);
		ImageView imageView2 = (ImageView) convertView.findViewById(R.id.image_2);
		ImageView imageView3 = (ImageView) convertView.findViewById(R.id.image_3);
		
		// All three image slots carry the row position as their tag.
		imageView1.setTag(position);
		imageView2.setTag(position);
		imageView3.setTag(position);
		
		TextView title = (TextView) convertView.findViewById(R.id.txt_title);
		TextView resource = (TextView) convertView.findViewById(R.id.txt_resouce);
		TextView readcont = (TextView) convertView.findViewById(R.id.readcont);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		
		
		TextView label = (TextView) convertView.findViewById(R.id.txt_label);
		
		
		
		return convertView;
	}
	
	
	public String space( int lenght){
		// Returns full-width spaces: 2 for lengths up to 2, one per character for 3 to 8, and 9
		// for anything longer.
		if(lenght<=2){
			return "　　";
		}else if(lenght==3){
			return "　　　";
		}else if(lenght==4){
			return "　　　　";
		}else if(lenght==5){
			return "　　　　　";
		}else if(lenght==6){
			return "　　　　　　";
		}else if(lenght==7){
			return "　　　　　　　";
		}else if(lenght==8){
			return "　　　　　　　　";
		}
		return "　　　　　　　　　";
	}
	private String getYMDate(String s){
		String date = null;
		// A null input gives null.
		if (s == null){
			 date = null;
		}
		else{
			StringBuffer buffer = new StringBuffer(s);
			int e=buffer.indexOf(" ");
			// Keeps the text before the first space, e.g. "a b" gives "a".
			return s.substring(0,e);
		}
		return date;
	}
	
}
