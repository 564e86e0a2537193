/*
 * Runs the app once without assertions and prints each value the game's scripts would read.
 * Setting ShadowLog.stream to standard output interleaves every logged line, including messages
 * sent to the game, with these prints. The ad calls need no idling because the ad stub answers
 * synchronously. The billing steps need idle() between them because the billing stub posts its
 * callbacks to the main looper.
 */
package org;

import android.os.Looper;

import com.android.billingclient.api.PlayStore;
import com.example.android.trivialdrivesample.Biling;
import com.jy.olaf.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (surefire's default run skips this name): Robolectric starts the app
 * from the manifest, then this plays the game scripts' part once and prints what they get back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() {
        // Set before the activity is built so its start-up logs appear too.
        ShadowLog.stream = System.out;
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        System.out.println("getFlavor: " + FlavorBridge.getFlavor());
        System.out.println("getIapCurrency: \"" + FlavorBridge.getIapCurrency() + "\"");

        FlavorBridge.loadADRewardVideo();
        // Prints 1 after the load, then 0 after the show, since a play leaves the reward video not
        // ready.
        System.out.println("rewardVideoEnable: " + FlavorBridge.rewardVideoEnable());
        FlavorBridge.showADRewardVideo();
        System.out.println("rewardVideoEnable: " + FlavorBridge.rewardVideoEnable());
        System.out.println("interstitialEnable: " + MyAdMediation.interstitialEnable());
        MyAdMediation.showADInterstitial(true);
        System.out.println("getCountInterstitialDisplay: " + MyAdMediation.getCountInterstitialDisplay());
        MyAdMediation.setAudioMuted(true);

        PlayStore.addProduct("coins_100", "$0.99");
        PlayStore.addProduct("coins_500", "$3.99");
        Biling biling = new Biling();
        biling.initBilling(activity);
        // Delivers the connection result posted during initBilling before the products are
        // requested.
        idle();
        biling.RequestProducts("coins_100,coins_500");
        idle();
        System.out.println("GetLocalizePrice coins_100: " + biling.GetLocalizePrice("coins_100"));
        System.out.println("GetLocalizePrice coins_500: " + biling.GetLocalizePrice("coins_500"));
        biling.launchBilling("coins_100", 1);
        // The store is unpaid, so the purchase fails with USER_CANCELED and the next line prints
        // null.
        idle();
        System.out.println("requestUnFinishedTransaction: " + biling.requestUnFinishedTransaction());
        biling.onDestroy();
    }
}
