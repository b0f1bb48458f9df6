/*
 * Shows a screen of transport information from one HTML string resource, with the same options
 * menu as the other screens. An interstitial starts loading in onCreate and is shown on Up only if
 * it has finished loading.
 */
package com.valmelor.paristravelmaps;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ParisInfo extends AppCompatActivity {
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paris_info);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.paris_transport_info));

        TextView mText = (TextView)findViewById(R.id.paris_info);
        String text = getString(R.string.paris_info_text);
        // The two-argument fromHtml only exists from API 24 (Android N) onward; older devices use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mText.setText(Html.fromHtml(text,Html.FROM_HTML_MODE_LEGACY));
        } else {
            mText.setText(Html.fromHtml(text));
        }

        // The ad is requested once, here; the Up handler checks isLoaded before showing it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                // If the ad has not loaded, the activity just finishes; finish is called in both
                // cases.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                ParisInfo.this.finish();
                return true;
            case R.id.info:
                // This starts a new ParisInfo on top of the current one, so Back returns to the
                // earlier copy.
                Intent info = new Intent(ParisInfo.this, ParisInfo.class);
                startActivity(info);
                return true;
            case R.id.share:
                Intent shareLinkInt = new Intent(Intent.ACTION_SEND);
                shareLinkInt.setType("text/plain");
                shareLinkInt.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_link_subj));
                shareLinkInt.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_link_url));
                startActivity(Intent.createChooser(shareLinkInt, getString(R.string.share_link_text)));
                // Returns true so the click counts as handled.
                return true;
            case R.id.rate:
                AppRater appRater = new AppRater(this);
                appRater.showRateDialog();
                return true;
            case  R.id.more:
                Intent moreInt = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_link_url)));
                startActivity(moreInt);
                return true;
            default:
                // Ids not handled here go to the superclass, and its result is returned.
                return super.onOptionsItemSelected(item);
        }
    }
}
