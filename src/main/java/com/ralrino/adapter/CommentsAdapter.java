/*
 * Binds each CommentEntity in a list to a row view, reusing recycled rows and loading the avatar
 * through the shared universal image loader. The list is kept by reference, not copied, so changes
 * made to it by the caller show after the adapter is notified.
 */
package com.ralrino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrino.android.R;
import com.ralrino.bean.CommentEntity;
import com.ralrino.tool.BaseTools;
import com.ralrino.tool.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * The old comment list: who, what, when and how many found it good.
 */
public class CommentsAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CommentEntity> mComments;

	public CommentsAdapter(Context context, ArrayList<CommentEntity> comments) {
		mContext = context;
		mComments = comments;
		// Done before any row asks ImageLoader.getInstance() for an image.
		ImageLoaderUtil.init(context);
	}

	@Override
	public int getCount() {
		// The list passed in must not be null, because the count is read from it directly.
		return mComments.size();
	}

	@Override
	public CommentEntity getItem(int position) {
		return mComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent for its layout params but not attached, since the list
			// adds the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.intem_comment_main, parent, false);
		}
		// getDtime is multiplied by 1000 to give milliseconds, and the good count follows after
		// two spaces.
		CommentEntity c = getItem(position);
		((TextView) convertView.findViewById(R.id.user_name)).setText(c.getUserId());
		((TextView) convertView.findViewById(R.id.content)).setText(c.getMsg());
		((TextView) convertView.findViewById(R.id.data_time)).setText(BaseTools.formatRelativeTime(mContext,
				c.getDtime() * 1000, true, false) + "  " + c.getGood());
		// Called for every row, recycled ones too, so each image view is given this row's URL.
		ImageLoader.getInstance().displayImage(c.getFaceUrl(), (ImageView) convertView.findViewById(R.id.head_image),
				ImageLoaderUtil.getDisplayImageOptions());
		return convertView;
	}
}
