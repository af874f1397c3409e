/*
 * Tests the main menu: its two pager pages, the data button, where each of the 13 tiles leads, and
 * how the channel set in manifest meta-data changes tiles. start stores UMENG_CHANNEL before the
 * activity is built. open clicks tile N by its layout_N id and describes the started intent as a
 * string.
 */
package cn.lorvaria.warmworldassist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void showsBothMenuPages() {
		// start(null) stores a null channel, which gives the default menu.
		assertEquals(2, ((ViewGroup) start(null).findViewById(R.id.pager)).getChildCount());
	}

	@Test
	public void dataButtonOpensDataPage() {
		MainActivity activity = start(null);
		activity.findViewById(R.id.btn_data).performClick();
		assertEquals(DataPage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void everyTileOpensItsScreen() {
		// Entry N-1 is what tile N must open: the short class name, then the extra values sorted
		// by key. Sorting title, typeid, typename gives "每日更新 5325 typeid".
		String[] screens = {"NewsRaidersPage 每日更新 5325 typeid", "CountryPage 区域攻略 6164 typeid",
				"SpecialRedersPage 搭配主题 6171 typeid", "ClothTujianPage", "SpecialRedersPage 成就套装 1909 arcenumid",
				"SpecialRedersPage 梦幻之塔 31534 typeid", "SpecialRedersPage 天空之塔 31536 typeid",
				"NewsRaidersPage 热门攻略 3695 arcenumid", "NewGiftPage", "NewsRaidersPage 最新活动 31532 typeid",
				"NewsRaidersPage 最新资讯 5326 typeid", "NewsRaidersPage 攻略技巧 5327 typeid", "VideoPage 搭配视频 5328 typeid"};
		MainActivity activity = start(null);
		for (int tile = 1; tile <= 13; tile++) {
			assertEquals(screens[tile - 1], open(activity, tile));
		}
	}

	@Test
	public void channelChangesTiles() {
		MainActivity activity = start("lenovo");
		// The lenovo channel turns tile 8 into 游戏推荐, which opens PhoneassistCollection with no
		// extras.
		assertEquals("游戏推荐 PhoneassistCollection", ((TextView) activity.findViewById(R.id.tv_8)).getText() + " " + open(activity, 8));
		// The jifeng channel opens tile 8 in a web screen, with a title and a page address.
		assertEquals("GGWebActivity 游戏推荐 http://h5game.gfan.com/html.php?gid=7", open(start("jifeng"), 8));
		for (String channel : new String[] {"oppo", "anzhi"}) {
			activity = start(channel);
			// The oppo and anzhi channels put 搭配视频 on tile 9 and hide tile 13, which keeps its
			// space (INVISIBLE).
			assertEquals("搭配视频 VideoPage 搭配视频 5328 typeid", ((TextView) activity.findViewById(R.id.tv_9)).getText() + " " + open(activity, 9));
			assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_13).getVisibility());
		}
	}

	private static MainActivity start(String channel) {
		Bundle meta = new Bundle();
		meta.putString("UMENG_CHANNEL", channel);
		// Set before setupActivity, so the channel is in place when the menu is built.
		RuntimeEnvironment.getApplication().getApplicationInfo().metaData = meta;
		return Robolectric.setupActivity(MainActivity.class);
	}

	private static String open(MainActivity activity, int tile) {
		// Looks up the id layout_N by name, so tile numbers map to resource ids at run time.
		activity.findViewById(activity.getResources().getIdentifier("layout_" + tile, "id", activity.getPackageName())).performClick();
		// Advances the main looper by 300 ms, so that a start posted to run later is recorded.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		String screen = intent.getComponent().getShortClassName().substring(1);
		// putExtras with an empty bundle makes sure extras exist, so a tile without extras yields
		// just its class name.
		for (String key : new TreeSet<>(intent.putExtras(new Bundle()).getExtras().keySet())) {
			screen += " " + intent.getExtras().get(key);
		}
		return screen;
	}
}
