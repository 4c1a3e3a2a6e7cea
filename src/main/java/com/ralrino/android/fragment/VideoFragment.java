/*
 * Shows a paged list of videos for one category, chosen from a popup under the header. On resume,
 * if no categories are loaded yet, a category request starts; initTypeList stores the answer,
 * selects the first category and requests its videos. Pull-to-refresh, load-more and a category
 * pick all send GetVideoListNetHelper with the shared typeId, page and pageSize, and every page
 * comes back through initData. OnHeadRefreshTag tells initData whether to replace the list or
 * append to it, so each path that resets page to 1 sets the tag first.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.SearchActivity;
import com.ralrino.android.VideoDetailActivity;
import com.ralrino.android.adapter.VideoListAdapter;
import com.ralrino.android.adapter.VideoTypeListAdapter;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.VideoListBean;
import com.ralrino.android.bean.VideoListItemBean;
import com.ralrino.android.bean.VideoTypeListBean;
import com.ralrino.android.nethelper.GetVideoListNetHelper;
import com.ralrino.android.nethelper.GetVideoTypeListNetHelper;
import com.ralrino.android.view.CommonTitleView;
import com.ralrino.android.view.CustomListView;

import java.util.ArrayList;

/** 
 * 类描述：视频
 * 类名称：VideoFragment 
 */
public class VideoFragment extends LoveBaseFragment implements CustomListView.OnRefreshListener,CustomListView.OnLoadMoreListener{

	private LinearLayout typeTitleLL;
	private ImageView typeHintArrow;
	private TextView typeTitleTxt;

	/**
	 * Handed to VideoListAdapter once and only ever cleared or extended in place in this class, so
	 * the adapter and the fragment keep working on the same list.
	 */
	private ArrayList<VideoListItemBean> listData = new ArrayList<VideoListItemBean>(0);

	private CustomListView listView;
	private VideoListAdapter adpter;
	private CommonTitleView mTitleView;
	private BaseActivity mainActivity;

	/**
	 * One-based number of the last requested page. Refresh and a category change reset it to 1,
	 * and load-more increments it before requesting.
	 */
	private int page = 1;						
	private int pageSize = 10;						
	/**
	 * Id of the selected category, parsed from the category bean's string id. It stays 0 until
	 * initTypeList or a popup pick sets it.
	 */
	private int typeId;
	/**刷新标志**/
	private boolean OnHeadRefreshTag = true ;

	/**
	 * Must run after contentView is inflated. mainActivity is assigned later in initPageView,
	 * which works because the search button reads it only when tapped.
	 */
	private void setTitleView(){
		mTitleView = (CommonTitleView) contentView.findViewById(R.id.actionbar_tilte);
		mTitleView.setTitle("视频")
		.setRightButton(R.drawable.icon_search_white, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mainActivity, SearchActivity.class);
				startActivity(intent);
			}
		});
	}


	@Override
	protected int initPageLayoutID() {
		return R.layout.fragment_main_video;
	}



	@Override
	protected void initPageView() {
		setTitleView();
		typeTitleLL=(LinearLayout) contentView.findViewById(R.id.fragment_video_type_ll);
		typeTitleTxt=(TextView) contentView.findViewById(R.id.fragment_video_type);
		typeHintArrow=(ImageView) contentView.findViewById(R.id.fragment_video_type_arrow);
		listView=(CustomListView) contentView.findViewById(R.id.fragment_video_listView);
		// The fragment itself receives both the pull-down refresh and the load-more callbacks of
		// the list.
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		// Needed before the adapter is built and before any request, since every startNetWork call
		// passes this activity.
		mainActivity = (BaseActivity) getActivity();
		adpter = new VideoListAdapter(listData, mainActivity);
		listView.setAdapter(adpter);
	}

	@Override
	public void onResumePage() {
		super.onResumePage();
		//请求分类数据
		if(typeListData.size()==0){
			// Categories are requested only while typeListData is empty, so later resumes do not
			// refetch them. An empty or null answer leaves the list empty, and the next resume
			// tries again.
			startNetWork(new GetVideoTypeListNetHelper(mainActivity, this), mainActivity);
		}
	}

	@Override
	protected void initPageViewListener() {
		typeTitleLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopWindow(typeTitleLL);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				Intent it =new Intent(getActivity(), VideoDetailActivity.class);
				// pos is one past the listData index, so the row at position 1 opens listData[0].
				// The string id is parsed to int for the ID extra, so a non-numeric id throws
				// NumberFormatException.
				it.putExtra("ID", Integer.parseInt(listData.get(pos-1).getId()));
				startActivity(it);
			}
		});
	}

	@Override
	public void onLoadMore() {
		// The tag is false after the first page, so initData appends. For example, the second
		// load-more after a refresh asks for page 3 with pageSize 10.
		page++;
		startNetWork(new GetVideoListNetHelper(typeId, page, pageSize, this), mainActivity);
	}

	@Override
	public void onRefresh() {
		// Makes initData clear the list and end the pull-down state instead of appending.
		OnHeadRefreshTag = true;
		page = 1;
		startNetWork(new GetVideoListNetHelper(typeId, page, pageSize, this), mainActivity);
	}


	/**
	 * Handles one video page. A set tag clears the list and ends the refresh state, then drops to
	 * false, so later pages append and end the load-more state instead. After a refresh and two
	 * load-mores, listData holds pages 1, 2 and 3 in order.
	 */
	public void initData(ResultBean<VideoListBean> model){
		if ( OnHeadRefreshTag ){
			OnHeadRefreshTag = false;
			listData.clear();
			listView.onRefreshComplete();
		}else listView.onLoadMoreComplete();

		// The items sit two levels down: the ResultBean's data is a VideoListBean whose own data
		// is the item list.
		listData.addAll(model.getData().getData());
		adpter.notifyDataSetChanged();
	}

	//////////////////////分类弹出框///////////////////////////////////
	private PopupWindow popupWindow;
	/**
	 * Built once and reused by every popup, since each popup shows the same typeListData.
	 */
	VideoTypeListAdapter typeAdapter;
	ArrayList<VideoTypeListBean> typeListData=new ArrayList<VideoTypeListBean>(0);

	/**初始化分类弹出框*/
	protected void initPopuptWindow() {
		// Inflates a new popup window each time it is called. The list inside uses the shared type
		// adapter and the category click listener.
		View popupWindow_view = mainActivity.getLayoutInflater().inflate(R.layout.popupwindow_videotype, null, false);
		popupWindow = new PopupWindow(popupWindow_view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.setOutsideTouchable(true); 
		popupWindow.setFocusable(true);  
		// A background drawable is set so that touches outside the window can dismiss it.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		// Any touch on the popup's root dismisses it and clears the field, so the next
		// showPopWindow builds a new window. Returning false leaves the event unconsumed.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});

		ListView listView = (ListView) popupWindow_view
				.findViewById(R.id.videotype_list);
		if(typeAdapter==null)
			typeAdapter=new VideoTypeListAdapter(typeListData, mainActivity);
		listView.setAdapter(typeAdapter);
		listView.setOnItemClickListener(videoTypeListItemClickListener);
	}

	/**
	 * An existing popup is only dismissed and kept for reuse; otherwise a new one is built. Either
	 * way popupWindow is non-null afterwards, which showPopWindow relies on.
	 */
	private void getPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	private void showPopWindow(View view) {
		getPopupWindow();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The left edge matches the anchor, and the top sits 41 dp below the anchor's top,
		// converted with the screen density. At density 2.0 that offset is 82 px.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]+(int) (41 * mainActivity.mDisplayMetrics.density));
	}

	//分类列表监听
	private AdapterView.OnItemClickListener videoTypeListItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
			// Nulling the field after dismissing means the next open inflates a fresh window.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			// Only a different category triggers a reload. Picking the current one just closes the
			// popup.
			if(typeId!=Integer.parseInt(typeListData.get(position).getId())){
				// Together with page = 1 below, this makes initData replace the list with the new
				// category's first page.
				OnHeadRefreshTag = true;
				typeId= Integer.parseInt(typeListData.get(position).getId());
				typeTitleTxt.setText(typeListData.get(position).getName());
				page = 1;
				startNetWork(new GetVideoListNetHelper(typeId, page, pageSize, VideoFragment.this), mainActivity);
			}
		}
	};


	//////////////////////分类弹出框///////////////////////////////////

	public void initTypeList( ResultArray<VideoTypeListBean> data) {
		// Null or empty data is ignored. Otherwise the categories are appended and the first
		// becomes the selection. Its videos are then requested with the current page, which is 1
		// on a first load. OnHeadRefreshTag starts true, so that first result replaces the list.
		if(data!=null&&data.getData()!=null&&data.getData().size()>0){
			typeListData.addAll(data.getData());
			typeId=Integer.parseInt(data.getData().get(0).getId());
			typeTitleTxt.setText(data.getData().get(0).getName());
			startNetWork(new GetVideoListNetHelper(typeId, page, pageSize, VideoFragment.this), mainActivity);
		}
	}


}
