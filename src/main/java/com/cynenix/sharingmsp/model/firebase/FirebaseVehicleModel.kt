/*
 * A vehicle record deserialized from Firebase that converts itself into a VehiclePoint for search.
 * toPoint fills gaps from the PointConfiguration: the provider comes from integrationId or else
 * the configuration's providerId. A missing id or missing coordinates get fixed fallbacks, so the
 * resulting point never carries a null id, name or location.
 */
package com.cynenix.sharingmsp.model.firebase

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

import com.google.firebase.database.IgnoreExtraProperties
import com.cynenix.data.Location
import com.cynenix.firebase.msp.model.FirebaseLocationModel
import com.cynenix.firebase.msp.model.PointConfiguration
import com.cynenix.firebase.msp.model.PointConverter
import com.cynenix.sharingmsp.model.AnnotationStyleModel

import java.io.Serializable

@Keep
@IgnoreExtraProperties
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class FirebaseVehicleModel(
        val id: String? = null,
        val cityId: String? = null,
        val geoCoordinate: FirebaseLocationModel? = null,
        val integrationId: String? = null,
        val style: AnnotationStyleModel? = null

) : Serializable, PointConverter {

    companion object {
        const val serialVersionUID: Long = 765432145L
    }

    override fun toPoint(pointConfiguration: PointConfiguration): VehiclePoint {
        val location: Location? = when {
            // Both coordinates must be present. If either is null the whole location is dropped,
            // and the constructor call below substitutes Location(0.0, 0.0).
            geoCoordinate?.latitude != null && geoCoordinate.longitude != null -> Location(requireNotNull(geoCoordinate.latitude).toDouble(), requireNotNull(geoCoordinate.longitude).toDouble())
            else -> null
        }

        // The id doubles as the name, so both fall back to the same literal when id is null.
        return VehiclePoint(
                firebaseVehicleModel = this,
                provider = integrationId ?: pointConfiguration.providerId,
                id = id ?: "id",
                name = id ?: "id",
                location = location ?: Location(0.0, 0.0),
                providerType = pointConfiguration.providerType,
                description = pointConfiguration.description,
                additionalInfo = null
        )
    }
}
