/*
 * Walks the options menu on four screens: home, a sub-menu, a map and the info screen. It checks
 * that share, rate, info, more and up each behave as expected, then checks that the info screen
 * shows its HTML rendered rather than raw.
 */
package com.valmelor.paristravelmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {
    private static Intent click(Activity screen, int item) {
        // clickMenuItem reports whether the item was handled, so an item a screen ignores fails
        // here. The helper then returns the intent the click started, or null if it started none.
        assertTrue(shadowOf(screen).clickMenuItem(item));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void everyScreenSharesRatesOpensInfoAndMoreAndGoesUp() {
        MainActivity home = MainActivityTest.launch().get();
        // The info intent from home is reused to build the ParisInfo screen.
        Intent info = click(home, R.id.info);
        Activity[] screens = {
                home,
                Robolectric.buildActivity(SubMenu.class, MainActivityTest.clickRow(home, 1)).setup().get(),
                Robolectric.buildActivity(MapView.class, MainActivityTest.clickRow(home, 0)).setup().get(),
                Robolectric.buildActivity(ParisInfo.class, info).setup().get(),
        };
        for (Activity screen : screens) {
            // The screen's simple class name is the assertion message, so a failure names the
            // screen.
            String name = screen.getClass().getSimpleName();
            Intent share = click(screen, R.id.share);
            assertEquals(name, Intent.ACTION_CHOOSER, share.getAction());
            // The chooser wraps the SEND intent in its EXTRA_INTENT extra.
            Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(name, Intent.ACTION_SEND, send.getAction());
            assertEquals(name, screen.getString(R.string.share_link_subj), send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(name, screen.getString(R.string.share_link_url), send.getStringExtra(Intent.EXTRA_TEXT));

            // Rate starts no activity, so only its dialog is checked. The dialog is dismissed so
            // that it does not stay open through the next screen's checks.
            click(screen, R.id.rate);
            assertTrue(name, ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();

            assertEquals(name, ParisInfo.class.getName(), click(screen, R.id.info).getComponent().getClassName());
            Intent more = click(screen, R.id.more);
            assertEquals(name, Intent.ACTION_VIEW, more.getAction());
            assertEquals(name, screen.getString(R.string.more_link_url), more.getDataString());

            assertFalse(name, screen.isFinishing());
            // Up finishes the screen, so it is clicked last.
            click(screen, android.R.id.home);
            assertTrue(name, screen.isFinishing());
        }
    }

    @Test
    public void infoRendersItsHtmlUnderItsTitle() {
        MainActivity home = MainActivityTest.launch().get();
        ParisInfo info = Robolectric.buildActivity(ParisInfo.class, click(home, R.id.info)).setup().get();
        assertEquals(info.getString(R.string.paris_transport_info), info.getTitle().toString());
        String text = ((TextView) info.findViewById(R.id.paris_info)).getText().toString();
        // Finding no '<' shows the tags were rendered rather than shown as raw text.
        assertTrue(text, text.contains("Getting around Paris") && !text.contains("<"));
    }
}
