/*
 * Shows each country in the platform's one-line list item; the text comes from
 * CountryData.toString, which is the country's name.
 */
package cn.lorvaria.warmworldassist.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import cn.lorvaria.warmworldassist.data.CountryData;

import java.util.List;

/**
 * A grid cell per country, showing its name.
 */
public class CountryAdapter extends ArrayAdapter<CountryData> {

	public CountryAdapter(Context context, List<CountryData> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
