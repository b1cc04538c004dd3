/*
 * Search input field that inflates its own layout into itself, reads an optional hint attribute
 * and looks up its child views. It keeps an optional Suggestion beside the typed text. A focus
 * listener on the EditText switches its MotionLayout container between focused and default states,
 * and ThemeSearchHeader wraps that listener rather than replacing it. inputField is assigned in
 * initViews from init, so it can be read once construction ends.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.cynenix.theme.R
import com.cynenix.theme.model.Suggestion

class ThemeSearchInputField(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    var clearTextListener: ClearTextListener? = null

    lateinit var inputField: EditText

    private lateinit var searchInputHint: TextView
    private var hint: String? = null
    private lateinit var searchInputActionButton: ImageView
    private lateinit var root: MotionLayout
    var suggestion: Suggestion<*>? = null

    init {
        inflate(context, R.layout.theme_search_input_field, this)
        if (attrs != null) {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.ThemeSearchInputField,
                    0,
                    0,
                )
            hint = "${typedArray.getString(R.styleable.ThemeSearchInputField_theme_search_input_field_hint)} "
            typedArray.recycle()
        }
        // ClearTextListener declares no methods, so this is an empty placeholder instance.
        clearTextListener = object : ClearTextListener {}
        initViews()
    }

    fun setInputFieldContentDescription(contentDescription: String) {
        inputField.contentDescription = contentDescription
    }

    private fun initViews() {
        inputField = findViewById(R.id.search_input_edit_text)
        searchInputHint = findViewById(R.id.search_input_edit_text_hint)
        searchInputActionButton = findViewById(R.id.search_input_action_button)
        root = findViewById(R.id.search_view_container)
        setupClearButton()
        // Replacing this listener elsewhere drops these state transitions unless the old one is
        // chained, as ThemeSearchHeader does.
        inputField.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                root.transitionToState(R.id.focusedState)
            } else {
                root.transitionToState(R.id.defaultState)
            }
        }
    }

    private fun setupClearButton() {
        searchInputActionButton.setOnClickListener {
            clear()
        }
    }

    val isEmpty: Boolean
        get() {
            return if (inputField.text != null) {
                // Trims every char up to and including space, so "  " or "\t" counts as empty;
                // null text also counts as empty.
                inputField.text.toString().trim { it <= ' ' }.isEmpty()
            } else {
                true
            }
        }

    fun containsSuggestion(): Boolean {
        // Typed text alone never counts; only a set Suggestion does.
        return suggestion != null
    }

    fun clear() {
        // Resets the suggestion along with the text, so containsSuggestion returns false
        // afterwards.
        suggestion = null
        inputField.setText(null)
    }

    val textOrEmptyString: String
        get() {
            return if (inputField.text != null) {
                // Returns the text untrimmed, so "  " comes back as is even though isEmpty reports
                // true.
                inputField.text.toString()
            } else {
                ""
            }
        }

    fun setPrefixHintText(hint: String) {
        // Sets the hint of the separate prefix TextView, not of the EditText.
        searchInputHint.hint = hint
    }

    interface ClearTextListener {
    }
}
