package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad service, which is outside code and not rebuilt here: it has only
 * the members the app calls, and it loads and shows no ad.
 */
public class StartAppAd {

    public enum AdMode {
        REWARDED_VIDEO
    }

    public StartAppAd(Context context) {
    }

    public static void showAd(Context context) {
    }

    public void loadAd(AdMode mode) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }
}
