/*
 * Adds an email format check to the text rules by matching Android's EMAIL_ADDRESS pattern; null
 * text counts as valid.
 */
package com.cynenix.user.screens.validators

import android.util.Patterns
import com.cynenix.user.screens.UserValidationInputView

internal class EMailValidator(view: UserValidationInputView) : SimpleTextValidator(view) {

    override fun validateFormat(): Boolean {
        return view.text?.let { emailText ->
            Patterns.EMAIL_ADDRESS.matcher(emailText).matches()
        } ?: true
    }

}
