/*
 * Holds a station record as deserialized by Firebase, where null defaults give a no-argument
 * constructor and unknown keys are ignored, and converts it to a StationPoint, filling gaps from a
 * PointConfiguration.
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
data class FirebaseStationModel(
    val id: String? = null,
    val availableVehicles: Int? = null,
    val cityId: String? = null,
    val chargingPole: Boolean? = null,
    val geoCoordinate: FirebaseLocationModel? = null,
    val integrationId: String? = null,
    val style: AnnotationStyleModel? = null
) : Serializable, PointConverter {

    companion object {
        const val serialVersionUID = 543676543L
    }

    override fun toPoint(pointConfiguration: PointConfiguration): StationPoint {
        // A coordinate missing either latitude or longitude is dropped, so the point falls back to
        // 0.0, 0.0 below.
        val location: Location? = geoCoordinate?.takeIf {
            it.latitude != null && it.longitude != null
        }?.let { coordinate ->
            Location(requireNotNull(coordinate.latitude).toDouble(), requireNotNull(coordinate.longitude).toDouble())
        }

        // A missing integrationId takes the configuration's providerId, and a missing id becomes
        // the literal "id"; the record itself goes first.
        return StationPoint(
            this,
            integrationId ?: pointConfiguration.providerId,
            id ?: "id",
            null,
            location ?: Location(0.0, 0.0),
            pointConfiguration.providerType,
            pointConfiguration.description
        )
    }

    /**
     * Null counts as false.
     */
    val isChargingStation: Boolean
        get() = chargingPole == true

}
