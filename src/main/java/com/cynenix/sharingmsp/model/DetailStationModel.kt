/*
 * Holds details of a station (identity, address, capacity counts, charging flag, coordinates and
 * its vehicles), where every field is optional. Instances can be read from JSON through Moshi and
 * are Java-serializable.
 */
package com.cynenix.sharingmsp.model

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

import com.cynenix.firebase.msp.model.FirebaseLocationModel
import com.squareup.moshi.JsonClass

import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class DetailStationModel(
    val id: String? = null,
    val name: String? = null,
    val address: String? = null,
    val imageUrl: String? = null,
    val totalCapacity: Int? = null,
    val usedCapacity: Int? = null,
    val availableVehicles: Int? = null,
    val chargingPole: Boolean? = null,
    val geoCoordinate: FirebaseLocationModel? = null,
    val vehicles: List<DetailVehicleModel>? = null
) : Serializable {
    /**
     * Returns false both when chargingPole is null and when it is false.
     */
    fun isChargingStation(): Boolean = chargingPole == true

    companion object {
        /**
         * Java serialization compares this value when reading, so changing it makes previously
         * serialized instances unreadable.
         */
        const val serialVersionUID = 944821541L
    }
}
