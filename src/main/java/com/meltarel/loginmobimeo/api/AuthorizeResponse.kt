/*
 * Reply to an authorize request: a session string and an optional URL.
 */
package com.meltarel.loginmobimeo.api

import androidx.annotation.Keep

@Keep
data class AuthorizeResponse(
    val session: String,
    val url: String? = null
)
