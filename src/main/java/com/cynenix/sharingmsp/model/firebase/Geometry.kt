/*
 * A shape record with a type label and triply nested coordinate lists.
 */
package com.cynenix.sharingmsp.model.firebase

import androidx.annotation.Keep

@Keep
data class Geometry(
        val type: String = "type",
        val coordinates: List<List<List<Double>>> = listOf()
)
