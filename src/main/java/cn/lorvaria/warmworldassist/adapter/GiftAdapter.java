/*
 * Fills a recycled gift_item row for each GiftData: title, content and remaining count as text,
 * and the litpic picture fetched through the app's shared image cache. Child views are looked up
 * once per row through ViewHolder.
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
import cn.lorvaria.warmworldassist.data.GiftData;

import java.util.List;

/**
 * A row per gift, with its picture, title, content and how many remain.
 */
public class GiftAdapter extends ItemListAdapter<GiftData> {

	public GiftAdapter(Context context, List<GiftData> list, ListView listView) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftData gift = list.get(position);
		View rooview = rowView(convertView, R.layout.gift_item);
		ImageView ivIcon = ViewHolder.get(rooview, R.id.iv_icon);
		TextView tvTitle = ViewHolder.get(rooview, R.id.tv_title);
		TextView tvContent = ViewHolder.get(rooview, R.id.tv_content);
		TextView tvRemain = ViewHolder.get(rooview, R.id.tv_remain);
		tvTitle.setText(gift.getTitle());
		tvContent.setText(gift.getContent());
		// The count is appended to a fixed label, so a remain of 5 shows the label followed by 5.
		tvRemain.setText("剩余: " + gift.getRemain());
		// The picture is fetched asynchronously; the row is returned at once and gets the bitmap
		// when it arrives.
		MainApplication.IMAGE_CACHE.get(gift.getLitpic(), ivIcon);
		return rooview;
	}
}
