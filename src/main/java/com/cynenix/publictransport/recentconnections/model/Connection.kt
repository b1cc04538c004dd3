/*
 * A searched trip from origin to destination, with an optional via stop, the search time and
 * optional modality filters. Moshi generates its JSON adapter, while its Parcel form is written by
 * hand, and the read constructor mirrors the write order field by field. isSameConnection and
 * isDistanceAccepted decide whether two connections describe the same trip by display label,
 * station id and a 500 metre distance tolerance.
 */
package com.cynenix.publictransport.recentconnections.model

import android.os.Parcel
import android.os.Parcelable
import com.meltarel.filter.model.FilterOption
import com.cynenix.data.Place
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime
import java.util.ArrayList
import com.cynenix.data.Location

/**
 * Moshi generates the JSON adapter at build time; the cache's list adapter relies on it for each
 * element.
 */
@JsonClass(generateAdapter = true)
data class Connection(
    val origin: Place,
    val destination: Place,
    val via: Place? = null,
    val searchTime: OffsetDateTime = OffsetDateTime.now(),
    val modalities: List<FilterOption>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Field order here is the parcel format: the private constructor reads the same fields in the
     * same sequence, so any change must be made in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(origin, flags)
        out.writeParcelable(destination, flags)
        out.writeParcelable(via, flags)
        out.writeSerializable(searchTime)
        // Null marker, then size and each modality
        if (modalities == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(modalities.size)
            for (modality in modalities) {
                out.writeParcelable(modality, flags)
            }
        }
    }

    /**
     * Origin, destination and each modality are forced non-null with !!, so a parcel carrying null
     * for them throws on read; via may stay null.
     */
    private constructor(parcel: Parcel) : this(
        origin = parcel.readParcelable(Connection::class.java.classLoader)!!,
        destination = parcel.readParcelable(Connection::class.java.classLoader)!!,
        via = parcel.readParcelable(Connection::class.java.classLoader),
        searchTime = parcel.readSerializable() as OffsetDateTime,
        modalities = if (parcel.readInt() == 0) null else {
            // Example: marker 1, then 2, then two FilterOption parcelables gives a list of size 2;
            // marker 0 gives null and no size is read.
            val size = parcel.readInt()
            ArrayList<FilterOption>(size).apply {
                repeat(size) {
                    add(parcel.readParcelable(Connection::class.java.classLoader)!!)
                }
            }
        },
    )

    /**
     * Named CREATOR so the Parcelable framework finds it as the static field it looks up.
     */
    companion object CREATOR : Parcelable.Creator<Connection> {
        override fun createFromParcel(parcel: Parcel): Connection {
            return Connection(parcel)
        }

        override fun newArray(size: Int): Array<Connection?> {
            return arrayOfNulls(size)
        }
    }


}

/**
 * Labels fall back to name when empty. Each end is compared by label, station id and a position
 * within 500 m, while via is compared by name and station id only, so two null vias match. The
 * first mismatch returns false; searchTime and modalities are never compared.
 */
fun Connection.isSameConnection(connection: Connection): Boolean {

    val connectionOriginLabel = connection.origin.label.ifEmpty { connection.origin.name }
    val connectionOriginDestination = connection.destination.label.ifEmpty { connection.destination.name }

    val originLabel = this.origin.label.ifEmpty { this.origin.name }
    val destinationLabel = this.destination.label.ifEmpty { this.destination.name }

    when {
        originLabel != connectionOriginLabel -> return false
        origin.stationId != connection.origin.stationId -> return false
        !origin.location.isDistanceAccepted(connection.origin.location) -> return false
        destinationLabel != connectionOriginDestination -> return false
        destination.stationId != connection.destination.stationId -> return false
        !destination.location.isDistanceAccepted(connection.destination.location) -> return false
        via?.name != connection.via?.name -> return false
        via?.stationId != connection.via?.stationId -> return false
    }
    return true
}

/**
 * distanceBetween writes the distance in metres into results[0]; 499.9 is accepted and 500.0 is
 * not.
 */
fun Location.isDistanceAccepted(location: Location): Boolean {
    val results = FloatArray(1)
    android.location.Location.distanceBetween(latitude, longitude, location.latitude, location.longitude, results)
    return results[0] < 500f
}
