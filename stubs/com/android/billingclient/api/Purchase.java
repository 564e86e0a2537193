package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the Play Billing library's purchase. The PlayStore stand-in makes only purchased,
 * unacknowledged ones.
 */
public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    private final String sku;
    private final String orderId;
    private final String purchaseToken;

    Purchase(String sku, String orderId, String purchaseToken) {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * The state is fixed at PURCHASED, and on the next method acknowledgement is fixed at false,
     * where the library reads both from the purchase's JSON.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public String getOriginalJson() {
        return "{\"orderId\":" + JSONObject.quote(orderId) + ",\"productId\":" + JSONObject.quote(sku)
                + ",\"purchaseToken\":" + JSONObject.quote(purchaseToken) + ",\"acknowledged\":false}";
    }
}
