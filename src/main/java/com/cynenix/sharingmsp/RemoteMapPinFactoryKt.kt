/*
 * Encodes how a vehicle or station pin should be drawn into a string name, by appending query
 * flags to the style's icon URI. RemoteMapPinFactory parses these same parameters back. It also
 * adds the loaded image to the map under this name, so each flag combination yields its own image.
 */
@file:JvmName("RemoteMapPinFactoryKt")

package com.cynenix.sharingmsp

import android.content.Context
import android.net.Uri

import androidx.annotation.RestrictTo

import com.cynenix.sharingmsp.model.AnnotationStyleModel
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.firebase.StationPoint
import com.cynenix.sharingmsp.model.firebase.VehiclePoint

import kotlin.math.min

@RestrictTo(RestrictTo.Scope.LIBRARY)
fun VehiclePoint.generateName(
    context: Context,
    selected: Boolean,
    reserved: Boolean,
    renderAsDot: Boolean
): String {
    // Throws IllegalArgumentException naming the vehicle id when the model has no style or the
    // style gives no icon URI.
    val iconUri = requireNotNull(firebaseVehicleModel.style?.getIconUri(context)) {
        "Style null on vehicleModel $id"
    }
    val iconColor = firebaseVehicleModel.style?.getIconColor(context)
    return iconUri.buildUpon()
        .appendQueryParameter("isReservedVehicle", if (reserved) "true" else "false")
        .appendQueryParameter("renderAsDot", if (renderAsDot) "true" else "false")
        .appendQueryParameter("color", iconColor)
        .appendQueryParameter("isMovable", "true")
        .appendQueryParameter("isSelected", if (selected) "true" else "false")
        .build().toString()
}

@RestrictTo(RestrictTo.Scope.LIBRARY)
fun DetailVehicleModel.generateName(
    context: Context,
    selected: Boolean,
    reserved: Boolean = false
): String {
    val iconUri = requireNotNull(style?.getIconUri(context)) {
        "Style null on DetailVehicleModel"
    }
    val iconColor = style?.getIconColor(context)
    // No isMovable or renderAsDot parameter is added, so the factory reads both as false and draws
    // this as a station pin.
    return iconUri.buildUpon()
        .appendQueryParameter("isReservedVehicle", if (reserved) "true" else "false")
        .appendQueryParameter("color", iconColor)
        .appendQueryParameter("isSelected", selected.toString())
        .build().toString()
}

@RestrictTo(RestrictTo.Scope.LIBRARY)
fun StationPoint.generateName(
    context: Context,
    selected: Boolean,
    renderAsDot: Boolean
): String {
    val iconUri = requireNotNull(firebaseStationModel.style?.getIconUri(context)) {
        "Style null on stationModel $id"
    }
    val iconColor = firebaseStationModel.style?.getIconColor(context)
    return iconUri.buildUpon()
        .appendQueryParameter("availableVehicles", min(firebaseStationModel.availableVehicles ?: 0, 10).toString())
        .appendQueryParameter("renderAsDot", if (renderAsDot) "true" else "false")
        .appendQueryParameter("color", iconColor)
        .appendQueryParameter("isMovable", "false")
        .appendQueryParameter("isSelected", selected.toString())
        .build().toString()

}
