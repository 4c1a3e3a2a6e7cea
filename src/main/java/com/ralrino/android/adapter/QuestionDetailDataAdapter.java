/*
 * Feeds the question detail screen a list of two view types: an optional header describing the
 * question, then one row per answer. getItemViewType reports the header for positions below head,
 * and a view type count of 2 lets the list recycle headers and answer rows in separate pools. The
 * header is filled from topInfo when inflated, while its counts line and collect button are
 * refreshed on every getView through the callInfoTxt and attentionBtn fields kept from that
 * inflation. Answer rows keep their views in a ViewHolder tag and are rebound from listData on
 * each call.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.QuestionDetailActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.QuestionCallBean;
import com.ralrino.android.bean.QuestionTopInfoBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.nethelper.QuetionCollectNetHelper;

import java.util.ArrayList;

/**
 * Question detail list. Once setTopInfo has been called, position 0 is the question header and
 * answer i is shown at position i + 1; before that, answer i is at position i.
 */
public class QuestionDetailDataAdapter extends BaseAdapter {
    private ArrayList<QuestionCallBean> listData;
    private QuestionTopInfoBean topInfo;
    private LayoutInflater inflater;
    private TextView callInfoTxt;
    private TextView attentionBtn;
    /**
     * Number of header rows in front of the answers, 0 or 1; setTopInfo is the only place that
     * sets it to 1.
     */
    private int head = 0;
    private LoveBaseActivity activity;

    /**
     * topInfo is stored but no header shows until setTopInfo sets head; questionCall is held by
     * reference and must be non-null for getCount.
     */
    public QuestionDetailDataAdapter(QuestionTopInfoBean questionTopInfoBean,
                                     ArrayList<QuestionCallBean> questionCall,
                                     LoveBaseActivity activity) {
        this.activity = activity;
        topInfo = questionTopInfoBean;
        listData = questionCall;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Replaces the header data and turns the header row on; with 4 answers getCount goes from 4 to
     * 5.
     */
    public void setTopInfo(QuestionTopInfoBean top) {
        this.topInfo = top;
        head = 1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size() + head;
    }

    @Override
    public Object getItem(int position) {
        // Returns a new empty Object for every position, so no bean can be read through getItem.
        return new Object();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    @Override
    public int getItemViewType(int position) {
        // With head 1 only position 0 is the header; with head 0 every position is an answer.
        return position < head ? TYPE_1 : TYPE_2;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two type values 0 and 1 so that header and answer views are never handed to
        // each other for reuse.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        int type = getItemViewType(position);

        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.view_qestiondetail_top,
                            null);
                    // The user image is only requested when an icon is present.
                    if (topInfo.getIcon() != null)
                        activity.displayImg(
                                (ImageView) convertView
                                        .findViewById(R.id.item_questiondetail_top_userImg),
                                topInfo.getIcon());
                    ((TextView) convertView
                            .findViewById(R.id.item_questiondetail_userName))
                            .setText(topInfo.getNickname());
                    ((TextView) convertView
                            .findViewById(R.id.item_questiondetail_time))
                            .setText(topInfo.getCreatetime());
                    ((TextView) convertView
                            .findViewById(R.id.item_questiondetail_title))
                            .setText(topInfo.getTitle());
                    ((TextView) convertView
                            .findViewById(R.id.item_questiondetail_content))
                            .setText(topInfo.getContent());
                    // Kept in a field so the refresh after the switch can update this text
                    // although the header has no ViewHolder.
                    callInfoTxt = ((TextView) convertView
                            .findViewById(R.id.item_questiondetail_call_info));
                    callInfoTxt.setText("回答 " + topInfo.getNumber() + " * 收藏 " + topInfo.getCollectnumber());
                    ((TextView) convertView
                            .findViewById(R.id.item_questiondetail_userName))
                            .setText(topInfo.getNickname());
                    attentionBtn = (TextView) convertView
                            .findViewById(R.id.item_questiondetail_attention_add_Btn);
                    // An isCollect of 1 shows the cancel label on a grey background; any other
                    // value shows the add label on a blue one.
                    if (1 == topInfo.getIsCollect()) {
                        attentionBtn.setText("取消收藏");
                        attentionBtn.setBackgroundResource(R.drawable.btn_bg_round_grey);
                    } else {
                        attentionBtn.setText("+收藏");
                        attentionBtn.setBackgroundResource(R.drawable.btn_bg_round_blue);
                    }
                    attentionBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Nothing is sent unless this login check returns true.
                            if (UserHelper.getLoginStateWithActivityRedirectWhenUnLogin(activity)) {
                                // The cast throws when the adapter is hosted by any activity other
                                // than QuestionDetailActivity.
                                QuetionCollectNetHelper newHelper = new QuetionCollectNetHelper((QuestionDetailActivity) activity);
                                newHelper.setQuestionId(topInfo.getId());
                                // Url type 0 is sent while the question is not collected and 1
                                // while it is, so the request follows the current isCollect value.
                                if (topInfo.getIsCollect() == 0) {
                                    newHelper.setUrltype(0);
                                } else {
                                    newHelper.setUrltype(1);
                                }
                                activity.startNetWork(newHelper);
                            }
                        }
                    });
                    break;
                case TYPE_2:
                    viewHolder = new ViewHolder();
                    // Inflated against parent without attaching, so the row keeps its root's
                    // layout_ attributes, unlike the header, which is inflated with a null root.
                    convertView = LayoutInflater.from(activity).inflate(R.layout.view_qestiondetail_call,
                            parent, false);
                    viewHolder.userImg = (ImageView) convertView
                            .findViewById(R.id.item_questiondetail_call_userImg);
                    viewHolder.nameTxt = (TextView) convertView
                            .findViewById(R.id.item_questiondetail_call_userName);
                    viewHolder.timeTxt = (TextView) convertView
                            .findViewById(R.id.item_questiondetail_call_time);
                    viewHolder.zanNumTxt = (TextView) convertView
                            .findViewById(R.id.item_questiondetail_call_zan_num);
                    viewHolder.judgeNumTxt = (TextView) convertView
                            .findViewById(R.id.item_questiondetail_call_judge_num);
                    viewHolder.contentTxt = (TextView) convertView
                            .findViewById(R.id.item_questiondetail_call_content);
                    convertView.setTag(viewHolder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:

                    // A recycled header needs no lookup, since callInfoTxt and attentionBtn still
                    // refer to the header views inflated earlier.
                    break;
                case TYPE_2:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_1:
                // Runs for new and recycled headers alike, so a changed count or isCollect in
                // topInfo shows after notifyDataSetChanged.
                callInfoTxt.setText("回答 " + topInfo.getNumber() + " * 收藏 " + topInfo.getCollectnumber());
                if (1 == topInfo.getIsCollect()) {
                    attentionBtn.setText("取消收藏");
                    attentionBtn.setBackgroundResource(R.drawable.btn_bg_round_grey);
                } else {
                    attentionBtn.setText("+收藏");
                    attentionBtn.setBackgroundResource(R.drawable.btn_bg_round_blue);
                }
                break;
            case TYPE_2:
                // Shifted by one when position 0 is the header; position 1 then shows
                // listData.get(0).
                activity.displayImg(viewHolder.userImg, listData.get(position - head)
                        .getIcon());
                viewHolder.nameTxt.setText(listData.get(position - head).getNickname());
                viewHolder.timeTxt.setText(listData.get(position - head).getCreatetime());
                viewHolder.contentTxt.setText(listData.get(position - head).getContent());
                break;
        }
        return convertView;
    }

    public class ViewHolder {
        private ImageView userImg;
        private TextView nameTxt;
        private TextView timeTxt;
        private TextView zanNumTxt;
        private TextView judgeNumTxt;
        private TextView contentTxt;
    }
}
