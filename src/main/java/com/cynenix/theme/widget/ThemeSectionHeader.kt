/*
 * Vertical section header whose label text, label colour and optional divider are driven by
 * property setters that write straight to the binding's views. Init reads the theme_text and
 * theme_divider attributes through those setters, then fills the background with the main layout
 * colour.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewSectionHeaderBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

/**
 * A section header for breaking out content section in a List
 * [AttributeSet.theme_text]: sets the header text
 * [AttributeSet.theme_divider]: when true, shows the divider
 */
class ThemeSectionHeader(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val binding: ThemeViewSectionHeaderBinding by viewBinding(ThemeViewSectionHeaderBinding::inflate)

    var text: String? = null
        set(value) {
            field = value
            binding.label.text = value
        }

    /**
     * The initial value bypasses the setter, so the label keeps its layout colour until this
     * property is assigned.
     */
    @ColorInt
    var textColor: Int =
        ContextCompat.getColor(context, R.color.theme_textStandard)
        set(value) {
            field = value
            binding.label.setTextColor(value)
        }

    var divider: Boolean = false
        set(value) {
            field = value
            binding.headerDivider.isVisible = value
            // Assumes the label's params are LinearLayout.LayoutParams; any other type throws
            // ClassCastException.
            val layoutParams = binding.label.layoutParams as LinearLayout.LayoutParams
            val spacing = if (value) {
                R.dimen.theme_vertical_spacing_ms
            } else {
                R.dimen.theme_vertical_spacing_xs
            }
            // getDimension returns pixels as a float, and toInt truncates it, e.g. 12.75 becomes
            // 12.
            layoutParams.topMargin = resources.getDimension(spacing).toInt()
        }

    init {
        // With no attributes the divider setter never runs, so divider visibility and label margin
        // stay as the layout defines them.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ThemeSectionHeader,
                0,
                0,
            )
            text = typedArray.getString(R.styleable.ThemeSectionHeader_theme_text)
            divider = typedArray.getBoolean(R.styleable.ThemeSectionHeader_theme_divider, false)
            typedArray.recycle()
        }

        // Set background color to main
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.theme_layoutBackgroundMain,
            ),
        )
        orientation = VERTICAL
    }
}
