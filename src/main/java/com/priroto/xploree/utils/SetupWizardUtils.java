/*
 * Sends the user to the system keyboard settings or the keyboard picker, then lays a tutorial over
 * it: a custom toast, a transparent activity or a plain dialog. The settings-based helpers wait on
 * an RxJava timer observed on the main thread, so the overlay appears only after the settings
 * screen has had time to open. buildKeyboardTutorialToast picks the toast's layout and placement
 * from its message string. Each toast or dialog is returned so the caller can cancel or dismiss it
 * later.
 */
package com.priroto.xploree.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.priroto.xploree.R;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SetupWizardUtils {

    public static Toast buildKeyboardTutorialToast(Context context, String message) {
        final Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout;
        // Only "Enable_Screen", in any letter case, picks the top-placed long toast; every other
        // message, such as "Switch_Screen", gets the bottom-placed short one.
        if (message.equalsIgnoreCase("Enable_Screen")) {
            layout = inflater.inflate(R.layout.enable_anim, null);
            toast.setDuration(Toast.LENGTH_LONG);
            // The vertical offset comes from a dimension resource, which pushes the toast down
            // from the top edge by that many pixels.
            toast.setGravity(Gravity.TOP, 0,
                    (int) context.getResources().getDimension(R.dimen.animated_view_top_margin));
        } else {
            layout = inflater.inflate(R.layout.switch_anim, null);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
        }

        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (toast != null) {
                    toast.cancel();
                }
                // Returning false leaves the touch unconsumed; the toast is cancelled on the first
                // touch event of any kind.
                return false;
            }
        });
        toast.setView(layout);
        return toast;
    }

    public static void showEnableImeWithAnimatedDialog(Context context) {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        context.startActivity(intent);
        // The 200 ms delay lets the settings activity start before the tutorial activity opens on
        // top of it. The subscription is not kept, so it cannot be cancelled.
        Completable.timer(200,
                TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                Intent intent = new Intent(context, TutorialTransparentActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public static Toast showEnableImeWithAnimatedToast(Context context) {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        context.startActivity(intent);
        // The toast is built now but shown 600 ms later; because it is returned at once, the
        // caller can cancel it before it ever appears.
        final Toast toast = buildKeyboardTutorialToast(context, "Enable_Screen");
        Completable.timer(600,
                TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                toast.show();
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        return toast;
    }

    public static Toast showSwitchImeWithAnimatedToast(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showInputMethodPicker();
        final Toast toast = buildKeyboardTutorialToast(context, "Switch_Screen");
        // Unlike the enable flow, this toast is shown right away with no timer.
        toast.show();
        return toast;
    }

    public static Dialog createAndShowActivateDialog(Context context) {
        final Dialog mKeyboardEnabledDialog = new Dialog(context);
        mKeyboardEnabledDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mKeyboardEnabledDialog.setContentView(R.layout.activate_xploree_layout);
        // Touching outside the dialog dismisses it; it is already showing when returned.
        mKeyboardEnabledDialog.setCanceledOnTouchOutside(true);
        mKeyboardEnabledDialog.show();
        return mKeyboardEnabledDialog;

    }
}
