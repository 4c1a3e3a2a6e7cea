/*
 * Lists the user's saved articles, read from DataHelper's subscriber news. If that data is null or
 * empty at creation, it shows a loading image and broadcasts a refresh request with reason
 * "refresh_subscriber". Each resume, and each update broadcast with reason "subscriber", re-reads
 * DataHelper and shows either the list or the loading image. Tapping an article records it in
 * history and opens the detail screen with a slide animation.
 */
package com.ralrino.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.adapter.NewsAdapter;
import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.R;
import com.ralrino.base.BaseActivity;
import com.ralrino.bean.ArticleSummary;
import com.ralrino.bean.DataHelper;
import com.ralrino.view.HeadListView;

import java.util.LinkedList;
import java.util.List;

/**
 *  收藏夹
 */
public class FavoriteActivity extends BaseActivity {

    NewsAdapter mAdapter;
    /**
     * Replaced by DataHelper's result on each load, so it can become null when DataHelper returns
     * null.
     */
    List<ArticleSummary> newsList = new LinkedList<ArticleSummary>();
    HeadListView mListView;
    
    private ImageView detail_loading;
	/**
	 * Broadcasts with any other reason, or with none, are ignored.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			if("subscriber".equals(reason)) {
				refreshData();
			}
		}
	};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        setContentView(R.layout.user_record);
    	Intent intent = getIntent();
    	
    	((TextView)findViewById(R.id.title_bar_title)).setText(intent.getStringExtra("title"));

        Button back = (Button) findViewById(R.id.title_btn_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	onBackPressed();
            }
        });

        Button rightBtn = (Button)findViewById(R.id.title_btn_right);
        rightBtn.setVisibility(View.GONE);
        
        detail_loading = (ImageView)findViewById(R.id.detail_loading);
        // The loading image stays visible until refreshData finds data and swaps it for the list.
        detail_loading.setVisibility(View.VISIBLE);
        mListView = (HeadListView) findViewById(R.id.listview);

	    // initData runs before the receiver is registered, so the adapter that refreshData updates
	    // already exists when a broadcast arrives.
	    initData();
	    registerReceiver(mReceiver, new IntentFilter("love.data.action.Update_Channel_data"));
        super.onCreate(savedInstanceState);
    }
    
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// onResume also follows onCreate, so the first refreshData here decides at once between
    	// list and loading image.
    	refreshData();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Pairs with the registerReceiver in onCreate.
    	unregisterReceiver(mReceiver);
        mAdapter = null;
    }
    
    private void initData() {
    	
    	List<ArticleSummary> arts = DataHelper.instance().getSubscriberNews();
        newsList = arts;
        mAdapter = new NewsAdapter(this, newsList);
        mListView.setAdapter(mAdapter);
        // The adapter also serves as the scroll listener that drives the pinned section header.
        mListView.setOnScrollListener(mAdapter);
        // Inflated with the list as parent only for layout params; passing false keeps it from
        // being added as a child.
        mListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.list_item_section, mListView, false));

        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	ArticleSummary art = mAdapter.getItem(position);
            	// The article goes into history before the detail screen opens, so history gets an
            	// entry even if the next screen fails to load.
            	DataHelper.instance().addHistoryRecord(art);
            	Intent intent = new Intent(FavoriteActivity.this, ArticleDetailActivity.class);
            	intent.putExtra("news", art);
            	intent.putExtra("articleId", art.getId());
            	intent.putExtra("typeid", art.getTypeid());
            	FavoriteActivity.this.startActivity(intent);
            	FavoriteActivity.this.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
            }
        });
        
        // 进入时请求更新数据一次
		if (arts == null || arts.isEmpty()) {
			detail_loading.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			Intent i = new Intent();
			i.setAction("love.data.action.refresh_data");
			i.putExtra("reason", "refresh_subscriber");
			sendBroadcast(i);
		}
    }
    
	/**
	 * 刷新收藏夹
	 */
	private void refreshData() {
		
		List<ArticleSummary> arts = DataHelper.instance().getSubscriberNews();
		newsList = arts;
		// On null or empty data the adapter is not updated; its old rows stay but the list is
		// hidden behind the loading image.
		if (arts != null && !arts.isEmpty()) {
			detail_loading.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mAdapter.updateDatas(newsList);
		} else {
			detail_loading.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

}
