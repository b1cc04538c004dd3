/*
 * Turns API error bodies from payment calls into exceptions. An error coded
 * USER_INFORMATION_INCOMPLETE becomes a PayUserPreReqMissingException carrying a bullet-list
 * message built from its sub-errors, plus the user requirements those sub-errors map to. Any other
 * error becomes a plain CynenixApiException whose message is the display message body, or the raw
 * message when that body is absent.
 */
package com.cynenix.pay.webview.injection

import android.app.Application

import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.Error
import com.cynenix.network.errors.ErrorHandler
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.pay.webview.R
import com.cynenix.pay.webview.model.PayUserPreReqMissingException
import com.cynenix.user.UserRequirement

import java.util.EnumSet

class PaymentErrorHandler(private val app: Application) : ErrorHandler() {

    override fun handle(statusCode: Int, apiError: APIError): CynenixApiException {
        return if (apiError.code == "USER_INFORMATION_INCOMPLETE") {
            val message = StringBuilder()
            // Each recognised sub-error adds one line "- text\n": for example, AddressMissing and
            // GenderMissing give two lines, and unknown codes are skipped. With no sub-errors the
            // message is empty.
            apiError.errors?.mapNotNull(::explain)?.forEach { why ->
                message.append("- $why")
                message.append('\n')
            }
            // With no mappable sub-error this yields null rather than an empty set, because
            // EnumSet.copyOf throws on an empty plain collection. Duplicates such as
            // AddressMissing plus AddressIncomplete collapse to one ADDRESS.
            val requirements =
                apiError.errors?.mapNotNull(::toUserRequirement).orEmpty().takeUnless { it.isEmpty() }
                    ?.let { EnumSet.copyOf(it) }
            PayUserPreReqMissingException(message.toString(), apiError, requirements)
        } else {
            CynenixApiException(
                msg = apiError.displayMessage?.body ?: apiError.message,
                apiError = apiError,
                statusCode = statusCode
            )
        }
    }

    /**
     * CountryCodeMissing adds no message line here but still maps to ADDRESS below, while
     * EmailAddressIncomplete adds a line but maps to no requirement.
     */
    private fun explain(error: Error): String? = when (error.code) {
        "CountryCodeMissing" -> null
        "AddressMissing" -> app.getString(R.string.logpay_prerequisite_address_missing)
        "AddressIncomplete" -> app.getString(R.string.logpay_prerequisite_address_incomplete)
        "BirthdayMissing" -> app.getString(R.string.logpay_prerequisite_birthday)
        "FirstNameIncomplete" -> app.getString(R.string.logpay_prerequisite_name)
        "LastNameIncomplete" -> app.getString(R.string.logpay_prerequisite_last_name)
        "EmailAddressIncomplete" -> app.getString(R.string.logpay_prerequisite_email)
        "GenderMissing" -> app.getString(R.string.logpay_prerequisite_gender)
        else -> null
    }

    private fun toUserRequirement(error: Error): UserRequirement? = when (error.code) {
        "CountryCodeMissing" -> UserRequirement.ADDRESS
        "AddressMissing" -> UserRequirement.ADDRESS
        "AddressIncomplete" -> UserRequirement.ADDRESS
        "BirthdayMissing" -> UserRequirement.BIRTHDATE
        "FirstNameIncomplete" -> UserRequirement.NAME
        "LastNameIncomplete" -> UserRequirement.NAME
        "GenderMissing" -> UserRequirement.GENDER
        else -> null
    }

    companion object

}
