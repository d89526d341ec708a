package com.cytelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The back key in the activities with fragments (`if (!handleBackPress(this)) super.onBackPressed()`):
 * the fragment on top may take it, a hidden one is not asked, then the back stack is popped, and
 * only then does the activity close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackHandlerHelperTest {

    public static class BackFragment extends Fragment implements FragmentBackHandler {
        boolean handles;
        int asked;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }

        @Override
        public boolean onBackPressed() {
            asked++;
            return handles;
        }
    }

    @Test
    public void theTopFragmentTakesTheKeyBeforeTheBackStackAndTheActivity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        BackFragment page = new BackFragment();
        fragmentManager.beginTransaction().add(container.getId(), page).commitNow();
        assertFalse(BackHandlerHelper.handleBackPress(activity));
        assertEquals(1, page.asked);

        BackFragment editor = new BackFragment();
        editor.handles = true;
        fragmentManager.beginTransaction().add(container.getId(), editor).addToBackStack(null).commit();
        fragmentManager.executePendingTransactions();
        assertTrue(BackHandlerHelper.handleBackPress(activity));
        assertEquals(1, editor.asked);
        assertEquals("the page below is not asked once the top one took the key", 1, page.asked);
        assertEquals(1, fragmentManager.getBackStackEntryCount());

        fragmentManager.beginTransaction().hide(editor).commitNow();
        assertTrue(BackHandlerHelper.handleBackPress(activity));
        fragmentManager.executePendingTransactions();
        assertEquals(1, editor.asked);
        assertEquals(2, page.asked);
        assertEquals(0, fragmentManager.getBackStackEntryCount());
    }
}
