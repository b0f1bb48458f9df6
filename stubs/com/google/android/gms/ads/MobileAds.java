// Stand-in for Google Mobile Ads' entry point: the placeholder ads need no set-up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /**
     * Empty here; the real call initializes the SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
