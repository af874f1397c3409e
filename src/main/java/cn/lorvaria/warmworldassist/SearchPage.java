/*
 * Searches the articles of one category by keyword. The button handler trims the input, rejects an
 * empty keyword with a toast, and otherwise builds a list request from the type and typeid extras
 * plus the encoded keyword. Each search starts a new PageLoader whose results replace the list's
 * adapter. The loading view is hidden at the start because nothing loads before the first search.
 */
package cn.lorvaria.warmworldassist;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.lorvaria.warmworldassist.adapter.NewsRaidersAdapter;
import cn.lorvaria.warmworldassist.data.NewsRaiders;
import cn.lorvaria.warmworldassist.util.NetAddress;
import cn.lorvaria.warmworldassist.util.PageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * Searches the articles of one typeid or arcenumid (extras typeid, and type: the parameter name)
 * by a keyword of their title.
 */
public class SearchPage extends BaseActivity {
	private EditText searched;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_page);
		initBack();
		searched = (EditText) findViewById(R.id.searched);
		listView = (ListView) findViewById(R.id.lv_news);
		findViewById(R.id.loading_tishi).setVisibility(View.GONE);
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming first means input made only of spaces counts as empty.
				search(searched.getText().toString().trim());
			}
		});
	}

	private void search(String keyword) {
		if (keyword.length() == 0) {
			Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = "http://api.example/index.php?m=Article&a=lists&pageSize=20&page=1&"
				+ getIntent().getStringExtra("type") + "=" + getIntent().getIntExtra("typeid", 0)
				+ "&keyword=";
		try {
			// Only the keyword is encoded; for example, a space in it is sent as a plus sign.
			url += URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		// Each tap builds a fresh loader, and its show replaces the adapter, so the earlier
		// results disappear.
		new PageLoader(this, url, findViewById(R.id.loading_tishi), findViewById(R.id.tv_noResult)) {
			@Override
			protected boolean show(JSONObject response) {
				List<NewsRaiders> list = NetAddress.getTujianData(response);
				// The adapter's last argument is 0 here and 1 in NewsRaidersPage.
				listView.setAdapter(new NewsRaidersAdapter(SearchPage.this, list, listView, 0));
				return !list.isEmpty();
			}
		};
	}
}
