/*
 * Checks AppRater through real launches of the home screen via MainActivityTest.launch. The tests
 * expect the prompt on the fifth launch once three days have passed since the first. Time is moved
 * by rewriting the stored first launch rather than by changing the clock. Dialogs are counted and
 * answered through Robolectric's dialog shadow.
 */
package com.valmelor.paristravelmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Moves the first launch that AppRater keeps back by the given time. */
    private static void timePasses(long millis) {
        // The preferences name and key must match AppRater's constants, and mode 0 is
        // MODE_PRIVATE.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        // commit writes before returning. Called before any launch, this would store 0 minus
        // millis, a negative time that AppRater keeps, because only 0 counts as unset.
        prefs.edit().putLong("date_firstlaunch", prefs.getLong("date_firstlaunch", 0) - millis).commit();
    }

    private static void launches(int count) {
        for (int launch = 0; launch < count; launch++) {
            MainActivityTest.launch();
        }
    }

    private static void promptsShown(int expected) {
        // Counts every dialog shown during the test, including dismissed ones, so the number only
        // grows.
        assertEquals(expected, ShadowDialog.getShownDialogs().size());
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The button's dismissal is posted to the main looper, so the looper is idled before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void promptsOnTheFifthLaunchThreeDaysAfterTheFirst() {
        // Launch 1 stores time t, which is then moved to t minus 3 days. Launches 2 to 4 bring the
        // count to 4, which is below 5. Launch 5 meets both thresholds.
        launches(1);
        timePasses(3 * DAY);
        launches(3);
        promptsShown(0);
        launches(1);
        promptsShown(1);
    }

    @Test
    public void fiveLaunchesWithinThreeDaysDoNotPrompt() {
        launches(4);
        // Only 3 days minus 60,000 ms have passed, so the fifth launch meets the count but fails
        // the time check.
        timePasses(3 * DAY - 60 * 1000);
        launches(1);
        promptsShown(0);
    }

    @Test
    public void laterPromptsAgainAndNoThanksStopsThePrompts() {
        launches(1);
        timePasses(3 * DAY);
        launches(4);
        // Later sets nothing, so the sixth launch prompts again and 2 dialogs have been shown. No
        // thanks sets the flag, so the seventh launch adds none.
        answer(DialogInterface.BUTTON_NEUTRAL);
        launches(1);
        promptsShown(2);
        answer(DialogInterface.BUTTON_NEGATIVE);
        launches(1);
        promptsShown(2);
    }

    @Test
    public void rateNowOpensTheStorePageAndStopsThePrompts() {
        launches(1);
        timePasses(3 * DAY);
        launches(4);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market URI carries the app's own package name.
        assertEquals("market://details?id=com.valmelor.paristravelmaps", store.getDataString());
        launches(1);
        promptsShown(1);
    }
}
