/*
 * Converts ISO-8601 duration strings such as "PT1H30M" to Duration and back; text that does not
 * parse throws from Duration.parse.
 */
package com.cynenix.network.parse

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.Duration

object DurationTypeAdapter {

    @FromJson
    @JvmStatic
    fun fromJson(string: String): Duration {
        return Duration.parse(string)
    }

    @ToJson
    @JvmStatic
    fun toJson(value: Duration): String {
        return value.toString()
    }

}
