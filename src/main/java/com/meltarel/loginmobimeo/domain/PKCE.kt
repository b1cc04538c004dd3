/*
 * Pairs a PKCE verifier with its challenge and the method naming the derivation.
 */
package com.meltarel.loginmobimeo.domain

internal data class PKCE(
    val codeVerifier: String,
    val codeChallenge: String,
    val codeChallengeMethod: String,
)
