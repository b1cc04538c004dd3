package com.cynenix.pay

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.cynenix.pay.models.BalanceDetails
import com.cynenix.pay.models.DiscountBalance
import com.cynenix.pay.models.DownloadLink
import com.cynenix.pay.models.MyDiscounts
import com.cynenix.pay.models.PaymentProfileCreator
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Contract for the payment backend. Every call is lazy: a Single or Completable does nothing until
 * subscribed, and failures arrive as error signals rather than thrown exceptions.
 */
interface PaySdk {
    /**
     * This method fetches all credentials that can be used for payment
     * @return [Single] of [PaymentData] with the payment profiles and [SupportedPaymentMethod]'s
     */
    fun getPaymentData(): Single<PaymentData>

    /**
     * This method fetches all credentials that can be used for payment for a certain issuer
     * @param creditor the identifier of the creditor
     * @return [Single] of [PaymentOptions] of credentials that can be used for payment
     */
    fun getPaymentOptions(creditor: String?): Single<PaymentOptions>

    /**
     * Suspending counterpart of getPaymentOptions for coroutine callers. It returns the options
     * directly and throws where the Single variant would emit an error.
     */
    suspend fun getPaymentOptionsValue(creditor: String?): PaymentOptions

    /**
     * This method fetches one payment profile with details
     *
     * @param id the identifier of a payment profile
     * @return [PaymentDataProfile] of credentials with details that can be used for payment
     */
    fun getPaymentDataProfile(id: String): Single<PaymentDataProfile>

    /**
     * Redeem voucher / code / coupon
     * @param coupon coupon code
     * @return Single of [DiscountBalance]
     */
    fun redeemCoupon(coupon: String): Single<DiscountBalance>

    /**
     * Get all your discounts that are applied.
     */
    fun getMyDiscounts(): Single<MyDiscounts>

    /**
     * This method fetches the download url for a given type and id
     * @param id - the id of the item to download
     * @param type - type of the download
     * @return download link
     */
    fun getDownloadLink(type:String, id: String): Single<DownloadLink>

    /**
     * This method fetches list of credits that is loaded to user account
     * @param id - userId of user
     * @return [Single] of [BalanceDetails]
     */
    fun getCredits(id: String): Single<BalanceDetails>

    /**
     * This method fetches list of invoices for userId
     * @param id - userId of user
     * @return [Single] of [BalanceDetails]
     */
    fun getInvoices(id:String): Single<BalanceDetails>

    /**
     * This method stores the payment details
     * @param activity of [AppCompatActivity] of the request
     * @param profile of [PaymentProfileCreator] describing the payment profile that should be stored
     * @return a [Single] of [PaymentProfileApiResponse]
     */
    fun createPaymentProfile(
            activity: AppCompatActivity,
            profile: PaymentProfileCreator
    ): Single<PaymentProfileApiResponse>

    /**
     * This method starts the creation of a GooglePay token
     * @param activity of [AppCompatActivity] of the request
     * @param totalPrice of [String] of the amount of the transaction
     * @param currencyCode of [String] the currency of the transaction
     * @param googleMerchantId of [String] of the merchant at Google
     * @return [Single] with the [String]-GooglePay-token
     */
    fun createGooglePayToken(
            activity: AppCompatActivity,
            totalPrice: String,
            currencyCode: String,
            googleMerchantId: String?): Single<String>

    /**
     * This method creates a new PIN to be used to authenticate transactions by the user
     * @param pin of [String] of the desired user PIN to be set
     * @return [Completable] that completes when the PIN has been created
     */
    fun createPin(pin: String): Completable

    /**
     * This method requests if a PIN has been set up by the user in the past
     * @return [Single] with true, if the PIN has been set up, otherwise false
     */
    fun isPinExisting(): Single<Boolean>

    /**
     * Emits true when the given PIN matches the one stored for the user, otherwise false.
     */
    fun isPinValid(pin: String): Single<Boolean>

    /**
     * The Uri is passed through as the target deeplink for the reset flow. The Completable only
     * signals that the email request finished, not that the PIN was reset.
     */
    fun requestPinResetEmail(targetDeeplinkUri: Uri): Completable

    /**
     * Attaches a billing address to the payment profile with this id. The result is the updated
     * profile response, not the address alone.
     */
    fun createAddress(paymentProfileId: String, address: Address): Single<PaymentProfileApiResponse>

    /**
     * Unlike createAddress, no profile id is passed, so the target is taken from the Address
     * itself.
     */
    fun updateAddress(address: Address): Single<Address>

    /**
     * Method called to remove the billing address
     * @param paymentProfileId - id of payment profile card payment method
     * @return [Completable] that completes when the address has been removed
     */
    fun removeAddress(paymentProfileId: String): Completable

    /**
     * Attempt to delete a payment profile defined by id
     * @param profileId - payment profile
     * @return [Completable] that completes when the payment profile has been deleted
     */
    fun deletePaymentProfile(profileId: String): Completable
}
