/*
 * Checks the home screen and supplies helpers that the other screen tests share. launch starts the
 * manifest's launcher activity, clickRow turns a list click into the intent it started, and
 * bannerHiddenWhileIdling watches the banner between main-looper tasks. The tests cover the list's
 * rows and icons, where each row leads, and the interstitial that every third resume shows.
 */
package com.valmelor.paristravelmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Starts the manifest's launcher activity as Android's launcher does. */
    static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If the manifest's launcher activity changes, this check fails here rather than confusing
        // every test that calls launch.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs creation through resume. Idling the main looper afterwards runs whatever
        // start-up posted, so callers see the finished state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the controller rather than the activity, so tests can pause and resume the same
        // instance.
        return controller;
    }

    /** Clicks a row of the activity's list and returns the intent that the click started. */
    static Intent clickRow(Activity activity, int row) {
        ListView list = activity.findViewById(R.id.list);
        // No view is passed, and the row number serves as both position and id.
        list.performItemClick(null, row, row);
        // Takes the oldest started intent not yet taken, or null if the click started none. Each
        // call consumes one intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper's tasks one at a time; true when the banner was hidden meanwhile. */
    static boolean bannerHiddenWhileIdling(View banner) {
        boolean hidden = false;
        // Visibility is checked after each task because the banner is visible again once the
        // looper is idle, so the hiding shows only between tasks.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            // The |= keeps hidden true once any task leaves the banner gone.
            hidden |= banner.getVisibility() == View.GONE;
        }
        return hidden;
    }

    @Test
    public void startShowsEightRowsWithIconsAndMakesRoomForTheLoadedBanner() {
        MainActivity activity = launch().get();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Night bus", list.getAdapter().getItem(2));
        View row = list.getAdapter().getView(7, null, list);
        assertEquals(R.drawable.main_moremaps,
                shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // The list's bottom margin must equal the smart banner's height in pixels for this
        // activity plus 5, so the list ends above the loaded banner.
        assertEquals(AdSize.SMART_BANNER.getHeightInPixels(activity) + 5,
                ((ViewGroup.MarginLayoutParams) list.getLayoutParams()).bottomMargin);
    }

    @Test
    public void mapRowsOpenMapViewAndOtherRowsOpenTheirSubMenu() {
        MainActivity activity = launch().get();
        // null marks rows 0 and 2, which open MapView directly. The other entries give the message
        // each row's SubMenu receives.
        String[] messages = {null, "bus_menu", null, "tram_menu", "rer_menu", "sncf_menu", "airports_menu", "more_menu"};
        for (int row = 0; row < messages.length; row++) {
            Intent intent = clickRow(activity, row);
            if (messages[row] == null) {
                assertEquals(MapView.class.getName(), intent.getComponent().getClassName());
                assertNull(intent.getStringExtra("com.valmelor.paristravelmaps.MESSAGE"));
            } else {
                assertEquals(SubMenu.class.getName(), intent.getComponent().getClassName());
                assertEquals(messages[row], intent.getStringExtra("com.valmelor.paristravelmaps.MESSAGE"));
            }
        }
        // Fresh clicks after the loop check the map keys those two rows send. Each click starts
        // and returns its own intent.
        assertEquals("metro_main_map", clickRow(activity, 0).getStringExtra("com.valmelor.paristravelmaps.MAP"));
        assertEquals("noctilien_main_map", clickRow(activity, 2).getStringExtra("com.valmelor.paristravelmaps.MAP"));
    }

    @Test
    public void everyThirdResumeShowsTheInterstitialWithTheBannerHiddenMeanwhile() {
        ActivityController<MainActivity> controller = launch();
        View banner = controller.get().findViewById(R.id.adView);
        // launch counts as resume 1, so the loop covers resumes 2 to 6 and expects the
        // interstitial only at 3 and 6, where resume % 3 == 0.
        for (int resume = 2; resume <= 6; resume++) {
            controller.pause().resume();
            assertEquals(resume + ". resume", resume % 3 == 0, bannerHiddenWhileIdling(banner));
            // After every resume, the banner ends up visible again.
            assertEquals(View.VISIBLE, banner.getVisibility());
        }
    }
}
