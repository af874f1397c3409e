/*
 * Lists the articles of one category. The query parameter's name comes from the typename extra and
 * its value from the integer typeid extra, so the same screen serves both kinds of id. Only the
 * first page of up to 20 articles is requested. The adapter's last argument is 1 here and 0 in
 * SearchPage.
 */
package cn.lorvaria.warmworldassist;

import android.os.Bundle;
import android.widget.ListView;

import cn.lorvaria.warmworldassist.adapter.NewsRaidersAdapter;
import cn.lorvaria.warmworldassist.data.NewsRaiders;
import cn.lorvaria.warmworldassist.util.NetAddress;
import cn.lorvaria.warmworldassist.util.PageLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * The articles of one typeid or arcenumid (extras typeid, title, typename), short titles first.
 */
public class NewsRaidersPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_raiders_page);
		Bundle bundle = getIntent().getExtras();
		initTitle(bundle.getString("title"));
		final ListView listView = (ListView) findViewById(R.id.lv_news);
		// For example, typename arcenumid and typeid 7 end the query with arcenumid=7.
		String url = "http://api.example/index.php?m=Article&a=lists&pageSize=20&page=1&"
				+ bundle.getString("typename") + "=" + bundle.getInt("typeid");
		new PageLoader(this, url, findViewById(R.id.loading_tishi), findViewById(R.id.tv_noResult)) {
			@Override
			protected boolean show(JSONObject response) {
				List<NewsRaiders> list = NetAddress.getTujianData(response);
				listView.setAdapter(new NewsRaidersAdapter(NewsRaidersPage.this, list, listView, 1));
				// An empty list returns false, reporting that nothing was shown.
				return !list.isEmpty();
			}
		};
	}
}
