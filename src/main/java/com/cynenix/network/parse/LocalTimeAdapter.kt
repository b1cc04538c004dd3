/*
 * Converts ISO local times such as "08:30" or "08:30:15.5" to LocalTime and back; output always
 * includes seconds, so "08:30" is written "08:30:00".
 */
package com.cynenix.network.parse

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

object LocalTimeAdapter {

    @FromJson
    @JvmStatic
    fun fromJson(value: String): LocalTime {
        return LocalTime.parse(value, DateTimeFormatter.ISO_LOCAL_TIME)
    }

    @ToJson
    @JvmStatic
    fun toJson(value: LocalTime): String = DateTimeFormatter.ISO_LOCAL_TIME.format(value)

}
