/*
 * A contract for a payment backend: it creates a payment profile as a Single response, builds the
 * Intent for a chosen SupportedPaymentMethod, and can produce a Google Pay token.
 */
package com.cynenix.pay

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.cynenix.pay.models.PaymentProfileCreator
import io.reactivex.Single

interface PaymentServiceProvider {

  fun createPaymentProfile(
    activity: AppCompatActivity,
    profileCreator: PaymentProfileCreator,
    payApiService: PayApiService
  ): Single<PaymentProfileApiResponse>

  fun paymentCreationIntent(paymentMethod: SupportedPaymentMethod): Intent

  fun createGooglePayToken(
    activity: AppCompatActivity,
    totalPrice: String,
    currencyCode: String,
    googleMerchantId: String?
  ): Single<String> {
    // Implementations that do not override this always emit an error.
    return Single.error(Throwable("Google Pay is not supported yet"))
  }
}
