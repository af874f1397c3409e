/*
 * Binds a list of AppListItemData entries to app_list_item_view rows showing a name, an icon
 * requested from MainApplication.IMAGE_CACHE and a download button. Tapping the button builds a
 * download URL from the item's id and token with getDowmloadUrl and hands it to an ACTION_VIEW
 * intent, leaving the handling to whatever app accepts that URI.
 */
package cn.lorvaria.warmworldassist.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.warmworldassist.MainApplication;
import cn.lorvaria.warmworldassist.R;
import cn.lorvaria.warmworldassist.data.AppListItemData;

import java.util.List;

public class PhoneassistAdatper extends BaseAdapter {

   /**
    * Held by reference; getCount and getItem treat null as empty, while getView indexes it
    * directly.
    */
   private List<AppListItemData> list;
   private Context context;
	public PhoneassistAdatper(Context context,List<AppListItemData> list) {
		this.list = list;
		this.context = context;
	}
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int positon) {
		return list!=null?list.get(positon):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AppListItemData data = list.get(position);
		View holder = convertView;
		// A new row is inflated only when the ListView offers no recycled one.
		if(holder == null){
			holder = View.inflate(context, R.layout.app_list_item_view, null);
		}
		ImageView ico_img = ViewHolder.get(holder, R.id.app_list_item_ico_img);
		TextView txt_name_title = ViewHolder.get(holder, R.id.app_list_item_name_text1);
		txt_name_title.setText(data.getName());
		Button btn_xiazai = ViewHolder.get(holder, R.id.download_btn_xiazai);
        // The icon is requested only when a URL is present.
        if(data.getImageUrl()!=null){
        	MainApplication.IMAGE_CACHE.get(data.getImageUrl(),ico_img);
        }
        // A fresh listener is set on every bind, so a recycled row's button always uses the item
        // now shown rather than the one it showed before.
        btn_xiazai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// data is final so the listener captures the item bound at this position.
				Uri uri = Uri.parse(getDowmloadUrl(data.getId(),data.getToken()));
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				context.startActivity(intent);
			}
		});
		return holder;
	}
	/**
	 * Appends the numeric id and the token as the aid and token query parameters of a fixed base
	 * URL; the token is concatenated as given, without encoding.
	 */
	public static String getDowmloadUrl(int aid,String token){
		return "http://marketapi.app.example/index.php?m=android&a=download&aid="+aid+"&token="+token;
	}

}
