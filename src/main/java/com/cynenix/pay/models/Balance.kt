/*
 * Named balance with an amount string and its transactions, parsed by a generated Moshi adapter
 * and carried across Android parcels by hand. writeToParcel writes name, amount, the transaction
 * count and then each transaction. createFromParcel reads in that same order, so both sides must
 * change together.
 */
package com.cynenix.pay.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Balance(
    val name: String,
    val amount: String,
    val transactions: List<Transaction>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(amount)
        // The count goes first so the reader knows how many Transaction records follow, e.g. 3
        // means three createFromParcel calls.
        parcel.writeInt(transactions.size)
        transactions.forEach { transaction->
            transaction.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<Balance> {

        override fun createFromParcel(parcel: Parcel): Balance {
            // The !! throws if a null string was read, because the fields are declared non-null.
            val name = parcel.readString()!!
            val amount = parcel.readString()!!

            val transactionCount = parcel.readInt()
            val transactions = List(transactionCount){
                Transaction.CREATOR.createFromParcel(parcel)
            }
            return Balance(name, amount, transactions)
        }

        override fun newArray(size: Int): Array<Balance?> {
            return arrayOfNulls(size)
        }
    }
}
