/*
 * Wraps the JAd ad library. initMediation records the activity and mediation type and sets up
 * either Admob or IronSource. The load, show and enable methods then route to JAd according to
 * that type. Two listeners turn ad events into Unity messages by posting to the UI thread through
 * the stored activity. From there they call UnitySendMessage on the "UICamera" object. The ad IDs
 * are read from MetaData during static initialization, so MetaData must already hold a bundle
 * before any member of this class is first touched.
 */
package org;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.jyhy.ads.JAd;
import com.jyhy.ads.JAdListener;
import com.jyhy.ads.JMediationType;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class MyAdMediation {

    public MyAdMediation myAdMediation = this;
    private static Activity activity;
    private static JMediationType myMediationType =JMediationType.None;
    private static String Admob_TestDevice_ID = "";
    /**
     * Evaluated once at class initialization and never reread. If MetaData is still empty then,
     * every ID stays "".
     */
    private static String Admob_App_ID = MetaData.getStringValueFromMetaData("Admob_App_ID");
    private static String RewardVideo_Ad_Unit_ID = MetaData.getStringValueFromMetaData("RewardVideo_Ad_Unit_ID");
    private static String Static_Ad_Unit_ID = MetaData.getStringValueFromMetaData("Static_Ad_Unit_ID");
    private static String Video_Ad_Unit_ID = MetaData.getStringValueFromMetaData("Video_Ad_Unit_ID");
    private static String IronSource_App_ID = MetaData.getStringValueFromMetaData("IronSource_App_ID");

    private static String Log_Tag = "AdmobAndroid";
    private static String Key_In_Static = "key_in_static";
    private static String Key_In_Video = "key_in_Video";
    /**
     * Filled only by the Admob branch of initMediation. showADInterstitial hands one of these
     * lists to JAd.playInterstitial, with either the static key or the video key first.
     */
    private static List<String> KeyOrderIntertitialStaticFirst = new ArrayList<>();
    private static List<String> KeyOrderIntertitialVideoFirst = new ArrayList<>();
    public static void initMediation(final JMediationType mediationType, final Activity activity) {
        myMediationType = mediationType;
        MyAdMediation.activity = activity;
        JAd.setDebug(true);
        Log.d("onRewardedVideoStarted", myMediationType.toString());
        if (myMediationType == JMediationType.Admob) {
            JAd.init(myMediationType, activity, Admob_App_ID);
            KeyOrderIntertitialStaticFirst.add(Key_In_Static);
            KeyOrderIntertitialStaticFirst.add(Key_In_Video);
            KeyOrderIntertitialVideoFirst.add(Key_In_Video);
            KeyOrderIntertitialVideoFirst.add(Key_In_Static);
        }
        else if (myMediationType == JMediationType.IronSource) {
            // In the IronSource path, JAd first learns the mediation type. The interstitial and
            // rewarded listeners are then registered with empty unit IDs and keys, before init
            // runs with the IronSource app ID. An interstitial is preloaded last.
            JAd.initMediationType(activity, myMediationType);
            JAd.createInterstitial("", intertitialListener, "");
            JAd.createRewardVideo("", rewardVideoListener, "");
            JAd.init(myMediationType, activity, IronSource_App_ID);
            JAd.loadInterstitial();
        }
    }

    public static void onResume() {
        JAd.onResume();
        // Uses the activity stored by initMediation, so initMediation must have run first.
        IronSource.onResume(activity);
    }


    public static void onStart() {

    }

    public static void onStop() {

    }

    public static void onPause() {
        JAd.onPause();
        IronSource.onPause( activity);
    }

    public static void onDestroy() {
        JAd.onDestroy();
    }

    public static void loadADInterstitialStatic() {
        if (myMediationType == JMediationType.Admob) {
            // Only the Admob type loads here. Keying by Key_In_Static keeps this interstitial
            // separate from the one loaded under Key_In_Video.
            JAd.createInterstitial(Static_Ad_Unit_ID, intertitialListener, Key_In_Static);
            JAd.loadInterstitial(Key_In_Static);
        }
    }

    public static void loadADInterstitialVideo() {
        if (myMediationType == JMediationType.Admob) {
            JAd.createInterstitial(Video_Ad_Unit_ID, intertitialListener, Key_In_Video);
            JAd.loadInterstitial(Key_In_Video);
        }
    }

    /**
     * With showStatic true, the order passed is [key_in_static, key_in_Video]; with false, it is
     * the reverse.
     */
    public static void showADInterstitial(boolean showStatic) {
        if (myMediationType == JMediationType.Admob) {
            if(showStatic)
                JAd.playInterstitial(KeyOrderIntertitialStaticFirst);
            else
                JAd.playInterstitial(KeyOrderIntertitialVideoFirst);
        }
        else if (myMediationType == JMediationType.IronSource) {
            // IronSource plays through JAd's key-less call, matching the unkeyed interstitial
            // created in initMediation.
            JAd.playInterstitial();
        }
    }

    public static void loadADRewardVideo() {
        // Re-registers the rewarded video with the metadata unit ID, key "RewardVideo" and the
        // shared listener before each load, whatever the mediation type.
        JAd.createRewardVideo(RewardVideo_Ad_Unit_ID, rewardVideoListener, "RewardVideo");
        JAd.loadRewardVideo();
    }

    public static int rewardVideoEnable() {
        // Maps JAd's boolean to 1 or 0; FlavorBridge.rewardVideoEnable casts the reflected result
        // to Integer.
        if(JAd.existRewardVideoPlayEnable()){
            return 1;
        }
        return 0;
    }

    public static int interstitialEnable(){
        if(JAd.existInterstitialPlayEnable()){
            return 1;
        }
        return 0;
    }

    public static void showADRewardVideo() {
        JAd.playRewardVideo();
    }


    public static int getCountInterstitialDisplay(){
        return JAd.getCountInterstitialDisplay();
    }

    public static void setAudioMuted(boolean isMuted){
        JAd.setAudioMuted(isMuted);
    }

    /**
     * Start, reward and close events go on to Unity; load success and failure are only logged.
     */
    public static JAdListener rewardVideoListener = new JAdListener() {
        @Override
        public void onAdLoaded() {
            Log.d(Log_Tag, "onRewardedVideoLoadedSuccess");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(Log_Tag, "onRewardedVideoFailedToLoad:" + errorCode);
        }

        @Override
        public void onAdStarted() {
            Log.d(Log_Tag, "onRewardedVideoStarted");
            UIThread_AdmobRewardVideoPlayStart();
        }

        @Override
        public void onReward() {
            Log.d(Log_Tag, "onRewardedVideoReward");
            UIThread_AdmobRewardVideoonRewarded();
        }

        @Override
        public void onAdClosed() {
            Log.d(Log_Tag, "onRewardedVideoAdClosed");
            UIThread_AdmobRewardVideoClose();
        }
    };



    /**
     * Only the close event reaches Unity; load results are logged.
     */
    public static JAdListener intertitialListener = new JAdListener() {
        @Override
        public void onAdLoaded() {
            Log.d(Log_Tag, "onIntertitialLoadedSuccess");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(Log_Tag, "onIntertitialFailedToLoad:" + errorCode);
        }


        @Override
        public void onAdClosed() {
            Log.d(Log_Tag, "onIntertitialAdClosed");
            UIThread_AdmobInterstitialDidDismissScreen();
        }
    };





//=============UIThread===========================

    private static void UIThread_AdmobRewardVideoClose(){
        // runOnUiThread runs the Runnable at once when already on the UI thread, and otherwise
        // posts it. The activity must have been set by initMediation.
        activity.runOnUiThread(new Runnable (){
            @Override public void run (){
                AdmobRewardVideoClose();
            }
        });
    }


    private static void UIThread_AdmobRewardVideoonRewarded(){
        activity.runOnUiThread(new Runnable (){
            @Override public void run (){
                AdmobRewardVideoonRewarded();
            }
        });
    }

    private static void UIThread_AdmobRewardVideoPlayStart(){
        activity.runOnUiThread(new Runnable (){
            @Override public void run (){
                AdmobRewardVideoPlayStart();
            }
        });
    }


    private static void UIThread_AdmobInterstitialDidDismissScreen(){
        activity.runOnUiThread(new Runnable (){
            @Override public void run (){
                AdmobInterstitialDidDismissScreen();
            }
        });
    }





//=============Unity Call===========================

    private static void AdmobRewardVideoonRewarded(){
        String parameter = "";
        Log.d("[Ads] JavaCall", "didRewardUserWithReward");
        // UnitySendMessage calls method "RewardVideoonRewarded" on the Unity object "UICamera"
        // with an empty argument. The name must match the Unity-side handler exactly.
        UnityPlayer.UnitySendMessage ("UICamera", "RewardVideoonRewarded", parameter);
    }

    private static void AdmobRewardVideoPlayStart(){
        String parameter = "";
        Log.d("[Ads] JavaCall", "didRewardUserWithReward");
        // Delivered when JAd reports onAdStarted for the rewarded video.
        UnityPlayer.UnitySendMessage ("UICamera", "RewardVideoPlayStart", parameter);
    }

    private static void AdmobRewardVideoClose(){
        String parameter = "";
        Log.d("[Ads] JavaCall", "didRewardUserWithReward");
        // Delivered on rewarded-video close, separately from RewardVideoonRewarded.
        UnityPlayer.UnitySendMessage ("UICamera", "RewardVideoClose", parameter);
    }



    private static void AdmobInterstitialDidDismissScreen(){
        String parameter = "";
        Log.d("[Ads] JavaCall", "didRewardUserWithReward");
        // Delivered only when an interstitial is closed.
        UnityPlayer.UnitySendMessage ("UICamera", "InterstitialDidDismissScreen", parameter);
    }


}
