package com.cynenix.user.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The current mandatory consents: terms and conditions, and privacy policy.
 */
@Keep
@JsonClass(generateAdapter = true)
internal data class ConsentsWrapper(
  val consents: MandatoryConsents,
)

@Keep
@JsonClass(generateAdapter = true)
internal data class MandatoryConsents(
  val tcConsent: Consent,
  val privacyConsent: Consent,
)
