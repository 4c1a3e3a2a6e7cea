/*
 * Lays out an article detail list: a header row, the web content row and, once the page has
 * loaded, a share row followed by one row per comment. Rows 0 to 2 are built by the host through
 * InterfaceCreateWebView, and comment rows are built here. Before setHaveWeb only the header and
 * web rows are reported. After it, comments start at position 3. Tapping a comment's praise button
 * sends a request through the activity's network call.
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

public class ArticlDetailAdpter extends BaseAdapter{
	
	private LoveBaseActivity activity;
	/**
	 * Comments shown below the share row; list index equals list position minus 3.
	 */
	private ArrayList<ArticlCommentsBean> arrayList  = new ArrayList<ArticlCommentsBean>(0);
	/**
	 * Set only by setHaveWeb; while false, getCount hides the share and comment rows.
	 */
	private boolean iswebload = false;
	/**
	 * 用于加载网页
	 */
	private InterfaceCreateWebView inCreateWebView;
	/**
	 * Built once per adapter over the activity's request queue and the low bitmap cache.
	 */
	private ImageLoader imageLoader;
	
	public ArticlDetailAdpter(LoveBaseActivity activity) {
		super();
		this.activity = activity;
		imageLoader = new ImageLoader(activity.getRqQueue(),BitmapCache.getLowInstance(activity));
	}
	
	
	@Override
	public int getCount() {
		// Until the page is loaded only positions 0 and 1 exist. Afterwards, with 4 comments the
		// count is 4+3 = 7.
		if(!iswebload){
			return 2;
		}
		return arrayList.size()+3;
	}

	@Override
	public Object getItem(int arg0) {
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
		if(position==0){
			return 0;//头部View
		}
		if(position==1){
			return 1;//网页内容
		}
		if(position==2){
			return 2;//分享View
		}
		// Every position from 3 up is a comment row.
		return 3;
	}
	

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// inCreateWebView must be set before the list first draws, or types 0 to 2 fail on a null
		// reference.
		switch (type) {
		case 0:
			convertView = inCreateWebView.createWebHeade(position, convertView, parent);
			break;
		case 1:// 显示网页
			convertView = inCreateWebView.createWebContent(position, convertView,parent);
			break;
		case 2:
			convertView = inCreateWebView.createShareView(position, convertView, parent);
			break;
		case 3:
			convertView = createCommentsView(position,convertView,parent);
		}
		return convertView;
	}
	
	
	/**
	 * 开启网页的加载
	 */
	public void setHaveWeb(){
		iswebload=true;
		// Also needed to show comments: setArrayList does not refresh the list itself.
		notifyDataSetChanged();
	}
	
	public void setArrayList(ArrayList<ArticlCommentsBean> arrayList) {
		this.arrayList = arrayList;
	}
	
	
	
	private View createCommentsView(int position,View convertView,ViewGroup parent){
		// Turns list position into comment index, e.g. position 5 reads comment 2.
		final ArticlCommentsBean articlCommentsBean = arrayList.get(position-3);
		ViewHold viewHold = null;
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.intem_comment_main, null);
			viewHold = new ViewHold();
			viewHold.text_userName = (TextView) convertView.findViewById(R.id.user_name);//用户名
			viewHold.text_content = (TextView) convertView.findViewById(R.id.content);//评论内容
			viewHold.text_time = (TextView) convertView.findViewById(R.id.data_time);//时间
			viewHold.imagehead = (ImageView)convertView.findViewById(R.id.head_image);//用户图片
			viewHold.btn_prise = (ImageView)convertView.findViewById(R.id.btn_prise);//点赞按钮
			// The listener is attached once per inflated row. It reads the comment from the
			// button's tag, so a recycled row acts on the comment it shows now, not the one it was
			// built for.
			viewHold.btn_prise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArticlCommentsBean articlCommentsBean= (ArticlCommentsBean) v.getTag();
					UserPraisecommontNetHelp userPraisecommontNetHelp = new UserPraisecommontNetHelp(activity, ArticlDetailAdpter.this);
					userPraisecommontNetHelp.setCommentid(articlCommentsBean.getId());
					userPraisecommontNetHelp.setUserid(articlCommentsBean.getUserid());
					userPraisecommontNetHelp.setArticlCommentsBean(articlCommentsBean);
					activity.startNetWork(userPraisecommontNetHelp, false);
				}
			});
			convertView.setTag(viewHold);
		}
		if(viewHold==null){
			viewHold = (ViewHold) convertView.getTag();
		}
		// Rebound on every call so the click listener above sees the current comment.
		viewHold.btn_prise.setTag(articlCommentsBean);
		viewHold.text_userName.setText(articlCommentsBean.getNickname());
		viewHold.text_content.setText(articlCommentsBean.getContent());
		viewHold.text_time.setText(articlCommentsBean.getCreatetime());
		viewHold.imagehead.setTag(position);
		// Appending "" turns a null icon into the text "null". Width and height are 0 on a row not
		// yet laid out. The head image is tagged with the same position given to the listener.
		imageLoader.get(articlCommentsBean.getIcon()+"", new MyImageListener(viewHold.imagehead, position), viewHold.imagehead.getWidth(), viewHold.imagehead.getHeight());
		return convertView;
	}
	
	
	private class ViewHold{
		TextView text_userName,text_content,text_time;
		ImageView imagehead;
		ImageView btn_prise;
	}
	
	
	public void setInCreateWebView(InterfaceCreateWebView inCreateWebView) {
		this.inCreateWebView = inCreateWebView;
	}
	
	/**
	 * Supplies the header, web content and share rows, which this adapter does not build itself.
	 */
	public interface InterfaceCreateWebView{
		public View createWebHeade(int position,View convertView,ViewGroup parent);
		
		public View createWebContent(int position,View convertView,ViewGroup parent);
		
		public View createShareView(int position,View convertView,ViewGroup parent);
		
	}
}
