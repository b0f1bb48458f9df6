/*
 * Shows one category's list of maps, chosen by a resource name passed in the starting intent, and
 * opens the picked map in MapView. onCreate reads that name once and uses it to load the row
 * labels, the title and one of six icon arrays; the row click handler later tells the category
 * apart by which icon array currentIcons points to. A banner ad is loaded at the end of onCreate
 * and follows the activity's pause, resume and destroy calls; its listener pads the list and shows
 * the banner on load, or hides it on failure. The action bar menu offers up navigation, info,
 * share, rating and a link.
 */
package com.valmelor.paristravelmaps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

//Class SubMenu that set the content of subMenus and manage the ads and menu
public class SubMenu extends AppCompatActivity {

    /**
     * Kept as a field so the ad listener, which runs after onCreate returns, can change the list's
     * margins once a banner arrives.
     */
    private ListView listView;
    private String[] menuNames;
    /**
     * Assigned near the end of onCreate; the lifecycle methods and the ad listener all use it
     * after that point.
     */
    protected AdView adView;
    //Sets the icons for each menu
    Integer[] busIcons = new Integer[]{
            R.drawable.main_bus,
            R.drawable.main_bus,
            R.drawable.main_bus
    };

    /**
     * Each icon array's order matches the click cases below: entry i is the icon of row i. For
     * example, tram entry 3 (tram_t3b) sits beside the row that opens tram_t3b_map. Adding a row
     * means adding an icon here, a label in the string array and a case in the click handler.
     */
    Integer[] tramIcons = new Integer[]{
            R.drawable.tram_t1,
            R.drawable.tram_t2,
            R.drawable.tram_t3a,
            R.drawable.tram_t3b,
            R.drawable.tram_t4,
            R.drawable.tram_t5,
            R.drawable.tram_t6,
            R.drawable.tram_t7,
            R.drawable.tram_t8
    };

    /**
     * Three rows: the network map and then lines A and B, the same order as the rer cases in the
     * click handler.
     */
    Integer[] rerIcons= new Integer[]{
            R.drawable.main_rer,
            R.drawable.rer_a,
            R.drawable.rer_b
    };

    /**
     * Five rows, one per SNCF case in the click handler; all of them share one icon.
     */
    Integer[] sncfIcons= new Integer[]{
            R.drawable.main_sncf,
            R.drawable.main_sncf,
            R.drawable.main_sncf,
            R.drawable.main_sncf,
            R.drawable.main_sncf
    };

    /**
     * Six rows: the first three open CDG maps and the last three Orly maps, which is why only two
     * distinct icons are used.
     */
    Integer[] airportIcons= new Integer[]{
            R.drawable.airport_plan_cdg,
            R.drawable.airport_plan_cdg,
            R.drawable.airport_plan_cdg,
            R.drawable.airport_plan_orly,
            R.drawable.airport_plan_orly,
            R.drawable.airport_plan_orly
    };

    Integer[] moreIcons= new Integer[]{
            R.drawable.more_1,
            R.drawable.more_1,
            R.drawable.more_1
    };

    /**
     * Stays null when the message matches none of the six menu names, because the title switch
     * below has no default branch.
     */
    protected String title;
    /**
     * Holds a reference to one of the six arrays above; onItemClick compares references, not
     * contents, to learn which menu is open, so it must be one of these exact array objects.
     */
    Integer[] currentIcons;

    //Setting the Menu
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);

        //Getting the caller activity
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // The extra holds a resource name such as bus_menu; the same text serves as the name of
        // the string array of row labels and as the key of the title and icon switches.
        String message = intent.getStringExtra("com.valmelor.paristravelmaps.MESSAGE");

        //Getting the menu names according to the caller activity
        int resId = getResources().getIdentifier(message, "array", getApplicationContext().getPackageName());
        // getIdentifier returns 0 when no array of that name exists in this package, so an unknown
        // name falls back to the home menu labels.
        if(resId != 0) {
            menuNames = getResources().getStringArray(resId);
        }else {
            menuNames = getResources().getStringArray(R.array.home_menu);
        }

        //Getting the title for all the menu
        switch (message) {
            // Each title joins a category name with the shared maps suffix, for example the bus
            // string followed by title_maps; the more menu uses a single string of its own
            // instead.
            case "bus_menu":
                title = getString(R.string.bus) + getString(R.string.title_maps);
                break;
            case "tram_menu":
                title = getString(R.string.tram) + getString(R.string.title_maps);
                break;
            case "rer_menu":
                title = getString(R.string.rer) + getString(R.string.title_maps);
                break;
            case "sncf_menu":
                title = getString(R.string.sncf) + getString(R.string.title_maps);
                break;
            case "airports_menu":
                title = getString(R.string.airports) + getString(R.string.title_maps);
                break;
            case "more_menu":
                title = getString(R.string.moremaps);
                break;
        }

        //Selecting the icon depending on the caller activity
        int num;
        // The name is first mapped to a number and the number then to an icon array; any other
        // name gives -1, which matches no case in the second switch, so currentIcons keeps its
        // earlier value, null on a fresh instance.
        switch (message) {
            case "bus_menu":
                num = 0;
                break;
            case "tram_menu":
                num = 1;
                break;
            case "rer_menu":
                num = 2;
                break;
            case "sncf_menu":
                num = 3;
                break;
            case "airports_menu":
                num = 4;
                break;
            case "more_menu":
                num = 5;
                break;
            default:
                num = -1;
                break;
        }
        switch (num) {
            // Bus Menu
            case 0:
                currentIcons = busIcons;
                break;
            // Tram Menu
            case 1:
                currentIcons = tramIcons;
                break;
            // RER Menu
            case 2:
                currentIcons = rerIcons;
                break;
            // SNCF Menu
            case 3:
                currentIcons = sncfIcons;
                break;
            // Airports Menu
            case 4:
                currentIcons = airportIcons;
                break;
            // More Maps Menu
            case 5:
                currentIcons = moreIcons;
                break;

        }

        // Setting a title to the activity
        setTitle(title);

        //Setting adapter for the list of menu
        IconListAdapter adapter = new IconListAdapter(this, menuNames, currentIcons);
        // The adapter reads menuNames and currentIcons by the same position, so both have to be
        // set before it is built above and attached here.
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);

        //Setting action to do when pressing a line button in the menu
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks the category by which icon array onCreate chose, then the map by the
                // clicked row; every branch starts MapView with the map's name in the MAP extra.
                // For example, row 0 of the tram menu sends tram_t1_map.
                if (currentIcons == busIcons) {
                    switch (position) {
                        case 0:
                            // The intent variable is declared in case 0 only; later cases reuse it
                            // because a switch body is a single scope, and each case assigns it
                            // before use.
                            Intent intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "bus_main_map");
                            startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "bus_orlybus");
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "bus_roissybus");
                            startActivity(intent);
                            break;
                        // Reached for any position other than 0 to 2, and opens the same map as
                        // row 0.
                        default:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "bus_main_map");
                            startActivity(intent);
                            break;
                    }
                } else if (currentIcons == tramIcons) {
                    // Nine cases, one per entry of tramIcons and in the same order, so row n opens
                    // the line drawn by icon n.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "tram_t1_map");
                            startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "tram_t2_map");
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "tram_t3a_map");
                            startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "tram_t3b_map");
                            startActivity(intent);
                            break;
                        case 4:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "tram_t4_map");
                            startActivity(intent);
                            break;
                        case 5:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "tram_t5_map");
                            startActivity(intent);
                            break;
                        case 6:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "tram_t6_map");
                            startActivity(intent);
                            break;
                        case 7:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "tram_t7_map");
                            startActivity(intent);
                            break;
                        case 8:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "tram_t8_map");
                            startActivity(intent);
                            break;
                        default:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "btram_t1_map");
                            startActivity(intent);
                            break;
                    }
                } else if (currentIcons == rerIcons) {
                    // Row 0 is the network map, rows 1 and 2 the single-line maps; the default
                    // repeats row 0.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "rer_main_map");
                            startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "rer_a_map");
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "rer_b_map");
                            startActivity(intent);
                            break;

                        default:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "rer_main_map");
                            startActivity(intent);
                            break;
                    }
                } else if (currentIcons == sncfIcons) {
                    // Row order follows sncfIcons: network map, agencies, fare zones, then the two
                    // night bus maps.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "sncf_network_map");
                            startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "sncf_transilien_agencies");
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "sncf_paris_fare_zones");
                            startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "sncf_noctilien_night_bus_system");
                            startActivity(intent);
                            break;
                        case 4:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "sncf_noctilien_night_bus_lines");
                            startActivity(intent);
                            break;
                        default:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "sncf_network_map");
                            startActivity(intent);
                            break;
                    }
                } else if (currentIcons == airportIcons) {
                    // Rows 0 to 2 are CDG maps and rows 3 to 5 are Orly maps; the default falls
                    // back to the CDG main map.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "airport_cdg_main_map");
                            startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "airport_cdg_public_transport");
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "airport_cdg_shuttle_bus");
                            startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "airport_orly_main_map");
                            startActivity(intent);
                            break;
                        case 4:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "airport_orly_public_transport");
                            startActivity(intent);
                            break;
                        case 5:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "airport_orly_orlyval");
                            startActivity(intent);
                            break;
                        default:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "airport_cdg_main_map");
                            startActivity(intent);
                            break;
                    }
                } else if (currentIcons == moreIcons) {
                    // Unlike the other menus, the default here opens the same map as the last row
                    // rather than the first.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "metro_mini_map");
                            startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "paris_tourist_map");
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "paris_zone_map");
                            startActivity(intent);
                            break;
                        default:
                            intent = new Intent(SubMenu.this, MapView.class);
                            intent.putExtra("com.valmelor.paristravelmaps.MAP", "paris_zone_map");
                            startActivity(intent);
                            break;
                    }
                }
            }

        });

        //Set the ads on the menu
        adView = (AdView) findViewById(R.id.adView);
        // The listener is attached before loadAd, so the outcome of this request reaches it.
        adView.setAdListener(adListener);
        // A default request built with no extra options.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it is
        // active only while the activity is in the foreground.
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
        // Releases the banner before the activity is torn down; adView must not be used after this
        // call.
        adView.destroy();
        super.onDestroy();
    }

    // ad listener that trigger the banner visibility when it loads and fails to load
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            // adView is null until onCreate assigns it; the check keeps a callback from using it
            // before then.
            if (adView != null) adView.setVisibility(View.GONE);
        }
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (adView != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
                // Sets the list's bottom margin to the smart banner height in pixels for this
                // screen plus 5, so the last rows stay clear of the banner; the cast requires the
                // list's parent to give it margin layout params.
                params.setMargins(0, 0, 0, AdSize.SMART_BANNER.getHeightInPixels(SubMenu.this) + 5);
                adView.setVisibility(View.VISIBLE);
            }
        }
    };

    // Display the top menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    // Set the menu actions
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home; finishing returns to
            // whichever activity started this one.
            case android.R.id.home:
                finish();
                return true;
            case R.id.info:
                startActivity(new Intent(this, ParisInfo.class));
                return true;
            case R.id.share:
                // Opens the system chooser with a plain-text message whose subject and body come
                // from string resources.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_link_subj));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_link_url));
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_link_text)));
                return true;
            case R.id.rate:
                // Hands off to AppRater, which shows its rating dialog over this activity.
                new AppRater(this).showRateDialog();
                return true;
            case R.id.more:
                // Opens the URL stored in the more_link_url string with any app that handles
                // ACTION_VIEW for it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(getString(R.string.more_link_url)));
                startActivity(i);
                return true;
            default:
                // Items not handled above are passed on to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

}
