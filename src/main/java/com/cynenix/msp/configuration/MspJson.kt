/*
 * A four-field JSON record with every field required, converted by a Moshi-generated adapter.
 */
package com.cynenix.msp.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MspJson(
    val id: String,
    val type: String,
    val displayName: String,
    val mspIconUrl: MspIconUrl
)
