/*
 * Connects a Unity game to Google Play Billing and reports purchase results to the Unity object
 * "UICamera" as JSON strings. initBilling has to run first: it stores the activity, builds the
 * client with a purchase listener and starts the connection. When setup succeeds, IabEnable
 * becomes true and the product details query is retried if needed. RequestProducts fills
 * mSkuDetailsMap, which launchBilling and GetLocalizePrice read. Methods called while IabEnable is
 * false start a new connection and return null or false. Purchased but unacknowledged items can be
 * listed, checked by product id and consumed by order id.
 */
package com.example.android.trivialdrivesample;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Biling {
    /**
     * Holds the product ids from the last RequestProducts call. They are kept so that a later
     * successful connection can run the details query again if no details were cached.
     */
    private ArrayList productIDList = new ArrayList();
    private Map<String, SkuDetails> productDataList = new HashMap();
    /**
     * Set by launchBilling just before the flow starts, because the listener's failure branches
     * have no purchase to take the product id from.
     */
    private String purchasing_identifier = "";
    private int  purchasing_consumable = 0;
    static final int RC_REQUEST = 10001;
    static final String TAG = "CandyMatch";
    private BillingClient mBillingClient;
    private List<String> moreItemSkus = new ArrayList();
    private List<String> moreSubsSkus = new ArrayList();
    IabHelper m_IabHelper;
    /**
     * Static, so every instance shares it. initBilling sets it, and it is then used for the client
     * builder, the alert dialog and the billing flow.
     */
    private static Activity currentActivity;
    /**
     * Maps each product id to its details. Only the querySkuDetails callback adds entries, and a
     * repeated query overwrites entries with the same key without removing others.
     */
    private Map<String,SkuDetails> mSkuDetailsMap = new HashMap<>();
    /**
     * Set to true only when onBillingSetupFinished reports OK. The disconnect callback only logs,
     * so it leaves this flag unchanged.
     */
    boolean IabEnable = false;
    /**
     * Used as both the alert text and the failure reason when launchBilling runs before billing is
     * ready.
     */
    String IabSetupResult = "";
    /**
     * Builds the JSON with productId, sorderId, receipt and token, then sends it to
     * UICamera.OnPurchaseSuccess.
     */
    private void PurchaseSuccess(String productId,String sorderId,String receipt,String token)
    {
        Log.d(TAG, "[IAP] PurchaseSuccess: ");
        String JsonString = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("productId", productId);
            jsonObj.put("sorderId", sorderId);
            jsonObj.put("receipt",receipt);
            jsonObj.put("token", token);
            JsonString = jsonObj.toString();
            Log.d(TAG, "[IAP] JsonString: " + JsonString);
        }catch (JSONException e){

            e.printStackTrace();
        }
        // Runs even if building the JSON threw, so Unity still gets a message with JsonString as
        // it was initialized.
        UnityPlayer.UnitySendMessage("UICamera", "OnPurchaseSuccess",JsonString);
    }

    /**
     * Same pattern as PurchaseSuccess, but with only productId and an exception text, and it is
     * sent to OnPurchaseFail.
     */
    private void PurchaseFailed(String productId,String exception)
    {
        Log.d(TAG, "[IAP] PurchaseFail: ");
        String JsonString = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("productId", productId);
            jsonObj.put("exception", exception);
            JsonString = jsonObj.toString();
            Log.d(TAG, "[IAP] JsonString: " + JsonString);
        }catch (JSONException e){
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage("UICamera", "OnPurchaseFail",JsonString);
    }
    
    /**
     * The OK button has a null listener, so it only dismisses the dialog. The dialog is built on
     * the UI thread, which is why launchBilling posts this call through runOnUiThread.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(currentActivity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "[IAP] Showing alert dialog: " + message);
        bld.create().show();
    }
    /**
     * Must come before every other public method, since they all use mBillingClient or
     * currentActivity, which are assigned only here.
     */
    public void initBilling(Activity activity){
        currentActivity = activity;
        mBillingClient =  BillingClient.newBuilder(currentActivity).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                // For OK, only the first purchased, unacknowledged entry is reported, because the
                // loop then breaks. Example: for [pending A, acknowledged B, unacknowledged C,
                // unacknowledged D], only C is sent. If no entry matches, nothing is sent. An OK
                // result with a null list goes to the last branch instead.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (!list.get(i).isAcknowledged()) {
                                PurchaseSuccess(list.get(i).getSku(), list.get(i).getOrderId(),list.get(i).getOriginalJson(),list.get(i).getPurchaseToken());
                                break;
                             }
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    PurchaseFailed(purchasing_identifier, "USER_CANCELED");
                } else {
                    // Any other code is sent as its decimal string, with purchasing_identifier as
                    // the product.
                    PurchaseFailed (purchasing_identifier, Integer.toString(billingResult.getResponseCode()));
                }
            }
        }).build();
        StartConnection();
    }

    /**
     * Each call starts a new asynchronous connection attempt. Results arrive only in the callbacks
     * below.
     */
    private void StartConnection() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    IabEnable = true;
                    Log.d("Billing", "on billing setup finished.");

                    queryPurchases();
                    boolean isRequestProductData = false;
                    boolean isRequestDetailSkuData = false;
                    // Retries the details query when ids are known but the map is empty. Example:
                    // RequestProducts("a,b") before setup gives two ids and no details, so the
                    // query runs here. If even one detail is cached, no retry happens.
                    if (productIDList != null && productIDList.size() > 0) {
                        isRequestProductData = true;
                    }
                    if (mSkuDetailsMap.size() > 0) {
                        isRequestDetailSkuData = true;
                    }
                    if (isRequestProductData == true && isRequestDetailSkuData == false) {
                        Log.d("Billing", "retry query sku details");
                        querySkuDetails(productIDList);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("Billing", "on billing service disconnected.");
            }
        });
    }
    // Takes a comma-separated list of product ids and queries their details.
    public void RequestProducts(String productIdString)
    {
        // Splits on commas without trimming, so "a, b" gives the ids "a" and " b".
        String[] productIDArray = productIdString.split(",");
        // Replaces the stored ids. The new list is a copy that can be changed, unlike the
        // fixed-size list Arrays.asList returns.
        productIDList = new ArrayList(Arrays.asList(productIDArray));
        querySkuDetails(productIDList);
    }

    /**
     * The parameter hides the field. When billing is not ready, this only reconnects, and the
     * setup callback later reruns the query from the field. When ready, it asks for INAPP details
     * and caches each result. Responses other than OK are ignored.
     */
    private void querySkuDetails(List<String> productIDList) {
        if (IabEnable == false) {
            Log.d("Billing", "query sku details but billing not prepare.");
            StartConnection();
        } else {
            SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
            skuDetailsParamsBuilder.setSkusList(productIDList).setType(BillingClient.SkuType.INAPP);

            mBillingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            int response = billingResult.getResponseCode();
                            if (response == BillingClient.BillingResponseCode.OK) {

                                for (SkuDetails skuDetails : skuDetailsList) {
                                    mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Returns the client's cached INAPP purchases without waiting. Returns null after starting a
     * reconnect if billing is not ready, so callers check for null.
     */
    private List<Purchase> queryPurchases() {
        if (IabEnable == false) {
            StartConnection();
            return null;
        }
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        return purchasesResult.getPurchasesList();
    }

    /**
     * When billing is not ready, this shows the alert, reports a failure to Unity and reconnects.
     * Otherwise it records the id and consumable flag, logs the cached details and launches the
     * flow with the details cached for this id. The outcome arrives later in onPurchasesUpdated,
     * so RequestProducts must have cached this id first.
     */
    public void launchBilling(String productIdentifier, int consumable)
    {
        Log.d("Billing", "[IAP] Purchase");
        if (IabEnable == false) {

            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alert(IabSetupResult);
                }
            });
            PurchaseFailed(productIdentifier, IabSetupResult);
            StartConnection();
        } else {
            Log.d(TAG, "[IAP] Purchase: " + productIdentifier);
            purchasing_identifier = productIdentifier;
            purchasing_consumable = consumable;
            Log.d(TAG, "[IAP] Purchase mSkuDetailsMap mSkuDetailsMap.size(): " + mSkuDetailsMap.size());
            Log.d(TAG, "[IAP] Purchase mSkuDetailsMap mSkuDetailsMap.keySet().size(): " + mSkuDetailsMap.keySet().size());
            // Only logs each cached entry and changes nothing.
            for (Object obj : mSkuDetailsMap.keySet()) {
                SkuDetails deta = mSkuDetailsMap.get(obj);
                Log.d(TAG, "[IAP] Purchase mSkuDetailsMap obj: " + obj);
                Log.d(TAG, "[IAP] Purchase mSkuDetailsMap value: " + deta);
            }
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(mSkuDetailsMap.get(productIdentifier))
                    .build();
            mBillingClient.launchBillingFlow(currentActivity, billingFlowParams);

        }
    }

    /**
     * Returns JSON for the first purchased, unacknowledged purchase, with productId, sorderId and
     * receipt but no token, unlike PurchaseSuccess. Returns null when billing is not ready or no
     * purchase matches. If building the JSON throws, the loop goes on to the next purchase.
     */
    public String requestUnFinishedTransaction()
    {
        if (IabEnable == false) {
            StartConnection();
            return null;
        }else {
            Log.d(TAG, "[IAP] requestUnFinishedTransaction: ");
            List<Purchase> list = queryPurchases();
            if (list != null && list.size() > 0) {
                String JsonString = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (!list.get(i).isAcknowledged()) {
                            try {
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("productId", list.get(i).getSku());
                                jsonObj.put("sorderId", list.get(i).getOrderId());
                                jsonObj.put("receipt",list.get(i).getOriginalJson());
                                JsonString = jsonObj.toString();
                                Log.d(TAG, "[IAP] JsonString: " + JsonString);
                                return JsonString;
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Returns true if any purchased, unacknowledged purchase has this product id, and false
     * otherwise, including when billing is not ready.
     */
    public boolean requestUnFinishedTransactionById(String id)
    {
        if (IabEnable == false) {
            StartConnection();
            return false;
        }else {
            Log.d(TAG, "[IAP] requestUnFinishedTransactionById:");
            List<Purchase> list = queryPurchases();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (!list.get(i).isAcknowledged()) {
                            if ( list.get(i).getSku().equals(id)) {
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }
    }

    //这里传入的序列号是订单orderid
    public boolean finishTransactionById(String id)
    {
        // Matches on order id, not product id. Returns true as soon as consumption of the first
        // match is requested, before its result is known.
        if (IabEnable == false) {
            StartConnection();
            return false;
        } else {
            List<Purchase> list = queryPurchases();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (!list.get(i).isAcknowledged()) {
                            if (list.get(i).getOrderId().equals(id)) {
                                cosumeAsync(list.get(i).getPurchaseToken());
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }


    /**
     * Consumes a purchase by its token. Success is only logged, the '%' in the message is printed
     * as is, and a failed response produces no output.
     */
    private void cosumeAsync(String purchaseToken) {

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){
                    Log.d(TAG, "[IAP] cosumeAsync Success id:%" + purchaseToken);
                }
            }
        };
        mBillingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Returns null after reconnecting when billing is not ready, the formatted price when details
     * for the id are cached, and an empty string when they are not, so callers can tell the two
     * cases apart.
     */
    public String GetLocalizePrice(String productIdentifier){
        if (IabEnable == false) {
            StartConnection();
            return null;
        }else {
            if (mSkuDetailsMap.containsKey(productIdentifier)) {
                SkuDetails skuDetails = mSkuDetailsMap.get(productIdentifier);
                return skuDetails.getPrice();
            }
            return "";
        }
    }

    /**
     * Only drops the client reference. After this, methods that use mBillingClient need
     * initBilling to run again.
     */
    public void onDestroy() {
        if (mBillingClient != null) {
            mBillingClient = null;
        }
    }
}
