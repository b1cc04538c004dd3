package com.cynenix.carsharing.screen.details

import com.cynenix.carsharing.io.model.response.PrerequisiteResponse

/**
 * Result of requesting the legal prerequisites: either the response or the error
 */
sealed class TermsAndConditionsResponse {
    data class Success(val prerequisiteResponse: PrerequisiteResponse) : TermsAndConditionsResponse()
    /**
     * Keeps the cause of the failure rather than a message, so the caller decides how to report
     * it.
     */
    data class Error(val throwable: Throwable) : TermsAndConditionsResponse()
}
