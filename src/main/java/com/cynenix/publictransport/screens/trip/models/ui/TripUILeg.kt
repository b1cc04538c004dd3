/*
 * Models one leg of a trip for display as a sealed hierarchy of eight Parcelable variants, so legs
 * can be put in a Bundle or Intent and rebuilt later. Each variant writes its own fields by hand
 * in writeToParcel, and its CREATOR reads them back in the same order with the same encodings, so
 * the two methods form one fixed layout per class. A nullable nested object is preceded by a 0/1
 * int flag, and a list is preceded by its size. Enums travel as their name and Durations as
 * Serializable. Nested UI types write and read themselves through their own writeToParcel and
 * CREATOR, and each must consume exactly what it wrote.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable
import com.meltarel.publictransport.model.api.LegLocation
import com.meltarel.publictransport.model.api.PtDisruption
import com.cynenix.geojson.LineString
import org.threeten.bp.Duration

/**
 * Common view of any leg: every variant supplies a drawing path, a duration with its preformatted
 * text, and a distance. Because the class is sealed, a when expression over TripUILeg can cover
 * all eight variants without an else branch. Adding a variant then stops such expressions from
 * compiling until the new case is handled.
 */
sealed class TripUILeg : Parcelable {
    /**
     * UnknownVehicleUILeg returns a UILegPath built from "#000000", an empty list and an empty
     * LineString.
     */
    abstract val path: UILegPath
    abstract val duration: Duration
    abstract val formattedDurationText: String
    /**
     * Stored with writeDouble and read with readDouble by every data-class variant.
     * UnknownVehicleUILeg reports 0.0.
     */
    abstract val distanceInMeters: Double

    //region PublicTransport

    data class PublicTransportUILeg(
        val id: String,
        override val path: UILegPath,
        override val duration: Duration,
        override val formattedDurationText: String,
        private val fingerprint: String,
        override val origin: UILegOriginDestinationInfo,
        override val destinationInfo: UILegOriginDestinationInfo,
        override val distanceInMeters: Double,
        val uiLegIconUrl: UILegIconUrl,
        val uiLegLine: UILegLine,
        val uiLegLabel: String,
        val intermediateStops: List<UILegIntermediateStop>,
        private val alternativeLegDepartures: List<TripUiTimeInfo>,
        private val alternativeLines: List<UILegLine>,
        val messages: List<UITripInfoMessage>,
        val disruption: PtDisruption?,
        val showDividers: Boolean
    ) : TripUILeg(), LegOriginDestination {
        /**
         * Returns 0 because no field holds a file descriptor, which is the only case that would
         * call for CONTENTS_FILE_DESCRIPTOR.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * createFromParcel mirrors these writes step by step. Reordering, adding or removing a
         * write without the matching read shifts every later read, which corrupts or crashes the
         * rebuilt leg. Nested UI objects are written inline through their own writeToParcel, so no
         * class name is stored. The reader must therefore know each nested type in advance.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            path.writeToParcel(parcel, flags)
            // threeten-bp Duration implements Serializable, so it goes through Java serialization.
            // createFromParcel casts the result back to Duration.
            parcel.writeSerializable(duration)
            parcel.writeString(formattedDurationText)
            parcel.writeString(fingerprint)
            origin.writeToParcel(parcel, flags)
            destinationInfo.writeToParcel(parcel, flags)
            parcel.writeDouble(distanceInMeters)
            uiLegIconUrl.writeToParcel(parcel, flags)
            uiLegLine.writeToParcel(parcel, flags)
            parcel.writeString(uiLegLabel)
            // Each list is stored as its size followed by that many inline items. For two
            // intermediate stops the parcel holds 2, then stop one, then stop two. An empty list
            // writes only 0.
            parcel.writeInt(intermediateStops.size)
            intermediateStops.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(alternativeLegDepartures.size)
            alternativeLegDepartures.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(alternativeLines.size)
            alternativeLines.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(messages.size)
            messages.forEach { it.writeToParcel(parcel, flags) }

            // A null disruption writes a single 0. Otherwise the code writes 1 followed by the
            // enum constant's name, which createFromParcel turns back into the constant with
            // valueOf.
            if (disruption == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(disruption.name)
            }
            // The Boolean is stored as an int, 1 for true and 0 for false. The reader treats any
            // non-zero value as true.
            parcel.writeInt(if (showDividers) 1 else 0)
        }

        /**
         * Because the companion object is named CREATOR, Kotlin emits a static CREATOR field on
         * PublicTransportUILeg. That field is what the Android framework looks up to rebuild the
         * class.
         */
        companion object CREATOR : Parcelable.Creator<PublicTransportUILeg> {
            override fun createFromParcel(parcel: Parcel): PublicTransportUILeg {
                // Every string read with !! here was written from a non-null property. The
                // assertion fails only if the parcel was not produced by writeToParcel or its
                // reads have drifted out of step.
                val id = parcel.readString()!!
                val path = UILegPath.CREATOR.createFromParcel(parcel)
                val duration = parcel.readSerializable() as Duration
                val formattedDurationText = parcel.readString()!!
                val fingerprint = parcel.readString()!!
                val origin = UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel)
                val destinationInfo = UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel)
                val distanceInMeters = parcel.readDouble()
                val uiLegIconUrl = UILegIconUrl.CREATOR.createFromParcel(parcel)
                val uiLegLine = UILegLine.CREATOR.createFromParcel(parcel)
                val uiLegLabel = parcel.readString()!!
                // This count must be read before the items it counts. With a count of 0 the repeat
                // body never runs, no further bytes are consumed, and the list stays empty.
                val intermediateStopCount = parcel.readInt()
                val intermediateStops = mutableListOf<UILegIntermediateStop>().apply {
                    repeat(intermediateStopCount) {
                        add(UILegIntermediateStop.CREATOR.createFromParcel(parcel))
                    }
                }
                val alternativeLegDeparturesCount = parcel.readInt()
                val alternativeLegDepartures = mutableListOf<TripUiTimeInfo>().apply {
                    repeat(alternativeLegDeparturesCount) {
                        add(TripUiTimeInfo.CREATOR.createFromParcel(parcel))
                    }
                }
                val alternativeLinesCount = parcel.readInt()
                val alternativeLines = mutableListOf<UILegLine>().apply {
                    repeat(alternativeLinesCount) {
                        add(UILegLine.CREATOR.createFromParcel(parcel))
                    }
                }
                val messagesCount = parcel.readInt()
                val messages = mutableListOf<UITripInfoMessage>().apply {
                    repeat(messagesCount) {
                        add(UITripInfoMessage.CREATOR.createFromParcel(parcel))
                    }
                }
                // Reads the 0/1 flag, and a name string follows only when the flag is non-zero.
                // valueOf throws IllegalArgumentException if the name matches no PtDisruption
                // constant, so constant names must agree between writer and reader.
                val hasDisruption = parcel.readInt() != 0
                val disruption = if (hasDisruption) {
                    PtDisruption.valueOf(parcel.readString()!!)
                } else {
                    null
                }
                val showDividers = parcel.readInt() != 0
                // Named arguments keep the constructor call correct regardless of parameter order.
                // Only the read order above has to follow writeToParcel.
                return PublicTransportUILeg(
                    id = id,
                    path = path,
                    duration = duration,
                    formattedDurationText = formattedDurationText,
                    fingerprint = fingerprint,
                    origin = origin,
                    destinationInfo = destinationInfo,
                    distanceInMeters = distanceInMeters,
                    uiLegIconUrl = uiLegIconUrl,
                    uiLegLine = uiLegLine,
                    uiLegLabel = uiLegLabel,
                    intermediateStops = intermediateStops,
                    alternativeLegDepartures = alternativeLegDepartures,
                    alternativeLines = alternativeLines,
                    messages = messages,
                    disruption = disruption,
                    showDividers = showDividers
                )
            }

            /**
             * Required by Parcelable.Creator for typed array creation. arrayOfNulls returns size
             * empty slots that the framework fills.
             */
            override fun newArray(size: Int): Array<PublicTransportUILeg?> {
                return arrayOfNulls(size)
            }
        }
    }

    //endregion

    //region Walking

    data class WalkingUILeg(
        val id: String,
        override val path: UILegPath,
        override val duration: Duration,
        override val origin: UILegOriginDestinationInfo,
        override val destinationInfo: UILegOriginDestinationInfo,
        override val formattedDurationText: String,
        override val distanceInMeters: Double,
        val uiLegIconUrl: UILegIconUrl,
        private val elevations: List<UILegElevation>?,
        private val turnByTurnDirections: List<String>?,
        val showDividers: Boolean
    ) : TripUILeg(), LegOriginDestination {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order differs from PublicTransportUILeg: origin and destination come before
         * formattedDurationText. Only this class's createFromParcel must mirror it, so code copied
         * between variants has to keep each class's own order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            path.writeToParcel(parcel, flags)
            parcel.writeSerializable(duration)
            origin.writeToParcel(parcel, flags)
            destinationInfo.writeToParcel(parcel, flags)
            parcel.writeString(formattedDurationText)
            parcel.writeDouble(distanceInMeters)
            uiLegIconUrl.writeToParcel(parcel, flags)
            // The nullable elevation list uses two prefixes, a presence flag and then a size. Null
            // writes 0. Three elevations write 1, 3, then three elevation payloads. An empty list
            // writes 1, 0, and reads back as an empty list rather than null.
            if (elevations == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(elevations.size)
                elevations.forEach { it.writeToParcel(parcel, flags) }
            }
            // writeStringList writes -1 for a null list, and createStringArrayList turns -1 back
            // into null. So unlike elevations, the directions need no separate presence flag.
            parcel.writeStringList(turnByTurnDirections)
            parcel.writeInt(if (showDividers) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<WalkingUILeg> {
            override fun createFromParcel(parcel: Parcel): WalkingUILeg {
                val id = parcel.readString()!!
                val path = UILegPath.CREATOR.createFromParcel(parcel)
                val duration = parcel.readSerializable() as Duration
                val origin = UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel)
                val destinationInfo = UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel)
                val formattedDurationText = parcel.readString()!!
                val distanceInMeters = parcel.readDouble()
                val uiLegIconUrl = UILegIconUrl.CREATOR.createFromParcel(parcel)
                // The flag is read before any count. The elevation count exists in the parcel only
                // when the flag is non-zero, so reading it unconditionally would consume the next
                // field.
                val hasElevations = parcel.readInt() != 0

                val elevations = if (hasElevations) {
                    val elevationCount = parcel.readInt()
                    mutableListOf<UILegElevation>().apply {
                        repeat(elevationCount) {
                            add(UILegElevation.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                // Returns an ArrayList, or null when -1 was written, which matches the nullable
                // property.
                val turnByTurnDirections = parcel.createStringArrayList()
                // Last value written by writeToParcel, so reading it consumes this leg's data in
                // full and leaves the parcel positioned after it.
                val showDividers = parcel.readInt() != 0
                return WalkingUILeg(
                    id = id,
                    path = path,
                    duration = duration,
                    origin = origin,
                    destinationInfo = destinationInfo,
                    formattedDurationText = formattedDurationText,
                    distanceInMeters = distanceInMeters,
                    uiLegIconUrl = uiLegIconUrl,
                    elevations = elevations,
                    turnByTurnDirections = turnByTurnDirections,
                    showDividers = showDividers
                )
            }

            override fun newArray(size: Int): Array<WalkingUILeg?> {
                return arrayOfNulls(size)
            }
        }
    }

    //endregion

    //region Private Vehicle

    data class PrivateVehicleUILeg(
        val id: String,
        override val path: UILegPath,
        override val duration: Duration,
        override val formattedDurationText: String,
        override val origin: UILegOriginDestinationInfo,
        override val destinationInfo: UILegOriginDestinationInfo,
        override val distanceInMeters: Double,
        private val uiLegIconUrl: UILegIconUrl,
        private val elevations: List<UILegElevation>?,
        private val modality: UILegModality,
        private val durationWithoutTraffic: Duration,
        private val turnByTurnDirections: List<String>?
    ) : TripUILeg(), LegOriginDestination {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Follows the shared layout of id, path, Duration, text, endpoints, distance, icon and
         * flagged elevations. It then adds the modality and the traffic-free Duration, using the
         * same encodings as the rest of the file.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            path.writeToParcel(parcel, flags)
            parcel.writeSerializable(duration)
            parcel.writeString(formattedDurationText)
            origin.writeToParcel(parcel, flags)
            destinationInfo.writeToParcel(parcel, flags)
            parcel.writeDouble(distanceInMeters)
            uiLegIconUrl.writeToParcel(parcel, flags)
            if (elevations == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(elevations.size)
                elevations.forEach { it.writeToParcel(parcel, flags) }
            }
            // The enum is stored by name rather than ordinal, so reordering UILegModality
            // constants keeps written parcels readable. Renaming a constant makes valueOf throw
            // IllegalArgumentException when the parcel is read.
            parcel.writeString(modality.name)
            parcel.writeSerializable(durationWithoutTraffic)
            parcel.writeStringList(turnByTurnDirections)
        }

        companion object CREATOR : Parcelable.Creator<PrivateVehicleUILeg> {
            override fun createFromParcel(parcel: Parcel): PrivateVehicleUILeg {
                val id = parcel.readString()!!
                val path = UILegPath.CREATOR.createFromParcel(parcel)
                // Holds the Duration written first by writeToParcel, and is passed below as
                // duration.
                val durationInSeconds = parcel.readSerializable() as Duration
                val formattedDurationText = parcel.readString()!!
                val origin = UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel)
                val destinationInfo = UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel)
                val distanceInMeters = parcel.readDouble()
                val uiLegIconUrl = UILegIconUrl.CREATOR.createFromParcel(parcel)
                val hasElevations = parcel.readInt() != 0
                val elevations = if (hasElevations) {
                    val elevationsCount = parcel.readInt()
                    mutableListOf<UILegElevation>().apply {
                        repeat(elevationsCount) {
                            add(UILegElevation.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                // Must be read after the elevations and before durationWithoutTraffic, matching
                // the write order exactly. A missing or unknown name fails here with an exception
                // instead of producing a leg.
                val modality = UILegModality.valueOf(parcel.readString()!!)
                val durationWithoutTraffic = parcel.readSerializable() as Duration
                // Nullable here, matching the nullable property. SharingVehicleUILeg reads the
                // same encoding but asserts a non-null result.
                val turnByTurnDirections = parcel.createStringArrayList()

                return PrivateVehicleUILeg(
                    id = id,
                    path = path,
                    duration = durationInSeconds,
                    formattedDurationText = formattedDurationText,
                    origin = origin,
                    destinationInfo = destinationInfo,
                    distanceInMeters = distanceInMeters,
                    uiLegIconUrl = uiLegIconUrl,
                    elevations = elevations,
                    modality = modality,
                    durationWithoutTraffic = durationWithoutTraffic,
                    turnByTurnDirections = turnByTurnDirections
                )
            }

            override fun newArray(size: Int): Array<PrivateVehicleUILeg?> {
                return arrayOfNulls(size)
            }
        }
    }

    //endregion

    //region Station

    data class StationUILeg(
        val id: String,
        override val path: UILegPath,
        override val duration: Duration,
        override val formattedDurationText: String,
        override val distanceInMeters: Double,
        private val closestEntrance: UILegEntrance?,
        private val platform: LegLocation
    ) : TripUILeg() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * StationUILeg does not implement LegOriginDestination, so there are no endpoints to
         * write. It has the fewest fields of the data-class variants.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            path.writeToParcel(parcel, flags)
            parcel.writeSerializable(duration)
            parcel.writeString(formattedDurationText)
            parcel.writeDouble(distanceInMeters)
            // The entrance is written inline through its own writeToParcel, which has no way to
            // encode null. A 0/1 flag in front tells createFromParcel whether to read an entrance
            // at all.
            if (closestEntrance == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                closestEntrance.writeToParcel(parcel, flags)
            }
            // platform is a LegLocation and goes through writeParcelable, which stores the class
            // name before the content. readParcelable uses that name with StationUILeg's class
            // loader to locate the matching CREATOR.
            parcel.writeParcelable(platform, flags)
        }

        companion object CREATOR : Parcelable.Creator<StationUILeg> {
            override fun createFromParcel(parcel: Parcel): StationUILeg {
                val id = parcel.readString()!!
                val path = UILegPath.CREATOR.createFromParcel(parcel)
                val duration = parcel.readSerializable() as Duration
                val formattedDurationText = parcel.readString()!!
                val distanceInMeters = parcel.readDouble()
                val hasClosestEntrance = parcel.readInt() != 0
                val closestEntrance = if (hasClosestEntrance) {
                    UILegEntrance.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                // readParcelable returns null only when null was written. platform is non-null, so
                // the !! below holds for parcels made by writeToParcel.
                val platform = parcel.readParcelable<LegLocation>(StationUILeg::class.java.classLoader)

                return StationUILeg(
                    id = id,
                    path = path,
                    duration = duration,
                    formattedDurationText = formattedDurationText,
                    distanceInMeters = distanceInMeters,
                    closestEntrance = closestEntrance,
                    platform = platform!!
                )
            }

            override fun newArray(size: Int): Array<StationUILeg?> {
                return arrayOfNulls(size)
            }
        }
    }

    //endregion

    //region Sharing Vehicle

    data class SharingVehicleUILeg(
        val id: String,
        override val path: UILegPath,
        override val duration: Duration,
        override val formattedDurationText: String,
        override val origin: UILegOriginDestinationInfo,
        override val destinationInfo: UILegOriginDestinationInfo,
        override val distanceInMeters: Double,
        private val uiLegIconUrl: UILegIconUrl,
        private val elevations: List<UILegElevation>?,
        private val modality: UILegModality,
        private val durationWithoutTraffic: Duration,
        private val turnByTurnDirections: List<String>
    ) : TripUILeg(), LegOriginDestination {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same layout as PrivateVehicleUILeg. The difference is that turnByTurnDirections
         * is non-null here, so writeStringList always writes a real size and never -1.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            path.writeToParcel(parcel, flags)
            parcel.writeSerializable(duration)
            parcel.writeString(formattedDurationText)
            origin.writeToParcel(parcel, flags)
            destinationInfo.writeToParcel(parcel, flags)
            parcel.writeDouble(distanceInMeters)
            uiLegIconUrl.writeToParcel(parcel, flags)
            if (elevations == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(elevations.size)
                elevations.forEach { it.writeToParcel(parcel, flags) }
            }
            parcel.writeString(modality.name)
            parcel.writeSerializable(durationWithoutTraffic)
            parcel.writeStringList(turnByTurnDirections)
        }

        companion object CREATOR : Parcelable.Creator<SharingVehicleUILeg> {
            override fun createFromParcel(parcel: Parcel): SharingVehicleUILeg {
                val id = parcel.readString()!!
                val path = UILegPath.CREATOR.createFromParcel(parcel)
                // Holds the leading Duration and is passed as duration below, following the same
                // pattern as PrivateVehicleUILeg.
                val durationInSeconds = parcel.readSerializable() as Duration
                val formattedDurationText = parcel.readString()!!
                val origin = UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel)
                val destinationInfo = UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel)
                val distanceInMeters = parcel.readDouble()
                val uiLegIconUrl = UILegIconUrl.CREATOR.createFromParcel(parcel)
                val hasElevations = parcel.readInt() != 0
                val elevations = if (hasElevations) {
                    val elevationsCount = parcel.readInt()
                    mutableListOf<UILegElevation>().apply {
                        repeat(elevationsCount) {
                            add(UILegElevation.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                val modality = UILegModality.valueOf(parcel.readString()!!)
                val durationWithoutTraffic = parcel.readSerializable() as Duration
                // The property is non-null, so writeToParcel never wrote -1. The !! therefore
                // holds for parcels this class produced.
                val turnByTurnDirections = parcel.createStringArrayList()!!

                return SharingVehicleUILeg(
                    id = id,
                    path = path,
                    duration = durationInSeconds,
                    formattedDurationText = formattedDurationText,
                    origin = origin,
                    destinationInfo = destinationInfo,
                    distanceInMeters = distanceInMeters,
                    uiLegIconUrl = uiLegIconUrl,
                    elevations = elevations,
                    modality = modality,
                    durationWithoutTraffic = durationWithoutTraffic,
                    turnByTurnDirections = turnByTurnDirections
                )
            }

            override fun newArray(size: Int): Array<SharingVehicleUILeg?> {
                return arrayOfNulls(size)
            }
        }
    }

    //endregion

    //region Transfer

    data class TransferUILeg(
        val id: String,
        override val path: UILegPath,
        override val duration: Duration,
        override val origin: UILegOriginDestinationInfo,
        override val destinationInfo: UILegOriginDestinationInfo,
        override val formattedDurationText: String,
        override val distanceInMeters: Double,
        val uiLegIconUrl: UILegIconUrl,
        private val elevations: List<UILegElevation>?,
        private val turnByTurnDirections: List<String>?,
        val showDividers: Boolean
    ) : TripUILeg(), LegOriginDestination {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same field order and encodings as WalkingUILeg. The payload carries nothing
         * that identifies which of the two classes wrote it. The CREATOR that reads it is chosen
         * outside this payload, for example by the class name that writeParcelable stores.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            path.writeToParcel(parcel, flags)
            parcel.writeSerializable(duration)
            origin.writeToParcel(parcel, flags)
            destinationInfo.writeToParcel(parcel, flags)
            parcel.writeString(formattedDurationText)
            parcel.writeDouble(distanceInMeters)
            uiLegIconUrl.writeToParcel(parcel, flags)
            // Null writes 0. A list writes 1, its size and the items, so an empty list reads back
            // as empty rather than null.
            if (elevations == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(elevations.size)
                elevations.forEach { it.writeToParcel(parcel, flags) }
            }
            parcel.writeStringList(turnByTurnDirections)
            parcel.writeInt(if (showDividers) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<TransferUILeg> {
            override fun createFromParcel(parcel: Parcel): TransferUILeg {
                val id = parcel.readString()!!
                val path = UILegPath.CREATOR.createFromParcel(parcel)
                val duration = parcel.readSerializable() as Duration
                val origin = UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel)
                val destinationInfo = UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel)
                val formattedDurationText = parcel.readString()!!
                val distanceInMeters = parcel.readDouble()
                val uiLegIconUrl = UILegIconUrl.CREATOR.createFromParcel(parcel)
                val hasElevations = parcel.readInt() != 0

                val elevations = if (hasElevations) {
                    val elevationCount = parcel.readInt()
                    mutableListOf<UILegElevation>().apply {
                        repeat(elevationCount) {
                            add(UILegElevation.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                val turnByTurnDirections = parcel.createStringArrayList()
                val showDividers = parcel.readInt() != 0
                return TransferUILeg(
                    id = id,
                    path = path,
                    duration = duration,
                    origin = origin,
                    destinationInfo = destinationInfo,
                    formattedDurationText = formattedDurationText,
                    distanceInMeters = distanceInMeters,
                    uiLegIconUrl = uiLegIconUrl,
                    elevations = elevations,
                    turnByTurnDirections = turnByTurnDirections,
                    showDividers = showDividers
                )
            }

            override fun newArray(size: Int): Array<TransferUILeg?> {
                return arrayOfNulls(size)
            }
        }
    }

    //endregion

    //region Park And Rid

    data class ParkAndRidUILeg(

        val id: String,
        override val path: UILegPath,
        override val duration: Duration,
        override val formattedDurationText: String,
        override val origin: UILegOriginDestinationInfo,
        override val destinationInfo: UILegOriginDestinationInfo,
        override val distanceInMeters: Double,
        val uiLegIconUrl: UILegIconUrl,
        private val elevations: List<UILegElevation>?,
        private val modality: UILegModality,
        val modalityText: String,
        private val durationWithoutTraffic: Duration,
        private val turnByTurnDirections: List<String>?,
        private val parkingSpot: String?,
        val garage: UIGarage?,
        val parkingChanceTextAndColor: ParkingChanceTextAndColor?
    ) : TripUILeg(), LegOriginDestination {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Extends the PrivateVehicleUILeg layout. modalityText follows the modality name, and the
         * parking spot, garage and parking-chance data follow the directions.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            path.writeToParcel(parcel, flags)
            parcel.writeSerializable(duration)
            parcel.writeString(formattedDurationText)
            origin.writeToParcel(parcel, flags)
            destinationInfo.writeToParcel(parcel, flags)
            parcel.writeDouble(distanceInMeters)
            uiLegIconUrl.writeToParcel(parcel, flags)
            if (elevations == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(elevations.size)
                elevations.forEach { it.writeToParcel(parcel, flags) }
            }
            parcel.writeString(modality.name)
            // modalityText is non-null, so createFromParcel reads it with !!. It sits between the
            // modality name and the traffic-free Duration, and that position must be kept.
            parcel.writeString(modalityText)
            parcel.writeSerializable(durationWithoutTraffic)
            parcel.writeStringList(turnByTurnDirections)
            // writeString accepts null and readString returns it as null, so the nullable
            // parkingSpot needs no flag. The garage and parking-chance objects, by contrast, write
            // themselves inline and cannot encode null on their own.
            parcel.writeString(parkingSpot)
            // Null writes a single 0. Otherwise 1 is followed by the garage's own payload, and
            // createFromParcel calls UIGarage.CREATOR only on a non-zero flag.
            if (garage == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                garage.writeToParcel(parcel, flags)
            }
            // The same flag scheme closes the layout. Nothing is written after it, so
            // createFromParcel ends with this read.
            if (parkingChanceTextAndColor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parkingChanceTextAndColor.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ParkAndRidUILeg> {
            override fun createFromParcel(parcel: Parcel): ParkAndRidUILeg {
                val id = parcel.readString()!!
                val path = UILegPath.CREATOR.createFromParcel(parcel)
                // Holds the leading Duration and is passed as duration in the constructor call
                // below.
                val durationInSeconds = parcel.readSerializable() as Duration
                val formattedDurationText = parcel.readString()!!
                val origin = UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel)
                val destinationInfo = UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel)
                val distanceInMeters = parcel.readDouble()
                val uiLegIconUrl = UILegIconUrl.CREATOR.createFromParcel(parcel)
                val hasElevations = parcel.readInt() != 0
                val elevations = if (hasElevations) {
                    val elevationsCount = parcel.readInt()
                    mutableListOf<UILegElevation>().apply {
                        repeat(elevationsCount) {
                            add(UILegElevation.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                val modality = UILegModality.valueOf(parcel.readString()!!)
                val modalityText = parcel.readString()!!
                val durationWithoutTraffic = parcel.readSerializable() as Duration
                val turnByTurnDirections = parcel.createStringArrayList()
                // Read without !!, because writeString stored null when parkingSpot was null.
                val parkingSpot = parcel.readString()
                val hasGarage = parcel.readInt() != 0
                val garage = if (hasGarage) {
                    UIGarage.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                // Must follow the garage, because both flags are read in the order they were
                // written. A garage payload sits between them when the first flag is non-zero.
                val hasParkingChanceData = parcel.readInt() != 0
                val parkingChanceTextAndColor = if (hasParkingChanceData) {
                    ParkingChanceTextAndColor.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                return ParkAndRidUILeg(
                    id = id,
                    path = path,
                    duration = durationInSeconds,
                    formattedDurationText = formattedDurationText,
                    origin = origin,
                    destinationInfo = destinationInfo,
                    distanceInMeters = distanceInMeters,
                    uiLegIconUrl = uiLegIconUrl,
                    elevations = elevations,
                    modality = modality,
                    modalityText = modalityText,
                    durationWithoutTraffic = durationWithoutTraffic,
                    turnByTurnDirections = turnByTurnDirections,
                    parkingSpot = parkingSpot,
                    garage = garage,
                    parkingChanceTextAndColor = parkingChanceTextAndColor
                )
            }

            override fun newArray(size: Int): Array<ParkAndRidUILeg?> {
                return arrayOfNulls(size)
            }
        }
    }

    //endregion

    //region Unknown Vehicle

    /**
     * This class represents an unknown leg vehicle.
     */
    object UnknownVehicleUILeg : TripUILeg() {
        /**
         * A singleton leg with no data: zero distance and duration, an empty formatted text, and a
         * placeholder path.
         */
        override val distanceInMeters: Double
            get() = 0.0
        /**
         * The getter runs on every access, so each read builds a new UILegPath with an empty list
         * and an empty LineString.
         */
        override val path: UILegPath
            get() = UILegPath("#000000", emptyList(), LineString(listOf()))
        override val duration: Duration
            get() = Duration.ZERO
        override val formattedDurationText: String
            get() = ""

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes one int that carries no information, so the parcel entry is not empty.
         * createFromParcel reads it and discards it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<UnknownVehicleUILeg> {
            override fun createFromParcel(parcel: Parcel): UnknownVehicleUILeg {
                // Consumes the int written by writeToParcel so later reads from the same parcel
                // stay aligned. It then returns the single instance, so identity checks against
                // UnknownVehicleUILeg still hold after unparcelling.
                parcel.readInt()
                return UnknownVehicleUILeg
            }

            override fun newArray(size: Int): Array<UnknownVehicleUILeg?> {
                return arrayOfNulls(size)
            }
        }
    }

    //endregion
}
