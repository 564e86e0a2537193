/*
 * Caches one manifest meta-data bundle in static state and serves typed reads from it. The first
 * of initWithApp or initWithActivity to obtain a non-null bundle fixes it; later calls only
 * replace the stored Application or Activity reference. Reads made before then return "", false, 0
 * or 0F.
 */
package org;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaData {
    private static Application app;
    private static Activity activity;
    private static Bundle metaData;

    public static void initWithApp(Application app) {
        MetaData.app = app;
        if (MetaData.metaData == null) {
            try {
                // Reads the application-level meta-data. Any exception is swallowed and leaves
                // metaData null, which lets a later init call try again.
                ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(
                        app.getPackageName(), PackageManager.GET_META_DATA);
                MetaData.metaData = appInfo.metaData;

            } catch (Exception e) {
            }
        }
    }

    public static void initWithActivity(Activity activity) {
        MetaData.activity = activity;
        if (metaData == null) {
            try {
                ActivityInfo info = activity.getPackageManager().getActivityInfo(
                        activity.getComponentName(), PackageManager.GET_META_DATA);
                // Activity-level meta-data from this activity's own manifest entry; it is used
                // only if the application-level read left metaData null.
                metaData = info.metaData;
            } catch (Exception e) {
            }
        }
    }

    public static String getStringValueFromMetaData(String key) {
        if (metaData != null) {
            // Bundle.getString returns null, not "", for a key the bundle lacks; "" comes back
            // only when no bundle was loaded.
            return metaData.getString(key);
        }
        return "";
    }

    public static Boolean getBooleanValueFromMetaData(String key) {
        if (metaData != null) {
            // Unboxes to Bundle's default false when the key is absent or not a boolean.
            return metaData.getBoolean(key);
        }
        return false;
    }

    public static int getIntValueFromMetaData(String key) {
        if (metaData != null) {
            // Bundle.getInt gives 0 for an absent or non-int key, the same as the no-bundle
            // fallback.
            return metaData.getInt(key);
        }
        return 0;
    }
    public static Float getFloatValueFromMetaData(String key) {
        if (metaData != null) {
            return metaData.getFloat(key);
        }
        return 0F;
    }
}
