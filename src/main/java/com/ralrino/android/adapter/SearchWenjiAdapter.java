/*
 * Feeds 文集 items into a list, one row per WenJiItemBean with a round icon, name, count view and
 * optional description. getView reuses a recycled row or builds one through getInfalteView, which
 * inflates the layout, sizes the icon and stores a ViewHold in the row's tag. getView then reads
 * that tag back and fills each view. The backing list starts empty; setArrayList replaces it and
 * addArrayList extends it, and both trigger a redraw.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.wc.util.StringUtil;
import com.android.wc.view.RoundImageView;
import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.WenJiItemBean;
import com.ralrino.android.view.ArticleAndFocusCountView;

import java.util.ArrayList;

/**
 * 功能：文集——界面
 */
public class SearchWenjiAdapter extends BaseAdapter {

    private LoveBaseActivity activity;
    protected LayoutInflater mInflater;
    protected ImageLoader imageLoader;
    /**
     * Icon side in pixels, read once in the constructor from item_round_image_size; mImgHeight
     * copies it, so the icon is always square.
     */
    protected int mImgWidth;
    protected int mImgHeight;
    /**
     * Starts empty so getCount returns 0 before any data arrives; setArrayList later stores the
     * caller's list itself, not a copy.
     */
    private ArrayList<WenJiItemBean> arrayList = new ArrayList<WenJiItemBean>(0);

    public SearchWenjiAdapter(LoveBaseActivity activity) {
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
        mImgWidth = activity.getResources().getDimensionPixelSize(R.dimen.item_round_image_size);
        mImgHeight = mImgWidth;
        imageLoader = new ImageLoader(activity.getRqQueue(), BitmapCache.getLowInstance(activity));
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public WenJiItemBean getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an item when the list is replaced or
        // extended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInfalteView();
        }
        WenJiItemBean itemBean = getItem(position);
        // The cast holds because every row this adapter creates comes from getInfalteView, which
        // sets a ViewHold as the tag.
        ViewHold viewHole = (ViewHold) convertView.getTag();

        viewHole.topicTitle.setText(itemBean.getName());
        setImageView(viewHole, position, itemBean);
        viewHole.AFCountView.setArticleAndfocusCount(itemBean.getNumber(), itemBean.getNumber(), ArticleAndFocusCountView.TYPE_FAVORITE);
        setDescription(viewHole, itemBean.getDescription());
        return convertView;
    }

    private class ViewHold {
        private RoundImageView imageView;
        private ArticleAndFocusCountView AFCountView;
        private TextView topicTitle;
        private TextView description;
    }

    protected View getInfalteView() {
        ViewHold hold = new ViewHold();
        View view = mInflater.inflate(R.layout.find_article_list_item, null);

        hold.imageView = (RoundImageView) view.findViewById(R.id.item_img);
        hold.topicTitle = (TextView) view.findViewById(R.id.txt_title);
        hold.description = (TextView) view.findViewById(R.id.txt_description);
        hold.AFCountView = (ArticleAndFocusCountView) view.findViewById(R.id.af_count_view);

        setImageViewWindthAndHeight(hold);
        view.setTag(hold);
        return view;
    }

    private void setImageViewWindthAndHeight(ViewHold hold) {
        // The cast needs the icon's parent in find_article_list_item to be a RelativeLayout, or it
        // throws ClassCastException. The params object is changed in place before the row is first
        // returned.
        RelativeLayout.LayoutParams pimage = (RelativeLayout.LayoutParams) hold.imageView.getLayoutParams();
        pimage.width = mImgWidth;
        pimage.height = mImgHeight;
    }


    /**
     * 设置文集图标
     *
     * @param viewHole
     * @param position
     * @param itemBean
     */
    protected void setImageView(ViewHold viewHole, int position, WenJiItemBean itemBean) {

        // The image is tagged with its row position and made visible again, since a recycled row
        // can carry another item's state.
        viewHole.imageView.setTag(position);
        viewHole.imageView.setVisibility(View.VISIBLE);
        // Concatenating with an empty string gives a String even when the icon is null, which
        // becomes "null"; the listener also receives the position.
        imageLoader.get(itemBean.getIcon() + "", new LoveImageListener(viewHole.imageView, position));


    }

    /**
     * 设置描述
     *
     * @param description
     */
    private void setDescription(ViewHold viewHole, String description) {
        // GONE collapses the row instead of leaving a blank line; the else branch restores
        // visibility for a recycled row that was hidden.
        if (StringUtil.isEmpty(description)) {
            viewHole.description.setVisibility(View.GONE);
        } else {
            viewHole.description.setVisibility(View.VISIBLE);
            viewHole.description.setText(description);
        }
    }

    public ArrayList<WenJiItemBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<WenJiItemBean> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public void addArrayList(ArrayList<WenJiItemBean> arrayList) {
        // Appends to the current list, which after setArrayList is the caller's own list, so the
        // caller sees the added items too.
        this.arrayList.addAll(arrayList);
        notifyDataSetChanged();
    }
}
