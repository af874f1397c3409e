package cn.lorvaria.warmworldassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class GiftAdapter extends BaseAdapter {
	private List<GiftData> list;
	private Context context;

	public GiftAdapter(Context context, List<GiftData> list, ListView listView) {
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
		GiftData gift = list.get(position);
		View rooview = convertView;
		if (rooview == null) {
			rooview = View.inflate(context, R.layout.gift_item, null);
		}
		ImageView ivIcon = ViewHolder.get(rooview, R.id.iv_icon);
		TextView tvTitle = ViewHolder.get(rooview, R.id.tv_title);
		TextView tvContent = ViewHolder.get(rooview, R.id.tv_content);
		TextView tvRemain = ViewHolder.get(rooview, R.id.tv_remain);
		tvTitle.setText(gift.getTitle());
		tvContent.setText(gift.getContent());
		tvRemain.setText("剩余: " + gift.getRemain());
		MainApplication.IMAGE_CACHE.get(gift.getLitpic(), ivIcon);
		return rooview;
	}
}
