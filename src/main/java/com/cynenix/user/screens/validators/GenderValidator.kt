/*
 * Reports EMPTY when a required gender field has no GenderItem in its view tag; otherwise it
 * returns null, so any selected GenderItem is accepted.
 */
package com.cynenix.user.screens.validators

import com.cynenix.user.screens.UserValidationInputView
import com.cynenix.user.screens.gender.GenderItem
import com.cynenix.user.screens.validators.InputValidator.ValidationError.EMPTY

internal class GenderValidator(view: UserValidationInputView) : InputValidator(view) {

    override fun validate(): ValidationError? {
        val gender = view.tag as? GenderItem
        return when {
            view.isRequired && gender == null -> EMPTY
            else -> null
        }
    }
}
