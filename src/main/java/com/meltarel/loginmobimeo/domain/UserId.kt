package com.meltarel.loginmobimeo.domain

/**
 * Who signs in: the id is stored between the authorize and the token calls, and its class name
 * tells which kind to restore.
 */
sealed class UserId {
    abstract val id: String

    data class PhoneNumber(override val id: String) : UserId()

    data class Email(override val id: String) : UserId()

    /**
     * An OAuth sign-in is named after its provider, which is also the response type it asks for.
     */
    data class OAuth(val name: String) : UserId() {
        override val id: String get() = name
    }
}
