/*
 * Supplies two tab pages backed by two different fragment classes, RecGiftFragment at position 0
 * and LatestGiftFragment at position 1. Each is created without arguments on first request and
 * then cached in its field, so the pager always gets the same instance for a position.
 */
package cn.lorvaria.warmworldassist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.warmworldassist.fragment.LatestGiftFragment;
import cn.lorvaria.warmworldassist.fragment.RecGiftFragment;

public class PagerSlidingTabGiftdapter extends FragmentPagerAdapter {

    /**
     * Order must match the getItem cases, because getPageTitle indexes this array by position.
     */
    private final String[] titles={"热门推荐","最新礼包"};
    
    public PagerSlidingTabGiftdapter(FragmentManager fm) {
		super(fm);
	}
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
    @Override
    public int getCount() {
        return titles.length;
    }


	private RecGiftFragment recGiftFragment;
	private LatestGiftFragment latestGiftFragment;

    @Override
    public Fragment getItem(int position) {

    	switch (position) {
    	case 0:
            if (recGiftFragment == null) {
            	recGiftFragment = new RecGiftFragment();
            }
            return recGiftFragment;

    	case 1:
    		if (latestGiftFragment== null) {
    			latestGiftFragment= new LatestGiftFragment();
    		}
    		return latestGiftFragment;
    	// Any position beyond 1 returns null.
    	default:
			break;
		}
    	return null;
    }

}
