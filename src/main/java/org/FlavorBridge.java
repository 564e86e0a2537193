/*
 * Picks a store-specific implementation class by matching the manifest "flavor_key" meta-data
 * value, ignoring case, against a fixed name table. It then forwards lifecycle, ad and currency
 * calls to that class's static methods by reflection. Every public entry point runs checkFlavor
 * first, so whichever is called first does the lookup. A failed lookup or invocation is printed
 * and swallowed. The value-returning calls then fall back to "" or 0.
 */
package org;

import android.content.Intent;
import android.util.Log;

import com.jy.olaf.UnityPlayerActivity;

import java.lang.reflect.Method;

public class FlavorBridge {
    public enum FlavorType {
        None, GooglePlay, ShareIt, Amazon, Aries, ByteDance
    }

    /**
     * The three arrays are parallel: index i of each describes the same flavor, so a new flavor
     * needs an entry at the same position in all three.
     */
    private static final FlavorType arrFlavorTypes[] = {
            FlavorType.GooglePlay, FlavorType.ShareIt, FlavorType.Amazon, FlavorType.Aries, FlavorType.ByteDance };
    private static final String arrFlavorNames[] = {
            "googleplay", "shareit", "amazon", "aries", "bytedance" };
    private static final String arrFlavorClassNames[] = {
            "org.GooglePlayActivity", "org.IapShareIt", "org.IapAmazon", "org.IapAries", "org.ByteDanceActivity" };

    private static final String sFlavorKey = "flavor_key";
    /**
     * None doubles as "not yet resolved", so while no name matches, checkFlavor repeats the
     * meta-data lookup on every call.
     */
    private static FlavorType sFlavorType = FlavorType.None;
    /**
     * Stays null when no flavor matched or its class failed to load, which turns every forwarding
     * method into a no-op.
     */
    private static Class sCurFlavor=null;

    // Resolves the flavor from the manifest meta-data once and loads its implementation class
    private static void checkFlavor() {
        if (FlavorType.None != sFlavorType) {
            return;
        }

        String flavorName = MetaData.getStringValueFromMetaData(sFlavorKey);
        Log.w("FlavorBridge: ", flavorName);

        String clsName = null;
        for (int index = 0; index < arrFlavorTypes.length; index++) {
            // Example: a meta-data value of "GooglePlay" matches index 0, giving
            // FlavorType.GooglePlay and class org.GooglePlayActivity.
            if (flavorName.equalsIgnoreCase(arrFlavorNames[index])) {
                sFlavorType = arrFlavorTypes[index];
                clsName = arrFlavorClassNames[index];
                break;
            }
        }

        // If Class.forName fails, sFlavorType is already set, so the lookup is never retried:
        // getFlavor reports the flavor while sCurFlavor stays null.
        if (clsName != null) {
            try {
                sCurFlavor = Class.forName(clsName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static FlavorType getFlavor() {
        checkFlavor();
        return sFlavorType;
    }

    public static String getIapCurrency() {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                // getDeclaredMethod finds only methods declared in the flavor class itself, by
                // exact name and parameter types. Passing the Class object as receiver works only
                // because the targets are static. A flavor lacking the method throws
                // NoSuchMethodException, which is caught, so the call returns "".
                Method m = sCurFlavor.getDeclaredMethod("getIapCurrency");
                // A null return from the target makes toString throw; the catch below then turns
                // that into "".
                return m.invoke(sCurFlavor).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static void initWithMyApplication(MyApplication app) {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                // The target must declare exactly a MyApplication parameter; GooglePlayActivity
                // declares no such method, so for that flavor this call only prints the lookup
                // exception.
                Method m = sCurFlavor.getDeclaredMethod("initWithMyApplication", MyApplication.class);
                m.invoke(sCurFlavor, app);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void initWithAppActivity(UnityPlayerActivity activity) {
        checkFlavor();
        Log.d("FlavorBridge", "initWithAppActivity: ");
        if (sCurFlavor != null) {
            try {
                // Matches GooglePlayActivity.initWithAppActivity(UnityPlayerActivity). Callers
                // should make this run before the other forwarders, since it is what sets up that
                // flavor's ad mediation.
                Method m = sCurFlavor.getDeclaredMethod("initWithAppActivity", UnityPlayerActivity.class);
                m.invoke(sCurFlavor, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void openQuitAlertWithAppActivity() {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                // GooglePlayActivity has no openQuitAlertWithAppActivity, so for that flavor this
                // prints NoSuchMethodException and does nothing.
                Method m = sCurFlavor.getDeclaredMethod("openQuitAlertWithAppActivity");
                m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                // The parameter types are the primitive int.class, so the target must declare int
                // rather than Integer; invoke unboxes the boxed arguments back into those ints.
                Method m = sCurFlavor.getDeclaredMethod("onActivityResult", int.class,int.class,Intent.class);
                m.invoke(sCurFlavor, requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onDestroy() {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod("onDestroy");
                m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onStart() {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod("onStart");
                m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void onResume() {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod("onResume");
                m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void onPause() {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod("onPause");
                m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void onStop() {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod("onStop");
                m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadAfterOnCreate() {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                // Like openQuitAlertWithAppActivity, this is absent from GooglePlayActivity and is
                // then a printed no-op.
                Method m = sCurFlavor.getDeclaredMethod("loadAfterOnCreate");
                m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void loadADRewardVideo() {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod("loadADRewardVideo");
                m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showADRewardVideo() {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod("showADRewardVideo");
                m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int rewardVideoEnable() {
        checkFlavor();
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod("rewardVideoEnable");
                // The static int result comes back boxed from invoke; the cast unboxes it, e.g. a
                // 1 from MyAdMediation.rewardVideoEnable arrives here as 1.
                return (Integer) m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 0 covers every failure: no flavor, missing method or an exception inside the target.
        return 0;
    }

}
