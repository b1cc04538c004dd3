/*
 * Builds a new verifier and challenge on every generate call from one strong random source kept
 * for the object's lifetime. The verifier is random bytes in URL-safe unpadded Base64. The
 * challenge hashes that text and encodes it the same way.
 */
package com.meltarel.loginmobimeo.domain

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.inject.Inject
import kotlin.text.Charsets

// Generates a PKCE code verifier and its S256 code challenge
internal class PKCEGenerator @Inject constructor() {

    private val random = SecureRandom.getInstanceStrong()
    private val base64Flags =
        Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP

    fun generate(): PKCE {
        // 32 bytes are 256 bits, which encode to 43 unpadded characters.
        val code = ByteArray(32).also(random::nextBytes)
            .let { Base64.encodeToString(it, base64Flags) }
        val sha256 = MessageDigest.getInstance("SHA-256")
        // The hash covers the ASCII text of the encoded verifier, not the raw random bytes.
        val hash = sha256.digest(code.toByteArray(Charsets.US_ASCII))

        return PKCE(
            codeVerifier = code,
            codeChallenge = Base64.encodeToString(hash, base64Flags),
            codeChallengeMethod = "S256",
        )
    }

    companion object
}
