/*
 * Shows a grid of articles for the category named by its arguments and opens NewsDetailActivity on
 * a tap. setView builds the list request; PageLoader fetches it, and show binds the parsed
 * articles with TongYongAdapter. intListen's tap handler reads the article back from the grid and
 * passes its aid, title and litpic on. The arguments must be set before setView runs, as
 * SpecialRedersPage does.
 */
package cn.lorvaria.warmworldassist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.lorvaria.warmworldassist.NewsDetailActivity;
import cn.lorvaria.warmworldassist.R;
import cn.lorvaria.warmworldassist.adapter.TongYongAdapter;
import cn.lorvaria.warmworldassist.data.NewsRaiders;
import cn.lorvaria.warmworldassist.util.NetAddress;
import cn.lorvaria.warmworldassist.util.PageLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * A grid of the articles of the typeid argument (or of the parameter that a typename argument
 * names); a tap opens the article.
 */
public class TuJianFragment extends BaseFragment {
	private GridView gridView;

	@Override
	public View loadLayout() {
		return View.inflate(getActivity(), R.layout.tongyong_list, null);
	}

	@Override
	public void intview() {
		gridView = (GridView) v.findViewById(R.id.grid_tongyong);
	}

	@Override
	public void setView() {
		Bundle bundle = getArguments();
		// Without a typename argument the parameter name is typeid, and a missing typeid reads as
		// 0. For example, typename arcenumid with typeid 3 asks for arcenumid=3.
		String url = "http://api.example/index.php?m=Article&a=lists&pageSize=20&page=1&"
				+ bundle.getString("typename", "typeid") + "=" + bundle.getInt("typeid");
		new PageLoader(getActivity(), url, v.findViewById(R.id.loading_tishi),
				v.findViewById(R.id.tongyong_none_result_layout)) {
			@Override
			protected boolean show(JSONObject response) {
				List<NewsRaiders> list = NetAddress.getTujianData(response);
				gridView.setAdapter(new TongYongAdapter(getActivity(), list));
				// Returns false for an empty answer, as the list screens do.
				return !list.isEmpty();
			}
		};
	}

	@Override
	public void intListen() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition asks the adapter, so this is the article bound to that cell;
				// the cast holds because TongYongAdapter's items are NewsRaiders.
				NewsRaiders data = (NewsRaiders) gridView.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
				intent.putExtra("aid", data.getAid());
				intent.putExtra("title", data.getTitle());
				intent.putExtra("litpic", data.getLitpic());
				startActivity(intent);
			}
		});
	}
}
