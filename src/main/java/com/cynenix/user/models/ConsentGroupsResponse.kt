/*
 * Top-level response wrapping the list of consent groups under consentGroups.
 */
package com.cynenix.user.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class ConsentGroupsResponse(
  val consentGroups: List<ConsentGroupResponse>
)
