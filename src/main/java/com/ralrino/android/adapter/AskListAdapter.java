/*
 * Shows question-and-answer items as list rows, recycling each row's views through a holder kept
 * in its tag. Each row loads the answerer's icon over the network, or uses a default picture when
 * there is none. When type is 1 and an item has an answer text, the row shows title, answer and
 * nickname. Every other item shows only a single title line. setListData and addListData refresh
 * the list. setType does not, so it should come before data is shown.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.AstListItemInfoBean;
import com.ralrino.android.common.Utils;

import java.util.ArrayList;

/**
 * 问答列表Adapter
 * 
 */
public class AskListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<AstListItemInfoBean> listData;
	private ImageLoader imageLoader;
	/**
	 * Reset at the start of every getView call, so it holds only the row being bound.
	 */
	private ViewHolder viewHolder;
	/**
	 * Default 0 shows every item in the simple style.
	 */
	private int type = 0;	 //为1时有答复的条目显示详细样式
	
	
	public AskListAdapter(BaseActivity activity) {
		imageLoader = new ImageLoader(activity.getRqQueue(), BitmapCache.getLowInstance(activity));
		inflater = activity.getLayoutInflater();
		// Starts empty so getCount returns 0 until data arrives.
		listData = new ArrayList<AstListItemInfoBean>(0);
		type = 0;
	}
	
	public AskListAdapter(ArrayList<AstListItemInfoBean> listData,BaseActivity activity) {
		imageLoader = new ImageLoader(activity.getRqQueue(), BitmapCache.getLowInstance(activity));
		inflater = activity.getLayoutInflater();
		// The given list is kept by reference, so addListData appends into the caller's list.
		this.listData = listData;
		type = 0;
	}
	
	/**
	 * 取1时，有答复的条目显示标题、答复和昵称
	 * @param type
	 */
	public void setType(int type){
		// Does not refresh the list, so rows already drawn keep their old style until the next
		// redraw.
		this.type = type;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		// Only a freshly inflated row looks up its views; a recycled row takes its holder from the
		// tag.
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_asklist, null);
			
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_asklist_title);
			viewHolder.dec = (TextView) convertView.findViewById(R.id.item_asklist_dec);
			viewHolder.answerName = (TextView) convertView.findViewById(R.id.item_asklist_answerName);
			viewHolder.answerImg = (ImageView) convertView.findViewById(R.id.item_asklist_answerImg);
			viewHolder.richInfoLL = (LinearLayout) convertView.findViewById(R.id.item_asklist_richInfo_ll);
			viewHolder.simpleTitle = (TextView) convertView.findViewById(R.id.item_asklist_simpleTitle);
			viewHolder.simpleInfoLL = (LinearLayout) convertView.findViewById(R.id.item_asklist_simpleInfoLL);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Every row sets the image, so a recycled row never keeps the previous item's picture when
		// the icon is null.
		if(listData.get(position).getIcon()!=null){
			imageLoader.get(listData.get(position).getIcon(), new LoveImageListener(viewHolder.answerImg));
		}else{
			viewHolder.answerImg.setImageResource(R.drawable.default_pic);
		}
		
		//设置为无答复只显示标题
		if(!Utils.isEmpty(listData.get(position).getQuestioncall()) &&1==type){
			// Exactly one of the two layouts is visible on each row, since recycled rows may
			// arrive in either state.
			viewHolder.richInfoLL.setVisibility(View.VISIBLE);
			viewHolder.simpleInfoLL.setVisibility(View.GONE);
			
			viewHolder.title.setText(listData.get(position).getTitle());
			viewHolder.dec.setText(listData.get(position).getQuestioncall());
			viewHolder.answerName.setText(listData.get(position).getNickname());
			
		}else{
			viewHolder.richInfoLL.setVisibility(View.GONE);
			viewHolder.simpleInfoLL.setVisibility(View.VISIBLE);
			viewHolder.simpleTitle.setText(listData.get(position).getTitle());
		}
		return convertView;
	}
	
	private class ViewHolder {
		private TextView title;
		private TextView dec;
		private TextView answerName;
		private ImageView answerImg;
		private LinearLayout richInfoLL;
		private TextView simpleTitle;
		private LinearLayout simpleInfoLL;
		
	}
	
	
	public ArrayList<AstListItemInfoBean> getListData() {
		return listData;
	}

	public void setListData(ArrayList<AstListItemInfoBean> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	public void addListData(ArrayList<AstListItemInfoBean> listData) {
		// Appends into the current list, so a list passed to the constructor or setListData grows
		// too.
		this.listData.addAll(listData);
		notifyDataSetChanged();
	}

}
