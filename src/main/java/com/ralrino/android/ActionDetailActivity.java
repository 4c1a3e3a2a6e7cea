/*
 * Shows the detail page for one activity: the ID comes from the launching intent, a detail request
 * is started, and initData fills a list whose header, web content and share rows the adapter
 * builds through the createwebview callback. The loaded ActionDetail is shared state that every
 * user action reads and updates. Praise, collect, comment and join first check login, then start a
 * network helper or another screen. Results come back through initPraiseData, collectionInitData,
 * insertComment and onActivityResult, which flip flags in that ActionDetail and restyle the views.
 * A share broadcast receiver lives from initPageView to onDestroy.
 */
package com.ralrino.android;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrino.android.adapter.ActionDetailAdpter;
import com.ralrino.android.bean.ActionDetail;
import com.ralrino.android.bean.ActivityBeanDetial;
import com.ralrino.android.bean.ArticlCommentsBean;
import com.ralrino.android.bean.CmsinfosBean;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.common.Constants;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.nethelper.ActivityCollectionNetHelp;
import com.ralrino.android.nethelper.ActivityCommentNetHelp;
import com.ralrino.android.nethelper.ActivityPriseNetHelp;
import com.ralrino.android.nethelper.GetActionDetailNetHelp;
import com.ralrino.android.nethelper.GetShareJifenNetHelp;
import com.ralrino.android.util.Apputils;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.view.CustomListView;
import com.ralrino.android.view.MyWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActionDetailActivity extends LoveBaseActivity implements View.OnClickListener {
	private EditText txt_write;
	private TextView txt_prisecount, text_collection;
	private ImageView priseImage;
	protected Button btn_entr;
	private CustomListView listView;
	private MyWebView webview;
	private ActionDetailAdpter actionDetailAdpter;
	private ActionDetail actionDetail;
	private View headview, contentview;
	/**
	 * Draft comment text. It is sent to WordActivity as the CONTENT extra and replaced by whatever
	 * CONTENT comes back, so an unsent draft reopens with its text.
	 */
	private String comment = "";// 评论内容
	private Button btncollection;
	/**
	 * Set to true when the last collection response was an uncollect and to false after a collect;
	 * finish reads it to choose the result code.
	 */
	private boolean isCancel = false;
	/**
	 * Activity ID from the ID extra, with -1 when absent; reused for retries, post-login reloads
	 * and the share-points request.
	 */
	private int actionId;
	private LinearLayout wechatShareLayout, qzoneShareLayout, weiboShareLayout;
	/**
	 * Used only by the copy-link button in the share dialog.
	 */
	private ClipboardManager myClipboard;
	@Override
	protected void initPageView() {
		super.initPageView();
		txt_write = (EditText) findByIdParentView(R.id.txt_edit);
		listView = (CustomListView) findByIdParentView(R.id.listview);
		txt_prisecount = (TextView) findByIdParentView(R.id.txt_prisecount);
		priseImage=(ImageView) findByIdParentView(R.id.priseimage);
		actionDetailAdpter = new ActionDetailAdpter(this);
		actionDetailAdpter.setInCreateWebView(createwebview);
		myClipboard=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		listView.setAdapter(actionDetailAdpter);
		// -1 is the default for a missing extra, so the check below treats it as no ID.
		actionId = getIntent().getIntExtra("ID", -1);
		if (actionId == -1) {
			Toast.makeText(this, "没有活动ID", Toast.LENGTH_SHORT).show();
			finish();
		}
		// Starts the first detail load; the page is filled later by initData.
		startNetWork(new GetActionDetailNetHelp(this, actionId));
		registerBroadcast();
	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_articledetail_main;
	}
	@Override
	protected void initPageViewListener() {
		txt_write.setOnClickListener(this);
		priseImage.setOnClickListener(this);
		findByIdParentView(R.id.right).setOnClickListener(this);
	}
	/**
	 * A field initializer runs when the activity is constructed, so this object is already
	 * non-null when initPageView hands it to the adapter.
	 */
	private ActionDetailAdpter.InterfaceCreateWebView createwebview = new ActionDetailAdpter.InterfaceCreateWebView() {

		@Override
		public View createWebHeade(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when there is one; headview is kept so initData can fill in
			// the author, time and label.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.intem_articlwebhead, null);
			}
			headview = convertView;
			return convertView;
		}

		@Override
		public View createWebContent(int position, View convertView, ViewGroup parent) {
			// The web view and contentview are taken only from a freshly inflated row, so a
			// recycled row keeps the web view set up earlier and intiWebview is not repeated for
			// it.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.intem_activtycontent, null);
				webview = (MyWebView) convertView.findViewById(R.id.webview);
				intiWebview();
				contentview = convertView;
			}
			return convertView;
		}

		@Override
		public View createShareView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.intem_actiondetailshare, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.txt_size);
			textView.setText(actionDetail.getDetails().getCommnumber() + " 评论");
			text_collection = (TextView) convertView.findViewById(R.id.text_collection);
			text_collection.setOnClickListener(ActionDetailActivity.this);
			text_collection.setVisibility(View.GONE);
			convertView.findViewById(R.id.articledetailsshareview_wechat).setOnClickListener(ActionDetailActivity.this);
			convertView.findViewById(R.id.articledetailsshareview_weibo).setOnClickListener(ActionDetailActivity.this);
			convertView.findViewById(R.id.articledetailsshareview_qzone).setOnClickListener(ActionDetailActivity.this);
			convertView.findViewById(R.id.articledetailsshareview_more).setOnClickListener(ActionDetailActivity.this);
			btn_entr = (Button) convertView.findViewById(R.id.btn_jion);
			// Three join states. Already enrolled shows 已报名 and is disabled. Not enrolled with
			// enterStatus 1 shows the closed label and is disabled. Any other status is enabled
			// and wired to onClick.
			if (!actionDetail.getDetails().isEnter()) {
				if (actionDetail.getDetails().getEnterStatus() == 1) {
					btn_entr.setText("报名截止");
					btn_entr.setEnabled(false);
					btn_entr.setBackgroundResource(R.anim.bg_btn_unable);
				} else {
					btn_entr.setText("参加活动");
					btn_entr.setEnabled(true);
					btn_entr.setBackgroundResource(R.anim.bg_login);
					btn_entr.setOnClickListener(ActionDetailActivity.this);
				}
			} else {
				btn_entr.setText("已报名");
				btn_entr.setEnabled(false);
				btn_entr.setBackgroundResource(R.anim.bg_btn_unable);
			}
			btncollection = (Button) convertView.findViewById(R.id.btn_collection);
			btncollection.setOnClickListener(ActionDetailActivity.this);
			// isCollect 0 shows the blue collect style, and any other value shows the grey cancel
			// style. These are the same two styles collectionInitData switches between.
			if (actionDetail.getDetails().getIsCollect() == 0) {
				btncollection.setText("收藏");
				btncollection.setTextColor(getResources().getColor(R.color.titleBG));
				btncollection.setBackgroundResource(R.anim.bg_bluebox);
			} else {
				btncollection.setText("取消收藏");
				btncollection.setTextColor(getResources().getColor(R.color.txtGray));
				btncollection.setBackgroundResource(R.anim.bg_txtgraybox);
			}
			return convertView;
		}
	};

	/**
	 * Configures a newly inflated web view: single-column layout, no zoom controls and vertical
	 * scroll bars only. The progress hook lets the page learn when loading has finished.
	 */
	private void intiWebview() {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setVerticalScrollBarEnabled(true);
		webview.setVerticalScrollbarOverlay(true);
		webview.setVerticalFadingEdgeEnabled(true);
		webview.setFadingEdgeLength(0);
		// 设置滚动条的样式
		webview.setHorizontalScrollBarEnabled(false);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// At 100% the adapter is told the web content is present and the loading cover is
				// removed. Before that, the cover stays over the page.
				if (progress == 100) {
					actionDetailAdpter.setHaveWeb();
					removeNetWorkCoverView();
				}
			}
		});
	}

	/**
	 * 初始化活动详情数据
	 * @param actiondetail
	 */
	public void initData(ActionDetail actiondetail) {
		// Stores the detail before anything else, because the share row and every click handler
		// read actionDetail.
		actionDetail = actiondetail;
		webview.loadUrl(actionDetail.getDetails().getPhoneUrl());
		Apputils.YouMengMobClickevent(this, "Activity", "label",actiondetail.getDetails().getName()+"");//活动统计
		actionDetailAdpter.setArrayList(actionDetail.getCommList());
		// A zero count leaves the text as laid out instead of showing " 0".
		if (actionDetail.getDetails().getPraisenumber() != 0) {
			txt_prisecount.setText(" " + actionDetail.getDetails().getPraisenumber());
		}
		// Only the not-praised icon is set here; a praised detail keeps whatever image the layout
		// gives the view.
		if(actionDetail.getDetails().getIsPraise()==0){//未点赞
			priseImage.setImageResource(R.drawable.thumbs_up);
		}
		// Needs headview and contentview to exist, so the adapter must already have created the
		// header and content rows.
		TextView text_name = (TextView) headview.findViewById(R.id.txt_name);
		TextView text_time = (TextView) headview.findViewById(R.id.txt_time);
		TextView text_labe = (TextView) headview.findViewById(R.id.txt_labe);
		ImageView head = (ImageView) headview.findViewById(R.id.head_image);
		ActivityBeanDetial activityBeanDetial = actionDetail.getDetails();
		displayImg(head, activityBeanDetial.getIcon());
		text_name.setText(activityBeanDetial.getNickname());
		text_time.setText(activityBeanDetial.getCreatetime());
		text_labe.setText(activityBeanDetial.getStringSystype());

		TextView activity_time = (TextView) contentview.findViewById(R.id.activity_time);
		TextView activity_tilte = (TextView) contentview.findViewById(R.id.activity_title);
		TextView activity_adress = (TextView) contentview.findViewById(R.id.activity_adress);
		TextView activity_number = (TextView) contentview.findViewById(R.id.activity_number);
		TextView activity_note = (TextView) contentview.findViewById(R.id.activity_note);
		TextView activity_sponsor = (TextView) contentview.findViewById(R.id.activity_sponsor);
		TextView activity_endtime = (TextView) contentview.findViewById(R.id.activity_endtime);
		activity_tilte.setText(actiondetail.getDetails().getName());
		// Start and end times are joined with 至, giving "start至end".
		activity_time.setText(activityBeanDetial.getStarttime() + "至" + activityBeanDetial.getEndtime());
		activity_adress.setText(activityBeanDetial.getAddress());
		activity_number.setText(activityBeanDetial.getEnternumber() + "人");
		activity_sponsor.setText(activityBeanDetial.getSponsor());
		activity_endtime.setText(activityBeanDetial.getEndtime());
		activity_note.setText(activityBeanDetial.getSynopsis());
		// Redraws the list so the share row re-reads the comment count and the join and collect
		// flags from the new detail.
		actionDetailAdpter.notifyDataSetChanged();
	}
   
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBroadcast in initPageView; the receiver is released only here.
		unRegisterBroadcast();
	}
	
	@Override
	public void finish() {
		// REMOVE_FOCUS_CODE is the result only when the last collection change was an uncollect.
		// Otherwise the result set earlier, if any, is kept.
		if (isCancel) {// 通知我的收藏可以更新了
			setResult(ConstantUtil.REMOVE_FOCUS_CODE);
		}
		super.finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			showShareChooseDialog();
			break;
		case R.id.priseimage:
			sendPriseNetHelp();
			break;
		case R.id.txt_edit:
			// Request code 0 is shared with the join screen; onActivityResult tells the two apart
			// by whether data is null.
			Intent intent = new Intent(this, WordActivity.class);
			intent.putExtra("CONTENT", comment);
			startActivityForResult(intent, 0);
			break;
		case R.id.articledetailsshareview_wechat:
			Intent wechat=new Intent(this, RalriNoShareActivity.class);
			// The share screen is picked by TYPE. The inline buttons use 2, 4 and 1, and the
			// dialog uses the same codes plus 3 for its fourth button.
			wechat.putExtra("TYPE", 2);
			// Each share gets a fresh bean built from the synopsis and content, with the head
			// icon, ID and outlink copied from the current detail.
			CmsinfosBean cmsinfosBeanW=new CmsinfosBean( actionDetail.getDetails().getSynopsis(),
					actionDetail.getDetails().getContent());
			cmsinfosBeanW.setHeadpic(actionDetail.getDetails().getHeadicon());
			cmsinfosBeanW.setId(actionDetail.getDetails().getId());
			cmsinfosBeanW.setOutlink(actionDetail.getDetails().getOutlink());
			wechat.putExtra("BEAN",cmsinfosBeanW);
			startActivity(wechat);
			break;
		case R.id.articledetailsshareview_weibo:
			Intent weibo=new Intent(this, RalriNoShareActivity.class);
			weibo.putExtra("TYPE", 4);
			CmsinfosBean cmsinfosBeanM=new CmsinfosBean( actionDetail.getDetails().getSynopsis(),
					actionDetail.getDetails().getContent());
			cmsinfosBeanM.setHeadpic(actionDetail.getDetails().getHeadicon());
			cmsinfosBeanM.setId(actionDetail.getDetails().getId());
			cmsinfosBeanM.setOutlink(actionDetail.getDetails().getOutlink());
			weibo.putExtra("BEAN",cmsinfosBeanM);
			startActivity(weibo);
			break;
		case R.id.articledetailsshareview_qzone:
			Intent qzone=new Intent(this, RalriNoShareActivity.class);
			qzone.putExtra("TYPE", 1);
			CmsinfosBean cmsinfosBean=new CmsinfosBean( actionDetail.getDetails().getSynopsis(),
					actionDetail.getDetails().getContent());
			cmsinfosBean.setHeadpic(actionDetail.getDetails().getHeadicon());
			cmsinfosBean.setId(actionDetail.getDetails().getId());
			cmsinfosBean.setOutlink(actionDetail.getDetails().getOutlink());
			qzone.putExtra("BEAN",cmsinfosBean);
			startActivity(qzone);
			break;
		case R.id.articledetailsshareview_more:
			showShareChooseDialog();
			break;
		case R.id.btn_jion:
			// When logged out, this button only opens the login screen. The join screen opens on a
			// later tap, after login.
			if (!UserHelper.isLogin(this)) {
				showToast("请先登录");
				Intent logininten = new Intent(this, LoginActivity.class);
				startActivity(logininten);
			} else {
				Intent joinIntent = new Intent(this, JoinActionActivity.class);
				joinIntent.putExtra("ACTIVITYID", actionDetail.getDetails().getId());
				// A 1001 result from the join screen on request code 0 marks the user as enrolled
				// in onActivityResult.
				startActivityForResult(joinIntent, 0);
			}
			break;
		case R.id.btn_collection:
			sendcollectionInitData();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送评论
	 * @param content
	 */
	private void sendComment(String content) {
		// When the login helper returns false, only the toast is shown and no request is made.
		if (!UserHelper.getLoginStateWithActivityRedirectWhenUnLogin(this)) {
			showToast("请先登录");
		} else {
			ActivityCommentNetHelp activityCommentNetHelp = new ActivityCommentNetHelp(this);
			// The comment is posted against the detail's own ID and the text returned by
			// WordActivity; the visible list grows through insertComment.
			activityCommentNetHelp.setActivityId(actionDetail.getDetails().getId());
			activityCommentNetHelp.setContent(content);
			startNetWork(activityCommentNetHelp, false);
		}
	}

	/**
	 * 发送收藏
	 */
	private void sendcollectionInitData() {
		if (!UserHelper.getLoginStateWithActivityRedirectWhenUnLogin(this)) {
			showToast("请先登录");
		} else {
			ActivityCollectionNetHelp activityCollectionNetHelp = new ActivityCollectionNetHelp(this);
			activityCollectionNetHelp.setActivityId(actionDetail.getDetails().getId());
			ActivityBeanDetial activityBeanDetial = actionDetail.getDetails();
			// An already-collected detail switches the helper to the cancel endpoint with type 1.
			// Otherwise the helper keeps its default request. collectionInitData treats type 0 as
			// collected and any other value as uncollected.
			if (activityBeanDetial.getIsCollect() == 1) {// 已经收藏过
				activityCollectionNetHelp.setUrl("https://api.example/ralrino/app/activity/cancelCollection");
				activityCollectionNetHelp.setType(1);
			}
			startNetWork(activityCollectionNetHelp, false);
		}
	}

	/**
	 * Appends a locally built comment to the end of the comment list without re-fetching. It uses
	 * the current user's avatar and nickname and the device time in yyyy-MM-dd HH:mm:ss.
	 */
	public void insertComment(String content) {
		ArticlCommentsBean acArticlCommentsBean = new ArticlCommentsBean();
		acArticlCommentsBean.setContent(content);
		acArticlCommentsBean.setIcon(UserHelper.getInstance(this).getFigureurl());
		acArticlCommentsBean.setNickname(UserHelper.getInstance(this).getNickname());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		acArticlCommentsBean.setCreatetime(df.format(new Date(System.currentTimeMillis())));
		actionDetail.getCommList().add(acArticlCommentsBean);
		actionDetailAdpter.notifyDataSetChanged();
	}

	/**
	 * Changes the flag, the collect button and isCancel together, using the type argument; the
	 * result bean is not read. Example: type 0 sets isCollect to 1, shows 取消收藏 in grey and clears
	 * isCancel.
	 */
	public void collectionInitData(DefaultResultBean<?> result, int type) {
		ActivityBeanDetial activityBeanDetial = actionDetail.getDetails();
		if (type == 0) {
			activityBeanDetial.setIsCollect(1);
			btncollection.setText("取消收藏");
			btncollection.setTextColor(getResources().getColor(R.color.txtGray));
			btncollection.setBackgroundResource(R.anim.bg_txtgraybox);
			isCancel = false;
		} else {
			isCancel = true;
			activityBeanDetial.setIsCollect(0);
			btncollection.setText("收藏");
			btncollection.setTextColor(getResources().getColor(R.color.titleBG));
			btncollection.setBackgroundResource(R.anim.bg_bluebox);
		}
	}
	/**
	 * Like collection, a detail already praised (isPraise 1) switches the helper to the cancel
	 * endpoint with type 1 before the request starts.
	 */
	private void sendPriseNetHelp() {
		if (!UserHelper.getLoginStateWithActivityRedirectWhenUnLogin(this)) {
			showToast("请先登录");
		} else {
			ActivityPriseNetHelp activityPriseNetHelp = new ActivityPriseNetHelp(this);
			activityPriseNetHelp.setActivityId(actionDetail.getDetails().getId());
			if (actionDetail.getDetails().getIsPraise() == 1) {// 已经点过赞
				activityPriseNetHelp.setUrl("https://api.example/ralrino/app/activity/cancelPraiseActivity");
				activityPriseNetHelp.setType(1);
			}
			startNetWork(activityPriseNetHelp, false);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-null data is handled as a WordActivity return. The comment is sent only when CONTENT
		// is non-empty and SEND is true. In any other case the returned text is put back into the
		// edit field, for example SEND false with "hi" shows "hi".
		if (requestCode == 0 && data != null) {
			comment = data.getStringExtra("CONTENT");
			boolean send = data.getBooleanExtra("SEND", false);
			if (comment != null && !comment.equals("") && send) {
				sendComment(comment);
			} else {
				txt_write.setText(comment);
			}
		} else if (requestCode == 0 && resultCode == 1001) {
			btn_entr.setText("已报名");
			btn_entr.setBackgroundResource(R.anim.bg_btn_unable);
			btn_entr.setEnabled(false);
			actionDetail.getDetails().setEnter(1);
			actionDetail.getDetails().setIsCollect(1);
			actionDetailAdpter.notifyDataSetChanged();
		}else if(requestCode==1&&resultCode==Constants.RESULT_LOGIN_SUCCESS){
			startNetWork(new GetActionDetailNetHelp(this, actionId));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Toggles on the stored isPraise flag, not on type, and adjusts the count by one. Example: 5
	 * and not praised becomes 6 with thumbs_up2. 1 and praised becomes 0, the thumbs_up icon, and
	 * blank text.
	 */
	public void initPraiseData(DefaultResultBean<?> result, int type) {
		int praiseCount=actionDetail.getDetails().getPraisenumber();
		if (actionDetail.getDetails().getIsPraise()==0) {
			actionDetail.getDetails().setIsPraise(1);
			actionDetail.getDetails().setPraisenumber(praiseCount+1);
			txt_prisecount.setText(" " + actionDetail.getDetails().getPraisenumber());
			priseImage.setImageResource(R.drawable.thumbs_up2);//已点赞
		} else {
			actionDetail.getDetails().setIsPraise(0);
			priseImage.setImageResource(R.drawable.thumbs_up);
			actionDetail.getDetails().setPraisenumber(praiseCount-1);
			if(actionDetail.getDetails().getPraisenumber()!=0){
				txt_prisecount.setText(" " + actionDetail.getDetails().getPraisenumber());
			}else{
				txt_prisecount.setText(" " );
			}
		}
	}
	@Override
	public void onNetWorkClick(View v, int flage) {
		super.onNetWorkClick(v, flage);
		startNetWork(new GetActionDetailNetHelp(this, actionId));
	}
	/**
	 * On each "RalriNo.share" broadcast, a logged-in user triggers a share-points request for this
	 * activity ID. Logged-out users get nothing.
	 */
	private BroadcastReceiver sharebroadcast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {//分享成功
			if(UserHelper.isLogin(ActionDetailActivity.this)){//用户登录
				startNetWork(new GetShareJifenNetHelp(ActionDetailActivity.this,actionId),false);
			}
		}
	};
	
	private void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		// The action string must match exactly what the sender broadcasts, or onReceive never
		// runs.
		intentFilter.addAction("RalriNo.share");
		registerReceiver(sharebroadcast, intentFilter);
	}

	private void unRegisterBroadcast() {
		unregisterReceiver(sharebroadcast);
	}
	/**
	 * Builds a new share dialog each time it is called. The WeChat, Weibo, Qzone and Moments
	 * buttons dismiss it and open the same share screen as the inline buttons. Copy-link puts the
	 * outlink on the clipboard, the QQ button only dismisses, and a tap on the dialog view closes
	 * it.
	 */
	private void showShareChooseDialog(){
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
		final Dialog dialog = new Dialog(this,R.style.customerdialog);
		dialog.setContentView(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.dialog_share_weixin).setOnClickListener(new View.OnClickListener() {//微信
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
				Intent wechat=new Intent(ActionDetailActivity.this, RalriNoShareActivity.class);
				wechat.putExtra("TYPE", 2);
				CmsinfosBean cmsinfosBeanW=new CmsinfosBean( actionDetail.getDetails().getSynopsis(),
						actionDetail.getDetails().getContent());
				cmsinfosBeanW.setHeadpic(actionDetail.getDetails().getHeadicon());
				cmsinfosBeanW.setId(actionDetail.getDetails().getId());
				cmsinfosBeanW.setOutlink(actionDetail.getDetails().getOutlink());
				wechat.putExtra("BEAN",cmsinfosBeanW);
				startActivity(wechat);
			}
		});
		view.findViewById(R.id.dialog_share_friends).setOnClickListener(new View.OnClickListener() {//新浪微博
			@Override
			public void onClick(View v) {
				dialog.dismiss();			
				Intent weibo=new Intent(ActionDetailActivity.this, RalriNoShareActivity.class);
				weibo.putExtra("TYPE", 4);
				CmsinfosBean cmsinfosBeanM=new CmsinfosBean( actionDetail.getDetails().getSynopsis(),
						actionDetail.getDetails().getContent());
				cmsinfosBeanM.setHeadpic(actionDetail.getDetails().getHeadicon());
				cmsinfosBeanM.setId(actionDetail.getDetails().getId());
				cmsinfosBeanM.setOutlink(actionDetail.getDetails().getOutlink());
				weibo.putExtra("BEAN",cmsinfosBeanM);
				startActivity(weibo);
			}
		});
		view.findViewById(R.id.dialog_share_sina).setOnClickListener(new View.OnClickListener() {//QQ空间
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent qzone=new Intent(ActionDetailActivity.this, RalriNoShareActivity.class);
				qzone.putExtra("TYPE", 1);
				CmsinfosBean cmsinfosBean=new CmsinfosBean( actionDetail.getDetails().getSynopsis(),
						actionDetail.getDetails().getContent());
				cmsinfosBean.setHeadpic(actionDetail.getDetails().getHeadicon());
				cmsinfosBean.setId(actionDetail.getDetails().getId());
				cmsinfosBean.setOutlink(actionDetail.getDetails().getOutlink());
				qzone.putExtra("BEAN",cmsinfosBean);
				startActivity(qzone);
			}
		});
		view.findViewById(R.id.dialog_share_email).setOnClickListener(new View.OnClickListener() {//微信朋友圈
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent moments=new Intent(ActionDetailActivity.this, RalriNoShareActivity.class);
				moments.putExtra("TYPE", 3);
				CmsinfosBean cmsinfosBeanW=new CmsinfosBean( actionDetail.getDetails().getSynopsis(),
						actionDetail.getDetails().getContent());
				cmsinfosBeanW.setHeadpic(actionDetail.getDetails().getHeadicon());
				cmsinfosBeanW.setId(actionDetail.getDetails().getId());
				cmsinfosBeanW.setOutlink(actionDetail.getDetails().getOutlink());
				moments.putExtra("BEAN",cmsinfosBeanW);
				startActivity(moments);
			}
		});
		view.findViewById(R.id.dialog_share_msg).setOnClickListener(new View.OnClickListener() {//复制链接
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String s=actionDetail.getDetails().getOutlink();
				ClipData myClip = ClipData.newPlainText("text", s);  
				myClipboard.setPrimaryClip(myClip);
				Toast.makeText(getApplicationContext(), "Text Copied:" + s,Toast.LENGTH_SHORT).show();  	
			}
		});
		view.findViewById(R.id.dialog_share_qq).setOnClickListener(new View.OnClickListener() {//qq 好友
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.customerdialog);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Using the display height as y moves the dialog toward the bottom of the screen; x 0
		// keeps it horizontally centred.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		dialog.onWindowAttributesChanged(wl);
		// The width is the full screen width from mDisplayMetrics, and the height is copied from
		// this activity's decor view.
		window.setLayout(mDisplayMetrics.widthPixels, getWindow()
				.getDecorView().getHeight());
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
