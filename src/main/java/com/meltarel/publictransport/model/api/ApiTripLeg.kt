/*
 * Defines the trip-leg models that the API layer decodes from JSON and passes around Android
 * components as Parcelables. A sealed base class holds the id, type and shape that every leg has,
 * plus nullable endpoints and times. Each concrete leg is a Moshi codegen data class with
 * hand-written parcel code. Its writeToParcel and its CREATOR.createFromParcel must visit the same
 * fields in the same order: nullable values carry a 1/0 presence int and lists carry a size int.
 * PrivateTransportLeg sits between the base and the vehicle and walking legs and makes their
 * shared fields non-null.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * Root of the leg hierarchy. Being sealed, every direct subtype is declared in this file, so a
 * `when` over ApiTripLeg can be exhaustive. Each subtype supplies its own Parcelable CREATOR and
 * writeToParcel; the base class writes nothing itself.
 */
sealed class ApiTripLeg : Parcelable {

    /**
     * id, type and shape are abstract, so every subtype must supply them. Every writeToParcel in
     * this file writes these three first, in this order, and every createFromParcel reads them
     * back first.
     */
    abstract val id: String
    abstract val type: LegType
    abstract val shape: LegShape
    /**
     * The four open location and time properties default to null. StationLeg and
     * FallBackVehicleLeg do not override them, so for those legs callers always see null here. The
     * other subtypes override them with non-null types.
     */
    open val origin: LegLocation? = null
    open val destination: LegLocation? = null
    open val departure: TripTimeInfo? = null
    open val arrival: TripTimeInfo? = null

    /**
     * A leg ridden on a public-transport line. Apart from the common fields it carries the line,
     * its intermediate stops, alternative departures and lines, messages, an optional disruption
     * and a fingerprint string. Moshi generates its JSON adapter from the constructor parameters.
     */
    @JsonClass(generateAdapter = true)
    data class PublicTransportLeg(
        override val id: String,
        override val type: LegType,
        override val shape: LegShape,
        override val origin: LegLocation,
        override val destination: LegLocation,
        override val departure: TripTimeInfo,
        override val arrival: TripTimeInfo,
        val duration: TripMeasurementAndUnit,
        val distance: TripMeasurementAndUnit,
        val iconUrls: IconUrl,
        val line: LegPTLine,
        val intermediateStops: List<LegIntermediateStop>,
        val alternativeLegDepartures: List<TripTimeInfo>,
        val alternativeLines: List<LegPTLine>,
        val messages: List<TripMessage>,
        val disruption: PtDisruption?,
        val fingerprint: String,
    ) :
        ApiTripLeg() {
        /**
         * Naming the companion object CREATOR gives the class a static CREATOR field, which is
         * where Android's Parcel machinery looks for a Parcelable's creator. Everything it reads
         * must mirror writeToParcel below field for field.
         */
        companion object CREATOR : Parcelable.Creator<PublicTransportLeg> {
            override fun createFromParcel(parcel: Parcel): PublicTransportLeg {
                // Reads run strictly in write order. Moving or skipping a single read shifts every
                // later read onto the wrong bytes.
                val id = parcel.readString()
                // The enum travels as its name and is rebuilt with valueOf, which throws
                // IllegalArgumentException if the name is not a constant of LegType on the reading
                // side.
                val type = LegType.valueOf(parcel.readString())
                // The shape was written with writeParcelable, which also records the concrete
                // class, so the right LegShape subtype comes back. The class loader is passed so
                // that class can be resolved. The `!!` relies on shape never being null when
                // written.
                val shape = parcel.readParcelable<LegShape>(PublicTransportLeg::class.java.classLoader)!!
                // The nested values were written with their own writeToParcel, with no class name
                // and no null marker. They must therefore be read with the matching type's
                // creator; parcelableCreator looks up LegLocation's CREATOR for that.
                val origin = parcelableCreator<LegLocation>().createFromParcel(parcel)
                val destination = parcelableCreator<LegLocation>().createFromParcel(parcel)
                val departure = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val arrival = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val duration = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val distance = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val iconUrls = IconUrl.CREATOR.createFromParcel(parcel)
                val line = parcelableCreator<LegPTLine>().createFromParcel(parcel)
                // Each list is written as a size int followed by that many items. repeat reads the
                // count and then builds exactly that many entries; a count of 0 yields an empty
                // list, never null.
                val intermediateStops = mutableListOf<LegIntermediateStop>()
                repeat(parcel.readInt()) {
                    intermediateStops.add(parcelableCreator<LegIntermediateStop>().createFromParcel(parcel))
                }
                // The alternative departures travel as a counted list of TripTimeInfo. They are
                // read into a local named alternativeDepartures and passed to the
                // alternativeLegDepartures property.
                val alternativeDepartures = mutableListOf<TripTimeInfo>()
                repeat(parcel.readInt()) {
                    alternativeDepartures.add(TripTimeInfo.CREATOR.createFromParcel(parcel))
                }
                val alternativeLines = mutableListOf<LegPTLine>()
                repeat(parcel.readInt()) {
                    alternativeLines.add(parcelableCreator<LegPTLine>().createFromParcel(parcel))
                }
                val messages = mutableListOf<TripMessage>()
                repeat(parcel.readInt()) {
                    messages.add(TripMessage.CREATOR.createFromParcel(parcel))
                }
                // Presence flag for the nullable disruption. Only a non-zero int is followed by
                // the enum name. For example, a null disruption is written as the single int 0,
                // and the reader then goes straight on to the fingerprint.
                val disruption = if (parcel.readInt() != 0) {
                    PtDisruption.valueOf(parcel.readString())
                } else {
                    null
                }
                // The fingerprint is the last field written, so it is read last.
                val fingerprint = parcel.readString()
                // Mutable lists are passed where List is expected. The resulting leg does not
                // expose them as mutable.
                return PublicTransportLeg(
                    id = id,
                    type = type,
                    shape = shape,
                    origin = origin,
                    destination = destination,
                    departure = departure,
                    arrival = arrival,
                    duration = duration,
                    distance = distance,
                    iconUrls = iconUrls,
                    line = line,
                    intermediateStops = intermediateStops,
                    alternativeLegDepartures = alternativeDepartures,
                    alternativeLines = alternativeLines,
                    messages = messages,
                    disruption = disruption,
                    fingerprint = fingerprint,
                )
            }

            /**
             * Part of the Parcelable.Creator contract: returns an array of the given size filled
             * with nulls, for typed arrays of this leg.
             */
            override fun newArray(size: Int): Array<PublicTransportLeg?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The write order here is the parcel format that createFromParcel above depends on. A new
         * field must be added in the same position on both sides.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(type.name)
            // writeParcelable stores the shape's class as well as its contents, unlike the direct
            // writeToParcel calls that follow. That is why the reader uses readParcelable for the
            // shape and plain creators for the rest.
            parcel.writeParcelable(shape, flags)
            origin.writeToParcel(parcel, flags)
            destination.writeToParcel(parcel, flags)
            departure.writeToParcel(parcel, flags)
            arrival.writeToParcel(parcel, flags)
            duration.writeToParcel(parcel, flags)
            distance.writeToParcel(parcel, flags)
            iconUrls.writeToParcel(parcel, flags)
            line.writeToParcel(parcel, flags)
            // The size goes before the items so the reader knows how many to read. For example,
            // two stops are written as the int 2 followed by two stop payloads. An empty list is
            // written as the single int 0.
            parcel.writeInt(intermediateStops.size)
            intermediateStops.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(alternativeLegDepartures.size)
            alternativeLegDepartures.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(alternativeLines.size)
            alternativeLines.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(messages.size)
            messages.forEach {
                it.writeToParcel(parcel, flags)
            }
            // The elvis branch runs only when disruption is null. The let block ends in
            // writeString, which returns Unit and is never null, so a present value writes only 1
            // and the name. The let body must keep ending in a non-null expression for this to
            // hold.
            disruption?.let {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            } ?: parcel.writeInt(0)
            parcel.writeString(fingerprint)
        }

        /**
         * 0 declares that the parcel content holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * A transfer between two points, with the same common fields as a public-transport leg. It
     * adds optional elevation samples and turn-by-turn directions instead of line data.
     */
    @JsonClass(generateAdapter = true)
    data class TransferLeg(
        override val id: String,
        override val type: LegType,
        override val shape: LegShape,
        override val origin: LegLocation,
        override val destination: LegLocation,
        override val departure: TripTimeInfo,
        override val arrival: TripTimeInfo,
        val duration: TripMeasurementAndUnit,
        val distance: TripMeasurementAndUnit,
        val iconUrls: IconUrl,
        val elevation: List<LegElevation>?,
        val turnByTurnDirections: List<TurnByTurnDirections>?,
    ) : ApiTripLeg() {
        companion object CREATOR : Parcelable.Creator<TransferLeg> {
            override fun createFromParcel(parcel: Parcel): TransferLeg {
                val id = parcel.readString()
                val type = LegType.valueOf(parcel.readString())
                val shape = parcel.readParcelable<LegShape>(TransferLeg::class.java.classLoader)!!
                val origin = parcelableCreator<LegLocation>().createFromParcel(parcel)
                val destination = parcelableCreator<LegLocation>().createFromParcel(parcel)
                val departure = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val arrival = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val duration = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val distance = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val iconUrls = IconUrl.CREATOR.createFromParcel(parcel)
                // A nullable list costs two ints: a presence flag, then a size. This keeps null
                // apart from empty. Null is written as just 0; an empty list is written as 1 then
                // 0; three samples are written as 1, 3 and then three payloads.
                val elevation = if (parcel.readInt() != 0) {
                    mutableListOf<LegElevation>().apply {
                        repeat(parcel.readInt()) {
                            add(LegElevation.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                // Same flag-then-count layout as the elevation list. It must be read second
                // because writeToParcel writes elevation before directions.
                val turnByTurnDirections = if (parcel.readInt() != 0) {
                    mutableListOf<TurnByTurnDirections>().apply {
                        repeat(parcel.readInt()) {
                            add(TurnByTurnDirections.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                // Only these twelve fields make up the parcel format of a transfer leg, in the
                // order read above.
                return TransferLeg(
                    id = id,
                    type = type,
                    shape = shape,
                    origin = origin,
                    destination = destination,
                    departure = departure,
                    arrival = arrival,
                    duration = duration,
                    distance = distance,
                    iconUrls = iconUrls,
                    elevation = elevation,
                    turnByTurnDirections = turnByTurnDirections,
                )
            }

            override fun newArray(size: Int): Array<TransferLeg?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Inside apply, `dest` and `this` are the same Parcel, so the bare write calls and the
         * writeToParcel(dest, ...) calls all append to one stream in sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(id)
                writeString(type.name)
                writeParcelable(shape, flags)
                origin.writeToParcel(dest, flags)
                destination.writeToParcel(dest, flags)
                departure.writeToParcel(dest, flags)
                arrival.writeToParcel(dest, flags)
                duration.writeToParcel(dest, flags)
                distance.writeToParcel(dest, flags)
                iconUrls.writeToParcel(dest, flags)

                // As in the reader, the flag comes before the size. Null produces only the 0
                // written by the elvis branch, because forEach returns Unit and keeps the let
                // result non-null whenever the list exists.
                elevation?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { item ->
                        item.writeToParcel(dest, flags)
                    }
                } ?: writeInt(0)

                turnByTurnDirections?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { item ->
                        item.writeToParcel(dest, flags)
                    }
                } ?: writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * A leg inside a station. It leaves the base origin, destination, departure and arrival as
     * null. It carries optional in-station distance, duration and closest entrance, and a required
     * platform location.
     */
    @JsonClass(generateAdapter = true)
    data class StationLeg(
        override val id: String,
        override val type: LegType,
        override val shape: LegShape,
        val distanceInStation: TripMeasurementAndUnit?,
        val durationInStation: TripMeasurementAndUnit?,
        val closestEntrance: LegEntrance?,
        val platform: LegLocation,
    ) : ApiTripLeg() {
        companion object CREATOR : Parcelable.Creator<StationLeg> {
            override fun createFromParcel(parcel: Parcel): StationLeg {
                // Kotlin evaluates named arguments in the order they are written at the call site.
                // The argument order therefore is the read order and must stay in step with
                // writeToParcel; swapping two arguments would swap which bytes each one consumes.
                return StationLeg(
                    id = parcel.readString(),
                    type = LegType.valueOf(parcel.readString()),
                    shape = parcel.readParcelable(StationLeg::class.java.classLoader)!!,
                    distanceInStation = if (parcel.readInt() != 0) {
                        TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    durationInStation = if (parcel.readInt() != 0) {
                        TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    closestEntrance = if (parcel.readInt() != 0) {
                        LegEntrance.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    platform = parcelableCreator<LegLocation>().createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<StationLeg?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Format: id, type name, shape, three flagged optional values, then the platform.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(id)
                writeString(type.name)
                writeParcelable(shape, flags)
                // A present value is written as 1 followed by its payload; a null one is written
                // as a lone 0. The let block ends in writeToParcel, which returns Unit, so the
                // elvis only fires for null.
                distanceInStation?.let {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                } ?: writeInt(0)

                durationInStation?.let {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                } ?: writeInt(0)

                closestEntrance?.let {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                } ?: writeInt(0)

                platform.writeToParcel(this, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Shared base for the legs that have full endpoints, times, measurements, icons and optional
     * elevation and directions. It redeclares the base class's nullable origin, destination,
     * departure and arrival as non-null abstract properties. Code that holds a PrivateTransportLeg
     * can then use them without null checks.
     */
    abstract class PrivateTransportLeg : ApiTripLeg() {
        abstract override val origin: LegLocation
        abstract override val destination: LegLocation
        abstract override val departure: TripTimeInfo
        abstract override val arrival: TripTimeInfo
        /**
         * These members have no counterpart on ApiTripLeg. They let code handle the walking,
         * private-vehicle, sharing and park-and-ride legs alike through this type.
         */
        abstract val duration: TripMeasurementAndUnit
        abstract val distance: TripMeasurementAndUnit
        abstract val iconUrls: IconUrl
        abstract val elevation: List<LegElevation>?
        abstract val turnByTurnDirections: List<TurnByTurnDirections>?
    }

    /**
     * A park-and-ride leg. On top of the PrivateTransportLeg fields it carries a duration without
     * traffic, an optional parking spot, a garage and a modality.
     */
    @JsonClass(generateAdapter = true)
    data class ParkAndRidLeg(
        override val id: String,
        override val type: LegType,
        override val shape: LegShape,
        override val origin: LegLocation,
        override val destination: LegLocation,
        override val departure: TripTimeInfo,
        override val arrival: TripTimeInfo,
        override val duration: TripMeasurementAndUnit,
        override val distance: TripMeasurementAndUnit,
        override val iconUrls: IconUrl,
        override val elevation: List<LegElevation>?,
        override val turnByTurnDirections: List<TurnByTurnDirections>?,
        val durationWithoutTraffic: TripMeasurementAndUnit,
        val parkingSpot: ParkingSpot?,
        val garage: ApiGarage,
        val modality: LegModality,
    ) : PrivateTransportLeg() {
        /**
         * The reader starts with the same prefix as TransferLeg and WalkingLeg: common fields,
         * then the flagged elevation and direction lists. The park-and-ride fields follow that
         * prefix.
         */
        companion object CREATOR : Parcelable.Creator<ParkAndRidLeg> {
            override fun createFromParcel(parcel: Parcel): ParkAndRidLeg {
                val id = parcel.readString()
                val type = LegType.valueOf(parcel.readString())
                val shape = parcel.readParcelable<LegShape>(ParkAndRidLeg::class.java.classLoader)!!
                val origin = parcelableCreator<LegLocation>().createFromParcel(parcel)
                val destination = parcelableCreator<LegLocation>().createFromParcel(parcel)
                val departure = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val arrival = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val duration = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val distance = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val iconUrls = IconUrl.CREATOR.createFromParcel(parcel)
                val elevation = if (parcel.readInt() != 0) {
                    mutableListOf<LegElevation>().apply {
                        repeat(parcel.readInt()) {
                            add(LegElevation.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                val turnByTurnDirections = if (parcel.readInt() != 0) {
                    mutableListOf<TurnByTurnDirections>().apply {
                        repeat(parcel.readInt()) {
                            add(TurnByTurnDirections.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                // The extra fields come after the shared prefix. Only parkingSpot carries a
                // presence flag; the traffic-free duration, the garage and the modality are always
                // present.
                val durationWithoutTraffic = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val parkingSpot = if (parcel.readInt() != 0) {
                    ParkingSpot.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                val garage = ApiGarage.CREATOR.createFromParcel(parcel)
                // The modality travels as its enum name and is written last. valueOf rejects any
                // name LegModality does not define.
                val modality = LegModality.valueOf(parcel.readString())
                return ParkAndRidLeg(
                    id = id,
                    type = type,
                    shape = shape,
                    origin = origin,
                    destination = destination,
                    departure = departure,
                    arrival = arrival,
                    duration = duration,
                    distance = distance,
                    iconUrls = iconUrls,
                    elevation = elevation,
                    turnByTurnDirections = turnByTurnDirections,
                    durationWithoutTraffic = durationWithoutTraffic,
                    parkingSpot = parkingSpot,
                    garage = garage,
                    modality = modality,
                )
            }

            override fun newArray(size: Int): Array<ParkAndRidLeg?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The write order is: common fields, elevation, directions, traffic-free duration, flagged
         * parking spot, garage, then modality name. It must match the creator above.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(id)
                writeString(type.name)
                writeParcelable(shape, flags)
                origin.writeToParcel(dest, flags)
                destination.writeToParcel(dest, flags)
                departure.writeToParcel(dest, flags)
                arrival.writeToParcel(dest, flags)
                duration.writeToParcel(dest, flags)
                distance.writeToParcel(dest, flags)
                iconUrls.writeToParcel(dest, flags)

                elevation?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { item ->
                        item.writeToParcel(dest, flags)
                    }
                } ?: writeInt(0)

                turnByTurnDirections?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { item ->
                        item.writeToParcel(dest, flags)
                    }
                } ?: writeInt(0)
                // From here the writes use `this` rather than `dest`; inside apply both refer to
                // the same Parcel.
                durationWithoutTraffic.writeToParcel(this, flags)
                parkingSpot?.let {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                } ?: writeInt(0)
                garage.writeToParcel(this, flags)
                writeString(modality.name)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * A leg in a private vehicle. Its fields and parcel layout match SharingVehicleLeg exactly.
     * Only the Kotlin class tells the two apart, and on Android that class is not written into the
     * parcel by these methods.
     */
    @JsonClass(generateAdapter = true)
    data class PrivateVehicleLeg(
        override val id: String,
        override val type: LegType,
        override val shape: LegShape,
        override val origin: LegLocation,
        override val destination: LegLocation,
        override val departure: TripTimeInfo,
        override val arrival: TripTimeInfo,
        override val duration: TripMeasurementAndUnit,
        override val distance: TripMeasurementAndUnit,
        override val iconUrls: IconUrl,
        override val elevation: List<LegElevation>?,
        override val turnByTurnDirections: List<TurnByTurnDirections>?,
        val durationWithoutTraffic: TripMeasurementAndUnit,
        val modality: LegModality,
    ) : PrivateTransportLeg() {
        /**
         * The reader covers the shared private-transport prefix, then the traffic-free duration
         * and the modality name, which are both non-null and so have no presence flag.
         */
        companion object CREATOR : Parcelable.Creator<PrivateVehicleLeg> {
            override fun createFromParcel(parcel: Parcel): PrivateVehicleLeg {
                val id = parcel.readString()
                val type = LegType.valueOf(parcel.readString())
                val shape = parcel.readParcelable<LegShape>(PrivateVehicleLeg::class.java.classLoader)!!
                val origin = parcelableCreator<LegLocation>().createFromParcel(parcel)
                val destination = parcelableCreator<LegLocation>().createFromParcel(parcel)
                val departure = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val arrival = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val duration = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val distance = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val iconUrls = IconUrl.CREATOR.createFromParcel(parcel)
                val elevation = if (parcel.readInt() != 0) {
                    mutableListOf<LegElevation>().apply {
                        repeat(parcel.readInt()) {
                            add(LegElevation.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                val turnByTurnDirections = if (parcel.readInt() != 0) {
                    mutableListOf<TurnByTurnDirections>().apply {
                        repeat(parcel.readInt()) {
                            add(TurnByTurnDirections.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                val durationWithoutTraffic = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                // valueOf throws IllegalArgumentException for a modality name that LegModality
                // does not define.
                val legModality = LegModality.valueOf(parcel.readString())
                return PrivateVehicleLeg(
                    id = id,
                    type = type,
                    shape = shape,
                    origin = origin,
                    destination = destination,
                    departure = departure,
                    arrival = arrival,
                    duration = duration,
                    distance = distance,
                    iconUrls = iconUrls,
                    elevation = elevation,
                    turnByTurnDirections = turnByTurnDirections,
                    durationWithoutTraffic = durationWithoutTraffic,
                    modality = legModality,
                )
            }

            override fun newArray(size: Int): Array<PrivateVehicleLeg?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Same layout as ParkAndRidLeg without the parking spot and garage: the traffic-free
         * duration and modality follow directly after the directions list.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(id)
                writeString(type.name)
                writeParcelable(shape, flags)
                origin.writeToParcel(dest, flags)
                destination.writeToParcel(dest, flags)
                departure.writeToParcel(dest, flags)
                arrival.writeToParcel(dest, flags)
                duration.writeToParcel(dest, flags)
                distance.writeToParcel(dest, flags)
                iconUrls.writeToParcel(dest, flags)

                elevation?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { item ->
                        item.writeToParcel(dest, flags)
                    }
                } ?: writeInt(0)

                turnByTurnDirections?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { item ->
                        item.writeToParcel(dest, flags)
                    }
                } ?: writeInt(0)
                durationWithoutTraffic.writeToParcel(this, flags)
                writeString(modality.name)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * A leg on a shared vehicle. Its constructor and parcel format are the same as
     * PrivateVehicleLeg's. It is still a separate data class, so equals never treats a sharing leg
     * and a private leg as equal.
     */
    @JsonClass(generateAdapter = true)
    data class SharingVehicleLeg(
        override val id: String,
        override val type: LegType,
        override val shape: LegShape,
        override val origin: LegLocation,
        override val destination: LegLocation,
        override val departure: TripTimeInfo,
        override val arrival: TripTimeInfo,
        override val duration: TripMeasurementAndUnit,
        override val distance: TripMeasurementAndUnit,
        override val iconUrls: IconUrl,
        override val elevation: List<LegElevation>?,
        override val turnByTurnDirections: List<TurnByTurnDirections>?,
        val durationWithoutTraffic: TripMeasurementAndUnit,
        val modality: LegModality,
    ) : PrivateTransportLeg() {
        /**
         * The read order is: id, type, shape, origin, destination, departure, arrival, duration,
         * distance, icons, flagged elevation, flagged directions, traffic-free duration, modality.
         */
        companion object CREATOR : Parcelable.Creator<SharingVehicleLeg> {
            override fun createFromParcel(parcel: Parcel): SharingVehicleLeg {
                val id = parcel.readString()
                val type = LegType.valueOf(parcel.readString())
                val shape = parcel.readParcelable<LegShape>(SharingVehicleLeg::class.java.classLoader)!!
                val origin = parcelableCreator<LegLocation>().createFromParcel(parcel)
                val destination = parcelableCreator<LegLocation>().createFromParcel(parcel)
                val departure = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val arrival = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val duration = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val distance = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val iconUrls = IconUrl.CREATOR.createFromParcel(parcel)
                val elevation = if (parcel.readInt() != 0) {
                    mutableListOf<LegElevation>().apply {
                        repeat(parcel.readInt()) {
                            add(LegElevation.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                val turnByTurnDirections = if (parcel.readInt() != 0) {
                    mutableListOf<TurnByTurnDirections>().apply {
                        repeat(parcel.readInt()) {
                            add(TurnByTurnDirections.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                val durationWithoutTraffic = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val legModality = LegModality.valueOf(parcel.readString())
                return SharingVehicleLeg(
                    id = id,
                    type = type,
                    shape = shape,
                    origin = origin,
                    destination = destination,
                    departure = departure,
                    arrival = arrival,
                    duration = duration,
                    distance = distance,
                    iconUrls = iconUrls,
                    elevation = elevation,
                    turnByTurnDirections = turnByTurnDirections,
                    durationWithoutTraffic = durationWithoutTraffic,
                    modality = legModality,
                )
            }

            override fun newArray(size: Int): Array<SharingVehicleLeg?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Mirrors the creator above. Any field added to PrivateVehicleLeg's format must be added
         * here separately if the two are to stay in step.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(id)
                writeString(type.name)
                writeParcelable(shape, flags)
                origin.writeToParcel(dest, flags)
                destination.writeToParcel(dest, flags)
                departure.writeToParcel(dest, flags)
                arrival.writeToParcel(dest, flags)
                duration.writeToParcel(dest, flags)
                distance.writeToParcel(dest, flags)
                iconUrls.writeToParcel(dest, flags)

                elevation?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { item ->
                        item.writeToParcel(dest, flags)
                    }
                } ?: writeInt(0)

                turnByTurnDirections?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { item ->
                        item.writeToParcel(dest, flags)
                    }
                } ?: writeInt(0)
                durationWithoutTraffic.writeToParcel(this, flags)
                writeString(modality.name)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * The minimal leg: only id, type and shape. The four location and time properties stay at the
     * base class's null default.
     */
    @JsonClass(generateAdapter = true)
    data class FallBackVehicleLeg(
        override val id: String,
        override val type: LegType,
        override val shape: LegShape,
    ) : ApiTripLeg() {
        companion object CREATOR : Parcelable.Creator<FallBackVehicleLeg> {
            override fun createFromParcel(parcel: Parcel): FallBackVehicleLeg {
                // Only three values are read, in the order writeToParcel writes them;
                // named-argument order sets the read order.
                return FallBackVehicleLeg(
                    id = parcel.readString(),
                    type = LegType.valueOf(parcel.readString()),
                    shape = parcel.readParcelable(FallBackVehicleLeg::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int): Array<FallBackVehicleLeg?> {
                return arrayOfNulls(size)
            }

            /**
             * A ready-made instance with type LegType.FALLBACK and a fixed polyline shape. It
             * lives on the companion object, so one shared instance is created when the companion
             * is initialised. Because it is a data class with only vals, sharing it does not let
             * callers change it.
             */
            val fallbackValue: FallBackVehicleLeg =
                FallBackVehicleLeg(
                    id = "fallback leg",
                    type = LegType.FALLBACK,
                    shape =
                    LegShape.ShapePolyline(
                        LegShapeType.POLYLINE,
                        "#000000",
                        "Polyline",
                    ),
                )
        }

        /**
         * Writes only the three common fields. This is the whole parcel format of this leg.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(id)
                writeString(type.name)
                writeParcelable(shape, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * A walking leg. It has exactly the fields PrivateTransportLeg declares and nothing more, so
     * its parcel format is the same as TransferLeg's. Unlike TransferLeg it is a
     * PrivateTransportLeg, so code that matches on that type includes walking legs and excludes
     * transfers.
     */
    @JsonClass(generateAdapter = true)
    data class WalkingLeg(
        override val id: String,
        override val type: LegType,
        override val shape: LegShape,
        override val origin: LegLocation,
        override val destination: LegLocation,
        override val departure: TripTimeInfo,
        override val arrival: TripTimeInfo,
        override val duration: TripMeasurementAndUnit,
        override val distance: TripMeasurementAndUnit,
        override val iconUrls: IconUrl,
        override val elevation: List<LegElevation>?,
        override val turnByTurnDirections: List<TurnByTurnDirections>?,
    ) : PrivateTransportLeg() {
        /**
         * Reads the common fields and then the two flag-and-count lists. Nothing follows the
         * directions list.
         */
        companion object CREATOR : Parcelable.Creator<WalkingLeg> {
            override fun createFromParcel(parcel: Parcel): WalkingLeg {
                val id = parcel.readString()
                val type = LegType.valueOf(parcel.readString())
                val shape = parcel.readParcelable<LegShape>(WalkingLeg::class.java.classLoader)!!
                val origin = parcelableCreator<LegLocation>().createFromParcel(parcel)
                val destination = parcelableCreator<LegLocation>().createFromParcel(parcel)
                val departure = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val arrival = TripTimeInfo.CREATOR.createFromParcel(parcel)
                val duration = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val distance = TripMeasurementAndUnit.CREATOR.createFromParcel(parcel)
                val iconUrls = IconUrl.CREATOR.createFromParcel(parcel)
                val elevation = if (parcel.readInt() != 0) {
                    mutableListOf<LegElevation>().apply {
                        repeat(parcel.readInt()) {
                            add(LegElevation.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                val turnByTurnDirections = if (parcel.readInt() != 0) {
                    mutableListOf<TurnByTurnDirections>().apply {
                        repeat(parcel.readInt()) {
                            add(TurnByTurnDirections.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
                return WalkingLeg(
                    id = id,
                    type = type,
                    shape = shape,
                    origin = origin,
                    destination = destination,
                    departure = departure,
                    arrival = arrival,
                    duration = duration,
                    distance = distance,
                    iconUrls = iconUrls,
                    elevation = elevation,
                    turnByTurnDirections = turnByTurnDirections,
                )
            }

            override fun newArray(size: Int): Array<WalkingLeg?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The write order must match the creator above: common fields, then elevation as flag,
         * size and items, then directions the same way.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(id)
                writeString(type.name)
                writeParcelable(shape, flags)
                origin.writeToParcel(dest, flags)
                destination.writeToParcel(dest, flags)
                departure.writeToParcel(dest, flags)
                arrival.writeToParcel(dest, flags)
                duration.writeToParcel(dest, flags)
                distance.writeToParcel(dest, flags)
                iconUrls.writeToParcel(dest, flags)

                elevation?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { item ->
                        item.writeToParcel(dest, flags)
                    }
                } ?: writeInt(0)

                turnByTurnDirections?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { item ->
                        item.writeToParcel(dest, flags)
                    }
                } ?: writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
