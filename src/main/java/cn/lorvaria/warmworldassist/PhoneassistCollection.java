/*
 * Fetches the recommended app list from the market API and shows it with PhoneassistAdatper. It
 * reuses the news_raiders_page layout and that layout's list, loading and no-result views. Unlike
 * the article lists, this answer is parsed strictly.
 */
package cn.lorvaria.warmworldassist;

import android.os.Bundle;
import android.widget.ListView;

import cn.lorvaria.warmworldassist.adapter.PhoneassistAdatper;
import cn.lorvaria.warmworldassist.data.AppListItemData;
import cn.lorvaria.warmworldassist.util.NetAddress;
import cn.lorvaria.warmworldassist.util.PageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recommended games, each with its download button.
 */
public class PhoneassistCollection extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_raiders_page);
		initTitle("游戏推荐");
		final ListView listView = (ListView) findViewById(R.id.lv_news);
		new PageLoader(this, "http://marketapi.app.example/index.php?m=android&a=lists",
				findViewById(R.id.loading_tishi), findViewById(R.id.tv_noResult)) {
			@Override
			protected boolean show(JSONObject response) throws JSONException {
				// getAppListData throws when data, or any id, name, icon or token field, is
				// missing, so a malformed answer reaches PageLoader as a JSONException rather than
				// as a partial list.
				List<AppListItemData> list = NetAddress.getAppListData(response);
				listView.setAdapter(new PhoneassistAdatper(PhoneassistCollection.this, list));
				return !list.isEmpty();
			}
		};
	}
}
