package com.cynenix.publictransport.recentconnections.model

import android.os.Parcel
import android.os.Parcelable
import com.meltarel.filter.model.FilterOption
import com.cynenix.data.Place
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime
import java.util.ArrayList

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


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(origin, flags)
        out.writeParcelable(destination, flags)
        out.writeParcelable(via, flags)
        out.writeSerializable(searchTime)
        // Null marker, then size and each modality
        if (modalities == null) {
            // A 0 marker means null with no size written; 1 is followed by the size and then each
            // item.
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
     * Reads fields in exactly the order writeToParcel writes them: origin, destination, via,
     * searchTime, then the modalities marker, size and items. Any change on one side must be
     * mirrored on the other.
     */
    private constructor(parcel: Parcel) : this(
        origin = parcel.readParcelable(Connection::class.java.classLoader)!!,
        destination = parcel.readParcelable(Connection::class.java.classLoader)!!,
        via = parcel.readParcelable(Connection::class.java.classLoader),
        searchTime = parcel.readSerializable() as OffsetDateTime,
        modalities = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<FilterOption>(size).apply {
                repeat(size) {
                    // Throws if a stored modality reads back as null.
                    add(parcel.readParcelable(Connection::class.java.classLoader)!!)
                }
            }
        },
    )

    companion object CREATOR : Parcelable.Creator<Connection> {
        override fun createFromParcel(parcel: Parcel): Connection {
            return Connection(parcel)
        }

        override fun newArray(size: Int): Array<Connection?> {
            return arrayOfNulls(size)
        }
    }


}
