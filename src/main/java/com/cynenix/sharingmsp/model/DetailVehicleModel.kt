/*
 * Holds one vehicle's details, which Moshi builds from JSON through a generated adapter and which
 * Android passes between components as a Parcelable. The derived properties and the URL getters
 * read these fields and never change them. appUrl and storeUrl pull a string out of the
 * integration's deeplink map, using a nested "android" map when there is one. toVehiclePoint
 * combines the record with an MspConfiguration to build a VehiclePoint. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, and each nullable value
 * except geoCoordinate is preceded by an int presence flag.
 */
package com.cynenix.sharingmsp.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.data.Location
import com.cynenix.firebase.msp.model.FirebaseLocationModel
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.sharingmsp.model.firebase.FirebaseVehicleModel
import com.cynenix.sharingmsp.model.firebase.VehiclePoint
import com.squareup.moshi.JsonClass
import java.util.AbstractMap
import java.util.Locale

/**
 * Generic model for a detailed vehicle.
 */
@JsonClass(generateAdapter = true)
@Keep
data class DetailVehicleModel(
    val id: String? = null,
    val cityId: String? = null,
    val integrationId: String? = null,
    val label: String? = null,
    val station: String? = null,
    val brand: String? = null,
    val model: String? = null,
    val color: String? = null,
    val fuelType: String? = null,
    val imageUrl: String? = null,
    val address: String? = null,
    val price: String? = null,
    val fuelLevel: Int? = null,
    val available: Boolean = false,
    val integration: Integration? = null,
    val geoCoordinate: FirebaseLocationModel? = null,
    val style: AnnotationStyleModel? = null,
) : Parcelable {

    /**
     * Compares in lowercase, so "Electric" or "ELECTRIC" also match, while a null fuelType gives
     * false; Locale.US keeps the lowercasing independent of the device locale.
     */
    val isElectric: Boolean get() = fuelType?.lowercase(Locale.US) == "electric"

    /**
     * True when the vehicle has a non-empty station assigned.
     */
    val isParkedInStation: Boolean get() = station?.isNotEmpty() == true

    /**
     * Returns the [APP_URL] deeplink as part of the [Integration]
     * [container].
     *
     * @return app url or null
     */
    fun appUrl(): String? {
        val container = this.integration ?: return null
        val deeplink = container.deeplink ?: return null

        // If deeplink is a map whose "android" entry is itself a map, the key is read from that
        // inner map, otherwise from deeplink itself; both {"android": {"appUrl": "x"}} and
        // {"appUrl": "x"} give "x".
        val rawDeeplink = if (deeplink is AbstractMap<*, *> && deeplink[ANDROID] is AbstractMap<*, *>) {
            (deeplink[ANDROID] as AbstractMap<*, *>)[APP_URL]
        } else {
            (deeplink as AbstractMap<*, *>)[APP_URL]
        }

        // A missing key or a non-string value, such as a number or a nested map, gives null.
        return if (rawDeeplink is String) rawDeeplink else null
    }

    /**
     * Returns the [STORE_URL] deeplink as part of the [Integration]
     * [container].
     *
     * @return store url or null
     */
    fun storeUrl(): String? {
        val container = this.integration ?: return null
        val deeplink = container.deeplink ?: return null

        // Same lookup as appUrl, but for the STORE_URL key.
        val rawDeeplink = if (deeplink is AbstractMap<*, *> && deeplink[ANDROID] is AbstractMap<*, *>) {
            (deeplink[ANDROID] as AbstractMap<*, *>)[STORE_URL]
        } else {
            (deeplink as AbstractMap<*, *>)[STORE_URL]
        }

        return if (rawDeeplink is String) rawDeeplink else null
    }

    fun toVehiclePoint(config: MspConfiguration, state: BookingStateResponse?): VehiclePoint {
        // A missing geoCoordinate, or a missing coordinate within it, becomes 0.0, so the point is
        // placed at latitude 0, longitude 0 instead of failing.
        val latitude = (geoCoordinate?.latitude ?: 0.0)
        val longitude = (geoCoordinate?.longitude ?: 0.0)
        val geoLocation = Location(latitude, longitude)
        // config.id fills integrationId, provider and providerType, so this record's own
        // integrationId is not carried over; a null id or brand falls back to the literal text
        // "id" or "brand".
        return VehiclePoint(
            firebaseVehicleModel = FirebaseVehicleModel(
                id = id,
                cityId = cityId,
                geoCoordinate = geoCoordinate,
                integrationId = config.id,
                style = style
            ),
            provider = config.id,
            id = this.id ?: "id",
            name = brand ?: "brand",
            location = geoLocation,
            providerType = config.id,
            description = config.displayName,
            additionalInfo = state,
        )
    }

    /**
     * The write order must match the read order in Creator.createFromParcel field for field, or
     * every later value is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(cityId)
        parcel.writeString(integrationId)
        parcel.writeString(label)
        parcel.writeString(station)
        parcel.writeString(brand)
        parcel.writeString(model)
        parcel.writeString(color)
        parcel.writeString(fuelType)
        parcel.writeString(imageUrl)
        parcel.writeString(address)
        parcel.writeString(price)
        // The flag tells the reader whether a value follows: a fuelLevel of 75 writes 1 and then
        // 75, while null writes only 0.
        if (fuelLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fuelLevel)
        }
        parcel.writeInt(if (available) 1 else 0)
        if (integration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            integration.writeToParcel(parcel, flags)
        }
        // Written through Java serialization with no presence flag and read back with
        // readSerializable and a cast.
        parcel.writeSerializable(geoCoordinate)
        if (style == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            style.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DetailVehicleModel> {
        override fun createFromParcel(parcel: Parcel): DetailVehicleModel {
            // Named arguments are evaluated in the order written, which keeps each flag readInt
            // ahead of the value it guards and mirrors writeToParcel.
            return DetailVehicleModel(
                id = parcel.readString(),
                cityId = parcel.readString(),
                integrationId = parcel.readString(),
                label = parcel.readString(),
                station = parcel.readString(),
                brand = parcel.readString(),
                model = parcel.readString(),
                color = parcel.readString(),
                fuelType = parcel.readString(),
                imageUrl = parcel.readString(),
                address = parcel.readString(),
                price = parcel.readString(),
                fuelLevel = if (parcel.readInt() == 0) null else parcel.readInt(),
                available = parcel.readInt() != 0,
                integration = if (parcel.readInt() == 0) null else parcelableCreator<Integration>().createFromParcel(parcel),
                geoCoordinate = parcel.readSerializable() as FirebaseLocationModel?,
                style = if (parcel.readInt() != 0) AnnotationStyleModel.CREATOR.createFromParcel(parcel) else null,
            )
        }

        override fun newArray(size: Int): Array<DetailVehicleModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * These are the keys that appUrl and storeUrl look up in the integration's deeplink map.
         */
        const val ANDROID = "android"
        const val APP_URL = "appUrl"
        const val STORE_URL = "storeUrl"

        @JvmField
        val CREATOR: Parcelable.Creator<DetailVehicleModel> = DetailVehicleModel.Creator()
    }

}
