/*
 * Maps the error codes of failed payment API calls to dedicated exceptions that carry localized
 * text, so callers can tell specific payment failures apart. handle switches on apiError.code,
 * reads the user-facing strings through the injected ResourceProvider and hands the original
 * APIError to every exception it builds. PayModule in this document plugs this handler into the
 * pay API's HTTP client through CynenixErrorInterceptor.
 */
package com.cynenix.pay.injection

import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.ErrorHandler
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.pay.R
import com.cynenix.pay.models.IncompleteUserInformationException
import com.cynenix.pay.models.PaymentMethodDeletionForbiddenException
import com.cynenix.pay.models.PaymentProviderAccountBlockedException
import com.cynenix.pay.models.PaymentProviderBillingAgreementExpiredException
import com.cynenix.tools.ResourceProvider
import javax.inject.Inject

class PayErrorHandler @Inject constructor(private val resourceProvider: ResourceProvider) : ErrorHandler() {

    /**
     * Unknown codes fall back to a plain CynenixApiException that keeps the status code and uses
     * the server's display body when present, otherwise the raw error message.
     */
    override fun handle(statusCode: Int, apiError: APIError): CynenixApiException =
        when (apiError.code) {
            "PAYMENT_PROVIDER_BILLING_AGREEMENT_EXPIRED" ->
                PaymentProviderBillingAgreementExpiredException(
                    msg =
                    resourceProvider.getString(R.string.mi_account_paymentMethods_addPaymentMethod_failed_billingAgreementExpired),
                    error = apiError
                )
            "PAYMENT_PROVIDER_ACCOUNT_BLOCKED" ->
                PaymentProviderAccountBlockedException(
                    msg =
                    resourceProvider.getString(R.string.mi_account_paymentMethods_addPaymentMethod_failed_blockedByLogpay),
                    error = apiError
                )
            "USER_INFORMATION_INCOMPLETE" ->
                IncompleteUserInformationException(
                    title =
                    resourceProvider.getString(R.string.logpay_missing_personal_data),
                    description =
                    resourceProvider.getString(R.string.logpay_missing_personal_data_description),
                    apiError = apiError
                )
            "PAYMENT_METHOD_DELETION_FORBIDDEN" -> {
                val headline =
                    resourceProvider.getString(R.string.mi_account_paymentMethods_deletion_subscriptionError_headline)
                val copyText =
                    resourceProvider.getString(R.string.mi_account_paymentMethods_deletion_subscriptionError_copyText)
                // Headline and copy text are both Strings passed by position, so swapping them
                // would still compile; their order must follow the exception's constructor.
                PaymentMethodDeletionForbiddenException(headline, copyText, apiError)
            }
            else -> CynenixApiException(apiError.displayMessage?.body ?: apiError.message,
                statusCode, apiError
            )
        }
}
