/*
 * Step is one leg of a trip, decoded from JSON through a generated Moshi adapter and passed
 * between Android components through hand-written Parcel code. writeToParcel puts the fields into
 * the parcel in a fixed order, and Creator.createFromParcel reads them back in that same order.
 * The stop list in Detail is preceded by its size, and the nullable geometry by a 0 or 1 flag.
 * Adding or reordering a field means changing both sides together.
 */
package com.cynenix.search.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.data.Place
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator
import org.threeten.bp.ZonedDateTime

@Keep
@JsonClass(generateAdapter = true)
data class Step(
    val type: String,
    val startTime: ZonedDateTime,
    @Json(name = "expectedStartTime")
    val startTimeExpected: ZonedDateTime?,
    val endTime: ZonedDateTime,
    @Json(name = "expectedEndTime")
    val endTimeExpected: ZonedDateTime?,
    val start: Place,
    val end: Place,
    val details: Detail,
    val path: String,
    val distance: Float,
    val geometry: Geometry?,
    val message: String?,
    val mode: String?
) : Parcelable {
    // Expected times take precedence over the scheduled ones when present.
    fun startTime(): ZonedDateTime = startTimeExpected ?: startTime
    fun endTime(): ZonedDateTime = endTimeExpected ?: endTime

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // ZonedDateTime values go in as Serializable. A null expected time is written as null and
        // comes back as null when the reader casts it.
        parcel.writeSerializable(startTime)
        parcel.writeSerializable(startTimeExpected)
        parcel.writeSerializable(endTime)
        parcel.writeSerializable(endTimeExpected)
        parcel.writeParcelable(start, flags)
        parcel.writeParcelable(end, flags)
        // Details are written inline with no class name, so the reader calls Detail.CREATOR
        // directly rather than readParcelable.
        details.writeToParcel(parcel, flags)
        parcel.writeString(path)
        parcel.writeFloat(distance)
        // A 0 flag marks a null geometry and a 1 flag means Geometry data follows. The reader
        // checks this int before it builds anything.
        geometry.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // These two strings may be null and are read back without !!, unlike the earlier strings.
        parcel.writeString(message)
        parcel.writeString(mode)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    @JsonClass(generateAdapter = true)
    class Detail(
        val stops: List<IntermediateStop>,
        val name: String,
        val headsign: String,
        val vehicleType: String,
        val foregroundColor: String,
        val backgroundColor: String
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            stops.let {
                // The count goes first so the reader knows how many stops to read. An empty list
                // writes just 0.
                parcel.writeInt(it.size)
                it.forEach { stop -> stop.writeToParcel(parcel, flags) }
            }
            parcel.writeString(name)
            parcel.writeString(headsign)
            parcel.writeString(vehicleType)
            parcel.writeString(foregroundColor)
            parcel.writeString(backgroundColor)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                return Detail(
                    ArrayList<IntermediateStop>().run {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            IntermediateStop.CREATOR.createFromParcel(parcel).let(::add)
                        }
                        this
                    },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @field:JvmField
            val CREATOR: Parcelable.Creator<Detail> = Creator()
        }
    }

    class Creator : Parcelable.Creator<Step> {
        override fun createFromParcel(parcel: Parcel): Step {
            // Every read here must match the write order in writeToParcel, or later fields get the
            // wrong bytes.
            return Step(
                parcel.readString()!!,
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime?,
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime?,
                parcel.readParcelable<Place>(Step::class.java.classLoader)!!,
                parcel.readParcelable<Place>(Step::class.java.classLoader)!!,
                Detail.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcelableCreator<Geometry>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Step?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @field:JvmField
        val CREATOR: Parcelable.Creator<Step> = Creator()
    }
}
