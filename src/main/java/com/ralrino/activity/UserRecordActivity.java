/*
 * Shows the browsing history from DataHelper in a HeadListView with a pinned section header,
 * swapping between the list and a loading image depending on whether any items exist. initData
 * builds the adapter and list once in onCreate. refreshData reloads the data on each onResume and
 * whenever a broadcast with reason history arrives. Tapping an item records it in the history
 * again and opens ArticleDetailActivity.
 */
package com.ralrino.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.adapter.NewsAdapter;
import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.R;
import com.ralrino.base.BaseActivity;
import com.ralrino.bean.ArticleSummary;
import com.ralrino.bean.DataHelper;
import com.ralrino.stat.ThirdPartyStat;
import com.ralrino.view.HeadListView;

import java.util.LinkedList;
import java.util.List;

public class UserRecordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate is called last, after the layout, views and receiver are set up.
		setContentView(R.layout.user_record);
		Intent i = getIntent();
		String title = i.getStringExtra("title");
		TextView titleText = (TextView) findViewById(R.id.title_bar_title);
		titleText.setText(title);
		Button backBtn = (Button) findViewById(R.id.title_btn_left);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Button settingsBtn = (Button) findViewById(R.id.title_btn_right);
		settingsBtn.setVisibility(View.GONE);
		detail_loading = (ImageView) findViewById(R.id.detail_loading);
		detail_loading.setVisibility(View.VISIBLE);
		// initData must run before the receiver is registered and before onResume, since
		// refreshData uses the mListView and mAdapter it creates.
		initData();
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mReceiver, new IntentFilter(
				"love.data.action.Update_Channel_data"));
		super.onCreate(savedInstanceState);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			// Broadcasts with any other reason are ignored.
			if ("history".equals(reason)) {
				refreshData();
			}
		}
	};

	@Override
	protected void onResume() {
		ThirdPartyStat.onResume(this);
		// Reloading on every resume picks up articles added to history while the detail screen was
		// open.
		refreshData();
		super.onResume();
	}

	@Override
	protected void onPause() {
		ThirdPartyStat.onPause(this);
		super.onPause();
	}

	NewsAdapter mAdapter;

	HeadListView mListView;
	List<ArticleSummary> newsList = new LinkedList<ArticleSummary>();
	private ImageView detail_loading;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		mAdapter = null;
	}

	private void initData() {
		newsList = DataHelper.instance().getHistoryNews();
		mAdapter = new NewsAdapter(this, newsList);
		mListView = (HeadListView) findViewById(R.id.listview);
		View header = LayoutInflater.from(this).inflate(
				R.layout.list_item_section, mListView, false);
		mListView.setPinnedHeaderView(header);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				ArticleSummary art = mAdapter.getItem(position);
				// Opening an item records it as history before the detail screen starts.
				DataHelper.instance().addHistoryRecord(art);

				Intent intent = new Intent(UserRecordActivity.this,
						ArticleDetailActivity.class);
				// The whole summary is passed along with its id and typeid as separate extras.
				intent.putExtra("news", art);
				intent.putExtra("articleId", art.getId());
				intent.putExtra("typeid", art.getTypeid());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});
		// With no history yet, the list stays hidden and a refresh_history request is broadcast;
		// the list reappears only when refreshData later finds items.
		if (newsList == null || newsList.isEmpty()) {
			detail_loading.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			//刷新浏览历史列表
			Intent intent = new Intent();
			intent.setAction("love.data.action.refresh_data");
			intent.putExtra("reason", "refresh_history");
			sendBroadcast(intent);
		}
	}

	private void refreshData() {
		newsList = DataHelper.instance().getHistoryNews();
		// A null or empty result keeps the loading image; otherwise the adapter receives the new
		// list.
		if (newsList == null || newsList.isEmpty()) {
			detail_loading.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			detail_loading.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mAdapter.updateDatas(newsList);
		}

	}
}
