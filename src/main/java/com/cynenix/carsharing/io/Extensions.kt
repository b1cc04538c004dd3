package com.cynenix.carsharing.io

import com.cynenix.carsharing.io.model.response.ReservationErrorResponse
import com.cynenix.network.errors.APIError

/**
 * Returns the error message, listing the individual errors for a CAR2GO_PREREQUISITE_FAILED response.
 */
fun APIError.formatErrorMessage(): String {
    var finalMsg = message
    // Only CAR2GO_PREREQUISITE_FAILED errors get the list; other codes return the message
    // unchanged.
    if (code == ReservationErrorResponse.CAR2GO_PREREQUISITE_FAILED.name) {
        finalMsg += ":\n"
        // A null errors list leaves only the trailing ":\n". For example, "Failed" with errors "A"
        // and "B" becomes "Failed:\n\n- A\n\n- B\n".
        errors?.forEach { error ->
            finalMsg += "\n- ${error.message}\n"
        }
    }
    return finalMsg
}
