/*
 * Error callback that logs any Throwable through Timber at error level.
 */
package com.priroto.xploree.activity

import timber.log.Timber

internal object YesButtonSubscriptionErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable, "error : yes : fitness alert")
    }
}
