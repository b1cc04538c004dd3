/*
 * Abstract base for these network errors; extending IOException lets them travel as I/O failures.
 */
package com.cynenix.network.errors

import androidx.annotation.Keep
import java.io.IOException

@Keep
abstract class CynenixException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
