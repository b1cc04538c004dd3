/*
 * Implements a labelled text input that checks its content with a pluggable validator and shows a
 * mapped error message below it. At construction, styled XML attributes fill the label, the order
 * and the per-error messages; the caller assigns the validator and the remaining properties
 * afterwards. By default, validation runs when the field loses focus and the error is cleared when
 * it gains focus. The text property normalizes what is typed, and a disabled field shows the
 * placeholder in place of a blank value. Each error render also lifts the inner error view and,
 * when dynamicErrorWeight is set, changes this view's constraint weight.
 */
package com.cynenix.user.screens

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.cynenix.network.model.ValidationConstraints
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.user.R
import com.cynenix.user.databinding.UserProfileInputBinding
import com.cynenix.user.screens.validators.InputValidator
import com.cynenix.user.screens.validators.InputValidator.ValidationError

/**
 * Input field with a label that validates its text and shows an error message per validation error.
 *
 * Following attributes can be set:
 * - label: displayed as hint above text
 * - input order
 * - error strings for empty, too short, too long and wrongly formatted input
 */
open class UserValidationInputView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Protected so subclasses can reach the inner text field and input layout.
     */
    protected val binding by viewBinding(UserProfileInputBinding::inflate)

    /**
     * Not tied to the text here: validate() only asks it for a ValidationError and treats null, or
     * a missing validator, as valid.
     */
    var validator: InputValidator? = null
    var validationConstraints: ValidationConstraints? = null

    var label: CharSequence? = null
        set(value) {
            field = value
            binding.inputLayout.hint = value
        }

    /**
     * Int.MAX_VALUE is also the fallback when the attribute is absent. Nothing in this class reads
     * the value.
     */
    var order = Int.MAX_VALUE

    /**
     * Text shown instead of an empty value while the field is disabled.
     */
    var placeHolder: CharSequence? = null
        set(value) {
            field = value
            // Redraws with the current text so that a disabled, empty field picks up the new
            // placeholder at once.
            showDisplayText(text)
        }
    var isRequired: Boolean = false
    var autofillHint: String? = null
        get() {
            // Reads the first hint from the inner field, not from the backing field.
            return binding.text.autofillHints?.getOrNull(0)
        }
        set(value) {
            field = value
            binding.text.setAutofillHints(value)
        }
    var inputType: Int = InputType.TYPE_CLASS_TEXT
        set(value) {
            field = value
            binding.text.inputType = value
        }
    var isEditable: Boolean = true
        set(value) {
            field = value
            // Only dims the text to half opacity; enabling and disabling happen in setEnabled.
            binding.text.alpha = if (isEditable) 1f else 0.5f
        }
    /**
     * An error whose message is null still makes validate() return false, but no text is shown.
     */
    var errorMessages: MutableMap<ValidationError, String?> = mutableMapOf()
    /**
     * The first value is the horizontal weight without an error and the second is the weight with
     * one.
     */
    var dynamicErrorWeight: Pair<Float, Float>? = null
    var focusChangeListener: (OnFocusChangeListener)? = null

    /**
     * Returns the normalized entered text, or the stored text while the placeholder is shown.
     * Setting it displays the given text; if it is null or blank and the field is disabled,
     * the placeholder is shown instead.
     */
    var text: String? = null
        get() {
            val displayedText = binding.text.text?.toString()
            // A displayed value equal to the placeholder returns the stored field instead, so the
            // placeholder is never read back as input. Typing those same characters takes this
            // branch too.
            if (displayedText == placeHolder) {
                return field
            }
            val text = displayedText?.let { normalize(it) }
            // Example: "  abc " trims to "abc", while "   " trims to "" and comes back as null, so
            // blank input reads as no value.
            return if (!text.isNullOrBlank()) text else null
        }
        set(value) {
            field = value
            showDisplayText(value)
        }

    init {
        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.UserValidationInputView, 0, 0)
            label = a.getString(R.styleable.UserValidationInputView_user_label)
            order = a.getInt(R.styleable.UserValidationInputView_user_input_order, Int.MAX_VALUE)
            // EMPTY and FORMAT have no fallback string, so they stay null unless the attribute is
            // set.
            errorMessages[ValidationError.EMPTY] =
                a.getString(R.styleable.UserValidationInputView_user_errorText_empty)
            // The fallback strings are formatted with label, which must therefore be read before
            // this line.
            errorMessages[ValidationError.TOO_SHORT] =
                a.getString(R.styleable.UserValidationInputView_user_errorText_toShort)
                    ?: context.getString(
                        R.string.mmp_global_textfieldError_generic_tooShort,
                        label
                    )
            errorMessages[ValidationError.TOO_LONG] =
                a.getString(R.styleable.UserValidationInputView_user_errorText_toLong)
                    ?: context.getString(R.string.mmp_global_textfieldError_generic_tooLong, label)
            errorMessages[ValidationError.FORMAT] =
                a.getString(R.styleable.UserValidationInputView_user_errorText_format)
            errorMessages[ValidationError.CHARSET] =
                context.getString(R.string.mmp_global_textfieldError_charset)
            errorMessages[ValidationError.REGEX] =
                context.getString(R.string.mmp_global_textfieldError_regex)
            a.recycle()
        }
        // The Elvis branch runs only when no listener is set, so a custom focusChangeListener
        // fully replaces validate-on-blur.
        binding.text.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            focusChangeListener?.onFocusChange(v, hasFocus) ?: onFocusChanged(hasFocus)
        }

        // Run once at init so the error view offset and weight are applied before any error
        // appears.
        renderErrorTextView(false)
    }

    /**
     * Error message shown below the input field.
     */
    var error: CharSequence?
        get() = binding.inputLayout.error
        set(value) {
            // Unlike validate(), this takes any message, not one taken from errorMessages.
            binding.inputLayout.error = value
            renderErrorTextView(value != null)
        }

    open fun validate(): Boolean {
        val error = validator?.validate()
        // A null result clears any shown error.
        binding.inputLayout.error = error?.let { errorMessages[it] }

        renderErrorTextView(error != null)
        return error == null
    }

    open fun onFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            validate()
        } else {
            error = null
        }
    }

    @Suppress("ComplexCondition")
    open fun showDisplayText(value: String?) {
        // Precedence: a non-blank value wins; otherwise the placeholder is shown, but only while
        // disabled and only if it is not blank; failing both, the field is cleared. Example: with
        // value "" and placeholder "-", a disabled field shows "-" and an enabled field shows
        // nothing.
        binding.text.setText(
            value.takeIf { !value.isNullOrBlank() } ?: placeHolder.takeIf { !binding.text.isEnabled }
                .takeIf { !placeHolder.isNullOrBlank() }
        )
    }

    override fun setEnabled(enabled: Boolean) {
        // Only the inner text field changes state; the redraw then adds or removes the
        // placeholder.
        binding.text.isEnabled = enabled
        showDisplayText(text)
    }

    /**
     * Subclasses may override this; it is applied when text is read, not when it is set.
     */
    open fun normalize(text: String): String = text.trim()


    /**
     * Does nothing for editable fields; otherwise the background is tinted with the divider color
     * in edit mode and made transparent outside it.
     */
    fun updateBackgroundTintIfNeeded(isEditModel: Boolean, isEditable: Boolean) {
        if (!isEditable) {
            DrawableCompat.setTint(
                binding.text.background,
                if (isEditModel) {
                    ContextCompat.getColor(context, R.color.theme_layoutDivider)
                } else {
                    ContextCompat.getColor(context, android.R.color.transparent)
                }
            )
        }
    }

    private fun renderErrorTextView(error: Boolean) {
        // HACK: Move up the error text view that is hidden inside the input layout.
        val errorText = binding.inputLayout.findViewById<TextView>(R.id.textinput_error)
        if (errorText != null) {
            // Lifts the error TextView's grandparent by 1.5 grid units when that grandparent is a
            // LinearLayout; if the id is not found, nothing moves.
            val container = errorText.parent.parent
            if (container is LinearLayout) {
                container.translationY = -resources.getDimension(R.dimen.theme_gridunit_1_5)
            }
        }
        // HACK: Change the weight of the input field depending on whether an error is shown.
        dynamicErrorWeight?.let { dynamicErrorWeight ->
            val parent = binding.inputLayout.parent as UserValidationInputView
            val layoutParams = parent.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalWeight =
                if (!error) dynamicErrorWeight.first else dynamicErrorWeight.second
        }
    }

    fun completelyVisible(): Boolean {
        val rect = Rect()
        // False when no part is on screen; otherwise the visible rect must match the full size, so
        // a 100px-high view with 60px showing returns false.
        if (getGlobalVisibleRect(rect)) {
            val fullyVisibleHeight = height == rect.height()
            val fullyVisibleWidth = width == rect.width()
            return fullyVisibleHeight && fullyVisibleWidth
        }

        return false
    }

}
