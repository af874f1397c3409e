/*
 * Builds the latest-gifts query and reads the whole HTTP answer into memory, then parses it as
 * JSON and passes it on with the caller's callback. Any failure along the way, whether in
 * encoding, connecting, reading or parsing, goes to errorBackcall instead.
 */
package cn.lorvaria.warmworldassist.webinterface;

import android.content.Context;

import cn.lorvaria.warmworldassist.util.NetAddress;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Plain HTTP fetches, for devices too old for the shared request queue. They block, so callers
 * run them on a worker thread.
 */
public class DataGeterImpl {

	/**
	 * Fetches the first page of the latest gifts, with the name/value pairs of params appended to
	 * the query, and hands the answer to NetAddress.getCardGiftListData.
	 */
	public void getCardGiftListDataOther(String[][] params, GetDataBackcall backcall, Context context) {
		StringBuilder url = new StringBuilder(
				"http://gifts.example/index.php?m=apizhushou&a=lists&kstate=4&pageSize=20&page=1");
		try {
			for (String[] param : params) {
				// Each pair is {name, value}, and only the value is URL-encoded: {"uid", "a b"}
				// appends &uid=a+b.
				url.append('&').append(param[0]).append('=').append(URLEncoder.encode(param[1], "UTF-8"));
			}
			InputStream in = new URL(url.toString()).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until the end of the stream. All bytes are kept before
			// decoding, so multi-byte UTF-8 characters are never split.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			NetAddress.getCardGiftListData(backcall, new JSONObject(out.toString("UTF-8")));
		} catch (Exception e) {
			// Every exception ends here, including a pair with fewer than two entries.
			backcall.errorBackcall(e);
		}
	}
}
