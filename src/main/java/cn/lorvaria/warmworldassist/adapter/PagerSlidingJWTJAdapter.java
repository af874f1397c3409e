/*
 * Supplies two tab pages, each a TuJianFragment created once and cached in its own field, so
 * repeated requests for a position return the same instance. Position 0 is given "typeid" 6441 and
 * position 1 is given 6442, as fragment arguments.
 */
package cn.lorvaria.warmworldassist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.warmworldassist.fragment.TuJianFragment;

public class PagerSlidingJWTJAdapter extends FragmentPagerAdapter {

    /**
     * getCount and getPageTitle both read this array, so adding a tab here needs a matching case
     * in getItem.
     */
    private final String[] titles={"副本经文","竞技场"};
    
    public PagerSlidingJWTJAdapter(FragmentManager fm) {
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


	private TuJianFragment fragment;
	private TuJianFragment fragment2;

    @Override
    public Fragment getItem(int position) {

    	switch (position) {
    	case 0:
            if (fragment == null) {
            	fragment = new TuJianFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("typeid", 6441);
                fragment.setArguments(bundle);
            }
            return fragment;

    	case 1:
    		if (fragment2== null) {
    			fragment2= new TuJianFragment();
    			Bundle bundle = new Bundle();
    			bundle.putInt("typeid", 6442);
    			fragment2.setArguments(bundle);
    		}
    		return fragment2;

    	// Any position other than 0 or 1 returns null.
    	default:
			break;
		}
    	return null;
    }

}
