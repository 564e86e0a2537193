package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the IronSource SDK: it only logs (tag "IronSource") the lifecycle it is given.
 */
public class IronSource {
    public static void onResume(Activity activity) {
        Log.d("IronSource", "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d("IronSource", "onPause " + activity);
    }
}
