/*
 * Hosts a ViewPager under a sliding tab strip in the data_page layout, with the layout's search
 * button hidden. The pages come from createAdapter, which a subclass such as NewGiftPage overrides
 * to show other tabs while keeping this layout and wiring.
 */
package cn.lorvaria.warmworldassist;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.lorvaria.warmworldassist.adapter.PagerSlidingClothTujianAdapter;
import cn.lorvaria.warmworldassist.view.PagerSlidingTabStrip;

/**
 * The clothing catalogue: a tab per kind of clothing, each a grid of its articles.
 */
public class ClothTujianPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_page);
		initBack();
		findViewById(R.id.btn_search).setVisibility(View.GONE);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// createAdapter is called while onCreate runs, so an override must not depend on fields
		// its subclass sets later.
		pager.setAdapter(createAdapter());
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setShouldExpand(true);
		tabs.setViewPager(pager);
	}

	/** The tabs' pages. */
	protected FragmentPagerAdapter createAdapter() {
		// Uses the support fragment manager because this screen is a FragmentActivity.
		return new PagerSlidingClothTujianAdapter(getSupportFragmentManager());
	}
}
