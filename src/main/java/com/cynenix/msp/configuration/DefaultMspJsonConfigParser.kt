/*
 * Parses a JSON string with whichever Moshi adapter is found for Set<MspConfiguration>.
 */
package com.cynenix.msp.configuration

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object DefaultMspJsonConfigParser {
  fun parse(moshi: Moshi, input: String): Set<MspConfiguration> {
    // A top-level JSON null gives an empty set instead of null.
    return moshi.adapter<Set<MspConfiguration>>(
        Types.newParameterizedType(Set::class.java, MspConfiguration::class.java))
        .fromJson(input) ?: setOf()
  }
}
