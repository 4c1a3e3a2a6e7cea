/*
 * Lays out a detail list: a header row, a content row and, once the web content is marked loaded,
 * a share row followed by one row per comment. An InterfaceCreateWebView callback builds the first
 * three rows and must be set with setInCreateWebView before the list draws. Comment rows are built
 * here from the list given to setArrayList. Each comment row's praise button starts a
 * UserPraisecommontNetHelp request on the activity for the comment bound to that row.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.gson.MyImageListener;
import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.ArticlCommentsBean;
import com.ralrino.android.nethelper.UserPraisecommontNetHelp;

import java.util.ArrayList;

public class ActionDetailAdpter extends BaseAdapter {
	private LoveBaseActivity activity;
	private InterfaceCreateWebView inCreateWebView;
	private ArrayList<ArticlCommentsBean> arrayList = new ArrayList<ArticlCommentsBean>(
			0);
	private boolean iswebload = false;
	private ImageLoader imageLoader;
	public ActionDetailAdpter(LoveBaseActivity activity) {
		super();
		this.activity = activity;
		imageLoader = new ImageLoader(activity.getRqQueue(), BitmapCache.getLowInstance(activity));
	}

	@Override
	public int getCount() {
		// Before setHaveWeb only the header and content rows show. Afterwards, 4 comments give 7
		// rows.
		return (!iswebload ? 2 : arrayList.size() + 3);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0, 1 and 2 are the header, content and share rows, and every position from 3
		// on is a comment.
		return position == 0 ? 0 : position == 1 ? 1
				: position == 2 ? 2 : 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			convertView = inCreateWebView.createWebHeade(position, convertView,
					parent);
			break;
		case 1:
			convertView = inCreateWebView.createWebContent(position,
					convertView, parent);
			break;
		case 2:
			convertView = inCreateWebView.createShareView(position, convertView,
					parent);
			break;
		case 3:
			convertView = createCommentsView(position, convertView, parent);
			break;
		default:
			break;
		}
		return convertView;
	}

	public void setHaveWeb() {
		iswebload = true;
		notifyDataSetChanged();
	}

	public interface InterfaceCreateWebView {
		public View createWebHeade(int position, View contentView,
				ViewGroup parent);

		public View createWebContent(int position, View contentView,
				ViewGroup parent);

		public View createShareView(int position, View contentView,
				ViewGroup parent);

	}

	public void setArrayList(ArrayList<ArticlCommentsBean> arrayList) {
		// Does not notify the list, so the new comments appear only on the next refresh, such as
		// the one setHaveWeb triggers.
		this.arrayList = arrayList;
	}
	private class ViewHold{
		TextView text_userName;
		TextView text_content;
		TextView text_time;
		ImageView imagehead;
		ImageView btn_prise;
	}
	private View createCommentsView(int position, View convertView, ViewGroup paent){
		
		// Comment rows start at position 3, so position 3 shows the first comment.
		ArticlCommentsBean  bean = arrayList.get(position-3); 
		ViewHold viewHold = null;
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.intem_comment_main, null);
			viewHold = new ViewHold();
			viewHold.text_userName = (TextView) convertView.findViewById(R.id.user_name);
			viewHold.text_content = (TextView) convertView.findViewById(R.id.content);
			viewHold.text_time = (TextView)convertView.findViewById(R.id.data_time);
			viewHold.imagehead = (ImageView) convertView.findViewById(R.id.head_image);
			viewHold.btn_prise = (ImageView)convertView.findViewById(R.id.btn_prise);
			// The listener is attached once per inflated row and reads the comment from the
			// button's tag. Each bind replaces that tag, so a recycled row praises the comment it
			// currently shows.
			viewHold.btn_prise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ArticlCommentsBean articlCommentsBean= (ArticlCommentsBean) v.getTag();
					UserPraisecommontNetHelp userPraisecommontNetHelp = new UserPraisecommontNetHelp(activity, ActionDetailAdpter.this);
					userPraisecommontNetHelp.setCommentid(articlCommentsBean.getId());
					userPraisecommontNetHelp.setUserid(articlCommentsBean.getUserid());
					userPraisecommontNetHelp.setArticlCommentsBean(articlCommentsBean);
					activity.startNetWork(userPraisecommontNetHelp, false);
				}
			});
			convertView.setTag(viewHold);
		}
		
		// A recycled row carries its holder as the view tag, set when the row was inflated.
		if(viewHold == null){
			viewHold = (ViewHold) convertView.getTag();
		}
		
		viewHold.btn_prise.setTag(bean);
		
		viewHold.text_userName.setText(bean.getNickname());
		
		viewHold.text_content.setText(bean.getContent());
		
		viewHold.text_time.setText(bean.getCreatetime());
		
		viewHold.imagehead.setTag(position);
		
		// Concatenating an empty string turns a null icon into the text "null" rather than a null
		// URL. The image view's current width and height are passed as the decode limits.
		imageLoader.get((bean.getIcon())+"", new MyImageListener(viewHold.imagehead, position), viewHold.imagehead.getWidth(), viewHold.imagehead.getHeight());
		
		return convertView;
	}

	public void setInCreateWebView(InterfaceCreateWebView inCreateWebView) {
		this.inCreateWebView = inCreateWebView;
	}
}
