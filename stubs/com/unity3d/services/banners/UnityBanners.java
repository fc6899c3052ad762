/*
 * Stand-in for the Unity Ads SDK's banners (the real SDK is not served to this build, and this
 * machine reaches no ad network): every banner load reports an error to the banner listener. No
 * banner is shown.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.util.Log;

public final class UnityBanners {
    private static IUnityBannerListener bannerListener;

    private UnityBanners() {
    }

    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }

    public static void loadBanner(Activity activity, String placementId) {
        Log.d("UnityBanners", "no ad network: banner " + placementId);
        if (bannerListener != null) {
            // The placement id is passed in as the error message, where the SDK passes text that
            // describes the failure.
            bannerListener.onUnityBannerError(placementId);
        }
    }
}
