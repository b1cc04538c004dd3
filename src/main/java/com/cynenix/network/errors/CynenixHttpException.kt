package com.cynenix.network.errors

import androidx.annotation.Keep

@Keep
class CynenixHttpException @JvmOverloads constructor(
        val code: Int = 0,
        msg: String? = null,
        cause: Throwable? = null
): CynenixException(msg, cause)
