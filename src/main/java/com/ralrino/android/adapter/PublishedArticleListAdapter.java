/*
 * Backs a list of published articles with one fixed row layout: getView inflates a row once, keeps
 * its views in a ViewHold tag, and rebinds title, description and head picture for each position.
 * Head pictures load through a Volley ImageLoader on the activity's request queue, and mImageCache
 * remembers the request issued for each ImageView so that reusing a row cancels its earlier load
 * first. All rows share one image size, the width from Apputils with five sixths of it as height.
 */
package com.ralrino.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.wc.activty.BaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.bean.PublishArticleListItemBean;
import com.ralrino.android.util.Apputils;

import java.util.ArrayList;
import java.util.HashMap;

public class PublishedArticleListAdapter extends BaseAdapter {

    private ArrayList<PublishArticleListItemBean> listData;

    private LayoutInflater inflater;

    private ImageLoader imageLoader;

    protected int mImgWidth;
    protected int mImgHeight;

    protected HashMap<String, ImageLoader.ImageContainer> mImageCache = new HashMap<String, ImageLoader.ImageContainer>();

    public PublishedArticleListAdapter(BaseActivity activity) {
        imageLoader = new ImageLoader(activity.getRqQueue(),
                BitmapCache.getLowInstance(activity));
        inflater = activity.getLayoutInflater();
        listData = new ArrayList<PublishArticleListItemBean>();
        mImgWidth = Apputils.getImageW(activity);
        // Height is five sixths of the width, e.g. 600 for a width of 720.
        mImgHeight = (int) (Apputils.getImageW(activity) * (5 / 6.0));
    }

    public PublishedArticleListAdapter(ArrayList<PublishArticleListItemBean> list, BaseActivity activity) {
        this(activity);
        // The given list replaces the empty one built by this(activity) and is held without
        // copying, so it must not be null.
        listData = list;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public PublishArticleListItemBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are; only a null convertView is inflated.
            convertView = getInfalteView();
        }

        PublishArticleListItemBean itemBean = getItem(position);
        ViewHold viewHold = (ViewHold) convertView.getTag();
        viewHold.topicTitle.setText(itemBean.getTitle());
        viewHold.description.setText(itemBean.getDescription());
        setImageView(viewHold, position, itemBean);
        // The line check reads the title's last layout, which a freshly inflated row does not have
        // yet.
        setTitleAndDescriptionLines(viewHold);
        return convertView;
    }

    /**
     * 将加载view和holdView的过程抽取出来，保留扩展的接口，如果有自定义xml布局格式，可重写此方法。
     *
     * @return
     */
    protected View getInfalteView() {
        ViewHold viewHold = new ViewHold();
        // Inflated with a null root, so the root's layout_ attributes in the layout file are not
        // applied to the row.
        View convertView = inflater.inflate(R.layout.item_collected_activitylist_layout, null);
        viewHold.imageView = (ImageView) convertView.findViewById(R.id.topic_img);
        viewHold.topicTitle = (TextView) convertView.findViewById(R.id.topic_txt_title);
        viewHold.imageCover = (TextView) convertView.findViewById(R.id.cover_imgehead);
        viewHold.description = (TextView) convertView.findViewById(R.id.topic_txt_description);
        setImageViewWindthAndHeight(viewHold);
        // getView reads this tag back as a ViewHold, so an override has to tag its row the same
        // way.
        convertView.setTag(viewHold);
        return convertView;
    }

    private void setImageViewWindthAndHeight(ViewHold viewHolder) {
        FrameLayout.LayoutParams pimage = (FrameLayout.LayoutParams) viewHolder.imageView
                .getLayoutParams();
        pimage.width = mImgWidth;
        pimage.height = mImgHeight;
        // Image and cover end up sharing one LayoutParams object sized mImgWidth by mImgHeight.
        viewHolder.imageCover.setLayoutParams(pimage);
    }

    /**
     * 方便扩展，做了抽取
     *
     * @param viewHold
     * @param tag
     * @param newsBean
     */
    protected void setImageView(ViewHold viewHold, int tag, PublishArticleListItemBean newsBean) {
        // Keyed by the ImageView's toString(), which does not change while the view is recycled,
        // so the lookup finds the load started when it showed another position.
        ImageLoader.ImageContainer imageContainer = mImageCache.get(viewHold.imageView
                .toString());
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            mImageCache.remove(imageContainer);

        }
        viewHold.imageView.setTag(tag);
        viewHold.imageView.setVisibility(View.VISIBLE);
        // Stored under the same key so the next rebind of this view can cancel it.
        imageContainer = imageLoader.get(newsBean.getHeadpic(),
                new LoveImageListener(viewHold.imageView, tag));
        mImageCache.put(viewHold.imageView.toString(), imageContainer);
    }

    /**
     * 设置排版
     *
     * @param viewHold
     */
    private void setTitleAndDescriptionLines(ViewHold viewHold) {
        // The description gets one line when the title took two, otherwise up to two; a title not
        // yet laid out counts as the second case.
        if (viewHold.topicTitle.getLayout() != null
                && viewHold.topicTitle.getLayout().getLineCount() == 2) {
            viewHold.description.setSingleLine(true);
        } else {
            viewHold.description.setSingleLine(false);
            viewHold.description.setMaxLines(2);
        }
    }

    /**
     * 替换listData
     *
     * @param list
     */
    public void setArrayList(ArrayList<PublishArticleListItemBean> list) {
        // Swaps the reference without copying; a null list makes the next getCount throw.
        listData = list;
        notifyDataSetChanged();

    }

    /**
     * 加在listData后面
     *
     * @param list
     */
    public void addArrayList(ArrayList<PublishArticleListItemBean> list) {
        // Appends to whatever list is currently held, which may be the caller's own list.
        listData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除一个Item
     *
     * @param index
     */
    public void removeItem(int index) {
        listData.remove(index);
        notifyDataSetChanged();
    }

    private class ViewHold {
        private ImageView imageView;
        private TextView topicTitle;
        private TextView description;
        private TextView imageCover;
    }
}
