/*
 * Puts a TuJianFragment into the content container under the title bar, passing this intent's
 * extras to it as arguments.
 */
package cn.lorvaria.warmworldassist;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.lorvaria.warmworldassist.fragment.TuJianFragment;

/**
 * A grid of the articles of one typeid or arcenumid (extras typeid, title, typename).
 */
public class SpecialRedersPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_page);
		initTitle(getIntent().getStringExtra("title"));
		// Runs only on a first creation. After recreation the fragment manager restores the
		// fragment already added, and adding it again would stack a second grid.
		if (savedInstanceState == null) {
			Fragment fragment = new TuJianFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
		}
	}
}
