/*
 * Shows a tutorial dialog each time the activity starts and finishes the activity once the dialog
 * goes away. The dialog can close three ways: a touch on its toast layout, a cancel (a touch
 * outside or back), or a three-second timer delivered on the main thread. Each way ends in dismiss
 * and finish, and the dismiss listener also calls finish.
 */
package com.priroto.xploree.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.priroto.xploree.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

public class TutorialTransparentActivity extends AppCompatActivity {
    private Dialog dialog;

    /**
     * Builds a new dialog on each call and replaces the field, so a second start shows a fresh
     * dialog rather than reusing the old one.
     */
    private void launchTutorial() {
        dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.enable_anim);
        dialog.findViewById(R.id.toast_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch arrives as several events, so the showing check keeps later events from
                // dismissing a dialog that is already gone.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                finish();
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // Cancelling a dialog also dismisses it, so touch-outside and back both reach this
        // listener and end the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // Close the tutorial automatically after three seconds
        Completable.timer(3000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                // The subscription result is not kept, so the timer fires even when the user
                // closed the dialog first; the showing check skips the dismiss in that case.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so the tutorial is shown again on
        // every return to the foreground.
        launchTutorial();
    }

}
