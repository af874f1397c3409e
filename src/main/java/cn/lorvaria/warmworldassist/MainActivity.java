/*
 * Start screen: a ViewPager holding two fixed menu fragments, GudegFragment1 at position 0 and
 * GudgeFragment2 at position 1, plus a button that opens DataPage.
 */
package cn.lorvaria.warmworldassist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.lorvaria.warmworldassist.fragment.GudegFragment1;
import cn.lorvaria.warmworldassist.fragment.GudgeFragment2;

/**
 * The start screen: a bar whose button opens DataPage, above the two menu pages side by side.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Only positions 0 and 1 are asked for, because getCount returns 2. The pager
				// calls getItem only when it has no fragment of its own for that position.
				return position == 0 ? new GudegFragment1() : new GudgeFragment2();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		findViewById(R.id.btn_data).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, DataPage.class));
			}
		});
	}
}
