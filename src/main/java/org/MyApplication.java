package org;

import android.app.Application;

/**
 * The app's Application: loads the manifest meta-data, then hands the app to the flavor.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MetaData.initWithApp(this);
        FlavorBridge.initWithMyApplication(this);
    }
}
