/*
 * Supplies six tab pages, titled from the titles array, each a TuJianFragment built on first
 * request and cached in its own field, so later calls for the same position return the same
 * instance. Each fragment receives a distinct integer under the "typeid" argument key, running
 * from 6165 at position 0 to 6170 at position 5. getCount is the titles length, so the titles and
 * the switch cases must stay in step.
 */
package cn.lorvaria.warmworldassist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.warmworldassist.fragment.TuJianFragment;

public class PagerSlidingClothTujianAdapter extends FragmentPagerAdapter {

    /**
     * getPageTitle indexes this array directly, so its order must match the switch cases in
     * getItem.
     */
    private final String[] titles={"发型","连衣裙","外套","下装","鞋子","饰品"};
    
    public PagerSlidingClothTujianAdapter(FragmentManager fm) {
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
	 * One field per tab position; each stays null until getItem is first called for that position.
	 */
	private TuJianFragment fragment;
	private TuJianFragment fragment2;
	private TuJianFragment fragment3;
	private TuJianFragment fragment4;
	private TuJianFragment fragment5;
	private TuJianFragment fragment6;

    @Override
    public Fragment getItem(int position) {

    	switch (position) {
    	case 0:
            // Arguments are attached only when the fragment is created, before it is added,
            // because a fragment's arguments cannot be replaced once it is attached.
            if (fragment == null) {
            	fragment = new TuJianFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("typeid", 6165);
                fragment.setArguments(bundle);
            }
            return fragment;

    	case 1:
    		if (fragment2== null) {
    			fragment2= new TuJianFragment();
    			Bundle bundle = new Bundle();
    			bundle.putInt("typeid", 6166);
    			fragment2.setArguments(bundle);
    		}
    		return fragment2;
   
        case 2:
    		if (fragment3== null) {
    			fragment3= new TuJianFragment();
    			Bundle bundle = new Bundle();
    			bundle.putInt("typeid", 6167);
    			fragment3.setArguments(bundle);
    		}
    		return fragment3;
       
        case 3:
    		if (fragment4== null) {
    			fragment4= new TuJianFragment();
    			Bundle bundle = new Bundle();
    			bundle.putInt("typeid", 6168);
    			fragment4.setArguments(bundle);
    		}
    		return fragment4;
        case 4:
    		if (fragment5== null) {
    			fragment5= new TuJianFragment();
    			Bundle bundle = new Bundle();
    			bundle.putInt("typeid", 6169);
    			fragment5.setArguments(bundle);
    		}
    		return fragment5;
        case 5:
    		if (fragment6== null) {
    			fragment6= new TuJianFragment();
    			Bundle bundle = new Bundle();
    			bundle.putInt("typeid", 6170);
    			fragment6.setArguments(bundle);
    		}
    		return fragment6;
    	// Positions outside 0 to 5 return null; getCount keeps the pager within that range.
    	default:
			break;
		}
    	return null;
    }

}
