/*
 * Hosts the setup fragment and keeps a reference to it so focus changes can be forwarded. It also
 * listens on RxEventBus for ActivityFinishEvent to close itself. The reference is set either by
 * creating the fragment or, after recreation, by finding the one the fragment manager restored.
 * The subscription lives from onCreate to onDestroy.
 */
package com.priroto.xploree.activity;

import android.os.Bundle;

import com.priroto.api.bus.RxEventBus;
import com.priroto.xploree.R;
import com.priroto.xploree.event.ActivityFinishEvent;
import com.priroto.xploree.fragment.EnableKBFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The setup wizard: hosts EnableKBFragment (enable the keyboard, switch to it, add languages,
 * sign up) in R.id.content_frame, tells it when the window gets focus back from the system
 * screens, and closes on the wizard's finish event.
 */
public class SetupWizardActivity extends BaseAppCompatActivity {

    private EnableKBFragment enableKBFragment;
    private Disposable finishDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_wizard);
        if (savedInstanceState == null) {
            enableKBFragment = new EnableKBFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, enableKBFragment).commit();
        } else if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EnableKBFragment) {
            enableKBFragment = (EnableKBFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
        // Events are moved to the main thread so finish runs there whatever thread posted the
        // event.
        finishDisposable = RxEventBus.observableForEvent(ActivityFinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ActivityFinishEvent>() {
                    @Override
                    public void accept(ActivityFinishEvent event) {
                        finish();
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can change before the fragment is attached, or after restore found no such
        // fragment; then nothing is forwarded.
        if (enableKBFragment != null && enableKBFragment.isAdded()) {
            enableKBFragment.windowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing ends the bus subscription, so a later finish event no longer reaches this
        // destroyed activity.
        if (finishDisposable != null) {
            finishDisposable.dispose();
        }
        super.onDestroy();
    }
}
