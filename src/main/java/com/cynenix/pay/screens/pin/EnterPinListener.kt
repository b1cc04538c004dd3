/*
 * Callback contract the PIN dialog uses to report a confirmed PIN or a cancellation.
 */
package com.cynenix.pay.screens.pin

import android.os.Bundle

interface EnterPinListener {
    fun onPinEntered(pin: String, data: Bundle?)
    fun onPinCanceled()
}
