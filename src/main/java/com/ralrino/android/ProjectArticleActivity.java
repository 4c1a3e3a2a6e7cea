/*
 * Lists the articles of one corpus, whose id arrives in the corpusId extra, in a pull-to-refresh,
 * load-more CustomListView backed by ProjectArticleAdapter. Each fetch goes through
 * GetProjectArticleNetHelp with 20 rows per page. initData either replaces the list and corpus
 * data or appends a page, and it keeps the latest response in newsResBody, which onLoadMore, the
 * follow toggle and the share dialog all read. The adapter's follow button sends a follow or
 * cancel request, with the helper chosen by the TYPE extra. attentionAndCanceData then updates the
 * corpus state and the isCancel flag that finish reports.
 */
package com.ralrino.android;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralrino.android.adapter.ProjectArticleAdapter;
import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.bean.ArticletopicListBean;
import com.ralrino.android.bean.CmsinfosBean;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.nethelper.AttentionAndCancelNetHelp;
import com.ralrino.android.nethelper.GetProjectArticleNetHelp;
import com.ralrino.android.nethelper.WenJiCollectionAndCancelNethelp;
import com.ralrino.android.util.Apputils;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.view.CustomListView;

/**专题文章界面
 */
public class ProjectArticleActivity extends LoveBaseActivity implements  CustomListView.OnRefreshListener,  CustomListView.OnLoadMoreListener,AdapterView.OnItemClickListener {
	
	private CustomListView customListView;

	private ProjectArticleAdapter projectArticlead;
	/**
	 * Latest page response. Its page number drives onLoadMore, and its corpus supplies the follow
	 * state and the share content. It stays null until initData first runs.
	 */
	private ArticletopicListBean newsResBody;
	/**
	 * Records whether the last follow result was a cancel. finish() reports this to the caller
	 * with result code REMOVE_FOCUS_CODE.
	 */
	private boolean isCancel=false;
	/**
	 * Corpus id from the corpusId extra; -1 means the extra was absent.
	 */
	private int corpusid;
	/**
	 * Used only by the copy-link option in the share dialog.
	 */
	private ClipboardManager  myClipboard;
	
	private int articlType=0;//0:代表专题文章界面，1代表问集文章界面
	
	@Override
	protected void initPageView() {
		super.initPageView();
		articlType=getIntent().getIntExtra("TYPE", 0);
		myClipboard=(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		customListView = (CustomListView) findByIdParentView(R.id.customlist);
		projectArticlead = new ProjectArticleAdapter( this);
		customListView.setAdapter(projectArticlead);
		customListView.setCanLoadMore(true);
		customListView.setCanRefresh(true);
		
		// Without a corpusId there is nothing to load, so the screen shows 没有专题数据 and finishes.
		corpusid=getIntent().getIntExtra("corpusId", -1);
		if(corpusid==-1){
			this.showToast("没有专题数据");
			this.finish();
		}
	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_projectarticleactivity_main;
	}

	@Override
	protected void initPageViewListener() {
		customListView.setOnItemClickListener(this);
		customListView.setOnRefreshListener(this);
		customListView.setOnLoadListener(this);
		projectArticlead.setAttentionAndCancel(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setAttentionAndCance();
				
			}
		});
		
		findByIdParentView(R.id.right).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showShareChooseDialog();
				
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// First load asks for page 1 with 20 rows for this corpus. onRefresh and the network-error
		// retry repeat the same request.
		GetProjectArticleNetHelp netHelp = new GetProjectArticleNetHelp(ProjectArticleActivity.this);
		netHelp.setPage(1);
		netHelp.setRows(20);
		netHelp.setCorpusid(corpusid);
		this.startNetWork(netHelp);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNetWorkClick(View v, int flage) {
		// Retry after a network error repeats the first-page request for the same corpus.
		super.onNetWorkClick(v, flage);
		GetProjectArticleNetHelp netHelp = new GetProjectArticleNetHelp(ProjectArticleActivity.this);
		netHelp.setPage(1);
		netHelp.setRows(20);
		netHelp.setCorpusid(corpusid);
		this.startNetWork(netHelp,false);
	}

	@Override
	public void finish() {
		// Only a cancel as the last follow action sets REMOVE_FOCUS_CODE. Otherwise the caller gets
		// the default result.
		if(isCancel){
            setResult(ConstantUtil.REMOVE_FOCUS_CODE);
        }
        super.finish();
	}
	
	/**
	 * Handles one page result. With isfresh set, the adapter's list and corpus are replaced, the
	 * refresh is marked complete and Apputils.YouMengMobClickevent is called with "Topics" and the
	 * corpus name. Otherwise the new articles are appended and load-more is marked complete.
	 * newsResBody is replaced in both cases, so its page becomes the one just received.
	 */
	public void initData(ResultBean<ArticletopicListBean> result,boolean isfresh) {
		this.newsResBody = result.getData();
		if(isfresh){
			projectArticlead.setArrayList(newsResBody.getArticlelist());
			projectArticlead.setCorpusbean(newsResBody.getCorpus());
			customListView.onRefreshComplete();
			projectArticlead.notifyDataSetChanged();
			Apputils.YouMengMobClickevent(ProjectArticleActivity.this, "Topics", "label", String.valueOf(newsResBody.getCorpus().getName()));
			
		}else{
			projectArticlead.addArrayList(newsResBody.getArticlelist());
			customListView.onLoadMoreComplete();
			projectArticlead.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one received. If newsResBody.getPage() is 3, page 4 is
		// requested with 20 rows, and isfresh is false so initData appends it.
		GetProjectArticleNetHelp projectArticleNetHelp=new GetProjectArticleNetHelp(ProjectArticleActivity.this);
		projectArticleNetHelp.setRows(20);
		projectArticleNetHelp.setPage(newsResBody.getPage()+1);
		projectArticleNetHelp.setIsfresh(false);
		projectArticleNetHelp.setCorpusid(corpusid);
		this.startNetWork(projectArticleNetHelp,false);
	}

	@Override
	public void onRefresh() {
		// Reloads from page 1. Unlike onLoadMore, it does not call setIsfresh(false).
		GetProjectArticleNetHelp projectArticleNetHelp=new GetProjectArticleNetHelp(ProjectArticleActivity.this);
		projectArticleNetHelp.setPage(1);
		projectArticleNetHelp.setRows(20);
		projectArticleNetHelp.setCorpusid(corpusid);
		this.startNetWork(projectArticleNetHelp,false);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 do not open an article. From position 2 on, the row view carries its
		// ArticleBean as a tag under R.string.about, and that article's id goes to
		// ArticleDetailActivity as articleId.
		if(position>=2){
			Intent intent=new Intent(ProjectArticleActivity.this,ArticleDetailActivity.class);
	        intent.putExtra("articleId", ((ArticleBean)view.getTag(R.string.about)).getId());
	        this.startActivity(intent);
		}
	}
	
	/**
	 * Does nothing unless getLoginStateWithActivityRedirectWhenUnLogin returns true. An articlType
	 * of 0 uses AttentionAndCancelNetHelp and any other value uses
	 * WenJiCollectionAndCancelNethelp. Both get the corpus id and its current isatten value (0 or
	 * 1 after attentionAndCanceData) as the url type.
	 */
	private void setAttentionAndCance(){
        if(UserHelper.getLoginStateWithActivityRedirectWhenUnLogin(this)){
            if(articlType==0){
            	AttentionAndCancelNetHelp attenAndCancelNetHelp=new AttentionAndCancelNetHelp(this);
	            attenAndCancelNetHelp.setCorpusId(newsResBody.getCorpus().getId());
	            attenAndCancelNetHelp.setUrltype(newsResBody.getCorpus().getIsatten());
	            startNetWork(attenAndCancelNetHelp,false);
            }else{
            	WenJiCollectionAndCancelNethelp wenJiCollectionAndCancelNethelp=new WenJiCollectionAndCancelNethelp(this);
            	wenJiCollectionAndCancelNethelp.setCorpusId(newsResBody.getCorpus().getId());
            	wenJiCollectionAndCancelNethelp.setUrltype(newsResBody.getCorpus().getIsatten());
	            startNetWork(wenJiCollectionAndCancelNethelp,false);
            }
        }
    }

	/**
	 * @description 加入和取消专题请求回调
	 * @param result
	 * @param type :0加入，1取消
	 */
    public void attentionAndCanceData(DefaultResultBean<?> result,int type) {
        // Type 0 marks the corpus followed and adds one to the count, so 10 becomes 11; type 1
        // unfollows and subtracts one. isCancel keeps only the last outcome, so follow, cancel,
        // follow leaves it false.
        if(type==0){
            newsResBody.getCorpus().setIsatten(1);
            newsResBody.getCorpus().setAttennumber(newsResBody.getCorpus().getAttennumber()+1);
            isCancel=false;
        }else{
        	newsResBody.getCorpus().setIsatten(0);
        	newsResBody.getCorpus().setAttennumber(newsResBody.getCorpus().getAttennumber()-1);
            isCancel=true;
        }
        projectArticlead.notifyDataSetChanged();
    }

    private void showShareChooseDialog(){
		// Builds a share sheet from dialog_share. Tapping the sheet's root view dismisses it, and
		// each option dismisses it before acting, reading newsResBody's corpus at click time.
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
				Intent intent=new Intent(ProjectArticleActivity.this,RalriNoShareActivity.class);
		        // Each share target passes its own TYPE to RalriNoShareActivity (2, 4, 1 and 3).
		        // The bean carries the corpus name, description, icon and share URL.
		        intent.putExtra("TYPE", 2);
		        CmsinfosBean bean=new CmsinfosBean(newsResBody.getCorpus().getName(), newsResBody.getCorpus().getDescription());
		        bean.setDescription(newsResBody.getCorpus().getDescription());
		        bean.setHeadpic(newsResBody.getCorpus().getIcon());
		        bean.setOutlink(newsResBody.getCorpus().getShareUrl());
		        intent.putExtra("BEAN", bean);
		        startActivity(intent);
			}
		});
		view.findViewById(R.id.dialog_share_friends).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent(ProjectArticleActivity.this,RalriNoShareActivity.class);
		        intent.putExtra("TYPE", 4);
		        CmsinfosBean bean=new CmsinfosBean(newsResBody.getCorpus().getName(), newsResBody.getCorpus().getDescription());
		        bean.setDescription(newsResBody.getCorpus().getDescription());
		        bean.setHeadpic(newsResBody.getCorpus().getIcon());
		        bean.setOutlink(newsResBody.getCorpus().getShareUrl());
		        intent.putExtra("BEAN", bean);
		        startActivity(intent);
			}
		});
		view.findViewById(R.id.dialog_share_sina).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent(ProjectArticleActivity.this,RalriNoShareActivity.class);
		        intent.putExtra("TYPE", 1);
		        CmsinfosBean bean=new CmsinfosBean(newsResBody.getCorpus().getName(), newsResBody.getCorpus().getDescription());
		        bean.setDescription(newsResBody.getCorpus().getDescription());
		        bean.setHeadpic(newsResBody.getCorpus().getIcon());
		        bean.setOutlink(newsResBody.getCorpus().getShareUrl());
		        intent.putExtra("BEAN", bean);
		        startActivity(intent);
			}
		});
		view.findViewById(R.id.dialog_share_email).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent(ProjectArticleActivity.this,RalriNoShareActivity.class);
		        intent.putExtra("TYPE", 3);
		        CmsinfosBean bean=new CmsinfosBean(newsResBody.getCorpus().getName(), newsResBody.getCorpus().getDescription());
		        bean.setDescription(newsResBody.getCorpus().getDescription());
		        bean.setHeadpic(newsResBody.getCorpus().getIcon());
		        bean.setOutlink(newsResBody.getCorpus().getShareUrl());
		        intent.putExtra("BEAN", bean);
		        startActivity(intent);
			}
		});
		view.findViewById(R.id.dialog_share_msg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Copy option: puts the corpus share URL on the clipboard as plain text labelled
				// "text" and shows it in a toast.
				String shareUrl=newsResBody.getCorpus().getShareUrl();
				ClipData myClip=ClipData.newPlainText("text", shareUrl);
				myClipboard.setPrimaryClip(myClip);
				Toast.makeText(getApplicationContext(), "Text Copied:" + shareUrl, Toast.LENGTH_SHORT).show();
			}
		});
		// The QQ option only closes the dialog.
		view.findViewById(R.id.dialog_share_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	
		// Positions the dialog window at x 0 with y equal to the display height. It is sized to
		// the screen width and this activity's decor view height, and tapping outside it cancels
		// it.
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.customerdialog);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		dialog.onWindowAttributesChanged(wl);
		window.setLayout(mDisplayMetrics.widthPixels, getWindow().getDecorView().getHeight());
        dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
