/*
 * Contract for starting the address fragment with a payment profile id, an optional address and a
 * toolbar view.
 */
package com.cynenix.pay.screens.list

import android.view.View
import com.cynenix.pay.Address

interface AddressFragmentStarter {

    fun startAddressFragment(
        paymentProfileId: String,
        address: Address?,
        toolbar: View
    )
}
