/*
 * Decides when to ask for a rating by keeping three values in the private apprater preferences: a
 * launch count, the time of the first counted launch, and a flag that stops further prompts.
 * appLaunched updates the first two on every call and shows the dialog once both thresholds hold.
 * Rate now and no thanks set the flag. Later changes nothing, so the next launch asks again.
 */
package com.valmelor.paristravelmaps;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;

/**
 * Asks the user to rate the app once it has been launched launchesBeforePrompt times and
 * daysBeforePrompt days have passed since the first launch, until the user rates it or declines.
 */
public class AppRater {
    private static final String PREFS_NAME = "apprater";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String FIRST_LAUNCH = "date_firstlaunch";
    private static final String DONT_SHOW_AGAIN = "dontshowagain";

    /**
     * Both thresholds start at 0, and with 0 the first appLaunched call already prompts, so they
     * need setting before that call for any delay to apply.
     */
    int daysBeforePrompt;
    int launchesBeforePrompt;
    private final Context context;

    public AppRater(Context context) {
        this.context = context;
    }

    //Counts this launch and shows the rate dialog once both thresholds are reached
    public void appLaunched() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }
        // The launch is counted whether or not a dialog follows. Once the flag is set, nothing is
        // counted any more.
        long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, 0);
        // 0 is the default for a missing key, so it means no launch is stored yet, and the first
        // call records its own time.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        prefs.edit().putLong(LAUNCH_COUNT, launchCount).putLong(FIRST_LAUNCH, firstLaunch).apply();

        // With 5 launches and 3 days, and a first launch at t, the dialog shows when the count is
        // at least 5 and the time is at least t + 3 × 86,400,000 = t + 259,200,000 ms.
        // DAY_IN_MILLIS is a long, so the product does not overflow an int.
        if (launchCount >= launchesBeforePrompt
                && System.currentTimeMillis() >= firstLaunch + daysBeforePrompt * DateUtils.DAY_IN_MILLIS) {
            // The count and the clock only grow, so every later launch prompts too until a button
            // sets the flag.
            showRateDialog();
        }
    }

    public void showRateDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store page for this app's own package name. The flag is set
                        // only after startActivity returns.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                        dontAskAgain();
                    }
                })
                .setNeutralButton(R.string.rate_later, null)
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dontAskAgain();
                    }
                })
                .show();
    }

    private void dontAskAgain() {
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // appLaunched in this process already sees the flag.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
    }
}
