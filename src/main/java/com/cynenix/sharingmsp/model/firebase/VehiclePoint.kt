/*
 * A search point that keeps its source FirebaseVehicleModel, its provider and an untyped
 * additionalInfo. A null id, name or location is replaced before the Point constructor runs, using
 * fallback literals that differ from those in StationPoint.
 */
package com.cynenix.sharingmsp.model.firebase

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

import com.cynenix.data.Location
import com.cynenix.search.model.Point

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
class VehiclePoint(
        val firebaseVehicleModel: FirebaseVehicleModel,
        val provider: String,
        id: String?,
        name: String?,
        location: Location?,
        providerType: String,
        description: String?,
        val additionalInfo: Any?
) :
        Point(id = id ?: "vehicleId",
                name = name ?: "unknown",
                location = location ?: Location(0.0, 0.0),
                providerType = providerType,
                description = description)
