/*
 * Flattens parsed categories into one set of MSP configurations; as a Moshi @FromJson method it
 * turns a JSON list of categories into a Set<MspConfiguration>.
 */
package com.cynenix.msp.configuration

import com.cynenix.search.MspCategoryType
import com.squareup.moshi.FromJson

object DefaultMspAdapter {
  @FromJson
  fun fromJson(wrapper: List<MspCategoryJson>): Set<MspConfiguration> {
    // Each msp takes the features of the category it sits in, and toSet keeps one of any entries
    // that compare equal.
    return wrapper.flatMap { mspCategoryJson ->
      mspCategoryJson.msps.map { mspJson ->
        MspConfiguration(
            mspJson.id,
            MspCategoryType.safeValueOf(mspJson.type),
            mspJson.displayName,
            mspJson.mspIconUrl,
            mspCategoryJson.features
        )
      }
    }.toSet()
  }
}
