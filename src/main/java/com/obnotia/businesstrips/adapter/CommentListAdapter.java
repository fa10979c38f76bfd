/*
 * Binds a list of CommentInfo to item_comment rows with the holder pattern: getView inflates a row
 * once, keeps its four text views in the tag, and on each call writes the fields of the item at
 * that position. getCount treats a null list as empty, so no rows are then requested.
 */
package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.premisesdetail.CommentInfo;

import java.util.List;

/**
 * 房客评价列表: each row shows the reviewer, the review time, the text and the house reviewed,
 * the same fields DetailActivity previews for the first review.
 */
public class CommentListAdapter extends BaseAdapter {
	private Context context;
	private List<CommentInfo> list;

	public CommentListAdapter(Context context, List<CommentInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// This reads the list directly, so it holds only for a non-null list and positions below
		// getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
			holder.text_commentname = (TextView) convertView.findViewById(R.id.text_commentname);
			holder.text_commenttime = (TextView) convertView.findViewById(R.id.text_commenttime);
			holder.text_commencontent = (TextView) convertView.findViewById(R.id.text_commencontent);
			holder.commenttuzhuhouse = (TextView) convertView.findViewById(R.id.commenttuzhuhouse);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder in the tag, so the views are not looked up
			// again.
			holder = (ViewHolder) convertView.getTag();
		}
		// All four texts are set on every call, so a recycled row keeps nothing from its previous
		// item.
		CommentInfo info = list.get(position);
		holder.text_commentname.setText(info.getUserName());
		holder.text_commenttime.setText(info.getCreateTime());
		holder.text_commencontent.setText(info.getCommentContent());
		holder.commenttuzhuhouse.setText(info.getHouseName());
		return convertView;
	}

	class ViewHolder {
		TextView text_commentname, text_commenttime, text_commencontent, commenttuzhuhouse;
	}
}
