/*
 * An area record read from Firebase, with an id, an optional coordinate and a Geometry. The
 * defaults supply the no-argument constructor that the deserializer needs.
 */
package com.cynenix.sharingmsp.model.firebase

import androidx.annotation.Keep

import com.google.firebase.database.IgnoreExtraProperties
import com.cynenix.firebase.msp.model.FirebaseLocationModel

@Keep
@IgnoreExtraProperties
data class OperationAreas(
        val id: String = "id",
        val geoCoordinate: FirebaseLocationModel? = null,
        val geometry: Geometry = Geometry()
)
