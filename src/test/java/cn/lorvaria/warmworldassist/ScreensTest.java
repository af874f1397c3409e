/*
 * Robolectric UI tests that start each screen with intent extras, let StubServer answer its HTTP
 * requests, and check what its lists, grids, tabs and toasts show and which activity a tap starts.
 * Before every test the server is started. The helpers then work in order: build and resume the
 * activity, wait on the main looper until a list holds its rows, read a row's TextView, and click
 * a row to catch the intent it starts. Row counts, titles and aids all come from the data file
 * named by the stub.data property, so editing that file changes these expectations.
 */
package cn.lorvaria.warmworldassist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.lorvaria.warmworldassist.adapter.PagerSlidingJWTJAdapter;
import cn.lorvaria.warmworldassist.adapter.PagerSlidingZBTJAdapter;

import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void startServer() throws Exception {
		// Stub.start keeps a flag and starts the server only on its first call, so calling it
		// before every test costs nothing after the first.
		Stub.start();
	}

	/**
	 * Extras are name/value pairs: even indexes hold String keys, odd ones Integer or String
	 * values. An odd-length array throws at i + 1, and any other value type fails the String cast.
	 * For example, ("typeid", 5328, "title", "搭配视频") gives an int extra typeid and a String extra
	 * title. setup() drives the activity through create, start and resume before it is returned.
	 */
	private static <T extends Activity> T start(Class<T> page, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				// The Integer is unboxed into putExtra(String, int), so the activity must read it
				// with getIntExtra, not getStringExtra.
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	private static AbsListView loaded(Activity activity, int listId, int rows) throws Exception {
		AbsListView list = (AbsListView) activity.findViewById(listId);
		// Both parts are needed: the adapter arrives only once the answer is handled, and
		// getChildCount counts the item views attached, so the expected number must match exactly.
		// A list that never reaches it fails after Stub.await's ten seconds.
		Stub.await(() -> list.getAdapter() != null && list.getChildCount() == rows);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Intent clickRow(Activity activity, AbsListView list, int position) {
		// performItemClick calls the list's OnItemClickListener directly. The shadow only records
		// a started intent and launches nothing; getNextStartedActivity removes it from the record
		// and gives null when the tap started nothing.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void videoPageListsShortTitlesFirstAndOpensTheArticle() throws Exception {
		// StubServer filters articles by the typeid sent and orders them newest pubdate first, so
		// row 0 is the most recent article of type 5328.
		VideoPage page = start(VideoPage.class, "typeid", 5328, "title", "搭配视频", "typename", "typeid");
		assertEquals("搭配视频", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		AbsListView list = loaded(page, R.id.lv_news, 2);
		assertEquals("搭配思路", text(list.getChildAt(0), R.id.tv_newsraiders_title));
		assertEquals("入门常识 20", text(list.getChildAt(1), R.id.tv_newsraiders_title));
		assertEquals("4", clickRow(page, list, 0).getStringExtra("aid"));
		// The back button is expected to finish the activity, which isFinishing reports without
		// the activity being destroyed.
		page.findViewById(R.id.btn_back).performClick();
		assertEquals(true, page.isFinishing());
	}

	@Test
	public void newsRaidersPageShowsNoResultOffline() throws Exception {
		// With no active network info the connectivity check sees the device offline; the
		// assertions run right after setup, with no waiting on the looper.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		NewsRaidersPage page = start(NewsRaidersPage.class, "typeid", 5325, "title", "每日更新", "typename", "typeid");
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_noResult).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.loading_tishi).getVisibility());
	}

	@Test
	public void specialRedersPageShowsTheGridAndOpensTheArticle() throws Exception {
		// The extras are keyed, so their order differs from the other tests without effect.
		SpecialRedersPage page = start(SpecialRedersPage.class, "typeid", 6171, "typename", "typeid", "title", "搭配主题");
		assertEquals("搭配主题", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		AbsListView grid = loaded(page, R.id.grid_tongyong, 2);
		assertEquals("入门常识 6", text(grid.getChildAt(0), R.id.tv_title));
		Intent detail = clickRow(page, grid, 1);
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("22", detail.getStringExtra("aid"));
		// The litpic host is img.example, for which StubServer answers every path with its
		// placeholder PNG.
		assertEquals("http://img.example/22.png", detail.getStringExtra("litpic"));
	}

	@Test
	public void clothTujianPageShowsATabPerKindAndItsGrid() throws Exception {
		ClothTujianPage page = start(ClothTujianPage.class);
		AbsListView grid = loaded(page, R.id.grid_tongyong, 2);
		assertEquals("入门常识 10", text(grid.getChildAt(0), R.id.tv_title));
		// The tab strip's first child holds one TextView per tab, six in all here.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(6, tabs.getChildCount());
		TextView dress = (TextView) tabs.getChildAt(1);
		assertEquals("连衣裙", dress.getText().toString());
		dress.performClick();
		// The page change is posted to the main looper, so it is awaited; the selected tab's text
		// is then expected to turn white.
		Stub.await(() -> ((ViewPager) page.findViewById(R.id.pager)).getCurrentItem() == 1);
		assertEquals(Color.WHITE, dress.getCurrentTextColor());
	}

	@Test
	public void searchPageRefusesAnEmptyKeywordAndListsWhatTitlesHold() throws Exception {
		SearchPage page = start(SearchPage.class, "typeid", 1915, "type", "arcenumid");
		// With the keyword field still empty, the page is expected to show a toast and load no
		// list.
		page.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		((TextView) page.findViewById(R.id.searched)).setText("搭配");
		page.findViewById(R.id.btn_search).performClick();
		AbsListView list = loaded(page, R.id.lv_news, 1);
		// StubServer keeps an article when its title contains the keyword as a substring, so "搭配"
		// matches this title.
		assertEquals("入门常识 4：搭配思路", text(list.getChildAt(0), R.id.tv_newsraiders_title));
		((TextView) page.findViewById(R.id.searched)).setText("没有这样的标题");
		page.findViewById(R.id.btn_search).performClick();
		// A keyword that no title holds gives an empty data list; the no-result view appears only
		// after that answer is handled, hence the wait.
		Stub.await(() -> page.findViewById(R.id.tv_noResult).getVisibility() == View.VISIBLE);
	}

	@Test
	public void phoneassistCollectionListsAppsWhoseButtonOpensTheDownload() throws Exception {
		PhoneassistCollection page = start(PhoneassistCollection.class);
		AbsListView list = loaded(page, R.id.lv_news, 3);
		assertEquals("穿搭日记", text(list.getChildAt(0), R.id.app_list_item_name_text1));
		list.getChildAt(0).findViewById(R.id.download_btn_xiazai).performClick();
		// The button starts an ACTION_VIEW intent whose data is the download URL built from the
		// app entry's aid and token.
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://marketapi.app.example/index.php?m=android&a=download&aid=12&token=t12",
				download.getDataString());
	}

	@Test
	public void ggWebActivityShowsTheTitleAndLoadsTheUrl() {
		GGWebActivity page = start(GGWebActivity.class, "webtitle", "游戏推荐", "weburl", "http://h5game.example/");
		assertEquals("游戏推荐", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		// The WebView shadow records the last URL passed to loadUrl without fetching it.
		assertEquals("http://h5game.example/", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/**
	 * The adapter constructors take a FragmentManager, so the host's support manager is passed in.
	 * The pager is given R.id.pager before the adapter is set, and the test finds the pager again
	 * through that id.
	 */
	private static FragmentActivity pagerHost(Function<FragmentManager, PagerAdapter> adapter) {
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		ViewPager pager = new ViewPager(host);
		pager.setId(R.id.pager);
		host.setContentView(pager);
		pager.setAdapter(adapter.apply(host.getSupportFragmentManager()));
		return host;
	}

	@Test
	public void armourAndScriptureTabsShowTheGridsOfTheirTypeids() throws Exception {
		FragmentActivity armour = pagerHost(PagerSlidingZBTJAdapter::new);
		AbsListView weapons = loaded(armour, R.id.grid_tongyong, 1);
		assertEquals("入门常识 16", text(weapons.getChildAt(0), R.id.tv_title));
		FragmentActivity scripture = pagerHost(PagerSlidingJWTJAdapter::new);
		// Page titles come from the adapter alone, so this check needs no waiting.
		assertEquals("竞技场", ((ViewPager) scripture.findViewById(R.id.pager)).getAdapter().getPageTitle(1));
		// The scripture pager's shown page is expected to end on its none-result layout rather
		// than a grid of rows.
		Stub.await(() -> scripture.findViewById(R.id.tongyong_none_result_layout).isShown());
	}
}
