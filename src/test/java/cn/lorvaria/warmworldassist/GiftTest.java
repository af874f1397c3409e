/*
 * Tests the gift screen's two pager tabs: the recommended list, the latest list with paging and
 * retry after failure, error codes, and the broken-network refresh view. Each test starts a new
 * NewGiftPage, picks a tab and takes its fragment from the pager adapter, then reads the
 * fragment's gift list. An idle scroll is simulated by calling the list's scroll listener
 * directly.
 */
package cn.lorvaria.warmworldassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.warmworldassist.data.GiftData;
import cn.lorvaria.warmworldassist.webinterface.GetDataBackcall;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	@Before
	public void setUp() throws Exception {
		Stub.start();
	}

	@Test
	public void listsRecommendedGifts() throws Exception {
		ListView list = list(fragment(0));
		// The recommended tab is tab 0 and must load three gifts.
		Stub.await(() -> list.getCount() == 3);
		assertEquals("推荐礼包 26", ((GiftData) list.getItemAtPosition(0)).getTitle());
	}

	@Test
	public void latestGiftsLoadNextPageAtEnd() throws Exception {
		ListView list = latestGiftsAtEnd();
		// At the end of the first page, the list carries one footer.
		assertEquals(1, list.getFooterViewsCount());
		scrollStops(list);
		scrollStops(list);
		// Two idle events must send only one next-page request for the latest gifts (kstate=4).
		assertEquals(1, Stub.pending("kstate=4"));
		Stub.await(() -> list.getCount() == 25);
		// The next page brings the count to 25 and removes the footer.
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void failedNextPageIsAskedForAgain() throws Exception {
		ListView list = latestGiftsAtEnd();
		String port = System.setProperty("http.proxyPort", "1");
		try {
			scrollStops(list);
			// A failed next page shows the data-error toast. The next idle event, with the port
			// restored, must ask for the page again.
			Stub.await(() -> "数据访问有异常, 请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		scrollStops(list);
		Stub.await(() -> list.getCount() == 25);
	}

	@Test
	public void errorCodesShowTheirTexts() throws Exception {
		Fragment fragment = fragment(1);
		TextView noResult = (TextView) fragment.getView().findViewById(R.id.tv_noResult);
		// Reads the fragment's private callback, so answers can be fed to it without the network.
		GetDataBackcall backcall = ReflectionHelpers.getField(fragment, "getDataBackCall");
		// Each answer is an array of a list, a boolean, an error code and a string. Code -1 must
		// show different_time, and -2 must show invalid_key.
		backcall.backcall(new Object[] { new ArrayList<>(), false, -1, "" });
		Stub.await(() -> noResult.getText().equals(fragment.getText(R.string.different_time)));
		backcall.backcall(new Object[] { new ArrayList<>(), false, -2, "" });
		Stub.await(() -> noResult.getText().equals(fragment.getText(R.string.invalid_key)));
	}

	@Test
	public void refreshAfterServerFailureLoadsGifts() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Binding a server socket to port 0 and closing it yields a local port with nothing
		// listening on it.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		Fragment fragment;
		View content;
		try {
			fragment = fragment(1);
			content = fragment.getView().findViewById(R.id.rl_content);
			// The first load must fail into the refresh view and show the network toast.
			Stub.await(() -> content.findViewById(R.id.broken_net_refresh) != null);
			assertEquals("网络状态不好哦,请检查网络是否正常", ShadowToast.getTextOfLatestToast());
			View refresh = content.findViewById(R.id.broken_net_refresh);
			// Refreshing while still failing must send one request, even with an idle scroll, then
			// show a second toast and leave no animation on the button.
			refresh.performClick();
			scrollStops(list(fragment));
			assertEquals(1, Stub.pending("kstate=4"));
			Stub.await(() -> ShadowToast.shownToastCount() == 2);
			assertNull(refresh.getAnimation());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// With the port restored, refresh must load the list and remove the refresh view.
		content.findViewById(R.id.broken_net_refresh).performClick();
		ListView list = list(fragment);
		Stub.await(() -> list.getCount() == 21);
		assertNull(content.findViewById(R.id.broken_net_refresh));
	}

	private static Fragment fragment(int tab) {
		// Uses a new activity per call, so each fragment belongs to its own screen.
		ViewPager pager = (ViewPager) Robolectric.setupActivity(NewGiftPage.class).findViewById(R.id.pager);
		// false skips the smooth scroll, so the tab is current at once.
		pager.setCurrentItem(tab, false);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
	}

	private static ListView latestGiftsAtEnd() throws Exception {
		ListView list = list(fragment(1));
		// Waits for the latest tab's rows, then selects index 20 so the end is in view.
		Stub.await(() -> list.getCount() == 21);
		list.setSelection(20);
		Stub.await(() -> list.getLastVisiblePosition() == 20);
		return list;
	}

	private static void scrollStops(ListView list) {
		// Invokes the scroll listener the fragment set, read from AbsListView's private field, as
		// if a fling had stopped.
		ReflectionHelpers.<OnScrollListener>getField(list, "mOnScrollListener")
				.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static ListView list(Fragment fragment) {
		return (ListView) fragment.getView().findViewById(R.id.lv_gift);
	}
}
