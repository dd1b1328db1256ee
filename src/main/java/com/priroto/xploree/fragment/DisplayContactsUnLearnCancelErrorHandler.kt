/*
 * Logs at error level, through Timber, any throwable raised while cancelling the unlearning of
 * contacts.
 */
package com.priroto.xploree.fragment

import timber.log.Timber

internal object DisplayContactsUnLearnCancelErrorHandler: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e,"error while unlearning contacts : cancel : ")
    }
}
