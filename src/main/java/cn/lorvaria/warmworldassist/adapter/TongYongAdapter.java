package cn.lorvaria.warmworldassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.warmworldassist.MainApplication;
import cn.lorvaria.warmworldassist.R;
import cn.lorvaria.warmworldassist.data.NewsRaiders;

import java.util.List;

/**
 * A grid cell per article, with its picture and title.
 */
public class TongYongAdapter extends BaseAdapter {
	private List<NewsRaiders> list;
	private Context context;

	public TongYongAdapter(Context context, List<NewsRaiders> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsRaiders news = list.get(position);
		View rooview = convertView;
		if (rooview == null) {
			rooview = View.inflate(context, R.layout.tongyong_item, null);
		}
		TextView tvTitle = ViewHolder.get(rooview, R.id.tv_title);
		ImageView ivIcon = ViewHolder.get(rooview, R.id.iv_icon);
		tvTitle.setText(news.getTitle());
		MainApplication.IMAGE_CACHE.get(news.getLitpic(), ivIcon);
		return rooview;
	}
}
