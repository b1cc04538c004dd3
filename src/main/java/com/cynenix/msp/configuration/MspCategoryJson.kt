/*
 * Shape of one category in the JSON config; msps defaults to an empty list.
 */
package com.cynenix.msp.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MspCategoryJson(
  val type: String,
  val iconUrl: String,
  val features: Features,
  val msps: List<MspJson> = listOf()
)
