package com.tencent.litchi.components.base;

import android.support.v4.app.j;

/**
 * 来自某个fragment宿主的子fragment
 */

public class SubFragment extends BaseFragment {
	
	/**
	 * Set by the host through setFragmentManager; it stays null until then.
	 */
	public j fragmentManager;

	public void setFragmentManager(j fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

    public void onScrolled(int dx, int dy) {

    }

    
}
