/*
 * Models three ticket variants that share a type, header, product name and route sections, each
 * usable both as a Moshi JSON type and as an Android Parcelable. For the parcel, each variant
 * writes the three shared strings, then a route-section count followed by each section's own
 * fields, then the fields only that variant has. The matching nested Creator reads the values back
 * in exactly that order, so any change to one side must be mirrored on the other.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Being sealed, its only subclasses are the three nested here, so a when over a MultiTicket can
 * cover all cases without an else branch.
 */
sealed class MultiTicket : Parcelable {

    @TicketingType
    abstract val type: String
    abstract val header: String
    abstract val productName: String
    abstract val routeSections: List<RouteSection>

    @JsonClass(generateAdapter = true)
    data class LocalTransportTicket(
        override val type: String,
        override val header: String,
        override val productName: String,
        override val routeSections: List<RouteSection>,
        val authority: Authority,
        val price: Price,
        val cta: MultiTicketCta,
        val buyable: Buyable,
    ) : MultiTicket() {
        // Returning 0 declares that the parcel contents hold no file descriptors.
        override fun describeContents(): Int = 0

        // Route sections, authority, price and buyable are written inline with their own
        // writeToParcel, so no class name is stored and the reader must call their CREATORs
        // directly. The cta is written with writeParcelable, which stores its class name, so the
        // reader uses readParcelable instead.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(type)
            out.writeString(header)
            out.writeString(productName)
            out.writeInt(routeSections.size)
            routeSections.forEach { it.writeToParcel(out, flags) }
            authority.writeToParcel(out, flags)
            price.writeToParcel(out, flags)
            out.writeParcelable(cta, flags)
            buyable.writeToParcel(out, flags)
        }

        class Creator : Parcelable.Creator<LocalTransportTicket> {
            override fun createFromParcel(parcel: Parcel): LocalTransportTicket {
                // The !! throws if a null string was read; the properties are non-null, so this
                // holds only while the write side keeps the same order.
                val type = parcel.readString()!!
                val header = parcel.readString()!!
                val productName = parcel.readString()!!
                // The count prefix drives the read loop, for example 2 sections: the loop calls
                // createFromParcel twice, each call consuming one section's fields, and leaves the
                // parcel positioned at the authority.
                val routeSectionsCount = parcel.readInt()
                val routeSections = ArrayList<RouteSection>(routeSectionsCount).apply {
                    repeat(routeSectionsCount) {
                        add(RouteSection.CREATOR.createFromParcel(parcel))
                    }
                }
                // Kotlin evaluates named arguments in the order they appear at the call site, so
                // authority, price, cta and buyable are read in the order they were written;
                // reordering these arguments would misread the parcel.
                return LocalTransportTicket(
                    type = type,
                    header = header,
                    productName = productName,
                    routeSections = routeSections,
                    authority = Authority.CREATOR.createFromParcel(parcel),
                    price = Price.CREATOR.createFromParcel(parcel),
                    cta = parcel.readParcelable<MultiTicketCta>(LocalTransportTicket::class.java.classLoader)!!,
                    buyable = Buyable.CREATOR.createFromParcel(parcel),
                )
            }

            /**
             * Gives Android a typed array of nulls to fill when it reads an array of these
             * tickets.
             */
            override fun newArray(size: Int): Array<LocalTransportTicket?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LocalTransportTicket> = Creator()
        }
    }

    /**
     * Its parcel layout is identical to LocalTransportTicket and the parcel records no variant
     * tag, so which variant comes back depends entirely on which CREATOR the reader picks.
     */
    @JsonClass(generateAdapter = true)
    data class LongDistanceTicket(
        override val type: String,
        override val header: String,
        override val productName: String,
        override val routeSections: List<RouteSection>,
        val authority: Authority,
        val price: Price,
        val cta: MultiTicketCta,
        val buyable: Buyable,
    ) : MultiTicket() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(type)
            out.writeString(header)
            out.writeString(productName)
            out.writeInt(routeSections.size)
            routeSections.forEach { it.writeToParcel(out, flags) }
            authority.writeToParcel(out, flags)
            price.writeToParcel(out, flags)
            out.writeParcelable(cta, flags)
            buyable.writeToParcel(out, flags)
        }

        class Creator : Parcelable.Creator<LongDistanceTicket> {
            override fun createFromParcel(parcel: Parcel): LongDistanceTicket {
                val type = parcel.readString()!!
                val header = parcel.readString()!!
                val productName = parcel.readString()!!
                val routeSectionsCount = parcel.readInt()
                val routeSections = ArrayList<RouteSection>(routeSectionsCount).apply {
                    repeat(routeSectionsCount) {
                        add(RouteSection.CREATOR.createFromParcel(parcel))
                    }
                }
                return LongDistanceTicket(
                    type = type,
                    header = header,
                    productName = productName,
                    routeSections = routeSections,
                    authority = Authority.CREATOR.createFromParcel(parcel),
                    price = Price.CREATOR.createFromParcel(parcel),
                    cta = parcel.readParcelable<MultiTicketCta>(LongDistanceTicket::class.java.classLoader)!!,
                    buyable = Buyable.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<LongDistanceTicket?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LongDistanceTicket> = Creator()
        }
    }

    /**
     * Unlike the other two variants, it carries only an info string in place of authority, price,
     * cta and buyable.
     */
    @JsonClass(generateAdapter = true)
    data class NoTicket(
        override val type: String,
        override val header: String,
        override val productName: String,
        override val routeSections: List<RouteSection>,
        val info: String,
    ) : MultiTicket() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(type)
            out.writeString(header)
            out.writeString(productName)
            out.writeInt(routeSections.size)
            routeSections.forEach { it.writeToParcel(out, flags) }
            // The info string is written last, after every route section, and createFromParcel
            // reads it only once the section loop has finished.
            out.writeString(info)
        }

        class Creator : Parcelable.Creator<NoTicket> {
            override fun createFromParcel(parcel: Parcel): NoTicket {
                val type = parcel.readString()!!
                val header = parcel.readString()!!
                val productName = parcel.readString()!!
                val routeSectionsCount = parcel.readInt()
                val routeSections = ArrayList<RouteSection>(routeSectionsCount).apply {
                    repeat(routeSectionsCount) {
                        add(RouteSection.CREATOR.createFromParcel(parcel))
                    }
                }
                // The info argument is read after the route sections have been rebuilt, matching
                // the write order.
                return NoTicket(
                    type = type,
                    header = header,
                    productName = productName,
                    routeSections = routeSections,
                    info = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<NoTicket?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NoTicket> = Creator()
        }
    }
}
