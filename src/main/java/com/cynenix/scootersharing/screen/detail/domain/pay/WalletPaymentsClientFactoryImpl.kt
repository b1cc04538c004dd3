/*
 * Builds a Google Pay payments client whose environment follows the app's build version.
 */
package com.cynenix.scootersharing.screen.detail.domain.pay

import android.content.Context
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.cynenix.network.Version

class WalletPaymentsClientFactoryImpl(
    private val context: Context,
    private val version: Version
) : WalletPaymentsClientFactory {

    /**
     * Calls Wallet.getPaymentsClient on every access; nothing is cached here.
     */
    override val walletPaymentsClient: PaymentsClient
        get() {
            return Wallet.getPaymentsClient(
                context,
                Wallet.WalletOptions.Builder()
                    .setEnvironment(
                        if (version.isLocalVersion || !version.isReleaseBuild) {
                            // Test
                            WalletConstants.ENVIRONMENT_TEST
                        } else {
                            // Production
                            WalletConstants.ENVIRONMENT_PRODUCTION
                        }
                    )
                    .build()
            )
        }
}
