/*
 * Base for the list and grid adapters. It holds the context and the backing list, answers count,
 * item and id from that list, and gives subclasses rowView to reuse recycled rows. The list is
 * kept by reference, so changes the caller makes to it are seen here.
 */
package cn.lorvaria.warmworldassist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter of a list of items, a row view each.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected final List<T> list;

	public ItemListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when the list changes.
		return position;
	}

	/** The recycled row view, or a new one of the layout when there is none. */
	protected View rowView(View convertView, int layout) {
		// Inflating with a null parent ignores the layout's root layout parameters.
		return convertView != null ? convertView : View.inflate(context, layout, null);
	}
}
