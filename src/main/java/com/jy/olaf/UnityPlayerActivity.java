/*
 * Each lifecycle callback and activity result is forwarded to the matching static method of
 * FlavorBridge. On create, start, resume and activity result, the superclass runs first. On pause,
 * stop and destroy, the bridge runs first.
 */
package com.jy.olaf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.FlavorBridge;

/**
 * The launcher activity. It hosts no Unity view (the engine is a stand-in); it forwards its
 * lifecycle to the flavor through FlavorBridge.
 */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate precedes every other callback, so the bridge holds this activity before any
        // later forwarded call arrives.
        FlavorBridge.initWithAppActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlavorBridge.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlavorBridge.onResume();
    }

    @Override
    protected void onPause() {
        // The bridge is called before super here, so the flavor sees the pause while the activity
        // is still in its resumed state.
        FlavorBridge.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        FlavorBridge.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        FlavorBridge.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FlavorBridge.onActivityResult(requestCode, resultCode, data);
    }
}
