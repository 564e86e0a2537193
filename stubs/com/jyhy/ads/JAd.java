package com.jyhy.ads;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad mediation wrapper and the ad networks behind it: a plain network that shows
 * nothing. Ads are created by key with their listener; a load makes the ad ready at once and tells
 * its listener; a play of a ready ad runs start, reward (reward video only) and close at once and
 * leaves it not ready; a play with nothing ready shows nothing. The calls without a key load the
 * ad of that kind created last and play the first ready one. The rest is logged (tag "JAd").
 */
public class JAd {
    private static final String TAG = "JAd";

    private static class Ad {
        final String unitId;
        final JAdListener listener;
        boolean ready;

        Ad(String unitId, JAdListener listener) {
            this.unitId = unitId;
            this.listener = listener;
        }
    }

    private static final Map<String, Ad> interstitials = new LinkedHashMap<>();
    private static final Map<String, Ad> rewardVideos = new LinkedHashMap<>();
    private static String lastInterstitialKey;
    private static String lastRewardVideoKey;
    private static int countInterstitialDisplay;

    public static void setDebug(boolean debug) {
        Log.d(TAG, "setDebug " + debug);
    }

    public static void initMediationType(Activity activity, JMediationType mediationType) {
        Log.d(TAG, "initMediationType " + mediationType);
    }

    public static void init(JMediationType mediationType, Activity activity, String appId) {
        Log.d(TAG, "init " + mediationType + " " + appId);
    }

    public static void createInterstitial(String unitId, JAdListener listener, String key) {
        interstitials.put(key, new Ad(unitId, listener));
        lastInterstitialKey = key;
    }

    public static void createRewardVideo(String unitId, JAdListener listener, String key) {
        rewardVideos.put(key, new Ad(unitId, listener));
        lastRewardVideoKey = key;
    }

    public static void loadInterstitial() {
        loadInterstitial(lastInterstitialKey);
    }

    public static void loadInterstitial(String key) {
        load(interstitials.get(key));
    }

    public static void loadRewardVideo() {
        load(rewardVideos.get(lastRewardVideoKey));
    }

    private static void load(Ad ad) {
        if (ad != null) {
            ad.ready = true;
            ad.listener.onAdLoaded();
        }
    }

    public static boolean existInterstitialPlayEnable() {
        return firstReady(interstitials, interstitials.keySet()) != null;
    }

    public static boolean existRewardVideoPlayEnable() {
        return firstReady(rewardVideos, rewardVideos.keySet()) != null;
    }

    public static void playInterstitial() {
        playInterstitial(new ArrayList<>(interstitials.keySet()));
    }

    public static void playInterstitial(List<String> keys) {
        Ad ad = firstReady(interstitials, keys);
        if (ad != null) {
            countInterstitialDisplay++;
            play(ad, false);
        }
    }

    public static void playRewardVideo() {
        Ad ad = firstReady(rewardVideos, rewardVideos.keySet());
        if (ad != null) {
            play(ad, true);
        }
    }

    private static Ad firstReady(Map<String, Ad> ads, Collection<String> keys) {
        for (String key : keys) {
            Ad ad = ads.get(key);
            if (ad != null && ad.ready) {
                return ad;
            }
        }
        return null;
    }

    private static void play(Ad ad, boolean rewarded) {
        Log.d(TAG, "play " + ad.unitId);
        ad.ready = false;
        ad.listener.onAdStarted();
        if (rewarded) {
            ad.listener.onReward();
        }
        ad.listener.onAdClosed();
    }

    public static int getCountInterstitialDisplay() {
        return countInterstitialDisplay;
    }

    public static void setAudioMuted(boolean muted) {
        Log.d(TAG, "setAudioMuted " + muted);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onDestroy() {
        Log.d(TAG, "onDestroy");
    }
}
