/*
 * Binds a list of NewsRaiders items to rows inflated from news_list_item and, from its
 * constructor, installs an item-click listener on the given ListView that opens NewsDetailActivity
 * for the tapped item. getView fills each row with a title, a relative time from
 * StringUtils.friendly_time and a thumbnail requested from MainApplication.IMAGE_CACHE. The list
 * is held by reference and read both by getView and by the click listener, so both see the same
 * items.
 */
package cn.lorvaria.warmworldassist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.warmworldassist.MainApplication;
import cn.lorvaria.warmworldassist.NewsDetailActivity;
import cn.lorvaria.warmworldassist.R;
import cn.lorvaria.warmworldassist.data.NewsRaiders;
import cn.lorvaria.warmworldassist.util.StringUtils;

import java.util.List;

public class NewsRaidersAdapter extends BaseAdapter {

	/**
	 * Held by reference; getCount and getItem treat null as an empty list, but getView and the
	 * click listener index it directly.
	 */
	private List<NewsRaiders> list;
	private Context context;
	/**
	 * Only the value 1 lets a non-empty short title replace the full title; any other value always
	 * shows the full title.
	 */
	private int titleType;
	public NewsRaidersAdapter(Activity context,List<NewsRaiders> list,final ListView listView,int titleType) {
		this.context=context	;this.list=list;
		this.titleType=titleType;
		// Set here rather than by the caller, so building an adapter replaces any click listener
		// already on this ListView.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
                // A header or footer row reports id -1 through the ListView's wrapping adapter, so
                // such taps are ignored; data rows carry their position as id from getItemId.
                if (id != -1) {
            		NewsRaiders news;
                    // a header view shifts the list positions by one
                    if (listView.getHeaderViewsCount() == 0) {
                    	news = list.get(position);
                    } else {
                    	// With one header, a tap at list position 3 reads list index 2.
                    	news = list.get(position - 1);
                    }
                	Intent intent = new Intent(NewsRaidersAdapter.this.context,NewsDetailActivity.class);
                	Bundle bundle = new Bundle();
                	// The detail screen receives the article id, title and thumbnail path as
                	// string extras under these three keys.
                	bundle.putString("aid", news.getAid());
                	bundle.putString("title", news.getTitle());
                	bundle.putString("litpic", news.getLitpic());
                	intent.putExtras(bundle);
                	NewsRaidersAdapter.this.context.startActivity(intent);
                	
                }
			}
		});
	}
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsRaiders news = list.get(position);
		View rooview = convertView;
		if(rooview==null){
			// Inflated without a parent only when no recycled row is offered; a recycled row is
			// reused and every field below is overwritten.
			rooview = View.inflate(context, R.layout.news_list_item, null);
		}
		TextView tvtitle = ViewHolder.get(rooview, R.id.tv_newsraiders_title);
		TextView tvdate = ViewHolder.get(rooview, R.id.tv_newsraiders_date);
		ImageView iv_icon = ViewHolder.get(rooview, R.id.iv_icon);
        if (titleType == 1) {
        	// For titleType 1 with an empty short title the full title is shown, so a row never
        	// shows a blank title from this branch.
        	if (news.getShortTitle().equals("")) {
        		 tvtitle.setText(news.getTitle());
			}else {
				 tvtitle.setText(news.getShortTitle());
			}
        }else {
        	  tvtitle.setText(news.getTitle());
		}
		tvdate.setText(StringUtils.friendly_time(news.getPubdate()));
		 // The thumbnail is requested only when a path is present; the cache call receives the
		 // ImageView as its target.
		 if(news.getLitpic()!=null){
		    	MainApplication.IMAGE_CACHE.get(news.getLitpic(),iv_icon);
		    }
		return rooview;
	}

}
