package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play Billing library's client, against the PlayStore stand-in. Its callbacks
 * are posted to the main thread. A purchase answers USER_CANCELED (ITEM_UNAVAILABLE without
 * product details) unless the tests have set the store to paid.
 */
public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing here; the library's build refuses a client without pending purchases
         * enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the library's client uses it to reach the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always succeeds here without any service, unlike the library, which can fail or
        // disconnect.
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            if (PlayStore.catalogue.containsKey(sku)) {
                found.add(PlayStore.catalogue.get(sku));
            }
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    /**
     * No purchase screen opens; the outcome comes from the store's paid flag and catalogue alone.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result;
        List<Purchase> purchases = null;
        if (params.skuDetails == null) {
            result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        } else if (!PlayStore.paid) {
            result = new BillingResult(BillingResponseCode.USER_CANCELED);
        } else {
            purchases = Collections.singletonList(PlayStore.buy(params.skuDetails.getSku()));
            result = new BillingResult(BillingResponseCode.OK);
        }
        List<Purchase> updated = purchases;
        mainHandler.post(() -> listener.onPurchasesUpdated(result, updated));
        return result;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(PlayStore.owned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean consumed = PlayStore.owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        BillingResult result = new BillingResult(consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        mainHandler.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }
}
