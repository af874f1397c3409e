/*
 * Binds each comment map's nickname, time, content and from strings into a recycled comment_item
 * row. When a usericon address is present, it is loaded through the shared image cache. Child
 * views are found once per row through ViewHolder.
 */
package cn.lorvaria.warmworldassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.warmworldassist.MainApplication;
import cn.lorvaria.warmworldassist.R;

import java.util.HashMap;
import java.util.List;

/**
 * A row per comment map of CommentListActivity: the user's icon, nickname, time, content and
 * where it was sent from.
 */
public class AppCommentAdapter extends ItemListAdapter<HashMap<String, Object>> {

	public AppCommentAdapter(Context context, List<HashMap<String, Object>> list, ListView listView,
			String appId, long topicId) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, Object> map = list.get(position);
		View rooview = rowView(convertView, R.layout.comment_item);
		ImageView ivIcon = ViewHolder.get(rooview, R.id.iv_usericon);
		TextView tvNickname = ViewHolder.get(rooview, R.id.tv_nickname);
		TextView tvTime = ViewHolder.get(rooview, R.id.tv_time);
		TextView tvContent = ViewHolder.get(rooview, R.id.tv_content);
		TextView tvFrom = ViewHolder.get(rooview, R.id.tv_from);
		// Values are cast to String, so a map holding another type under these keys throws
		// ClassCastException. A missing key gives null, which setText shows as empty text.
		tvNickname.setText((String) map.get("nickname"));
		tvTime.setText((String) map.get("time"));
		tvContent.setText((String) map.get("content"));
		tvFrom.setText((String) map.get("from"));
		// Rows without a usericon make no image request.
		if (map.get("usericon") != null) {
			MainApplication.IMAGE_CACHE.get((String) map.get("usericon"), ivIcon);
		}
		return rooview;
	}
}
