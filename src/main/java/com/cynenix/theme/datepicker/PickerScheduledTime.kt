/*
 * Five Parcelable variants of one scheduled time are defined here, each wrapping an OffsetDateTime
 * that callers read through the shared dateTime property. Each variant writes its dateTime into
 * the parcel as a Serializable. Its CREATOR reads the values back in the same order to rebuild an
 * equal data-class instance. CurrentTime also carries a Boolean flag, written after the date. The
 * isArrivalTime extension combines the variant type and that flag into one answer.
 */
package com.cynenix.theme.datepicker

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.OffsetDateTime

sealed class PickerScheduledTime : Parcelable {
    abstract val dateTime: OffsetDateTime

    data class DepartureTime(override val dateTime: OffsetDateTime) : PickerScheduledTime() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // createFromParcel must read with readSerializable at this same position, or
            // unparcelling misreads the stream.
            parcel.writeSerializable(dateTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android looks
         * up when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<DepartureTime> {
            override fun createFromParcel(parcel: Parcel): DepartureTime {
                // The cast requires an OffsetDateTime at this parcel position; any other stored
                // type throws ClassCastException.
                return DepartureTime(parcel.readSerializable() as OffsetDateTime)
            }

            override fun newArray(size: Int): Array<DepartureTime?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ArrivalTime(override val dateTime: OffsetDateTime) : PickerScheduledTime() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(dateTime)

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ArrivalTime> {
            override fun createFromParcel(parcel: Parcel): ArrivalTime {
                return ArrivalTime(parcel.readSerializable() as OffsetDateTime)
            }

            override fun newArray(size: Int): Array<ArrivalTime?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class LaterTime(override val dateTime: OffsetDateTime) : PickerScheduledTime() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(dateTime)

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LaterTime> {
            override fun createFromParcel(parcel: Parcel): LaterTime {
                return LaterTime(parcel.readSerializable() as OffsetDateTime)
            }

            override fun newArray(size: Int): Array<LaterTime?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class EarlierTime(override val dateTime: OffsetDateTime) : PickerScheduledTime() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(dateTime)

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EarlierTime> {
            override fun createFromParcel(parcel: Parcel): EarlierTime {
                return EarlierTime(parcel.readSerializable() as OffsetDateTime)
            }

            override fun newArray(size: Int): Array<EarlierTime?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * isArrivalTime defaults to false, so CurrentTime(dt) makes the isArrivalTime() extension
     * return false.
     */
    data class CurrentTime(override val dateTime: OffsetDateTime, val isArrivalTime: Boolean = false) : PickerScheduledTime() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(dateTime)
            // The Boolean is stored as 1 or 0 after the date; createFromParcel reads it second and
            // treats any nonzero value as true.
            parcel.writeInt(if (isArrivalTime) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CurrentTime> {
            override fun createFromParcel(parcel: Parcel): CurrentTime {
                return CurrentTime(parcel.readSerializable() as OffsetDateTime, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CurrentTime?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * DepartureTime, LaterTime and EarlierTime all fall to the else branch and return false.
 */
fun PickerScheduledTime.isArrivalTime() = when (this) {
    is PickerScheduledTime.ArrivalTime -> true
    is PickerScheduledTime.CurrentTime -> this.isArrivalTime
    else -> false
}
