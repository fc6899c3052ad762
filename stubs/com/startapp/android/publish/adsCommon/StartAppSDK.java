/*
 * Stand-in for the StartApp ad SDK (the real SDK is not served to this build, and this machine
 * reaches no ad network): init only logs.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
        // context and returnAds are ignored, whereas the SDK sets itself up with them.
        Log.d("StartAppSDK", "no ad network: init " + appId);
    }
}
