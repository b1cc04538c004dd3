/*
 * Supplies the Google Pay payments client used for ready-to-pay checks.
 */
package com.cynenix.scootersharing.screen.detail.domain.pay

import com.google.android.gms.wallet.PaymentsClient

interface WalletPaymentsClientFactory {
    val walletPaymentsClient: PaymentsClient
}
