package com.cynenix.user.credentials

import com.meltarel.login.ApiCredentials
import com.squareup.moshi.JsonClass

/**
 * The stored session: access, refresh and id tokens, and the time (epoch millis) the access token
 * expires.
 */
@JsonClass(generateAdapter = true)
data class MeltarelCredentials(
    val token: String,
    val refreshToken: String,
    val oidcToken: String,
    val expiryTimeMillis: Long,
) {
    companion object {
        /**
         * The token response gives the validity in seconds from now.
         */
        fun fromApiResponse(credentials: ApiCredentials) = MeltarelCredentials(
            token = credentials.token,
            refreshToken = credentials.refreshToken,
            oidcToken = credentials.oidcToken,
            expiryTimeMillis = System.currentTimeMillis() + credentials.validity * 1000,
        )
    }
}
