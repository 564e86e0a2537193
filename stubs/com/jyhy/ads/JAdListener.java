package com.jyhy.ads;

/**
 * Stand-in for the ad mediation wrapper's listener: each event does nothing unless overridden.
 */
public class JAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdStarted() {
    }

    public void onReward() {
    }

    public void onAdClosed() {
    }
}
