/*
 * Detailed balance record, parsed by a generated Moshi adapter, with a hand-written Parcelable
 * whose write and read order must match exactly. Seven strings go first, then the itemization
 * count and its items. Payments, credits and invoice follow, each led by a 0/1 presence flag, and
 * type and documentAvailable close the record. For example, payments = [p1, p2] writes 1, 2, p1,
 * p2, while null payments write only 0.
 */
package com.cynenix.pay.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BalanceDetails(
    val id: String,
    val name: String,
    val description: String,
    val amount: String,
    val state: String,
    val iconUrl: String,
    val number: String,
    val itemization: List<Itemization>,
    val payments: List<Payment>?,
    val credits: List<Credit>?,
    val invoice: Credit?,
    val type: String,
    val documentAvailable: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(amount)
        parcel.writeString(state)
        parcel.writeString(iconUrl)
        parcel.writeString(number)
        
        // Itemization is non-null, so it gets a count but no presence flag.
        parcel.writeInt(itemization.size)
        itemization.forEach { 
            it.writeToParcel(parcel, flags)
        }

        //payments
        if (payments == null) {
            // Flag 0 stands for null, which keeps an empty list (flag 1, size 0) apart from a null
            // one after the round trip.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(payments.size)
            payments.forEach { 
                it.writeToParcel(parcel, flags)
            }
        }

        //credits
        if (credits == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(credits.size)
            credits.forEach { 
                it.writeToParcel(parcel, flags)
            }
        }
        
        // Invoice is a single Credit, so only a presence flag is written and no count.
        if (invoice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            invoice.writeToParcel(parcel, flags)
        }
        
        parcel.writeString(type)
        // The Boolean is stored as an int because it is written with writeInt; the reader treats
        // any nonzero value as true.
        parcel.writeInt(if(documentAvailable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BalanceDetails> {
        override fun createFromParcel(parcel: Parcel): BalanceDetails {
            // Each !! throws if the parcel holds null where the class declares a non-null String.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val amount = parcel.readString()!!
            val state = parcel.readString()!!
            val iconUrl = parcel.readString()!!
            val number = parcel.readString()!!
            val itemizeCount = parcel.readInt()
            val itemization = List(itemizeCount) {
                Itemization.CREATOR.createFromParcel(parcel)
            }

            //payments
            val payments = if(parcel.readInt() == 0) null else {
                // The condition has already read the presence flag, so this readInt returns the
                // list size written after flag 1.
                List(parcel.readInt()) {
                    Payment.CREATOR.createFromParcel(parcel)
                }
            }
            
            //credits
            val credits = if(parcel.readInt() == 0) null else {
                List(parcel.readInt()) {
                    Credit.CREATOR.createFromParcel(parcel)
                }
            }
            
            // The flag is read and, if it is 1, exactly one Credit follows, matching the writer's
            // invoice block.
            val invoice = if(parcel.readInt() == 0) null else Credit.CREATOR.createFromParcel(parcel)
            val type = parcel.readString()!!
            val documentAvailable = parcel.readInt() != 0
            return BalanceDetails(
                id,
                name,
                description,
                amount,
                state,
                iconUrl,
                number,
                itemization,
                payments,
                credits,
                invoice,
                type,
                documentAvailable
            )
        }

        override fun newArray(size: Int): Array<BalanceDetails?> {
            return arrayOfNulls(size)
        }
    }
}
