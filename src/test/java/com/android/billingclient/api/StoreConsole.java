package com.android.billingclient.api;

/**
 * Test-only: switches the PlayStore stand-in to paid, so that a purchase goes through.
 */
public class StoreConsole {
    public static void setPaid(boolean paid) {
        PlayStore.paid = paid;
    }
}
