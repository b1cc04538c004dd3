/*
 * Base for validators of one input view; validate returns null on success or the kind of failure.
 */
package com.cynenix.user.screens.validators

import com.cynenix.user.screens.UserValidationInputView

abstract class InputValidator(protected val view: UserValidationInputView) {

    enum class ValidationError {
        EMPTY, TOO_SHORT, TOO_LONG, CHARSET, FORMAT, REGEX
    }

    abstract fun validate(): ValidationError?
}
