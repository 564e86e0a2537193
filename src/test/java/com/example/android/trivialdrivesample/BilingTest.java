/*
 * Tests Biling against the PlayStore and BillingClient stubs under Robolectric. Each test adds
 * coins_100 to the catalogue, opens billing on a freshly set-up activity, and reads what reached
 * the game from the UnityPlayer log tag. The billing stub posts every callback to the main looper,
 * so idle() must run between steps for connection, product details, purchase and consume results
 * to arrive. The store's paid flag is static and shared by all tests, so the paid test restores
 * it.
 */
package com.example.android.trivialdrivesample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.StoreConsole;
import com.jy.olaf.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BilingTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own Biling.
     */
    private final Biling biling = new Biling();

    @Before
    public void startBilling() {
        // The catalogue is static and keyed by product id, so adding coins_100 again before each
        // test just replaces the same entry.
        PlayStore.addProduct("coins_100", "$0.99");
        biling.initBilling(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
    }

    private static void idle() {
        // Runs every task posted to the main looper so far, which is how the billing stub's
        // callbacks are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> gameMessages() {
        return ShadowLog.getLogsForTag("UnityPlayer").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void pricesOfTheRequestedProductsThatTheStoreHolds() {
        // Runs what initBilling posted to the main looper before any products are requested.
        idle();
        biling.RequestProducts("coins_100,not_in_store");
        idle();
        assertEquals("$0.99", biling.GetLocalizePrice("coins_100"));
        // A product the store lacks gives an empty price rather than null.
        assertEquals("", biling.GetLocalizePrice("not_in_store"));
    }

    @Test
    public void unpaidPurchaseFailsAndBeforeTheConnectionAlerts() {
        // No idle has run yet, so the purchase comes before the connection. The result is an alert
        // dialog and a failure message whose exception is empty.
        biling.launchBilling("coins_100", 1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(List.of("UICamera.OnPurchaseFail({\"productId\":\"coins_100\",\"exception\":\"\"})"), gameMessages());

        idle();
        biling.RequestProducts("coins_100");
        idle();
        // Product details are fetched now and the store is unpaid, so the stub answers
        // USER_CANCELED, which reaches the game as the exception name. It is the second message,
        // index 1.
        biling.launchBilling("coins_100", 1);
        idle();
        assertEquals("UICamera.OnPurchaseFail({\"productId\":\"coins_100\",\"exception\":\"USER_CANCELED\"})",
                gameMessages().get(1));
    }

    @Test
    public void paidPurchaseStaysUnfinishedUntilItsOrderIsConsumed() throws Exception {
        // Paid is static; the finally block sets it back so later tests see an unpaid store.
        StoreConsole.setPaid(true);
        try {
            idle();
            biling.RequestProducts("coins_100");
            idle();
            biling.launchBilling("coins_100", 1);
            idle();
        } finally {
            StoreConsole.setPaid(false);
        }
        String message = gameMessages().get(0);
        assertTrue(message.startsWith("UICamera.OnPurchaseSuccess("));
        // Cuts off "UICamera.OnPurchaseSuccess(" and the closing ")" to leave the JSON argument.
        JSONObject success = new JSONObject(message.substring(message.indexOf('(') + 1, message.length() - 1));
        // The order id key is spelled "sorderId" in the message.
        String orderId = success.getString("sorderId");
        assertEquals("coins_100", success.getString("productId"));
        JSONObject receipt = new JSONObject(success.getString("receipt"));
        assertEquals(orderId, receipt.getString("orderId"));
        assertEquals(success.getString("token"), receipt.getString("purchaseToken"));

        // Until it is consumed, the purchase is reported as unfinished with the same receipt the
        // success message carried.
        assertEquals(success.getString("receipt"), new JSONObject(biling.requestUnFinishedTransaction()).getString("receipt"));
        assertTrue(biling.requestUnFinishedTransactionById("coins_100"));
        assertFalse(biling.requestUnFinishedTransactionById("coins_500"));

        // The first finish is accepted. After idle delivers the consume result, the same order is
        // refused and nothing is unfinished.
        assertTrue(biling.finishTransactionById(orderId));
        idle();
        assertFalse(biling.finishTransactionById(orderId));
        assertFalse(biling.requestUnFinishedTransactionById("coins_100"));
        assertNull(biling.requestUnFinishedTransaction());
    }
}
