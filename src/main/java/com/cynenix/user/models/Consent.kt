/*
 * Consent record holding raw status text, URL and version.
 */
package com.cynenix.user.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class Consent(
  val status: String,
  val url: String,
  val version: Int,
) {
  /**
   * Status must match an enum name exactly, case included, and any unrecognised status yields
   * MISSING.
   */
  fun consentStatus(): ConsentStatus {
    return runCatching { ConsentStatus.valueOf(status) }.getOrDefault(ConsentStatus.MISSING)
  }
}
