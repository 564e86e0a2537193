/*
 * Checks that ExitHelper.exit does not end the process itself but posts a task to the main looper,
 * which is confirmed idle beforehand so that the posted task is what makes it busy.
 */
package com.zenbevio.cd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitHelperTest {
    @Test
    public void exitPostsTheProcessEndToTheMainThread() {
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        ExitHelper.exit(RuntimeEnvironment.getApplication());
        // Not idled: running the task would end the test JVM.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
