// Stand-in for the Presage ad SDK: there is no ad server here, so a load makes a blank placeholder
// ad ready at once, and show posts onAdDisplayed and then onAdClosed and uses the ad up.
package io.presage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Presage {
    private static final Presage INSTANCE = new Presage();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public static Presage getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void start() {
    }

    public void load(final IADHandler handler) {
        loaded = true;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                handler.onAdAvailable();
                handler.onAdLoaded();
            }
        });
    }

    public boolean canShow() {
        return loaded;
    }

    public void show(final IADHandler handler) {
        loaded = false;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                handler.onAdDisplayed();
            }
        });
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                handler.onAdClosed();
            }
        });
    }
}
