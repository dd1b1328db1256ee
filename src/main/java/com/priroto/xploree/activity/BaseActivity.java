package com.priroto.xploree.activity;

import android.app.Activity;

/**
 * Base of the app's plain (non-AppCompat) activities, such as the immersive web view.
 */
public abstract class BaseActivity extends Activity {
}
