/*
 * Phone-number input field built on UserValidationInputView. It formats the text for countryCode,
 * validates it with PhoneNumberValidator and maps each validation error to a localized message. A
 * formatting TextWatcher tied to the current country is swapped whenever the display text is set.
 * The hint switches between a label and a placeholder as focus, enabled state and content change.
 */
package com.cynenix.user.screens.phone

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import com.cynenix.theme.getString
import com.cynenix.user.R
import com.cynenix.user.screens.UserValidationInputView
import com.cynenix.user.screens.validators.InputValidator
import com.cynenix.user.screens.validators.PhoneNumberValidator
import java.util.Locale

class PhoneNumberValidationInputView(context: Context, attrs: AttributeSet?) : UserValidationInputView(context, attrs) {

    /**
     * The default is the device locale's country. Assigning a new value re-renders the current
     * text so the formatting follows the new country.
     */
    var countryCode: String = Locale.getDefault().country
        set(value) {
            field = value
            showDisplayText(text)
        }

    /**
     * This watcher is created with the initial countryCode and replaced on every showDisplayText
     * call.
     */
    private var textChangedListener: TextWatcher = PhoneNumberFormattingTextWatcher(countryCode)

    init {
        validator = PhoneNumberValidator(this)
        label = getString(R.string.mmp_global_textfieldLabel_phone)
        binding.text.inputType = InputType.TYPE_CLASS_PHONE
        binding.text.addTextChangedListener(textChangedListener)
        binding.text.setAutofillHints("phone")

        errorMessages.apply {
            put(InputValidator.ValidationError.EMPTY, getString(R.string.mmp_global_textfieldError_phone_empty))
            put(InputValidator.ValidationError.TOO_SHORT, getString(R.string.mmp_global_textfieldError_phone_tooShort))
            put(InputValidator.ValidationError.TOO_LONG, getString(R.string.mmp_global_textfieldError_phone_tooLong))
            put(InputValidator.ValidationError.FORMAT, getString(R.string.mmp_global_textfieldError_phone_invalid))
            put(InputValidator.ValidationError.CHARSET, getString(R.string.mmp_global_textfieldError_charset))
            put(InputValidator.ValidationError.REGEX, getString(R.string.mmp_global_textfieldError_regex))
        }
    }

    /**
     * Blank text shows the placeholder only when the field is disabled and the placeholder is not
     * blank; otherwise the field is cleared. Non-blank text is formatted for countryCode.
     */
    override fun showDisplayText(text: String?) {
        binding.text.setText(
            if (text.isNullOrBlank()) {
                if (!binding.text.isEnabled) placeHolder?.takeIf { it.isNotBlank() } else null
            } else {
                PhoneNumberUtils.formatNumber(text, countryCode)
            }
        )
        // The old watcher is removed before a new one is added, so watchers never pile up. Because
        // the text is set first, it is the old watcher that sees this setText.
        binding.text.removeTextChangedListener(textChangedListener)
        textChangedListener = PhoneNumberFormattingTextWatcher(countryCode)
        binding.text.addTextChangedListener(textChangedListener)
    }

    /**
     * The hint depends on the enabled state, so it is refreshed after the state changes.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateHint()
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        super.onFocusChanged(hasFocus)
        updateHint()
    }

    /**
     * Example: an enabled, unfocused, empty field shows the placeholder; typing one digit or
     * focusing it switches to the label.
     */
    fun updateHint() {
        binding.inputLayout.hint = if (binding.text.hasFocus() || !binding.text.isEnabled || !binding.text.text.isNullOrEmpty()) {
            getString(R.string.mmp_global_textfieldLabel_phone)
        } else {
            getString(R.string.mmp_global_textfieldPlaceholder_phone)
        }
    }

    /**
     * Returns the text with all whitespace removed.
     */
    fun actualValue(): String? = this.text?.replace("\\s".toRegex(), "")
}
