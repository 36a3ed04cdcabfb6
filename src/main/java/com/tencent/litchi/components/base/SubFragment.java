/*
 * Holds a FragmentManager set by its host and offers an empty onTabClicked hook that receives the
 * new and previous positions.
 */
package com.tencent.litchi.components.base;

import android.support.v4.app.FragmentManager;

/**
 * 来自某个fragment宿主的子fragment
 */

public class SubFragment extends BaseFragment {
	
	public FragmentManager fragmentManager;

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

    public void onTabClicked(int position, int previousPosition) {

    }

    
}
