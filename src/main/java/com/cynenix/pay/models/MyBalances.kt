/*
 * Holds a list of Balance values and an optional nextPage string. The class can be read from JSON
 * through Moshi and passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must use the same order: count, each Balance, then nextPage.
 */
package com.cynenix.pay.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MyBalances(
    val balances: List<Balance>,
    val nextPage: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeInt(balances.size)
        balances.forEach {
            it.writeToParcel(parcel, flag)
        }
        parcel.writeString(nextPage)
    }

    companion object CREATOR : Parcelable.Creator<MyBalances> {
        override fun createFromParcel(parcel: Parcel): MyBalances {
            val balanceList = mutableListOf<Balance>()
            // Reads exactly the count that writeToParcel wrote. A count of 0 gives an empty list,
            // and nextPage is read only after all balances.
            repeat(parcel.readInt()) {
                balanceList.add(Balance.CREATOR.createFromParcel(parcel))
            }
            val nextPage = parcel.readString()
            return MyBalances(balanceList, nextPage)
        }

        override fun newArray(size: Int): Array<MyBalances?> {
            return arrayOfNulls(size)
        }
    }
}
