/*
 * Stand-in for the Unity Ads SDK (the real SDK is not served to this build, and this machine
 * reaches no ad network). It answers as the SDK does offline: initialize and load report an error
 * to the listener last set, no placement is ever ready, and show does nothing. No ad is shown.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public final class UnityAds {
    /**
     * Empty here, unlike Unity Ads, whose FinishState has ERROR, SKIPPED and COMPLETED.
     */
    public enum FinishState {
    }

    /**
     * Holds only two values, while the SDK's UnityAdsError has more, such as INTERNAL_ERROR.
     */
    public enum UnityAdsError {
        INITIALIZE_FAILED,
        NOT_INITIALIZED
    }

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        reportError(UnityAdsError.INITIALIZE_FAILED, gameId);
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static IUnityAdsListener getListener() {
        return listener;
    }

    public static void load(String placementId) {
        reportError(UnityAdsError.NOT_INITIALIZED, placementId);
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity) {
    }

    private static void reportError(UnityAdsError error, String message) {
        Log.d("UnityAds", "no ad network: " + error + " " + message);
        if (listener != null) {
            listener.onUnityAdsError(error, message);
        }
    }
}
