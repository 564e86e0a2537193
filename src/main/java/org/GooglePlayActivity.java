/*
 * Serves as the Google Play flavor target reached through FlavorBridge's reflective calls. It
 * starts IronSource mediation and passes lifecycle and rewarded-video calls straight to
 * MyAdMediation.
 */
package org;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jy.olaf.UnityPlayerActivity;
import com.jyhy.ads.JMediationType;

public class GooglePlayActivity {
    private static Activity sActivity;

    public static void initWithAppActivity(UnityPlayerActivity activity) {
        sActivity = activity;
        Log.d("GooglePlayActivity", "initWithAppActivity");
        // Gives MyAdMediation the activity it uses for UI-thread callbacks and IronSource
        // pause/resume, so this must run before the other forwarders.
        MyAdMediation.initMediation(JMediationType.IronSource, activity);
    }

    public static void onStart() {
        MyAdMediation.onStart();
    }

    public static void onResume() {
        MyAdMediation.onResume();
    }

    public static void onPause() {
        MyAdMediation.onPause();
    }

    public static void onStop() {
        MyAdMediation.onStop();
    }

    public static void onDestroy() {
        MyAdMediation.onDestroy();
    }

    /**
     * The empty body gives FlavorBridge's reflective lookup a method to find, instead of printing
     * NoSuchMethodException.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public static void loadADRewardVideo() {
        MyAdMediation.loadADRewardVideo();
    }
    public static void showADRewardVideo() {
        MyAdMediation.showADRewardVideo();
    }
    public static int rewardVideoEnable() {
        return MyAdMediation.rewardVideoEnable();
    }
}
