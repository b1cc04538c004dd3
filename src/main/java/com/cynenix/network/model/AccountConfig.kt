/*
 * Holds an account type, token type and action string as a kept data class, whose companion also
 * defines three name suffixes.
 */
package com.cynenix.network.model

import androidx.annotation.Keep

@Keep
data class AccountConfig(val accountType: String, val tokenType: String, val action: String) {
    companion object {
        private const val SUFFIX_ACTION = ".ACTION"
        private const val SUFFIX_ACCOUNT_TYPE = ".ACCOUNT"
        private const val SUFFIX_TOKEN_TYPE = ".TOKEN_TYPE"
    }

}
