/*
 * Shows the recommended gifts in a list. intview finds the list in the inflated view, setView
 * starts a PageLoader for the first twenty gifts and binds them with GiftAdapter, and intListen
 * adds no listeners. setView relies on intview having set listView.
 */
package cn.lorvaria.warmworldassist.fragment;

import android.view.View;
import android.widget.ListView;

import cn.lorvaria.warmworldassist.R;
import cn.lorvaria.warmworldassist.adapter.GiftAdapter;
import cn.lorvaria.warmworldassist.data.GiftData;
import cn.lorvaria.warmworldassist.util.NetAddress;
import cn.lorvaria.warmworldassist.util.PageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recommended gifts.
 */
public class RecGiftFragment extends BaseFragment {
	private ListView listView;

	@Override
	public View loadLayout() {
		return View.inflate(getActivity(), R.layout.rec_gift_list, null);
	}

	@Override
	public void intview() {
		listView = (ListView) v.findViewById(R.id.lv_gift);
	}

	@Override
	public void setView() {
		new PageLoader(getActivity(),
				"http://gifts.example/index.php?m=apizhushou&a=lists&kstate=1&pageSize=20&page=1",
				v.findViewById(R.id.progress_gift), v.findViewById(R.id.tv_noResult)) {
			@Override
			protected boolean show(JSONObject response) throws JSONException {
				// getGiftList throws on a gift that lacks title, content, litpic or remain, so one
				// bad item fails the whole answer instead of being skipped.
				List<GiftData> list = NetAddress.getGiftList(response);
				listView.setAdapter(new GiftAdapter(getActivity(), list, listView));
				return !list.isEmpty();
			}
		};
	}

	@Override
	public void intListen() {
	}
}
