/*
 * Shows a fragment in a container view by committing a replace transaction. It reuses a fragment
 * already registered under the tag, or creates one by reflection with an empty arguments bundle.
 * Extra arguments are merged into that bundle, and the change can be put on the back stack.
 */
package com.britevel.cre.crv.ewj.utils;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.britevel.cre.crv.ewj.R;

public class FragmentUtils {

	public static void turnToFragment(FragmentManager fragmentManager, Class<? extends Fragment> c, String TAG, Bundle bundle, boolean isbak) {
		// This overload always uses R.id.layout_frag as the container.
		turnToFragment(fragmentManager, c, R.id.layout_frag, TAG, bundle, isbak);
	}

	public static void turnToFragment(FragmentManager fragmentManager, Class<? extends Fragment> c, int containViewId, String TAG, Bundle bundle, boolean isbak) {
		Fragment targetFragment = fragmentManager.findFragmentByTag(TAG);
		boolean isNew = false;
		if (targetFragment == null) {
			try {
				isNew = true;
				targetFragment = c.newInstance();
				targetFragment.setArguments(new Bundle());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else if(targetFragment.isAdded()){
			return;
		}

		if (bundle != null && !bundle.isEmpty()) {
			// putAll merges into the existing arguments, so keys from an earlier call stay unless
			// the new bundle overwrites them.
			targetFragment.getArguments().putAll(bundle);
		}

		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (isNew) {
			// Only a newly created fragment is given the tag here, because a reused one was found
			// by that tag.
			ft.replace(containViewId, targetFragment, TAG);
		} else {
			ft.replace(containViewId, targetFragment);
		}

		if (isbak) {
			ft.addToBackStack(TAG);
		}
		// commitAllowingStateLoss lets the commit run after the activity saved its state, but the
		// change may then be lost on restore.
		ft.commitAllowingStateLoss();
	}
}
