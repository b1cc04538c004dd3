/*
 * Builds a display message from an APIError, appending nested error messages only for a
 * prerequisite-failed code.
 */
package com.cynenix.bikesharing.io

import com.cynenix.bikesharing.io.model.response.ReservationErrorResponse
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.Error

fun APIError.formatErrorMessage(): String {

    var errorMessage = message

    // For example, message "Failed" with errors "A" and "B" gives "Failed:\n\n- A\n\n- B\n".
    if (code == ReservationErrorResponse.NEXTBIKE_PREREQUISITE_FAILED.name) {

        // prerequisite failed errors will have a list of errors as messages
        errorMessage += ":\n"
        errors?.let {
            for (error: Error in it) {
                errorMessage += "\n- ${error.message}\n"
            }
        }
    }

    return errorMessage
}
