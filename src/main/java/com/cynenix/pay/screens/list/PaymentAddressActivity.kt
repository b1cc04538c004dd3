/*
 * Hosts PaymentAddressFragment for one payment profile. Callers build the launch Intent with the
 * companion intent(), which stores the profile id and an optional Address as extras. onCreate
 * reads both back and adds the fragment under the tag "payment_address" on first creation only. A
 * missing profile id throws IllegalArgumentException from onCreate.
 */
package com.cynenix.pay.screens.list

import android.content.Context
import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.cynenix.pay.Address
import com.cynenix.pay.R

@AndroidEntryPoint
class PaymentAddressActivity : Hilt_PaymentAddressActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_activity_address)

        val bundle = intent?.extras

        // When savedInstanceState is non-null, the FragmentManager has already restored the
        // fragment, so adding it again would make a duplicate. The profile id is still required on
        // recreation because the throw sits outside this check.
        bundle?.getString("payment_profile_id")?.let { paymentProfileId ->
            if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
                R.id.fragmentHolder,
                PaymentAddressFragment.instance(
                    paymentProfileId = paymentProfileId,
                    address = when {
                        // API 33 added the typed getParcelable(key, Class). Older versions use the
                        // deprecated untyped call, where as? gives null if the extra is absent or
                        // is not an Address.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                            bundle.getParcelable("address", Address::class.java)
                        }
                        else -> {
                            @Suppress("DEPRECATION") bundle.getParcelable("address") as? Address
                        }
                    },
                ),
                "payment_address",
            ).commit()
        } ?: run {
            throw IllegalArgumentException("Profile id is necessary to show address screen")
        }
    }

    companion object {
        /**
         * address may be null. bundleOf then stores a null extra, which onCreate reads back as a
         * null address.
         */
        fun intent(context: Context, paymentProfileId: String, address: Address?): Intent {
            return Intent(context, PaymentAddressActivity::class.java).apply {
                putExtras(bundleOf("payment_profile_id" to paymentProfileId, "address" to address))
            }
        }
    }
}
