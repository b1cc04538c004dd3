package com.cynenix.network.environment

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * This class represents an endpoint with extra information.
 *
 * Extras can be defined with this format:
 * "extras": {
 *     "extra key": "extra value"
 * }
 *
 * Example:
 * "extras": {
 *     "Assets URL": "url",
 *     "Webview URL": "url"
 * }
 *
 * @param name the name of the environment.
 * @param endpoint the backend endpoint.
 * @param extras all the extras of the environment.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Environment(
    val name: String,
    val endpoint: String,
    val extras: Map<String, String> = emptyMap()
) : Parcelable
