package com.cynenix.user.models

/**
 * The status of a consent as the server names it; see [Consent.consentStatus].
 */
internal enum class ConsentStatus {
  DELETED,
  MISSING,
}
