/*
 * Shows the app's home screen: a list of transport categories where each tap opens either a map
 * viewer or a submenu, plus a banner ad and an occasional full-screen Presage ad. onCreate starts
 * both ad SDKs, builds the list from a string array and a matching icon array, sets up the
 * app-rating prompt and loads the banner. The banner's listener reserves space under the list only
 * once an ad has loaded. Each onResume preloads a Presage ad and uses adCount so that it is shown
 * only on some resumes, hiding the banner while it is on screen.
 */
package com.valmelor.paristravelmaps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import io.presage.IADHandler;
import io.presage.Presage;

public class MainActivity extends AppCompatActivity {

    ListView listView ;
    String[] menuTitles ;
    /**
     * Given to the adapter together with menuTitles, so icon n belongs with title n; the click
     * switch below also assumes that position n means this same entry.
     */
    Integer[] menuIcons = {R.drawable.main_metro,
            R.drawable.main_bus, R.drawable.main_nightbus, R.drawable.main_tram, R.drawable.main_rer, R.drawable.main_sncf, R.drawable.main_airports, R.drawable.main_moremaps};
    /**
     * Set in onCreate; the lifecycle methods and ad callbacks call it without checking for null,
     * so the layout must contain R.id.adView.
     */
    protected AdView adView;
    /**
     * Counts resumes since the last Presage show. It is an instance field, so a recreated activity
     * starts again from 0.
     */
    Integer adCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Presage gets its context before start is called, and both calls come before the first
        // load in onResume.
        Presage.getInstance().setContext(getBaseContext());
        Presage.getInstance().start();

        // The ads SDK is initialised here, before the banner request at the end of onCreate.
        MobileAds.initialize(this, getString(R.string.app_id));

        menuTitles = getResources().getStringArray(R.array.home_menu);
        IconListAdapter adapter = new IconListAdapter(this, menuTitles, menuIcons);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        // Each position sends one string key. Map positions use the MAP extra and go to MapView.
        // Menu positions use the MESSAGE extra and go to SubMenu.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // This key must match a case in MapView's title switch and must also be
                        // the name of a drawable, because MapView loads the image by that name.
                        Intent MVintent0 = new Intent(MainActivity.this, MapView.class);
                        String MVmessage0 = "metro_main_map";
                        MVintent0.putExtra("com.valmelor.paristravelmaps.MAP", MVmessage0);
                        startActivity(MVintent0);
                        break;
                    case 1:
                        Intent MEintent1 = new Intent(MainActivity.this, SubMenu.class);
                        String Memessage1 = "bus_menu";
                        MEintent1.putExtra("com.valmelor.paristravelmaps.MESSAGE", Memessage1);
                        startActivity(MEintent1);
                        break;
                    case 2:
                        Intent MVintent2 = new Intent(MainActivity.this, MapView.class);
                        String MVmessage2 = "noctilien_main_map";
                        MVintent2.putExtra("com.valmelor.paristravelmaps.MAP", MVmessage2);
                        startActivity(MVintent2);
                        break;
                    case 3:
                        Intent MEintent3 = new Intent(MainActivity.this, SubMenu.class);
                        String Memessage3 = "tram_menu";
                        MEintent3.putExtra("com.valmelor.paristravelmaps.MESSAGE", Memessage3);
                        startActivity(MEintent3);
                        break;
                    case 4:
                        Intent MEintent4 = new Intent(MainActivity.this, SubMenu.class);
                        String Memessage4 = "rer_menu";
                        MEintent4.putExtra("com.valmelor.paristravelmaps.MESSAGE", Memessage4);
                        startActivity(MEintent4);
                        break;
                    case 5:
                        Intent MEintent5 = new Intent(MainActivity.this, SubMenu.class);
                        String Memessage5 = "sncf_menu";
                        MEintent5.putExtra("com.valmelor.paristravelmaps.MESSAGE", Memessage5);
                        startActivity(MEintent5);
                        break;
                    case 6:
                        Intent MEintent7 = new Intent(MainActivity.this, SubMenu.class);
                        String Memessage7 = "airports_menu";
                        MEintent7.putExtra("com.valmelor.paristravelmaps.MESSAGE", Memessage7);
                        startActivity(MEintent7);
                        break;
                    case 7:
                        Intent MEintent8 = new Intent(MainActivity.this, SubMenu.class);
                        String Memessage8 = "more_menu";
                        MEintent8.putExtra("com.valmelor.paristravelmaps.MESSAGE", Memessage8);
                        startActivity(MEintent8);
                        break;

                    // Any other position, for example one beyond the eight listed, opens the metro
                    // map just as position 0 does.
                    default:
                        Intent MVintentm = new Intent(MainActivity.this, MapView.class);
                        String MVmessagem = "metro_main_map";
                        MVintentm.putExtra("com.valmelor.paristravelmaps.MAP", MVmessagem);
                        startActivity(MVintentm);
                        break;
                }
            }
        });

        // Both thresholds are set before appLaunched, so that call already runs with 3 days and 5
        // launches.
        AppRater appRater = new AppRater(this);
        appRater.daysBeforePrompt = 3;
        appRater.launchesBeforePrompt = 5;
        appRater.appLaunched();

        // The listener is attached before loadAd, so the result of this request reaches it.
        adView = (AdView) findViewById(R.id.adView);
        adView.setAdListener(adListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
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
                // The Up button closes the home screen instead of moving to a parent screen.
                MainActivity.this.finish();
                return true;
            case R.id.share:
                // A plain-text send intent goes through a chooser, so the user picks the target
                // app on every share.
                Intent shareLinkInt = new Intent(Intent.ACTION_SEND);
                shareLinkInt.setType("text/plain");
                shareLinkInt.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_link_subj));
                shareLinkInt.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_link_url));
                startActivity(Intent.createChooser(shareLinkInt, getString(R.string.share_link_text)));
                return true;
            case R.id.rate:
                // This fresh AppRater gets no thresholds and no appLaunched call; the rate dialog
                // opens straight away because the user asked for it.
                AppRater appRater = new AppRater(this);
                appRater.showRateDialog();
                return true;
            case R.id.info:
                Intent info = new Intent(MainActivity.this, ParisInfo.class);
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
     * This field initialiser runs when the activity is constructed, before onCreate, so the
     * listener already exists when onCreate passes it to setAdListener.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            if (adView != null) {
                // After a failed load the banner is set to GONE, so it takes no space and the list
                // keeps its full height.
                adView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (adView != null) {
                // The cast needs the list's layout params to be MarginLayoutParams. The bottom
                // margin equals the smart-banner height plus 5 px; for a 150 px banner the list
                // ends 155 px above the bottom edge.
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
                marginParams.setMargins(0, 0, 0, AdSize.SMART_BANNER.getHeightInPixels(MainActivity.this) + 5);
                adView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause, and destroyed in onDestroy before
        // super.onDestroy.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();

        // A Presage ad is preloaded on every resume. These callbacks only log and do not change
        // the UI.
        Presage.getInstance().load(new IADHandler() {
            @Override
            public void onAdLoaded() {
                // an ad in loaded, ready to be shown
                Log.i("PRESAGE", "PreLoad - an ad in loaded, ready to be shown");
            }

            @Override
            public void onAdNotAvailable() {
                // no ad available
                Log.i("PRESAGE", "PreLoad - no ad available");
            }

            @Override
            public void onAdError(int error) {
                // error with code error
                Log.i("PRESAGE", String.format("PreLoad - error with code %d", error));
            }

            @Override
            public void onAdDisplayed() {
                // ad displayed
                Log.i("PRESAGE", "PreLoad - ad displayed");

            }

            @Override
            public void onAdAvailable() {
                // ad available
                Log.i("PRESAGE", "PreLoad - ad available");
            }

            @Override
            public void onAdClosed() {
                // ad closed
                Log.i("PRESAGE", "PreLoad - ad closed");

            }
        });

        // Trace of the counter: the first resume after onCreate moves adCount from 0 to 1, the
        // second to 2, and the third shows an ad if canShow is true. If canShow is false, the
        // count keeps rising until an ad can be shown.
        if (adCount >= 2 && Presage.getInstance().canShow()) {
            Presage.getInstance().show(new IADHandler(){
                @Override
                public void onAdLoaded() {
                    // an ad in loaded, ready to be shown
                    Log.i("PRESAGE", "an ad in loaded, ready to be shown");

                }

                @Override
                public void onAdNotAvailable() {
                    // no ad available
                    Log.i("PRESAGE", "no ad available");
                }

                @Override
                public void onAdError(int error) {
                    // error with code error
                    Log.i("PRESAGE", String.format("error with code %d", error));

                }

                @Override
                public void onAdDisplayed() {
                    // ad displayed
                    Log.i("BANNER", "hide Banner");
                    // While the full-screen ad is displayed, the banner is paused and hidden;
                    // onAdClosed below brings it back.
                    adView.pause();
                    adView.setVisibility(View.GONE);
                    Log.i("PRESAGE", "ad displayed");
                }

                @Override
                public void onAdAvailable() {
                    // ad available
                    Log.i("PRESAGE", "ad available");
                }

                @Override
                public void onAdClosed() {
                    // ad closed
                    Log.i("BANNER", "show Banner");
                    adView.resume();
                    adView.setVisibility(View.VISIBLE);
                    Log.i("PRESAGE", "ad closed");

                }
            });
            // The count resets only after show is called; every other resume adds one.
            adCount = 0;
        }
        else
        	adCount++;
        // %03d pads to three digits, so a count of 2 is logged as 002.
        Log.i("adCount", String.format("adCount is %03d", adCount));
    }
}
