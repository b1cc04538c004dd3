/*
 * Creates a new Handler bound to the main looper on each invocation.
 */
package com.cynenix.mobility.screens.search

import android.os.Handler
import android.os.Looper

@Suppress("FunctionName")
private object SearchFragmentHandlerFunction : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
