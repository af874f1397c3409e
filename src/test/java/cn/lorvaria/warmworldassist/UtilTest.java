/*
 * Checks StringUtils.friendly_time against timestamps built relative to now, and the gift-list
 * fetch of DataGeterImpl against StubServer. The fetch is checked for a full page, for an empty
 * data answer, and for a connection that cannot be made.
 */
package cn.lorvaria.warmworldassist;

import static org.junit.Assert.assertEquals;

import cn.lorvaria.warmworldassist.util.NetAddress;
import cn.lorvaria.warmworldassist.util.StringUtils;
import cn.lorvaria.warmworldassist.webinterface.DataGeterImpl;
import cn.lorvaria.warmworldassist.webinterface.GetDataBackcall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	/**
	 * Uses the default locale and time zone, so the strings formatted here are read back on the
	 * same clock.
	 */
	private static final SimpleDateFormat PUBDATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	private static String ago(long millis) {
		return StringUtils.friendly_time(PUBDATE.format(System.currentTimeMillis() - millis));
	}

	/**
	 * Picks noon of the day `days` back, so calendar-day results do not flip near midnight. For
	 * example, days = 2 gives noon two days ago, expected as "前天".
	 */
	private static String noonDaysAgo(int days) {
		Calendar noon = Calendar.getInstance();
		noon.add(Calendar.DAY_OF_MONTH, -days);
		noon.set(Calendar.HOUR_OF_DAY, 12);
		return StringUtils.friendly_time(PUBDATE.format(noon.getTime()));
	}

	@Test
	public void friendlyTimeTellsHowLongAgo() {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		// Milliseconds since midnight today; seconds are not zeroed, so it can be off by up to a
		// minute.
		long today = System.currentTimeMillis() - midnight.getTimeInMillis();
		assertEquals("刚刚", ago(30 * 1000));
		// Under four minutes after midnight, three minutes ago falls on the day before. At 00:02,
		// 3 min 5 s back is 23:58:55, so "昨天" is expected then.
		assertEquals(today > 4 * 60 * 1000 ? "3分钟前" : "昨天", ago(3 * 60 * 1000 + 5000));
		assertEquals(today > 3 * 3600 * 1000 ? "2小时前" : "昨天", ago(2 * 3600 * 1000 + 5000));
		assertEquals("昨天", noonDaysAgo(1));
		assertEquals("前天", noonDaysAgo(2));
		assertEquals("5天前", noonDaysAgo(5));
		Calendar longAgo = Calendar.getInstance();
		longAgo.add(Calendar.DAY_OF_MONTH, -10);
		// Ten days back falls past the relative phrases, so the plain yyyy-MM-dd date is expected.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(longAgo.getTime()), noonDaysAgo(10));
		// A string that is not a date is expected back unchanged.
		assertEquals("不是日期", StringUtils.friendly_time("不是日期"));
	}

	@Test
	public void oldDevicesGiftFetchReadsTheAnswerAndReportsFailures() throws Exception {
		Stub.start();
		List<Object> answers = new ArrayList<Object>();
		GetDataBackcall backcall = new GetDataBackcall() {
			@Override
			public void backcall(Object option) {
				answers.add(option);
			}

			@Override
			public void errorBackcall(Object option) {
				answers.add("error");
			}
		};
		new DataGeterImpl().getCardGiftListDataOther(new String[][] { { "pageSize", "5" } }, backcall, null);
		// Read at once after the call, so the callback must have run before
		// getCardGiftListDataOther returned. The answer's parts are expected to be a list of five
		// items, true and 0.
		Object[] first = (Object[]) answers.get(0);
		assertEquals(5, ((List<?>) first[0]).size());
		assertEquals(true, first[1]);
		assertEquals(0, first[2]);
		// An answer whose data array is empty is expected to reach errorBackcall, which makes
		// answers.get(1) "error".
		NetAddress.getCardGiftListData(backcall, new JSONObject("{\"data\": []}"));
		String port = System.getProperty("http.proxyPort");
		// Port 1 makes the fetch fail, so it is expected to report through errorBackcall. The
		// finally block restores the port so later fetches reach the server again.
		System.setProperty("http.proxyPort", "1");
		try {
			new DataGeterImpl().getCardGiftListDataOther(new String[][] {}, backcall, null);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals("error", answers.get(1));
		assertEquals("error", answers.get(2));
	}
}
