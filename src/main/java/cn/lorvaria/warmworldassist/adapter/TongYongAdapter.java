/*
 * Binds a NewsRaiders article into a recycled tongyong_item cell, with its title as text and its
 * litpic loaded through the shared image cache. TuJianFragment uses it for its grid and reads the
 * tapped item back with getItemAtPosition.
 */
package cn.lorvaria.warmworldassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.warmworldassist.MainApplication;
import cn.lorvaria.warmworldassist.R;
import cn.lorvaria.warmworldassist.data.NewsRaiders;

import java.util.List;

/**
 * A grid cell per article, with its picture and title.
 */
public class TongYongAdapter extends ItemListAdapter<NewsRaiders> {

	public TongYongAdapter(Context context, List<NewsRaiders> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsRaiders news = list.get(position);
		View rooview = rowView(convertView, R.layout.tongyong_item);
		TextView tvTitle = ViewHolder.get(rooview, R.id.tv_title);
		ImageView ivIcon = ViewHolder.get(rooview, R.id.iv_icon);
		tvTitle.setText(news.getTitle());
		// The picture loads asynchronously, and the cell is returned before it arrives.
		MainApplication.IMAGE_CACHE.get(news.getLitpic(), ivIcon);
		return rooview;
	}
}
