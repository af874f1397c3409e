/*
 * Gives subclasses a fixed view-building order: onCreateView stores loadLayout's result in v, then
 * calls intview, setView and intListen in that order, and returns v.
 */
package cn.lorvaria.warmworldassist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
	public View v;
	
	public abstract View loadLayout();
	
	public abstract void intview();
	
	public abstract void setView();
	
	public abstract void intListen();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = loadLayout();
		intview();
		setView();
		intListen();
		return v;
	}
}
