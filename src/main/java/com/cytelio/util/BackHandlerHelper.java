package com.cytelio.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Hands the back key to the fragments of an activity before the activity handles it. Callers do
 * `if (!BackHandlerHelper.handleBackPress(this)) super.onBackPressed();`.
 */
public class BackHandlerHelper {

    private BackHandlerHelper() {
    }

    /**
     * Offers the key to the shown fragments, the most recently added first; a fragment handles it
     * when it implements FragmentBackHandler and returns true. Failing that, a non-empty back stack
     * is popped.
     *
     * @return true when the key was handled, so the activity must not handle it again
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (isFragmentBackHandled(fragments.get(i))) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Only a fragment the user sees takes part: shown, and the current page when inside a
     * ViewPager.
     */
    private static boolean isFragmentBackHandled(Fragment fragment) {
        if (fragment == null || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
            return false;
        }
        return fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed();
    }
}
