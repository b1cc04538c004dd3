package com.cynenix.mobility.screens.connection.deeplinking

import android.net.Uri

import com.meltarel.search.places.model.SearchData
import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.search.MspCategoryType
import com.cynenix.theme.datepicker.PickerScheduledTime

import org.threeten.bp.OffsetDateTime

object ConnectionMasterDeeplink {
    @JvmStatic
    fun resolveDeeplink(uri: Uri): SearchData {
        val deeplinkActiveCategoryId = uri.getQueryParameter("active_category_id")
        val deeplinkDestinationId = uri.getQueryParameter("destination_id")
        // Keys are looked up exactly as written, so these upper-case names must appear in that
        // form in the link.
        val deeplinkDestinationDescription = uri.getQueryParameter("DEEP_LINK_DEST_DESCRIPTION")
        val deeplinkDestinationName = uri.getQueryParameter("destination_name")
        val deeplinkDestinationLat = uri.getQueryParameter("destination_latitude")
        val deeplinkDestinationLng = uri.getQueryParameter("destination_longitude")
        val deeplinkDestinationProviderType = uri.getQueryParameter("destination_provider_type")

        val deeplinkOriginId = uri.getQueryParameter("origin_id")
        val deeplinkOriginDescription = uri.getQueryParameter("DEEP_LINK_ORIGIN_DESCRIPTION")
        val deeplinkOriginName = uri.getQueryParameter("origin_name")
        val deeplinkOriginLat = uri.getQueryParameter("origin_latitude")
        val deeplinkOriginLng = uri.getQueryParameter("origin_longitude")
        val deeplinkOriginProviderType = uri.getQueryParameter("origin_provider_type")

        val deeplinkCameraLat = uri.getQueryParameter("DEEP_LINK_CAMERA_LATITUDE")
        val deeplinkCameraLng = uri.getQueryParameter("DEEP_LINK_CAMERA_LONGITUDE")
        val deeplinkDepartureTime = uri.getQueryParameter("departure_time")
        val deeplinkShowFilters = uri.getQueryParameter("show_filters")

        // Each coordinate falls back on its own, so a link that carries only a latitude gets the
        // default longitude. A missing provider type becomes an empty string.
        val origin = Place(
            requireNotNull(deeplinkOriginId),
            requireNotNull(deeplinkOriginDescription),
            requireNotNull(deeplinkOriginName),
            Location(deeplinkOriginLat?.toDouble() ?: 48.7640222, deeplinkOriginLng?.toDouble() ?: 9.170021415),
            deeplinkOriginProviderType ?: "")

        val destination = Place(
            requireNotNull(deeplinkDestinationId),
            requireNotNull(deeplinkDestinationDescription),
            requireNotNull(deeplinkDestinationName),
            Location(deeplinkDestinationLat?.toDouble() ?: 48.7730154, deeplinkDestinationLng?.toDouble() ?: 9.165384),
            deeplinkDestinationProviderType ?: "")

        // An absent id gives null. Otherwise the text is passed to MspCategoryType.safeValueOf.
        val activeCategory = deeplinkActiveCategoryId?.let { MspCategoryType.safeValueOf(deeplinkActiveCategoryId) }
        // The camera location is set only when both coordinates are present; if either is missing,
        // it is null.
        val cameraLocation = if (deeplinkCameraLat == null || deeplinkCameraLng == null) {
            null
        } else {
            Location(deeplinkCameraLat.toDouble(), deeplinkCameraLng.toDouble())
        }
        // The value must parse as ISO offset date-time text. An absent parameter leaves the
        // departure time null.
        val departurTime = deeplinkDepartureTime
            ?.let { PickerScheduledTime.DepartureTime(OffsetDateTime.parse(deeplinkDepartureTime)) }

        // toBoolean gives true only for "true" in any letter case, so a missing or other
        // show_filters value means false.
        return SearchData(origin, destination, null, null, activeCategory, cameraLocation, departurTime, deeplinkShowFilters.toBoolean())
    }
}
