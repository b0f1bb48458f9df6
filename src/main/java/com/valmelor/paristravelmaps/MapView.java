/*
 * Shows one full-screen zoomable map image chosen by the string key in the MAP intent extra. That
 * single key sets both the action-bar title, through a switch over known keys, and the image, by
 * looking up a drawable with the same name. A bottom banner and a full-screen interstitial are
 * loaded in onCreate. The interstitial is shown, if it has loaded, when the user leaves with Back
 * or Up, and its listener hides the banner while the interstitial is open. The options menu
 * matches the home screen's, and sharing also logs an analytics event.
 */
package com.valmelor.paristravelmaps;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MapView extends AppCompatActivity {
    /**
     * Read from the intent in onCreate; mapKey holds the same string and is what the title switch
     * and the drawable lookup use.
     */
    protected String mapId;
    protected String mapKey;
    protected String title;
    /**
     * Its layout params get the bottom margin for the banner in adListener.onAdLoaded.
     */
    protected SubsamplingScaleImageView imageView;
    protected AdView adView;
    /**
     * Created and loaded once in onCreate; the Back and Up paths read it later.
     */
    private InterstitialAd interstitialAd;
    private FirebaseAnalytics analytics;

    /**
     * Does nothing when the ad is missing or not loaded yet, so leaving the screen never waits for
     * an ad.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the interstitial is shown if it is ready.
        super.onBackPressed();

        showInterstitial();
        // This listener replaces any earlier one on the interstitial. It hides and pauses the
        // banner while the full-screen ad is open and restores it when the ad closes.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i("BANNER", "show Banner");
                adView.resume();
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.i("BANNER", "hide Banner");
                adView.pause();
                adView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapview);

        // The Up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        analytics = FirebaseAnalytics.getInstance(this);

        Intent intent = getIntent();
        // The caller must supply this extra, because a Java switch on a null string throws
        // NullPointerException.
        mapId = intent.getStringExtra("com.valmelor.paristravelmaps.MAP");
        mapKey = mapId;
        // Compound titles join resource strings with no separator. For example, metro_main_map
        // gives title_paris + metro + title_map, while tram_t3a_map gives just the tram_t3a
        // string.
        switch (mapKey) {
            case "metro_main_map":
                title = getString(R.string.title_paris)+getString(R.string.metro)+getString(R.string.title_map);
                break;
            case "bus_main_map":
                title = getString(R.string.main_bus)+getString(R.string.title_map);
                break;
            case "bus_orlybus":
                title = getString(R.string.orlybus);
                break;
            case "bus_roissybus":
                title = getString(R.string.roissybus);
                break;
            case "noctilien_main_map":
                title = getString(R.string.nightbus)+getString(R.string.title_map);
                break;
            case "tram_t1_map":
                title = getString(R.string.tram_t1);
                break;
            case "tram_t2_map":
                title = getString(R.string.tram_t2);
                break;
            case "tram_t3a_map":
                title = getString(R.string.tram_t3a);
                break;
            case "tram_t3b_map":
                title = getString(R.string.tram_t3b);
                break;
            case "tram_t4_map":
                title = getString(R.string.tram_t4);
                break;
            case "tram_t5_map":
                title = getString(R.string.tram_t5);
                break;
            case "tram_t6_map":
                title = getString(R.string.tram_t6);
                break;
            case "tram_t7_map":
                title = getString(R.string.tram_t7);
                break;
            case "tram_t8_map":
                title = getString(R.string.tram_t8);
                break;
            case "rer_main_map":
                title = getString(R.string.main_rer)+getString(R.string.title_map);
                break;
            case "rer_a_map":
                title = getString(R.string.rer_a);
                break;
            case "rer_b_map":
                title = getString(R.string.rer_b);
                break;
            case "sncf_network_map":
                title = getString(R.string.sncf_network);
                break;
            case "sncf_transilien_agencies":
                title = getString(R.string.sncf_agencies);
                break;
            case "sncf_paris_fare_zones":
                title = getString(R.string.sncf_zones);
                break;
            case "sncf_noctilien_night_bus_system":
                title = getString(R.string.sncf_nbs);
                break;
            case "sncf_noctilien_night_bus_lines":
                title = getString(R.string.sncf_nbl);
                break;
            case "airport_cdg_main_map":
                title = getString(R.string.airport_plan_cdg);
                break;
            case "airport_cdg_public_transport":
                title = getString(R.string.airport_plan_cdg_p);
                break;
            case "airport_cdg_shuttle_bus":
                title = getString(R.string.airport_plan_cdg_a);
                break;
            case "airport_orly_main_map":
                title = getString(R.string.airport_orly);
                break;
            case "airport_orly_public_transport":
                title = getString(R.string.airport_orly_p);
                break;
            case "airport_orly_orlyval":
                title = getString(R.string.airport_orly_a);
                break;
            case "metro_mini_map":
                title = getString(R.string.more_1);
                break;
            case "paris_tourist_map":
                title = getString(R.string.more_2);
                break;
            case "paris_zone_map":
                title = getString(R.string.more_3);
                break;
            default:
                // An unknown key still gets a title, the app name, but the drawable lookup below
                // still uses that same key.
                title = getString(R.string.app_name);
                break;
        }
        setTitle(title);

        imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);
        // Set the source, a drawable resource named after the map key
        imageView.setImage(ImageSource.resource(getResources().getIdentifier(mapKey, "drawable", getPackageName())));
        float scale = (float) 0.7;
        // The map opens at 0.7 scale, centred on point (2500, 2000) of the image.
        PointF center = new PointF((float)2500,(float)2000);
        // Other properties
        imageView.setScaleAndCenter(scale, center);
        imageView.setQuickScaleEnabled(true);
        imageView.setMinimumDpi(48);

        adView = (AdView) findViewById(R.id.adView);
        // The listener is attached before loadAd, so the load result reaches it.
        adView.setAdListener(adListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Loading starts here, and showInterstitial shows the ad only after isLoaded reports true.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_unit_id));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
    }

    @Override
    protected void onPause() {
        // The banner follows the activity lifecycle: it pauses before super.onPause, resumes after
        // super.onResume and is destroyed before super.onDestroy.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up follows the Back path: show the interstitial if it is ready, attach the
                // banner-toggling listener, then finish.
                showInterstitial();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.i("BANNER", "show Banner");
                        adView.resume();
                        adView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Log.i("BANNER", "hide Banner");
                        adView.pause();
                        adView.setVisibility(View.GONE);
                    }
                });
                MapView.this.finish();
                return true;
            case R.id.share:
                // The share is logged to analytics as a SHARE event, with item id, name and
                // content type, before the chooser opens.
                Bundle event = new Bundle();
                event.putString(FirebaseAnalytics.Param.ITEM_ID, "share_button");
                event.putString(FirebaseAnalytics.Param.ITEM_NAME, "Share");
                event.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                analytics.logEvent(FirebaseAnalytics.Event.SHARE, event);
                Intent shareLinkInt = new Intent(Intent.ACTION_SEND);
                shareLinkInt.setType("text/plain");
                shareLinkInt.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_link_subj));
                shareLinkInt.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_link_url));
                startActivity(Intent.createChooser(shareLinkInt, getString(R.string.share_link_text)));
                return true;
            case R.id.rate:
                // A fresh AppRater opens its dialog at once, with no thresholds set.
                AppRater appRater = new AppRater(this);
                appRater.showRateDialog();
                return true;
            case R.id.info:
                Intent info = new Intent(MapView.this, ParisInfo.class);
                startActivity(info);
                return true;
            case  R.id.more:
                // The link comes from a string resource and opens in whatever app handles
                // ACTION_VIEW for it.
                Intent moreInt = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_link_url)));
                startActivity(moreInt);
                return true;
            default:
                // Ids not handled here go to the superclass, and its result is returned.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Built when the activity is constructed, so it exists before onCreate passes it to
     * setAdListener.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (adView != null) {
                // The cast needs the image view's layout params to be MarginLayoutParams. The
                // bottom margin is the smart-banner height plus 5 px, so the banner does not cover
                // the map.
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                marginParams.setMargins(0, 0, 0, AdSize.SMART_BANNER.getHeightInPixels(MapView.this) + 5);
                adView.setVisibility(View.VISIBLE);
            }
        }
    };
}
