/*
 * A search point wrapping a FirebaseStationModel and its provider. A null id, name or location is
 * replaced by a fixed fallback before reaching Point, so the base class always receives non-null
 * values.
 */
package com.cynenix.sharingmsp.model.firebase

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

import com.cynenix.data.Location
import com.cynenix.search.model.Point

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
class StationPoint(
    val firebaseStationModel: FirebaseStationModel,
    val provider: String,
    id: String?,
    name: String?,
    location: Location?,
    providerType: String,
    description: String?
) :
    Point(id = id ?: "id",
        name = name ?: "name",
        location = location ?: Location(0.0, 0.0),
        providerType = providerType,
        description = description)
