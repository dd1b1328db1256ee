/*
 * Records which lifecycle callback the activity last passed through, in a field that subclasses
 * and helpers can read.
 */
package com.priroto.xploree.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's AppCompat activities. It keeps the lifecycle state the activity is in, so
 * work that commits fragments can check that the activity is resumed first.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public enum ActivityState {CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED}

    /**
     * Null until onCreate runs.
     */
    private ActivityState activityState;

    public ActivityState getActivityState() {
        return activityState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityState = ActivityState.CREATED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityState = ActivityState.STARTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super, so RESUMED is reported only once the framework's resume work has
        // finished.
        activityState = ActivityState.RESUMED;
    }

    @Override
    protected void onPause() {
        // Set before super, so code that runs during the framework's pause work already sees
        // PAUSED rather than RESUMED.
        activityState = ActivityState.PAUSED;
        super.onPause();
    }

    @Override
    protected void onStop() {
        activityState = ActivityState.STOPPED;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        activityState = ActivityState.DESTROYED;
        super.onDestroy();
    }
}
