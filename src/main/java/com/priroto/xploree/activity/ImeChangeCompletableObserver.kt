/*
 * When the observed completable finishes, this forces the settings activity back to its home
 * fragment and then hides the soft keyboard. It first tries the window token of the currently
 * focused view and falls back to the decor view's token when there is no focus or no token.
 * Nothing happens if the activity has no window. The subscription and error callbacks do nothing.
 */
package com.priroto.xploree.activity

import android.content.Context
import android.view.inputmethod.InputMethodManager

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class ImeChangeCompletableObserver(val activity: St_New_Settings_MainActivity) : CompletableObserver {

    override fun onComplete() {
        activity.forceSetHomeFragment()
        if (activity.window != null) {
            if (activity.window.currentFocus != null) {
                val focusedView = activity.window.currentFocus
                val iBinder = focusedView?.windowToken
                if (iBinder != null) {
                    val imManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imManager.hideSoftInputFromWindow(iBinder, 0)
                    // Returning here skips the decor-view fallback once the keyboard has been
                    // hidden through the focused view.
                    return
                }
            }

            val iBinder = activity.window.decorView.windowToken
            if (iBinder != null) {
                val imManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imManager.hideSoftInputFromWindow(iBinder, 0)
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {

    }


}
