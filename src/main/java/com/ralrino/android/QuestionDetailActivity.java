/*
 * Shows one question with a paged list of answers, and lets the user like or unlike it, answer it
 * and share it. process reads the "ID" extra and sends the first detail request. Each
 * GetQuestionDetailNetHelper reply goes to initData, which uses onHeadRefreshTag to either replace
 * or extend listData, a list the adapter shares. Like taps and collect changes update the counts
 * and icons locally in their callbacks instead of reloading. finish turns the last collect change
 * into a result code for the caller.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrino.android.adapter.QuestionDetailDataAdapter;
import com.ralrino.android.bean.CmsinfosBean;
import com.ralrino.android.bean.QuestionCallBean;
import com.ralrino.android.bean.QuestionDetailBean;
import com.ralrino.android.bean.QuestionTopInfoBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.nethelper.GetQuestionDetailNetHelper;
import com.ralrino.android.nethelper.QuestionCancelPriseNetHelper;
import com.ralrino.android.nethelper.QuestionPriseNetHelper;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.view.CustomListView;

import java.util.ArrayList;

public class QuestionDetailActivity extends LoveBaseActivity implements
		CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

	/** 点赞 */
	private RelativeLayout zanRL;
	private TextView zanTxt;
	private ImageView zanImg;

	/**标题*/
	private TextView title;
	
	private ClipboardManager myClipboard;
	
	/** 当前页 */
	private int page = 1;
	/** 每页的条目数 */
	private int pageSize = 20;
	private CustomListView listView;
	private QuestionDetailDataAdapter adapter;
	/**
	 * True means the next initData reply is a refresh and replaces the list. It starts true so the
	 * first load also replaces.
	 */
	private boolean onHeadRefreshTag = true;
	/** 是否点赞 0没有赞 1有赞 */
	private int isPraise = 0;
	/** 赞的个数 */
	private int zanNum = 0;

	/** 问题详情顶部内容 */
	private QuestionTopInfoBean topInfo = new QuestionTopInfoBean();
	/** 回答内容列表 */
	private ArrayList<QuestionCallBean> listData = new ArrayList<QuestionCallBean>(
			0);
	/**
	 * Id of the shown question, sent with every request from this screen.
	 */
	private int questionId;

	/** 是否改变了收藏或取消状态 */
	private boolean mCollectedStateRemoved;
	/**
	 * Set from the question in initData, then moved up or down by attentionFinished without
	 * reloading.
	 */
	int collectNum=0;

	private void initTitle() {
		title = (TextView) findByIdParentView(R.id.txt);
		title.setText("问答详情");
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		setCoverViewParent(R.id.cover_parent);
		setCovebgResouce(R.color.transparent);
		myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		initTitle();

		zanRL = (RelativeLayout) findByIdParentView(R.id.questiondetail_zan_rl);
		zanTxt = (TextView) findByIdParentView(R.id.questiondetail_zan_num);
		zanImg = (ImageView) findByIdParentView(R.id.questiondetail_zan_img);
		listView = (CustomListView) findByIdParentView(R.id.questiondetail_listView);
		listView.setOnLoadListener(QuestionDetailActivity.this);
		listView.setOnRefreshListener(QuestionDetailActivity.this);
		// The adapter gets this same listData object, so later clear and addAll calls change its
		// data in place. topInfo is replaced in initData, so the new object must be passed on with
		// setTopInfo.
		adapter = new QuestionDetailDataAdapter(topInfo, listData,
				QuestionDetailActivity.this);
		listView.setAdapter(adapter);
	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_questiondetail;
	}

	@Override
	protected void initPageViewListener() {
		findByIdParentView(R.id.questiondetail_anserContent_ll)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// When the login check fails, only a toast is shown. Request code 1001 is
						// matched in onActivityResult.
						if (UserHelper
								.getLoginStateWithActivityRedirectWhenUnLogin(QuestionDetailActivity.this)) {
							Intent it = new Intent(QuestionDetailActivity.this,
									QuestionAnswerActivity.class);
							it.putExtra("ID", questionId);
							startActivityForResult(it, 1001);
						} else {
							Toast.makeText(QuestionDetailActivity.this, "请先登录",
									Toast.LENGTH_SHORT).show();
						}
					}

				});

		zanRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isPraise decides between like and cancel. It changes only in priseSuccess or
				// cancelPriseSuccess, after the server replies.
				if (isPraise == 0) {
					startNetWork(new QuestionPriseNetHelper(
							QuestionDetailActivity.this, questionId));
				} else {
					startNetWork(new QuestionCancelPriseNetHelper(
							QuestionDetailActivity.this, questionId));
				}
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
		// -1 is the default that marks a missing extra, so no request is sent.
		questionId = getIntent().getIntExtra("ID", -1);
		if (-1 == questionId) {
			showToast("信息不全，请稍后重试");
			finish();
		} else {
			sendRequest();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Requests the page currently held in page.
	 */
	public void sendRequest() {
		startNetWork(new GetQuestionDetailNetHelper(
				QuestionDetailActivity.this, page, pageSize, questionId));
	}

	@Override
	public void onNetWorkClick(View netWordCoverView, int position) {
		// Retry sends the same request for the current page.
		startNetWork(new GetQuestionDetailNetHelper(
				QuestionDetailActivity.this, page, pageSize, questionId));
	}

	@Override
	public boolean isRemoveNetWorkCoverViewAnimation() {
		return false;
	}

	/**
	 * Called with a detail reply. A refresh ends the header spinner and clears the list. A load
	 * more ends the footer spinner and adds the new rows after the old ones.
	 */
	public void initData(ResultBean<QuestionDetailBean> data) {
		if (onHeadRefreshTag) {
			listView.onRefreshComplete();
			listData.clear();
			adapter.notifyDataSetChanged();
		} else {
			listView.onLoadMoreComplete();
		}

		// Cleared here, so later replies add rows unless onRefresh or onActivityResult sets the
		// flag again.
		onHeadRefreshTag = false;

		if (data.getData() != null) {

			topInfo = data.getData().getQuestion();
			collectNum = topInfo.getCollectnumber();
			adapter.setTopInfo(topInfo);

			if (data.getData().getQuestioncall().size() > 0) {
				listData.addAll(data.getData().getQuestioncall());
			} else {
				// An empty page moves page back by one, so the next load more asks for it again.
				// For example, page 3 returns no rows, page drops to 2, and the next onLoadMore
				// requests page 3 again.
				if (page > 1) {
					page--;
				}
			}

			adapter.notifyDataSetChanged();

			// 是否点赞 0.没有赞 1.赞了
			isPraise = data.getData().getQuestion().getIsPraise();
			if (isPraise == 0) {
				zanImg.setImageResource(R.drawable.thumbs_up);
			} else {
				zanImg.setImageResource(R.drawable.thumbs_up2);
			}
			zanNum = data.getData().getQuestion().getPraisenumber();
			zanTxt.setText(zanNum + "");
		}
	}

	@Override
	public void onRefresh() {
		onHeadRefreshTag = true;
		page = 1;
		startNetWork(new GetQuestionDetailNetHelper(
				QuestionDetailActivity.this, page, pageSize, questionId));
	}

	@Override
	public void onLoadMore() {
		onHeadRefreshTag = false;
		// page moves forward before the request. initData moves it back if that page comes back
		// empty.
		page++;
		startNetWork(new GetQuestionDetailNetHelper(
				QuestionDetailActivity.this, page, pageSize, questionId));
	}

	@SuppressWarnings("rawtypes")
	public void priseSuccess(ResultBean model) {
		isPraise = 1;
		// The count is changed locally and only matches the server again after the next initData.
		zanNum++;
		zanTxt.setText(zanNum + "");
		zanImg.setImageResource(R.drawable.thumbs_up2);
	}

	@SuppressWarnings("rawtypes")
	public void cancelPriseSuccess(ResultBean model) {
		isPraise = 0;
		zanNum--;
		zanTxt.setText(zanNum + "");
		zanImg.setImageResource(R.drawable.thumbs_up);
	}

	@SuppressWarnings("rawtypes")
	public void attentionFinished(ResultBean model, int type) {
		if (type == 0) {
			collectNum++;
			topInfo.setIsCollect(1);
			topInfo.setCollectnumber(collectNum);
			mCollectedStateRemoved = false;
		} else {
			collectNum--;
			topInfo.setIsCollect(0);
			topInfo.setCollectnumber(collectNum);
			mCollectedStateRemoved = true;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		// REMOVE_FOCUS_CODE goes back to the caller only when the last collect action was an
		// uncollect.
		if (mCollectedStateRemoved) {
			this.setResult(ConstantUtil.REMOVE_FOCUS_CODE);
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After an answer is posted, this reloads from page 1 with a page size of page * pageSize,
		// so one request covers every row loaded so far. For example, with page 3 and pageSize 20
		// it asks for 60 rows. page itself stays at 3, so the next load more asks for page 4 of
		// size 20.
		if (requestCode == 1001 && resultCode == 1001) {
			onHeadRefreshTag = true;
			startNetWork(new GetQuestionDetailNetHelper(
					QuestionDetailActivity.this, 1, page * pageSize, questionId));
		}
	}

	/**
	 * Builds the share sheet. Each share button closes it and opens RalriNoShareActivity with a
	 * CmsinfosBean built from the current topInfo. The msg button copies the outlink to the
	 * clipboard, and the qq button only closes the sheet.
	 */
	private void showShareChooseDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_share,
				null);
		final Dialog dialog = new Dialog(this, R.style.customerdialog);
		dialog.setContentView(view);

		// A tap anywhere on the sheet's root view closes it.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		view.findViewById(R.id.dialog_share_weixin).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent it = new Intent(QuestionDetailActivity.this,
								RalriNoShareActivity.class);
						// The share handlers differ only in the TYPE they pass to
						// RalriNoShareActivity.
						it.putExtra("TYPE", 2);
						CmsinfosBean cmb = new CmsinfosBean(topInfo.getTitle(),topInfo.getContent());
						cmb.setDescription(topInfo.getContent());
						cmb.setHeadpic(topInfo.getIcon());
						cmb.setOutlink(topInfo.getOutlink());
						it.putExtra("BEAN", cmb);
						startActivity(it);
					}
				});
		view.findViewById(R.id.dialog_share_friends).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent it = new Intent(QuestionDetailActivity.this,
								RalriNoShareActivity.class);
						it.putExtra("TYPE", 4);
						CmsinfosBean cmb = new CmsinfosBean(topInfo.getTitle(),topInfo.getContent());
						cmb.setDescription(topInfo.getContent());
						cmb.setHeadpic(topInfo.getIcon());
						cmb.setOutlink(topInfo.getOutlink());
						it.putExtra("BEAN", cmb);
						startActivity(it);
					}
				});
		view.findViewById(R.id.dialog_share_sina).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent it = new Intent(QuestionDetailActivity.this,
								RalriNoShareActivity.class);
						it.putExtra("TYPE", 1);
						CmsinfosBean cmb = new CmsinfosBean(topInfo.getTitle(),topInfo.getContent());
						cmb.setDescription(topInfo.getContent());
						cmb.setHeadpic(topInfo.getIcon());
						cmb.setOutlink(topInfo.getOutlink());
						it.putExtra("BEAN", cmb);
						startActivity(it);
					}
				});
		view.findViewById(R.id.dialog_share_email).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent it = new Intent(QuestionDetailActivity.this,
								RalriNoShareActivity.class);
						it.putExtra("TYPE", 3);
						CmsinfosBean cmb = new CmsinfosBean(topInfo.getTitle(),topInfo.getContent());
						cmb.setDescription(topInfo.getContent());
						cmb.setHeadpic(topInfo.getIcon());
						cmb.setOutlink(topInfo.getOutlink());
						it.putExtra("BEAN", cmb);
						startActivity(it);
					}
				});
		view.findViewById(R.id.dialog_share_msg).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Copies the question's outlink as plain text and shows it in a toast.
						String text = topInfo.getOutlink();
						ClipData myClip;
						myClip = ClipData.newPlainText("text", text);
						myClipboard.setPrimaryClip(myClip);
						Toast.makeText(getApplicationContext(), "Text Copied:" + text, Toast.LENGTH_SHORT).show();
					}
				});
		view.findViewById(R.id.dialog_share_qq).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.customerdialog);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置显示位置
		wl.x = 0;
		// The vertical offset is set to the display height. The window width comes from
		// mDisplayMetrics in the base class, and its height from this activity's decor view.
		wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
		dialog.onWindowAttributesChanged(wl);
		// 设置宽度
		window.setLayout(mDisplayMetrics.widthPixels, this.getWindow()
				.getDecorView().getHeight());
		// 设置点击外围消散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}
