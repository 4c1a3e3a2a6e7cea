/*
 * Shows the comment list for one item whose id arrives in the launching intent, and lets the user
 * like a comment or post a new one. On resume, if the shared `comments` list is still empty, an
 * AsyncTask fetches one page over HTTP GET on a background thread, parses it and swaps the list
 * contents on the main thread. Tapping a row sends a like on a plain thread and bumps the row's
 * counter locally. The write button opens a bottom-anchored dialog; a successful post reloads the
 * list, sets RESULT_OK and closes the dialog.
 */
package com.ralrino.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.ralrino.UserInfo;
import com.ralrino.adapter.CommentsAdapter;
import com.ralrino.android.R;
import com.ralrino.base.BaseActivity;
import com.ralrino.bean.CommentEntity;
import com.ralrino.bean.DataParser;
import com.ralrino.stat.ThirdPartyStat;
import com.ralrino.tool.BaseTools;
import com.ralrino.tool.GlobalConfig;
import com.ralrino.tool.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评论列表页
 */
public class CommentActivity extends BaseActivity {


	/**
	 * Item id, sent as "aid" both when fetching comments and when posting one; it is 0 when the
	 * intent has no PARAM_AID extra.
	 */
	private int aid;
	/**
	 * Page number and size, passed in that order after aid to the fetch task; nothing here changes
	 * them, so each fetch asks for page 0 with 10 entries.
	 */
	private int pn = 0, ps = 10;
	private CommentsAdapter mAdapter;
	/**
	 * The same list object is handed to the adapter, so refreshData clears and refills it in place
	 * rather than replacing the reference.
	 */
	private ArrayList<CommentEntity> comments;

	private int mid;

	public static final String PARAM_AID="param_aid";
	public static final String PARAM_MID="param_mid";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		aid = intent.getIntExtra(PARAM_AID, 0);
		mid = intent.getIntExtra(PARAM_MID, 0);
		
		comments = new ArrayList<CommentEntity>();
		setContentView(R.layout.comments_page);
		this.initView();
	}

	@Override
	protected void onResume() {
		ThirdPartyStat.onResume(this);
		// Runs on every resume, but initDataTask only fetches while the list is empty, so coming
		// back to a filled page does not reload it.
		initDataTask();
		super.onResume();
	}

	@Override
	protected void onPause() {
		ThirdPartyStat.onPause(this);
		super.onPause();
	}
	
	private void initView() {
		this.findViewById(R.id.top_comment).setVisibility(View.GONE);
		this.findViewById(R.id.title).setVisibility(View.GONE);
		
		// The list must exist before this point, since the adapter keeps the reference made in
		// onCreate.
		mAdapter = new CommentsAdapter(this, comments);
		
		//显示内容
		ListView list = (ListView) findViewById(R.id.comment_list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A null item is skipped, so no like is sent and no count changes.
				CommentEntity c = mAdapter.getItem(position);
				if(c != null) {
					// The like is sent without waiting for a reply, and the count below is raised
					// at once without reading any server answer.
					goodfb(c);
					c.setGood(c.getGood() + 1);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		
		findViewById(R.id.action_write_comment).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showWriteCommentDialog(CommentActivity.this);				
			}
		});
	}
	
	private void goodfb(CommentEntity c)
	{
		// When the network check fails nothing is posted, yet the caller still raises the local
		// count.
		if(!BaseTools.unreachable(this)) {
			// Declared final so the Runnable below can capture it; it carries action "goodfb" and
			// the comment's fid.
			final Map<String, String> params = new HashMap<String, String>();
			params.put("action", "goodfb");
			params.put("fid", String.valueOf(c.getFid()));
			// off the main thread, where Android refuses network calls
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpUtil.postRequest("http://www.host.example/app/feedback_opc.php", params);
				}
			}).start();
		}
	}
	
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		setResult(RESULT_CANCELED);
	}
	
	private void refreshData() {
		// If the network is unreachable no task starts and the current list stays on screen.
		if(!BaseTools.unreachable(this)) {
			new AsyncTask<Integer, Void, String>() {
				@Override
					protected String doInBackground(Integer... params) {
					String ret = "";
					// Execute is always called with aid, pn and ps, so this branch only applies if
					// fewer than three values are passed; its empty string then goes to the
					// parser.
					if(params.length < 3) {
						ret="";
					} else {
						Map<String, String> paramsMap = new HashMap<String, String>();
						paramsMap.put("aid", String.valueOf(params[0]));
						paramsMap.put("pn", String.valueOf(params[1]));
						paramsMap.put("ps", String.valueOf(params[2]));
						ret = HttpUtil.getRequest("http://www.host.example/app/feedback_opc.php", paramsMap);
					}
						return ret;
					}
					
					@Override
					protected void onPostExecute(String result) {
						// Parsing into a new list and only then clearing `comments` keeps every
						// change to the adapter's list on the main thread, in onPostExecute.
						ArrayList<CommentEntity> datas = new ArrayList<CommentEntity>();
						DataParser.parseCommentList(result, datas);
						// Whatever the parser produced replaces the old contents entirely, so an
						// empty parse leaves an empty list.
						comments.clear();
						comments.addAll(datas);
						mAdapter.notifyDataSetChanged();
					}
					
			}.execute(aid, pn, ps);
		}
	}
	
	private void initDataTask() {
		if(comments.isEmpty()) {
			refreshData();
		}
	}
	
	/**
	 * 显示评论框对话框
	 */
	public void showWriteCommentDialog(Context context) {
		// Inflated with no parent because the dialog supplies the window that hosts it.
		final View customView = LayoutInflater.from(context).inflate(R.layout.dialog_for_write_comment, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(customView);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		// Window attributes are set before show so the dialog first appears full width at the
		// bottom.
		this.displayFromBottom(dialog);

		final View sendBtn = customView.findViewById(R.id.send);
		
		final EditText content = (EditText) customView.findViewById(R.id.content);
		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Send is enabled only while the box has text; before the first edit its state is
				// whatever the layout declares.
				sendBtn.setEnabled(s.length() > 0 && !TextUtils.isEmpty(s.toString()));
			}
		});
		
		customView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		customView.findViewById(R.id.send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fast repeat taps are dropped so one press cannot post the same text twice.
				if (!BaseTools.isFastClick()) {
					sendComment(content.getText().toString(), dialog);
				}
			}
		});
		
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on every dismissal, whether from cancel, back or a successful send, so the
				// keyboard never stays up.
				BaseTools.hideSoftInput(content);
			}
		});
		
		dialog.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// Focus must be on the field before the keyboard is shown, or the keyboard has no
				// target.
				content.requestFocus();
				BaseTools.showSoftInput(content);
			}
		});

		dialog.show();
	}
	
	private void displayFromBottom(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Full display width, with x and y at 0 and bottom gravity, pins the dialog flush to the
        // screen's lower edge.
        lp.width = display.getWidth();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.BOTTOM;
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION;
        dialog.getWindow().setAttributes(lp);
	}
	
	private void sendComment(String msg, final Dialog dialog) {
		
		if(!BaseTools.unreachable(this)) {
			AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
				
				@Override
				protected String doInBackground(String... params) {
					
					// The poster's mid comes from the global UserInfo, not from the mid extra of
					// this activity's intent.
					UserInfo user = GlobalConfig.instance().getUserInfo();
					Map<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put("action", "add");
					paramsMap.put("msg", params[0]);
					paramsMap.put("mid", user.getMid());
					paramsMap.put("aid", String.valueOf(aid));
					
					return HttpUtil.postRequest("http://www.host.example/app/feedback_opc.php", paramsMap);
				}
				
				@Override
				protected void onPostExecute(String result) {
					// Unparseable JSON or a missing "error" key is swallowed, leaving the dialog
					// open and the result unchanged.
					try {
						JSONObject object = new JSONObject(result);
						// Only an "error" value of "0" counts as success; any other value sets
						// RESULT_CANCELED and keeps the dialog open so the text is not lost.
						if("0".equals(object.getString("error"))) {
							refreshData();
							setResult(RESULT_OK);
							if(dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						} else {
							setResult(RESULT_CANCELED);
						}
					} catch(Exception e) {
					}
				}
				
			};
			
			task.execute(msg);
		}
	}

}
