/*
 * Shows a paged question list, ten items at a time. Its title bar has a plus button that opens the
 * add-question screen for logged-in users, and its search bar opens the search screen. Both bars
 * are hidden when the host activity is MyPublishActivity. The first page is fetched when the view
 * is built. Pull-to-refresh and the network retry reset page to 1, and load-more advances it.
 * initData takes each page of results, and OnHeadRefreshTag decides whether listData is cleared
 * first or the page is appended.
 */
package com.ralrino.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.AddQuestionActivity;
import com.ralrino.android.MyPublishActivity;
import com.ralrino.android.QuestionDetailActivity;
import com.ralrino.android.R;
import com.ralrino.android.SearchActivity;
import com.ralrino.android.adapter.AskListAdapter;
import com.ralrino.android.bean.AstListItemInfoBean;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.nethelper.GetAskListNetHelper;
import com.ralrino.android.view.CommonTitleView;
import com.ralrino.android.view.CustomListView;

import java.util.ArrayList;

/**
 * 功能描述: 问答
 */
public class QAFragment extends LoveBaseFragment implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {
    private CustomListView listView;
    /**
     * Backing list for the adapter and for item clicks. It is cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<AstListItemInfoBean> listData = new ArrayList<>(0);
    private AskListAdapter adpter;
    private int page = 1;
    private int pageSize = 10;
    private BaseActivity mainActivity;
    /**
     * When true, the next initData call finishes a head refresh and replaces listData. It starts
     * true so the first page fills the empty list.
     */
    private boolean OnHeadRefreshTag = true;
    private CommonTitleView mTitleView;

    private void setTitleView() {
        mTitleView = (CommonTitleView) contentView.findViewById(R.id.actionbar_tilte);
        mTitleView.setTitle("问答").setRightButton(R.drawable.icon_plus, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mainActivity is assigned in initPageView after this listener is set, but it is
                // only read here, at click time.
                boolean isLogined = UserHelper.getLoginStateWithActivityRedirectWhenUnLogin(mainActivity);
                if (!isLogined) {
                    Toast.makeText(mainActivity, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mainActivity,AddQuestionActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected int initPageLayoutID() {
        return R.layout.fragment_postmessage_ask;
    }

    @Override
    protected void initPageView() {
        setTitleView();
        if (getActivity() instanceof MyPublishActivity) {
            mTitleView.setVisibility(View.GONE);
            contentView.findViewById(R.id.fragment_ask_searchInput_ll).setVisibility(View.GONE);
        }
        listView = (CustomListView) contentView.findViewById(R.id.fragment_ask_listView);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        mainActivity = (BaseActivity) getActivity();
        adpter = new AskListAdapter(listData, mainActivity);
        adpter.setType(1);
        listView.setAdapter(adpter);

        startNetWork(new GetAskListNetHelper(page, pageSize,this), mainActivity);
    }

    @Override
    protected void initPageViewListener() {
        contentView.findViewById(R.id.fragment_ask_searchInput_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        // listView is set in initPageView, so that method must have run before this one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                // i is shifted down by one before indexing listData, so i of 1 opens the first
                // question.
                intent.putExtra("ID",listData.get(i-1).getId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Incremented before the request, so after the first page the first load-more asks for
        // page 2.
        page++;
        startNetWork(new GetAskListNetHelper(page, pageSize,QAFragment.this), mainActivity, false);
    }

    @Override
    public void onNetWorkClick(View v, int flage) {
        super.onNetWorkClick(v, flage);
        OnHeadRefreshTag = true;
        page = 1;
        startNetWork(new GetAskListNetHelper(page, pageSize,QAFragment.this), mainActivity);
    }

    @Override
    public void onRefresh() {
        OnHeadRefreshTag = true;
        page = 1;
        // Same reset as onNetWorkClick, but requested with the animation flag false.
        startNetWork(new GetAskListNetHelper(page, pageSize,QAFragment.this), mainActivity, false);
    }


    public void initData(ResultArray<AstListItemInfoBean> data) {
        if (OnHeadRefreshTag) {
            listView.onRefreshComplete();
            // Cleared here so that later load-more pages are appended until the next refresh or
            // retry sets it again.
            OnHeadRefreshTag = false;
            listData.clear();
        } else {
            listView.onLoadMoreComplete();
        }
        listData.addAll(data.getData());
        adpter.notifyDataSetChanged();
    }


}
