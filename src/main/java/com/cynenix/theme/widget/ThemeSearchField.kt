/*
 * A search field built as a LinearLayout holding an EditText, a search icon and a clear action.
 * XML attributes set the hint, icon visibility and clear-action visibility through the same
 * property setters used at runtime. Tapping the clear action empties the text. Callers observe
 * typing through addTextChangeListener. The hint and clear-action setters both refresh
 * accessibility so that exactly one of the EditText or the root is announced.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewSearchFieldBinding
import com.cynenix.theme.dpToPx
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeSearchField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.theme_searchFieldStyle
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The setter touches binding. It first runs from init, after binding is initialised, because
     * binding is declared above the init block.
     */
    var hint: String? = null
        set(value) {
            field = value
            binding.editText.hint = value
            updateAccessibilitySettings()
        }

    private val binding by viewBinding(ThemeViewSearchFieldBinding::inflate)

    var iconVisible: Boolean = true
        set(value) {
            field = value

            // The icon appears only when minimumHeight is at least 40dp. For example, at 32dp it
            // stays hidden and 8dp of left padding takes its place. minimumHeight is read only
            // when this setter runs.
            val actualVisible = iconVisible && minimumHeight >= 40.dpToPx()
            binding.iconSearch.visibility = if (actualVisible) View.VISIBLE else View.GONE
            setPadding(if (actualVisible) 0 else 8.dpToPx(), 0, 0, 0)
        }

    var closeActionVisible: Boolean = true
        set(value) {
            field = value
            binding.closeAction.visibility = if (closeActionVisible) View.VISIBLE else View.GONE
            updateAccessibilitySettings()
        }

    init {
        attrs?.let {
            context
                .obtainStyledAttributes(
                    /* set = */ it,
                    /* attrs = */ R.styleable.ThemeSearchField,
                    /* defStyleAttr = */ 0,
                    /* defStyleRes = */ 0
                ).apply {
                    hint = getString(R.styleable.ThemeSearchField_theme_hint)
                    // Absent attributes default to true, matching the property defaults.
                    iconVisible = getBoolean(R.styleable.ThemeSearchField_theme_icon_visible, true)
                    closeActionVisible = getBoolean(R.styleable.ThemeSearchField_theme_close_action, true)

                    recycle()
                }
        }

        binding.closeAction.setOnClickListener { binding.editText.text.clear() }
    }

    fun addTextChangeListener(textWatcher: TextWatcher) = binding.editText.addTextChangedListener(textWatcher)

    /**
     * With the clear action hidden, the EditText is dropped from accessibility and the root
     * announces the hint instead. When it is shown, the EditText is focusable and the root's
     * description is cleared.
     */
    private fun updateAccessibilitySettings() {
        binding.editText.importantForAccessibility =
            if (!closeActionVisible) IMPORTANT_FOR_ACCESSIBILITY_NO
            else IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.root.contentDescription = if (!closeActionVisible) binding.editText.hint
        else null
    }

    companion object
}
