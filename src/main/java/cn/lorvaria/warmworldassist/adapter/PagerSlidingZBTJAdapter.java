/*
 * Supplies five tab pages, each a TuJianFragment created on first request and cached in its own
 * field, so repeated calls for a position return the same instance. Every fragment receives an
 * integer under the "typeid" argument key, running consecutively from 6436 at position 0 to 6440
 * at position 4. getCount comes from the titles array, so titles and switch cases must be changed
 * together.
 */
package cn.lorvaria.warmworldassist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.warmworldassist.fragment.TuJianFragment;

public class PagerSlidingZBTJAdapter extends FragmentPagerAdapter {

    /**
     * getPageTitle reads this array by position, so its order fixes which title labels which
     * "typeid" page.
     */
    private final String[] titles={"武器","头盔","铠甲","靴子","饰品"};
    
    public PagerSlidingZBTJAdapter(FragmentManager fm) {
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


	/**
	 * One cached fragment per position, null until that position is first requested.
	 */
	private TuJianFragment fragment;
	private TuJianFragment fragment2;
	private TuJianFragment fragment3;
	private TuJianFragment fragment4;
	private TuJianFragment fragment5;

    @Override
    public Fragment getItem(int position) {

    	switch (position) {
    	case 0:
            // Arguments are set at creation only, before the fragment is added, since they cannot
            // be replaced after attachment.
            if (fragment == null) {
            	fragment = new TuJianFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("typeid", 6436);
                fragment.setArguments(bundle);
            }
            return fragment;

    	case 1:
    		if (fragment2== null) {
    			fragment2= new TuJianFragment();
    			Bundle bundle = new Bundle();
    			bundle.putInt("typeid", 6437);
    			fragment2.setArguments(bundle);
    		}
    		return fragment2;
   
        case 2:
    		if (fragment3== null) {
    			fragment3= new TuJianFragment();
    			Bundle bundle = new Bundle();
    			bundle.putInt("typeid", 6438);
    			fragment3.setArguments(bundle);
    		}
    		return fragment3;
       
        case 3:
    		if (fragment4== null) {
    			fragment4= new TuJianFragment();
    			Bundle bundle = new Bundle();
    			bundle.putInt("typeid", 6439);
    			fragment4.setArguments(bundle);
    		}
    		return fragment4;
        case 4:
    		if (fragment5== null) {
    			fragment5= new TuJianFragment();
    			Bundle bundle = new Bundle();
    			bundle.putInt("typeid", 6440);
    			fragment5.setArguments(bundle);
    		}
    		return fragment5;

    	// Positions outside 0 to 4 return null.
    	default:
			break;
		}
    	return null;
    }

}
