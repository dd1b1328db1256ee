/*
 * Error callback that accepts any Throwable and silently discards it.
 */
package com.priroto.xploree.activity

internal object AccountDisposableErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
