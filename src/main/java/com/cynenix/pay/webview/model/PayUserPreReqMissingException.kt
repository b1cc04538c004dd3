package com.cynenix.pay.webview.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.user.UserRequirement
import kotlinx.parcelize.Parcelize
import java.util.EnumSet

/**
 * Exception thrown when a pay flow is started while some user requirements are still missing.
 */
@Keep
@Parcelize
class PayUserPreReqMissingException(
    val msg: String,
    val error: APIError,
    val missingUserRequirements: EnumSet<UserRequirement>?
) : CynenixApiException(msg, apiError = error), Parcelable
