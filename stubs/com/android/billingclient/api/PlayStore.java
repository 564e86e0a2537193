package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play Store behind the billing library (not a class of the library): the
 * console's catalogue, filled with addProduct by whoever plays the console, and the purchases the
 * user owns. It answers unpaid; only code among the tests switches paid on.
 */
public class PlayStore {
    static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    static final List<Purchase> owned = new ArrayList<>();
    static boolean paid;
    private static int orders;

    public static void addProduct(String sku, String price) {
        catalogue.put(sku, new SkuDetails(sku, price));
    }

    static Purchase buy(String sku) {
        orders++;
        Purchase purchase = new Purchase(sku, "GPA.0000-" + orders, "token-" + orders);
        owned.add(purchase);
        return purchase;
    }
}
