/*
 * Stand-in for the StartApp ad SDK (the real SDK is not served to this build, and this machine
 * reaches no ad network): showAd only logs. No ad is shown.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppAd {
    /**
     * The constructor is private here, unlike the SDK, whose StartAppAd can be built from a
     * Context.
     */
    private StartAppAd() {
    }

    public static void showAd(Context context) {
        Log.d("StartAppAd", "no ad network: showAd");
    }
}
