/*
 * Opens MapView the way a user does, from row 0 of the home list. It checks the title, the
 * zoomable image and the banner margin, the title fallback for a key with no map, the interstitial
 * shown when leaving by back or up, and the analytics event from the share item.
 */
package com.valmelor.paristravelmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
    private static MapView openMetroMap() {
        // Row 0 sends the metro_main_map key, as MainActivityTest asserts.
        return Robolectric.buildActivity(MapView.class, MainActivityTest.clickRow(MainActivityTest.launch().get(), 0))
                .setup().get();
    }

    @Test
    public void showsTheDrawableNamedByItsKeyZoomableUnderItsTitle() {
        // Makes AsyncTask work run inline on the calling thread, so the image view's background
        // loading completes within the test.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        MapView map = openMetroMap();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Paris Metro map", map.getTitle().toString());

        SubsamplingScaleImageView image = map.findViewById(R.id.imageView);
        Canvas canvas = new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
        // The view is drawn, the looper is idled, and the view is drawn again; the test needs both
        // draws and the idle in between before isReady holds.
        image.draw(canvas);
        shadowOf(Looper.getMainLooper()).idle();
        image.draw(canvas);
        assertTrue(image.isReady());
        // getSWidth is the source image's width in pixels, not the view's width.
        assertEquals(200, image.getSWidth());
        assertTrue(image.isQuickScaleEnabled());

        assertEquals(View.VISIBLE, map.findViewById(R.id.adView).getVisibility());
        // The same margin rule as on the home screen: smart banner height plus 5.
        assertEquals(AdSize.SMART_BANNER.getHeightInPixels(map) + 5,
                ((ViewGroup.MarginLayoutParams) image.getLayoutParams()).bottomMargin);
    }

    @Test
    public void anUnknownKeyIsTitledWithTheAppName() {
        // The intent is built directly without the home screen, and its key names no map.
        Intent intent = new Intent().putExtra("com.valmelor.paristravelmaps.MAP", "no_such_map");
        MapView map = Robolectric.buildActivity(MapView.class, intent).setup().get();
        assertEquals(map.getString(R.string.app_name), map.getTitle().toString());
    }

    @Test
    public void backAndUpShowTheInterstitialWithTheBannerHiddenMeanwhile() {
        MapView map = openMetroMap();
        shadowOf(Looper.getMainLooper()).idle();
        // Back finishes the activity and shows the interstitial. The banner is hidden while looper
        // tasks run and is visible again afterwards.
        map.onBackPressed();
        assertTrue(map.isFinishing());
        View banner = map.findViewById(R.id.adView);
        assertTrue(MainActivityTest.bannerHiddenWhileIdling(banner));
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A second MapView is needed because the first one is already finishing.
        map = openMetroMap();
        shadowOf(Looper.getMainLooper()).idle();
        // android.R.id.home is the action bar's up arrow.
        shadowOf(map).clickMenuItem(android.R.id.home);
        assertTrue(map.isFinishing());
        assertTrue(MainActivityTest.bannerHiddenWhileIdling(map.findViewById(R.id.adView)));
    }

    @Test
    public void shareLogsAnAnalyticsShareEvent() {
        MapView map = openMetroMap();
        shadowOf(map).clickMenuItem(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(map).getNextStartedActivity().getAction());
        // Reads the first log entry under the FirebaseAnalytics tag and passes its text as the
        // failure message.
        String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(logged, logged.contains("share") && logged.contains("item_id=share_button"));
    }
}
