/*
 * Discards every throwable; it is used as the cancellation handler when resuming the map
 * continuation.
 */
package com.cynenix.mobility.screens.connection

internal object MapCallbackErrorIgnorer : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) = Unit
}
