/*
 * Validates a text field against the view's required flag and its optional constraints: format,
 * regex, minimum and maximum length, and charset. An empty required field returns EMPTY, and an
 * empty optional field returns null without running any other check. For non-empty text the checks
 * run in that fixed order and the first failure wins, so text that breaks both the regex and a
 * length limit reports REGEX. Subclasses change only validateFormat.
 */
package com.cynenix.user.screens.validators

import com.cynenix.user.screens.UserValidationInputView
import com.cynenix.user.screens.validators.InputValidator.ValidationError.CHARSET
import com.cynenix.user.screens.validators.InputValidator.ValidationError.EMPTY
import com.cynenix.user.screens.validators.InputValidator.ValidationError.FORMAT
import com.cynenix.user.screens.validators.InputValidator.ValidationError.REGEX
import com.cynenix.user.screens.validators.InputValidator.ValidationError.TOO_LONG
import com.cynenix.user.screens.validators.InputValidator.ValidationError.TOO_SHORT
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.regex.PatternSyntaxException

internal open class SimpleTextValidator(view: UserValidationInputView) : InputValidator(view) {

    override fun validate(): ValidationError? {
        if (view.isRequired && getInputText().isEmpty()) {
            return EMPTY
        }

        return if (getInputText().isNotEmpty()) {
            when {
                !validateFormat() -> FORMAT
                !validateRegex() -> REGEX
                !validateMinLength() -> TOO_SHORT
                !validateMaxLength() -> TOO_LONG
                !validateCharset() -> CHARSET
                else -> null
            }
        } else {
            null
        }
    }

    private fun getInputText(): String {
        return view.text.orEmpty()
    }

    private fun validateMinLength(): Boolean {
        // A missing constraint passes; a minimum of 3 accepts "abc" and rejects "ab" with
        // TOO_SHORT.
        val minLength = view.validationConstraints?.minimumLength ?: return true
        return minLength.toInt() <= getInputText().length
    }

    private fun validateMaxLength(): Boolean {
        view.validationConstraints?.maximumLength?.let { maxLength ->
            maxLength.toInt().let { intLimit ->
                return getInputText().length <= intLimit
            }
        }
        return true
    }

    private fun validateCharset(): Boolean {
        // An unsupported charset name is caught and treated like a missing one, so the check
        // passes.
        val charset = view.validationConstraints?.charset?.let {
            try {
                Charset.forName(it)
            } catch (e: UnsupportedCharsetException) {
                null
            }
        } ?: return true

        return charset.newEncoder().canEncode(getInputText())
    }

    private fun validateRegex(): Boolean {
        // An invalid pattern is treated like a missing one; matches requires the whole text to
        // match, not just part of it.
        val pattern = view.validationConstraints?.regex?.let {
            try {
                Regex(it)
            } catch (e: PatternSyntaxException) {
                null
            }
        } ?: return true

        return pattern.matches(getInputText())
    }

    /**
     * Hook for subclasses; the default accepts all text.
     */
    open fun validateFormat(): Boolean = true

}
