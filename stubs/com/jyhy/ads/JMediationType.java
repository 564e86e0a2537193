package com.jyhy.ads;

/**
 * Stand-in for the ad mediation wrapper's choice of network.
 */
public enum JMediationType {
    None, Admob, IronSource
}
