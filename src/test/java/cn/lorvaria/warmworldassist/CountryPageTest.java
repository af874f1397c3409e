/*
 * Checks the country screen. It lists 21 entries for typeid 6164, and a tap on position 1 opens
 * that entry's article list. The search button opens search for the same typeid, cancel clears the
 * search field and back closes the screen.
 */
package cn.lorvaria.warmworldassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryPageTest {

	@Test
	public void opensCountriesAndSearch() {
		Intent intent = new Intent().putExtra("typeid", 6164).putExtra("title", "区域攻略").putExtra("typename", "typeid");
		CountryPage activity = Robolectric.buildActivity(CountryPage.class, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.grid_tongyong);
		assertEquals(21, grid.getCount());
		// Position 1 must open SpecialRedersPage with typeid 6924, title 日本 and the typename
		// passed in.
		grid.performItemClick(null, 1, 1);
		intent = shadowOf(activity).getNextStartedActivity();
		// The four values are joined by spaces into one assertion, so a failure shows all of them
		// together.
		assertEquals(".SpecialRedersPage 6924 日本 typeid", intent.getComponent().getShortClassName() + " " + intent.getIntExtra("typeid", 0) + " " + intent.getStringExtra("title") + " " + intent.getStringExtra("typename"));
		activity.findViewById(R.id.btn_search).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		// Search takes the screen's own typeid, with its typename passed as type.
		assertEquals(".SearchPage 6164 typeid", intent.getComponent().getShortClassName() + " " + intent.getIntExtra("typeid", 0) + " " + intent.getStringExtra("type"));
		TextView field = (TextView) activity.findViewById(R.id.searched);
		field.setText("x");
		activity.findViewById(R.id.cancle).performClick();
		assertEquals(0, field.length());
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
