/*
 * Shows one article as a list whose adapter asks this activity for a header row, a WebView row and
 * a share row, with comments below them. The article id from the launching intent drives a detail
 * request, and initData then loads the page URL, fills the header and hands the comments to the
 * adapter. Praise, comment and collect actions check login before starting their requests. The
 * public methods initPraiseData, insertComment and collectionInitData apply the results to the
 * cached detail bean and to the views. A runtime-registered share broadcast triggers a
 * share-points request, and the receiver is unregistered in onDestroy.
 */
package com.ralrino.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrino.android.adapter.ArticlDetailAdpter;
import com.ralrino.android.bean.ArticlCommentsBean;
import com.ralrino.android.bean.ArticlDetailBean;
import com.ralrino.android.bean.CmsinfosBean;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.bean.WenJiItemBean;
import com.ralrino.android.common.Constants;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.nethelper.CancelPraiseArticleNetHelp;
import com.ralrino.android.nethelper.GetArticlDetailNetHelp;
import com.ralrino.android.nethelper.GetShareJifenNetHelp;
import com.ralrino.android.nethelper.PraiseArticlNetHelp;
import com.ralrino.android.nethelper.SumbitArticlCommentNethelp;
import com.ralrino.android.util.Apputils;
import com.ralrino.android.view.CustomListView;
import com.ralrino.android.view.MyWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ArticleDetailActivity extends LoveBaseActivity implements
		View.OnClickListener {
	private CustomListView listView;
	private ArticlDetailAdpter articdetailadapter;
	private EditText txt_write;
	/**
	 * Assigned the first time the adapter builds the content row; initData loads the article URL
	 * into it.
	 */
	private MyWebView webview;
	/**
	 * Header row captured by createWebHeade and filled in later by initData.
	 */
	private View headview;
	private TextView text_collection,txt_prisecount;
	/**
	 * Set by initData. createShareView, the share and collect handlers and the result handlers all
	 * read it, so they assume the detail request has already succeeded.
	 */
	private ArticlDetailBean articldetailbean;
	private ImageView priseImage;
	/**
	 * Used by the share dialog to copy the article's outlink.
	 */
	private ClipboardManager myClipboard;
	private LinearLayout wechatShareLayout,qzoneShareLayout,weiboShareLayout;
	@Override
	protected void initPageView() {
	    super.initPageView();
	    myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		txt_write = (EditText) findByIdParentView(R.id.txt_edit);
		listView = (CustomListView) findByIdParentView(R.id.listview);
		txt_prisecount  = (TextView) findByIdParentView(R.id.txt_prisecount);
		priseImage = (ImageView) findByIdParentView(R.id.priseimage);
		
		// The adapter builds its special rows through createwebview, so the callback is set before
		// the list receives the adapter.
		articdetailadapter = new ArticlDetailAdpter(ArticleDetailActivity.this);
		articdetailadapter.setInCreateWebView(createwebview);
		listView.setAdapter(articdetailadapter);
		// -1 marks a missing extra.
		articleid = getIntent().getIntExtra("articleId", -1);
		if (articleid==-1) {
			Toast.makeText(this, "没有文章ID", Toast.LENGTH_SHORT)
					.show();
			// finish() only schedules closing. The receiver registration and the detail request
			// below still run, and onDestroy still unregisters the receiver.
			finish();
		}
		registerBroadcast();
		 findByIdParentView(R.id.right).setOnClickListener(this);
		startNetWork(new GetArticlDetailNetHelp(ArticleDetailActivity.this,
				articleid));
		
	}
	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_articledetail_main;
	}

	@Override
	protected void initPageViewListener() {
		txt_write.setOnClickListener(this);
		priseImage.setOnClickListener(this);
	}

	/**
	 * Row factory for the adapter. Each method reuses oldview when the list recycles a row and
	 * inflates only when it is null.
	 */
	private ArticlDetailAdpter.InterfaceCreateWebView createwebview = new ArticlDetailAdpter.InterfaceCreateWebView() {

		@Override
		public View createWebHeade(int postion, View oldview,
				ViewGroup container) {
			if (oldview == null) {
				oldview = getLayoutInflater().inflate(
						R.layout.intem_articlwebhead, null);
			}
			// Kept so initData can later fill the author, time, label and title fields of this
			// row.
			headview = oldview;
			return oldview;
		}

		@Override
		public View createWebContent(int postion, View oldview,
				ViewGroup container) {
			if (oldview == null) {
				oldview = LayoutInflater.from(ArticleDetailActivity.this)
						.inflate(R.layout.item_webview, null);

				// The WebView is configured only when the row is first inflated; a recycled row
				// keeps its existing settings.
				webview = (MyWebView) oldview.findViewById(R.id.webview);
				intiWebview();
			}
			return oldview;
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public View createShareView(int postion, View oldveiw,
				ViewGroup container) {
			// Reads articldetailbean unconditionally, so the adapter must not request this row
			// before initData has stored the detail.
			if (oldveiw == null)
				oldveiw = getLayoutInflater().inflate(
						R.layout.intem_articldetailshareview, null);
			TextView txt_size = (TextView) oldveiw.findViewById(R.id.txt_size);
			// The comment count is rebuilt on each bind, e.g. a count of 12 shows as "12 评论".
			txt_size.setText(articldetailbean.getCmsinfos().getCommentnumber()
					+ " 评论");
			// Re-fetched on every bind so collectionInitData always restyles the view currently
			// shown.
			text_collection = (TextView) oldveiw
					.findViewById(R.id.text_collection);
			text_collection.setOnClickListener(ArticleDetailActivity.this);
			//微信，微博，QQ的分享
			oldveiw.findViewById(R.id.articledetailsshareview_wechat).setOnClickListener(ArticleDetailActivity.this);
			oldveiw.findViewById(R.id.articledetailsshareview_weibo).setOnClickListener(ArticleDetailActivity.this);
			oldveiw.findViewById(R.id.articledetailsshareview_qzone).setOnClickListener(ArticleDetailActivity.this);
			oldveiw.findViewById(R.id.articledetailsshareview_more).setOnClickListener(ArticleDetailActivity.this);
			return oldveiw;
		}
	};

	@SuppressLint("SetJavaScriptEnabled")
	private void intiWebview() {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setVerticalScrollBarEnabled(true);
		webview.setVerticalScrollbarOverlay(true);
		webview.setVerticalFadingEdgeEnabled(true);
		webview.setFadingEdgeLength(0);
		webview.setHorizontalScrollBarEnabled(false);
		// 隐藏缩放按钮
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Progress 100 means the page has finished loading. The adapter is then told the web
		// content exists, and the loading cover is removed.
		webview.setWebChromeClient(new WebChromeClient() {
			
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					articdetailadapter.setHaveWeb();
					removeNetWorkCoverView();
				}
			}

		});

	}

	/**
	 * Requires webview and headview to exist already, since both are dereferenced here; they come
	 * only from the adapter's row callbacks.
	 */
	public void initData(ArticlDetailBean detailBean) {
		articldetailbean  = detailBean;
		webview.loadUrl(detailBean.getCmsinfos().getPhoneUrl());//设置显示页面
		articdetailadapter.setArrayList(detailBean.getCommentdata());
		Apputils.YouMengMobClickevent(this, "Article", "label", detailBean.getCmsinfos().getTitle()+"");
		
		// A zero count leaves the count text as laid out, so no "0" appears; a count of 5 shows as
		// " 5".
		if (detailBean.getCmsinfos().getPraisenumber() !=0 ) {
			txt_prisecount.setText(" "+detailBean.getCmsinfos().getPraisenumber());
		}
		
		// Only the not-praised state sets an image here; for a praised article the layout's image
		// stays.
		if (detailBean.getCmsinfos().getIsPraise() == 0) {
			priseImage.setImageResource(R.drawable.thumbs_up);
		}
		
		TextView txt_name = (TextView) headview.findViewById(R.id.txt_name);
		TextView txt_time = (TextView) headview.findViewById(R.id.txt_time);
		TextView txt_labe = (TextView) headview.findViewById(R.id.txt_labe);
		TextView title = (TextView) headview.findViewById(R.id.title);
		ImageView head = (ImageView) headview.findViewById(R.id.head_image);
		CmsinfosBean cmsinfosBean = articldetailbean.getCmsinfos();
		displayImg(head, cmsinfosBean.getIcon());
		txt_name.setText(cmsinfosBean.getByusername());
		txt_time.setText(cmsinfosBean.getAddtime());
		txt_labe.setText(cmsinfosBean.getStringSystype());//设置显示标签
		title.setText(cmsinfosBean.getTitle());
		
		// Makes the adapter rebuild its rows, including the share row that reads the newly stored
		// bean.
		articdetailadapter.notifyDataSetChanged();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.priseimage://点赞
		    sendPriseNetHelp();
			break;
		case R.id.right:
		    showShareChooseDialog();
		    break;
		case R.id.txt_edit:
			// Opens the comment editor with the current draft; its result comes back under request
			// code 0.
			Intent intent = new Intent(this, WordActivity.class);
			intent.putExtra("CONTENT", comment);
			startActivityForResult(intent, 0);
			break;
			//微信分享
		case R.id.articledetailsshareview_wechat:
			// RalriNoShareActivity picks the channel from TYPE: 2 here, 4 for the weibo button, 1
			// for qzone.
			Intent wechatIntent = new Intent(this, RalriNoShareActivity.class);
			wechatIntent.putExtra("TYPE", 2);
			wechatIntent.putExtra("BEAN", articldetailbean
					.getCmsinfos());
			startActivity(wechatIntent);
			break;
			//新浪微博分享
		case R.id.articledetailsshareview_weibo:
			Intent weiboIntent = new Intent(this, RalriNoShareActivity.class);
			weiboIntent.putExtra("TYPE", 4);
			weiboIntent.putExtra("BEAN", articldetailbean
					.getCmsinfos());
			startActivity(weiboIntent);
			break;
			//空间
		case R.id.articledetailsshareview_qzone:
			Intent qzoneIntent = new Intent(this, RalriNoShareActivity.class);
			qzoneIntent.putExtra("TYPE", 1);
			qzoneIntent.putExtra("BEAN", articldetailbean
					.getCmsinfos());
			startActivity(qzoneIntent);
			break;
			//更多分享
		case R.id.articledetailsshareview_more:
		    // Opens the same dialog as the title bar's right button.
		    showShareChooseDialog();
		    break;
		case R.id.text_collection:
			sendcollectionInitData();
			break;
		default:
			break;
		}

	}

	/**
	 * Comment draft kept between editor visits; each editor result replaces it.
	 */
	private String comment = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The editor returns the text plus a SEND flag. Empty text or SEND false only puts the
		// draft back in the input box; otherwise the comment is submitted.
		if (requestCode == 0 && data != null) {
			comment = data.getStringExtra("CONTENT");
			boolean isSend = data.getBooleanExtra("SEND", false);
			if (comment == null || comment.equals("") || !isSend) {
				txt_write.setText(comment);
			} else {
				sendComment(comment);
			}
		} else if (requestCode == 1 && resultCode == Constants.RESULT_LOGIN_SUCCESS) {// 刷新文章详情
			startNetWork(new GetArticlDetailNetHelp(ArticleDetailActivity.this,
					articleid));
		} else if (requestCode == 2 && data!=null) { //文集选择返回后更新所属文集
			String wenji = data.getStringExtra("WenJi");
			try {
				// Empty or null means nothing is selected. super is called here because the return
				// skips the call at the end.
				if ("".equals(wenji) || wenji == null) {
					articldetailbean.setCorpusData(null);
					super.onActivityResult(requestCode, resultCode, data);
					return;
				}
				// E.g. "3,7" yields two WenJiItemBean entries with ids 3 and 7.
				String[] ids = wenji.split(",");
				WenJiItemBean[] items = new WenJiItemBean[ids.length];
				int i = 0;
				for (String id : ids) {
					WenJiItemBean item = new WenJiItemBean();
					item.setId(Integer.valueOf(id));
					items[i] = item;
					i++;
				}
				// Stored only after every id parses. A non-numeric id makes Integer.valueOf throw;
				// the exception is swallowed below and the previous corpus data stays unchanged.
				articldetailbean.setCorpusData(items);
			} catch (Exception e) {

			}
			
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//选择收藏到哪些文集
	private void sendcollectionInitData() {
		if (!UserHelper.getLoginStateWithActivityRedirectWhenUnLogin(ArticleDetailActivity.this)) {
			showToast("\u8bf7\u5148\u767b\u5f55");
			return;
		}
		Intent intent = new Intent(this, WenJiListActivity.class);
		WenJiItemBean[] wenJiItemBean = articldetailbean.getCorpusData();
		// Stays empty when the article belongs to no corpus, so the chooser always receives an
		// array.
		int[] ids = {};
		if (wenJiItemBean != null) {
			ids = new int[wenJiItemBean.length];
			for (int i = 0; i < wenJiItemBean.length; i++) {
				ids[i] = wenJiItemBean[i].getId();
			}
		}
		intent.putExtra("WenJiList", ids);
		intent.putExtra("Type", 1);
		intent.putExtra("ID", articleid);
		// Request code 2 routes the chooser's result to the corpus branch of onActivityResult.
		startActivityForResult(intent, 2);
	}

	private int articleid;

	// 根据收藏状态更新收藏按钮
	public void collectionInitData(DefaultResultBean<?> resulte) {
		// Any byuser value other than 1 is normalized to 0 and shows the active collect button; 1
		// shows the disabled collected style.
		if (articldetailbean.getCmsinfos().getByuser() != 1) {
			articldetailbean.getCmsinfos().setByuser(0);
			text_collection.setTextColor(getResources().getColor(
					R.color.titleBG));
			text_collection.setText("收藏入文集");
			text_collection.setBackgroundResource(R.anim.bg_bluebox);
		} else {
			articldetailbean.getCmsinfos().setByuser(1);
			text_collection.setTextColor(getResources().getColor(
					R.color.txtGray));
			text_collection.setBackgroundResource(R.anim.bg_btn_unable);
			text_collection.setText("\u5df2\u6536\u85cf");
		}
	}
    //点赞操作网络请求
	private void sendPriseNetHelp() {
		if (!UserHelper.getLoginStateWithActivityRedirectWhenUnLogin(ArticleDetailActivity.this)) {
			showToast("\u8bf7\u5148\u767b\u5f55");
			return;
		}

		// The cached isPraise value picks the request: 0 sends a praise, and any other value
		// cancels one.
		if (articldetailbean.getCmsinfos().getIsPraise() == 0) {
			PraiseArticlNetHelp paArticlNetHelp = new PraiseArticlNetHelp(
					ArticleDetailActivity.this);
			paArticlNetHelp
					.setArticleid(articldetailbean.getCmsinfos().getId());
			startNetWork(paArticlNetHelp, false);
		} else {
			CancelPraiseArticleNetHelp cancelPraiseNetHelp = new CancelPraiseArticleNetHelp(
					ArticleDetailActivity.this);
			cancelPraiseNetHelp.setArticleid(articldetailbean.getCmsinfos()
					.getId());
			startNetWork(cancelPraiseNetHelp, false);
		}
	}
    //点赞网络请求返回刷新UI
	public void initPraiseData(DefaultResultBean<?> resulte) {
		// Flips the cached state without reading the result. An unpraised article with 3 praises
		// becomes praised with 4. A praised one with 1 drops to 0, and its count text is blanked.
		int praiseCount = articldetailbean.getCmsinfos().getPraisenumber();
		if (articldetailbean.getCmsinfos().getIsPraise() == 0) {
			articldetailbean.getCmsinfos().setIsPraise(1);
			praiseCount = praiseCount+1;
			articldetailbean.getCmsinfos().setPraisenumber(praiseCount);
			txt_prisecount.setText(" "+articldetailbean.getCmsinfos().getPraisenumber());
			priseImage.setImageResource(R.drawable.thumbs_up2);
		} else {
			articldetailbean.getCmsinfos().setIsPraise(0);
			priseImage.setImageResource(R.drawable.thumbs_up);
			praiseCount=praiseCount-1;
			articldetailbean.getCmsinfos().setPraisenumber(praiseCount);
			if (articldetailbean.getCmsinfos().getPraisenumber() != 0 ) {
				txt_prisecount.setText(" "+articldetailbean.getCmsinfos().getPraisenumber());
			}else {
				txt_prisecount.setText(" ");
			}
		}
	}

	private void sendComment(String comment) {
		// When the user is not logged in, nothing is sent, but the text is still kept in the
		// comment field as the draft.
		if (!UserHelper.getLoginStateWithActivityRedirectWhenUnLogin(ArticleDetailActivity.this)) {
			showToast("请先登录");
		} else {
			SumbitArticlCommentNethelp sumbitArticlCommentNethelp = new SumbitArticlCommentNethelp(
					this);
			sumbitArticlCommentNethelp.setUserid(UserHelper.getInstance(this).getUserId());
			sumbitArticlCommentNethelp.setArticleid(articleid);
			sumbitArticlCommentNethelp.setContent(comment);
			startNetWork(sumbitArticlCommentNethelp, false);
		}
	}

	/** 将新评论追加到评论列表 **/
	public void insertComment(String content) {
		// Builds the new comment locally from the current user's icon and nickname and the present
		// time, not from the server response.
		ArticlCommentsBean acArticlCommentsBean = new ArticlCommentsBean();
		acArticlCommentsBean.setContent(content);
		acArticlCommentsBean.setIcon(UserHelper.getInstance(this)
				.getFigureurl());
		acArticlCommentsBean.setNickname(UserHelper.getInstance(this)
				.getNickname());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		acArticlCommentsBean.setCreatetime(df.format(new Date(System
				.currentTimeMillis())));
		articldetailbean.getCommentdata().add(acArticlCommentsBean);
		articdetailadapter.notifyDataSetChanged();
	}
	
	 /**调用分享对话框*/
    private void showShareChooseDialog() {
        // Bottom share sheet. Tapping its background dismisses it, and each channel button
        // dismisses it before acting.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        final Dialog dialog = new Dialog(this, R.style.customerdialog);
        dialog.setContentView(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_share_weixin).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent shareIntent = new Intent(ArticleDetailActivity.this, RalriNoShareActivity.class);
                shareIntent.putExtra("TYPE", 2);
                shareIntent.putExtra("BEAN", articldetailbean
                        .getCmsinfos());
                startActivity(shareIntent);
            }
        });
        view.findViewById(R.id.dialog_share_friends).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent shareIntent = new Intent(ArticleDetailActivity.this, RalriNoShareActivity.class);
                shareIntent.putExtra("TYPE", 4);
                shareIntent.putExtra("BEAN", articldetailbean
                        .getCmsinfos());
                startActivity(shareIntent);
            }
        });
        view.findViewById(R.id.dialog_share_sina).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent shareIntent = new Intent(ArticleDetailActivity.this, RalriNoShareActivity.class);
                shareIntent.putExtra("TYPE", 1);
                shareIntent.putExtra("BEAN", articldetailbean
                        .getCmsinfos());
                startActivity(shareIntent);
            }
        });
        view.findViewById(R.id.dialog_share_email).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 dialog.dismiss();
                Intent shareIntent = new Intent(ArticleDetailActivity.this, RalriNoShareActivity.class);
                // Email uses TYPE 3, a value the inline share row never sends.
                shareIntent.putExtra("TYPE", 3);
                shareIntent.putExtra("BEAN", articldetailbean
                        .getCmsinfos());
                startActivity(shareIntent);
            }
        });
        view.findViewById(R.id.dialog_share_msg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Copies the article's outlink to the clipboard instead of starting a share
                // activity, then toasts the copied text.
                String content = articldetailbean
                        .getCmsinfos().getOutlink() + "";
                ClipData myClip = ClipData.newPlainText("text",content);
                myClipboard.setPrimaryClip(myClip); 
                Toast.makeText(getApplicationContext(), "Text Copied:" + content, Toast.LENGTH_SHORT).show();
            }
        });
        view.findViewById(R.id.dialog_share_qq).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The QQ button only closes the dialog.
                dialog.dismiss();
                
            }
        });

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.customerdialog);
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset equal to the screen height pushes the window to the bottom edge, and the
        // layout width spans the display.
        wl.y = getWindowManager().getDefaultDisplay().getHeight(); // 对话框显示在底部
        dialog.onWindowAttributesChanged(wl);
        window.setLayout(mDisplayMetrics.widthPixels, getWindow().getDecorView().getHeight());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    
    /**
     * The "RalriNo.share" broadcast requests share points, and only for a logged-in user.
     */
    private BroadcastReceiver sharebroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (UserHelper.isLogin(ArticleDetailActivity.this))
            {
                startNetWork(new GetShareJifenNetHelp(ArticleDetailActivity.this,articleid),false);
            }
        }
    };
    
    private  void registerBroadcast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RalriNo.share");
        // From Android 13, RECEIVER_NOT_EXPORTED is passed so broadcasts from other apps are not
        // delivered; earlier versions register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(sharebroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(sharebroadcast,intentFilter);
        }
    }
    
    private void unRegisterBroadcast(){
        // Must pair with registerBroadcast, since unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(sharebroadcast);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered once in initPageView, so it is unregistered exactly once
        // here.
        unRegisterBroadcast();
    }
}
