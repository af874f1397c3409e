/*
 * Reuses ClothTujianPage's pager and tab strip and swaps in the gift tabs by overriding
 * createAdapter.
 */
package cn.lorvaria.warmworldassist;

import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.warmworldassist.adapter.PagerSlidingTabGiftdapter;

/**
 * The gifts: the recommended ones and the latest ones, a tab each.
 */
public class NewGiftPage extends ClothTujianPage {

	@Override
	protected FragmentPagerAdapter createAdapter() {
		return new PagerSlidingTabGiftdapter(getSupportFragmentManager());
	}
}
