/*
 * Reports EMPTY only when a required country field holds no Locale in its view tag; any Locale, or
 * an optional field, passes with null.
 */
package com.cynenix.user.screens.validators

import com.cynenix.user.screens.UserValidationInputView
import com.cynenix.user.screens.validators.InputValidator.ValidationError.EMPTY
import java.util.Locale

internal class CountryValidator(view: UserValidationInputView) : InputValidator(view) {

    override fun validate(): ValidationError? {
        val country = view.tag as? Locale
        return when {
            view.isRequired && country == null -> EMPTY
            else -> null
        }
    }
}
