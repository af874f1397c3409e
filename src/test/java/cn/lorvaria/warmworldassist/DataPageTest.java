/*
 * Tests the data screen's article grid: switching tabs for search, the first load, paging at the
 * end, a retry after a failed page, and the no-result view. The fields hold the activity and grid
 * from the latest start(). Helpers drive the grid's scroll listener directly, as if a fling had
 * stopped.
 */
package cn.lorvaria.warmworldassist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DataPageTest {
	private DataPage activity;
	private GridView grid;

	@Test
	public void thirdTabSearchesItsArticles() {
		start();
		((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2).performClick();
		activity.findViewById(R.id.btn_search).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// After the switch, search carries that tab's typeid 3843 with arcenumid as its type.
		assertEquals(".SearchPage 3843 arcenumid", intent.getComponent().getShortClassName() + " " + intent.getIntExtra("typeid", 0) + " " + intent.getStringExtra("type"));
	}

	@Test
	public void pagesAndOpensArticles() throws Exception {
		Stub.start();
		start();
		Stub.await(() -> grid.getChildCount() > 0);
		assertEquals(20, grid.getCount());
		View footer = activity.findViewById(R.id.layout_loading);
		// The first page holds 20 articles, and the loading footer is visible.
		assertEquals(View.VISIBLE, footer.getVisibility());
		grid.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Tapping the first article passes its id, title and picture to the detail screen.
		assertEquals(".NewsDetailActivity 16 入门常识 16 http://img.example/16.png", intent.getComponent().getShortClassName() + " " + intent.getStringExtra("aid") + " " + intent.getStringExtra("title") + " " + intent.getStringExtra("litpic"));
		scrollToEnd();
		scrollStops();
		scrollStops();
		// Two idle events with the end in view must send only one next-page request.
		assertEquals(1, Stub.pending("arcenumid=1915&page="));
		Stub.await(() -> grid.getCount() == 25);
		// The second page brings the grid to 25 items, and the footer is hidden after it.
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void failedNextPageIsAskedForAgain() throws Exception {
		Stub.start();
		start();
		Stub.await(() -> grid.getChildCount() > 0);
		scrollToEnd();
		// While port 1 is set, the next-page request fails and the no-result layout must show.
		String port = System.setProperty("http.proxyPort", "1");
		try {
			scrollStops();
			Stub.await(() -> activity.findViewById(R.id.tongyong_none_result_layout).isShown());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// With the port restored, another idle event at the end must ask for the page again and
		// load it.
		scrollStops();
		Stub.await(() -> grid.getCount() == 25);
	}

	@Test
	public void showsNoResultOnFailureOrOffline() throws Exception {
		String port = System.setProperty("http.proxyPort", "1");
		try {
			// The first page fails while the port is changed. An idle event afterwards must not
			// request a next page.
			startAndAwaitNoResult();
			scrollStops();
			assertEquals(0, Stub.pending("arcenumid=1915&page="));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// With no active network, the screen must show no-result with the grid hidden.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		startAndAwaitNoResult();
		assertEquals(View.GONE, grid.getVisibility());
	}

	private void start() {
		activity = Robolectric.setupActivity(DataPage.class);
		grid = (GridView) activity.findViewById(R.id.grid_tongyong);
	}

	private void scrollToEnd() throws Exception {
		// Selecting index 19, the last item of the first page, brings the end into view.
		grid.setSelection(19);
		Stub.await(() -> grid.getLastVisiblePosition() == 19);
	}

	private void scrollStops() {
		((AbsListView.OnScrollListener) ReflectionHelpers.getField(grid, "mOnScrollListener")).onScrollStateChanged(grid, 0);
	}

	private void startAndAwaitNoResult() throws Exception {
		start();
		Stub.await(() -> activity.findViewById(R.id.tongyong_none_result_layout).isShown());
	}
}
