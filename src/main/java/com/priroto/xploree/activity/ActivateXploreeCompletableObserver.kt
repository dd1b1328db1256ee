/*
 * Completable observer that closes the activity's activation dialog once the observed work
 * completes; subscription and errors are ignored.
 */
package com.priroto.xploree.activity

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class ActivateXploreeCompletableObserver (val activity: St_New_Settings_MainActivity) : CompletableObserver{
    override fun onComplete() {
        // The isShowing check keeps dismiss from running on a dialog that is already closed.
        if (activity.activateImedialog.isShowing){
            activity.activateImedialog.dismiss()
        }
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {

    }

}
