/*
 * Defines what an active booking card must provide: ordering and identity, text fields, icons,
 * validity state and a way to open the booking. It declares two separate equality checks, one for
 * the item itself and one for its content. The nested ValidityStatus pairs a status description
 * with a ValidityStatusType, whose Success branch splits into Active and Future.
 */
package com.cynenix.msp.book.active

import android.content.Context
import android.graphics.drawable.Drawable
import com.cynenix.msp.book.model.TrackingProperties

interface ActiveBookItem {
    fun order(): Long
    fun id(): Long
    fun subscriptionId(): String?
    fun contentEquals(other: ActiveBookItem): Boolean
    fun itemEquals(other: ActiveBookItem): Boolean
    fun title(): String
    fun subtitle(): String?

    fun formattedTimeInfo(): String?

    fun description(): String?

    fun count(): Int? = null

    fun cardType(): CardType = CardType.RECTANGULAR

    fun activeIcon(): Drawable

    fun inactiveIcon(): Drawable

    fun validityStatus(): ValidityStatus?

    fun finished(): Boolean

    fun showBooking(context: Context)

    fun getTrackingProperties(): TrackingProperties?

    enum class CardType {
        TICKET,
        RECTANGULAR
    }

    sealed class ValidityStatusType {
        sealed class Success : ValidityStatusType() {
            object Active : Success()
            object Future : Success()
        }

        object Warning : ValidityStatusType()
        object Hidden : ValidityStatusType()
    }

    /**
     * contentDescription defaults to description, so both match unless contentDescription is
     * passed explicitly. type defaults to Success.Active, and both flags default to false.
     */
    data class ValidityStatus(
        val description: String,
        val type: ValidityStatusType = ValidityStatusType.Success.Active,
        private val showIcon: Boolean = false,
        private val showValidityProgress: Boolean = false,
        val contentDescription: String = description
    )
}
