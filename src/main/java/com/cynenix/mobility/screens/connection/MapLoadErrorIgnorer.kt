/*
 * Error handler that discards any throwable passed to it, without logging or rethrowing.
 */
package com.cynenix.mobility.screens.connection

internal object MapLoadErrorIgnorer : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable): Unit {
    }
}
