/*
 * Adds a phone format check: the text must match Android's PHONE pattern and start with "+", so a
 * number without the leading plus gets FORMAT; null text passes.
 */
package com.cynenix.user.screens.validators

import android.util.Patterns
import com.cynenix.user.screens.UserValidationInputView

internal class PhoneNumberValidator(view: UserValidationInputView) : SimpleTextValidator(view) {

    override fun validateFormat(): Boolean {
        return view.text
            ?.let { phoneText ->
                Patterns.PHONE.matcher(phoneText).matches() && phoneText.startsWith("+")
            }
            ?: true
    }
}
