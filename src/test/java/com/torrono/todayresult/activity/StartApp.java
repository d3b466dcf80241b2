/*
 * Starts MainActivity under Robolectric with no extras and prints the selected navigation item's
 * title and the fragment in mainLayout; it asserts nothing, so it passes whatever is shown.
 */
package com.torrono.todayresult.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torrono.todayresult.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start, not a test: prints what MainActivity shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling first lets posted database reads and fragment commits finish before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Tab: " + activity.navigation.getMenu().findItem(activity.navigation.getSelectedItemId()).getTitle()
                + ", shown: " + activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout));
    }
}
