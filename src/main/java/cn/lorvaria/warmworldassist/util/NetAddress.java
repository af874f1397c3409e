/*
 * Turns the servers' JSON answers into lists of NewsRaiders, GiftData and AppListItemData. The
 * parsers differ in strictness: the article parser uses opt lookups and never throws on a missing
 * field, while the gift and app parsers throw JSONException on any missing field.
 * getCardGiftListData wraps the gift parser for callers that use a GetDataBackcall.
 */
package cn.lorvaria.warmworldassist.util;

import cn.lorvaria.warmworldassist.data.AppListItemData;
import cn.lorvaria.warmworldassist.data.GiftData;
import cn.lorvaria.warmworldassist.data.NewsRaiders;
import cn.lorvaria.warmworldassist.webinterface.GetDataBackcall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the servers' answers into the app's data.
 */
public class NetAddress {

	/** The articles of a list answer's data array; empty, not null, when there are none. */
	public static List<NewsRaiders> getTujianData(JSONObject response) {
		List<NewsRaiders> list = new ArrayList<NewsRaiders>();
		JSONArray data = response.optJSONArray("data");
		// A missing or non-array data field leaves data null, so the loop never runs and the list
		// is empty.
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject item = data.optJSONObject(i);
			// optString fills absent fields with empty strings, so an article never carries null
			// fields.
			list.add(new NewsRaiders(item.optString("aid"), item.optString("title"),
					item.optString("shorttitle"), item.optString("litpic"), item.optString("pubdate")));
		}
		return list;
	}

	/**
	 * Hands a gift answer to backcall as {List<GiftData>, Boolean next, Integer errcode, String
	 * message}, or calls errorBackcall when the answer can't be read.
	 */
	public static void getCardGiftListData(GetDataBackcall backcall, JSONObject response) {
		Object[] option;
		try {
			// errcode is read with getInt, so an answer without it goes to errorBackcall, as does
			// any gift the parser rejects. next defaults to false and message to an empty string.
			option = new Object[] { getGiftList(response), response.optBoolean("next"),
					response.getInt("errcode"), response.optString("message") };
		} catch (JSONException e) {
			backcall.errorBackcall(e);
			return;
		}
		// backcall is called outside the try block, so an exception it throws is not reported
		// through errorBackcall.
		backcall.backcall(option);
	}

	/** The gifts of a gift answer's data array; empty when there are none. */
	public static List<GiftData> getGiftList(JSONObject response) throws JSONException {
		List<GiftData> list = new ArrayList<GiftData>();
		// data is optional here as well, but each element must be an object with title, content,
		// litpic and remain, or the whole parse fails.
		JSONArray data = response.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject item = data.getJSONObject(i);
			list.add(new GiftData(item.getString("title"), item.getString("content"),
					item.getString("litpic"), item.getInt("remain")));
		}
		return list;
	}

	/** The apps of an app list answer's data array. */
	public static List<AppListItemData> getAppListData(JSONObject response) throws JSONException {
		List<AppListItemData> list = new ArrayList<AppListItemData>();
		// Unlike the other parsers, data is required here: getJSONArray throws when it is absent.
		JSONArray data = response.getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			JSONObject item = data.getJSONObject(i);
			list.add(new AppListItemData(item.getInt("id"), item.getString("name"),
					item.getString("icon"), item.getString("token")));
		}
		return list;
	}
}
