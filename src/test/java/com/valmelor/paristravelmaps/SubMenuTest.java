/*
 * Opens every sub-menu from its home row and every map from its sub-menu row. It checks each
 * sub-menu's title and row count, that every row has an icon, and that every row's map key names a
 * drawable and gives a title other than the app name.
 */
package com.valmelor.paristravelmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubMenuTest {
    /** Home row, sub-menu title and the map key of each of its rows. */
    private static final Object[][] MENUS = {
            {1, "Bus maps", new String[]{"bus_main_map", "bus_orlybus", "bus_roissybus"}},
            {3, "Tram maps", new String[]{"tram_t1_map", "tram_t2_map", "tram_t3a_map", "tram_t3b_map",
                    "tram_t4_map", "tram_t5_map", "tram_t6_map", "tram_t7_map", "tram_t8_map"}},
            {4, "RER maps", new String[]{"rer_main_map", "rer_a_map", "rer_b_map"}},
            {5, "SNCF maps", new String[]{"sncf_network_map", "sncf_transilien_agencies", "sncf_paris_fare_zones",
                    "sncf_noctilien_night_bus_system", "sncf_noctilien_night_bus_lines"}},
            {6, "Airports maps", new String[]{"airport_cdg_main_map", "airport_cdg_public_transport",
                    "airport_cdg_shuttle_bus", "airport_orly_main_map", "airport_orly_public_transport",
                    "airport_orly_orlyval"}},
            {7, "More maps", new String[]{"metro_mini_map", "paris_tourist_map", "paris_zone_map"}},
    };

    @Test
    public void everyRowOpensItsOwnMapWithItsOwnTitleAndDrawable() {
        MainActivity home = MainActivityTest.launch().get();
        for (Object[] menu : MENUS) {
            // The same home screen is reused; each click starts and returns a new intent.
            Intent open = MainActivityTest.clickRow(home, (Integer) menu[0]);
            SubMenu subMenu = Robolectric.buildActivity(SubMenu.class, open).setup().get();
            assertEquals(menu[1], subMenu.getTitle().toString());
            String[] keys = (String[]) menu[2];
            ListView list = subMenu.findViewById(R.id.list);
            assertEquals(keys.length, list.getAdapter().getCount());
            for (int row = 0; row < keys.length; row++) {
                // getView with no recycled view creates a fresh row.
                ImageView icon = list.getAdapter().getView(row, null, list).findViewById(R.id.img);
                assertNotNull(icon.getDrawable());

                Intent map = MainActivityTest.clickRow(subMenu, row);
                assertEquals(keys[row], map.getStringExtra("com.valmelor.paristravelmaps.MAP"));
                MapView mapView = Robolectric.buildActivity(MapView.class, map).setup().get();
                // MapView falls back to the app name for an unknown key, as MapViewTest shows, so
                // a different title shows the key is known.
                assertNotEquals(keys[row], subMenu.getString(R.string.app_name), mapView.getTitle().toString());
                assertNotEquals(keys[row], 0,
                        mapView.getResources().getIdentifier(keys[row], "drawable", mapView.getPackageName()));
            }
        }
    }
}
