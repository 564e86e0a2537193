/*
 * Checks start-up as Robolectric builds it from the manifest. The application must be
 * MyApplication, the GooglePlay flavor must be chosen, and MetaData getters must read manifest
 * values or fall back to type defaults. Activity lifecycle steps and results must reach the ad
 * stubs. All checks read the stubs' log tags or the bridge's getters, not ad state.
 */
package org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jy.olaf.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void startsTheGooglePlayFlavorFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();

        // Matches the flavor_key value "googleplay" read from the manifest in the next test.
        assertEquals(FlavorBridge.FlavorType.GooglePlay, FlavorBridge.getFlavor());
        // The GooglePlay flavor reports an empty IAP currency, not null.
        assertEquals("", FlavorBridge.getIapCurrency());
        assertTrue(logs("JAd").contains("init IronSource ironsource-app-id"));
    }

    @Test
    public void metaDataGettersReadTheManifestAndDefaultForMissingKeys() {
        assertEquals("googleplay", MetaData.getStringValueFromMetaData("flavor_key"));
        assertEquals("video-unit-id", MetaData.getStringValueFromMetaData("Video_Ad_Unit_ID"));
        // A missing key gives null, false, 0 or 0f by getter type instead of throwing.
        assertNull(MetaData.getStringValueFromMetaData("missing"));
        assertFalse(MetaData.getBooleanValueFromMetaData("missing"));
        assertEquals(0, MetaData.getIntValueFromMetaData("missing"));
        assertEquals(0f, MetaData.getFloatValueFromMetaData("missing"), 0f);
    }

    @Test
    public void activityLifecycleReachesTheAdNetworks() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertTrue(logs("JAd").contains("onResume"));
        // IronSource is given the activity itself, so its log line ends with the activity's
        // toString.
        assertTrue(logs("IronSource").contains("onResume " + controller.get()));

        controller.pause();
        assertTrue(logs("JAd").contains("onPause"));
        assertTrue(logs("IronSource").contains("onPause " + controller.get()));

        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // System.err is captured so that anything printed while a result nobody requested, with a
        // null intent, is forwarded counts as a failure.
        System.setErr(new PrintStream(errors));
        try {
            shadowOf(controller.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        } finally {
            // Restored in finally so that a failing call cannot leave System.err redirected for
            // later tests.
            System.setErr(err);
        }
        assertEquals("", errors.toString());

        // The controller needs stop before destroy to follow the activity lifecycle.
        controller.stop().destroy();
        assertTrue(logs("JAd").contains("onDestroy"));
    }
}
