/*
 * Supplies three tab pages, each a DataFragment created on first request and cached in its own
 * field. Each fragment gets an integer under the "arcenumid" argument key rather than "typeid":
 * 1915 for position 0, 3845 for position 1 and 3843 for position 2, so the ids are not in tab
 * order.
 */
package cn.lorvaria.warmworldassist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.warmworldassist.fragment.DataFragment;

public class PagerSlidingSYZLAdapter extends FragmentPagerAdapter {

    /**
     * Titles are indexed by position in getPageTitle, and their count sets getCount, so they must
     * line up with the three cases below.
     */
    private final String[] titles={"入门常识","进阶玩法","英雄攻略"};
    
    public PagerSlidingSYZLAdapter(FragmentManager fm) {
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


	private DataFragment fragment;
	private DataFragment fragment2;
	private DataFragment fragment3;

    @Override
    public Fragment getItem(int position) {

    	switch (position) {
    	case 0:
            // The fragment and its arguments are built only once; later calls return the cached
            // instance unchanged.
            if (fragment == null) {
            	fragment = new DataFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("arcenumid", 1915); //入门常识
                fragment.setArguments(bundle);
            }
            return fragment;

    	case 1:
    		if (fragment2== null) {
    			fragment2= new DataFragment();
    			Bundle bundle = new Bundle();
    			bundle.putInt("arcenumid", 3845);
    			fragment2.setArguments(bundle);
    		}
    		return fragment2;
   
        case 2:
    		if (fragment3== null) {
    			fragment3= new DataFragment();
    			Bundle bundle = new Bundle();
    			bundle.putInt("arcenumid", 3843);
    			fragment3.setArguments(bundle);
    		}
    		return fragment3;

       

    	// Positions past 2 return null.
    	default:
			break;
		}
    	return null;
    }

}
