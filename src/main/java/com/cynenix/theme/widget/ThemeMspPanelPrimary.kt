/*
 * Builds a themed panel from a title row, a label, primary and secondary text lines and two
 * buttons, all reached through a view binding. Each public property is an observable delegate
 * whose callback pushes the new value straight into the bound views. Some views answer to more
 * than one property, and whichever of those is set last decides the view's visibility. That makes
 * the order of assignments in init and in callers significant.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.cynenix.theme.R
import com.cynenix.theme.ThemeButton
import com.cynenix.theme.databinding.ThemeViewMspPanelPrimaryBinding
import com.cynenix.theme.getColorCompat
import com.cynenix.tools.viewbindingdelegate.viewBinding
import kotlin.properties.Delegates.observable

/**
 * With null attrs nothing is read from XML, and the views keep their layout state, because
 * observable delegates never call back for their initial values.
 */
class ThemeMspPanelPrimary(
        context: Context,
        attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val binding by viewBinding(ThemeViewMspPanelPrimaryBinding::inflate)

    val primaryButton: ThemeButton
    val secondaryButton: ThemeButton

    var title: String?
            by observable<String?>(null) { _, _, value ->
                binding.mspPanelPrimaryTitleText.text = value
                // Invisible rather than gone, so an empty title still keeps its row; the getter
                // already returns the new value here because observable calls back after storing
                // it.
                binding.mspPanelPrimaryTitleText.isInvisible = title.isNullOrEmpty()
            }

    /**
     * Colors the text directly without going through titleColor, so that property's getter keeps
     * its previous value.
     */
    fun setTitleColorRes(@ColorRes colorResInt: Int) {
        binding.mspPanelPrimaryTitleText.setTextColor(getColorCompat(colorResInt))
    }

    /**
     * The default is only stored, not applied, so the text view keeps its layout color until
     * titleColor is assigned.
     */
    @get:ColorInt
    var titleColor
            by observable(getColorCompat(R.color.theme_textStandard)) { _, _, value ->
                binding.mspPanelPrimaryTitleText.setTextColor(value)
            }

    var icon
            by observable<Drawable?>(null) { _, _, value ->
                binding.mspPanelPrimaryTitleText.setCompoundDrawablesWithIntrinsicBounds(value, null, null, null)
            }

    /**
     * label, primary and secondary become gone when null or empty, so unlike the title they free
     * their space.
     */
    var label: String?
            by observable<String?>(null) { _, _, value ->
                binding.mspPanelPrimaryLabelText.isGone = label.isNullOrEmpty()
                binding.mspPanelPrimaryLabelText.text = value
            }

    /**
     * primary and secondary recompute visibility from their text alone, so a line hidden by
     * collapsed reappears if given non-empty text afterwards.
     */
    var primary: String?
            by observable<String?>(null) { _, _, value ->
                binding.mspPanelPrimaryPrimaryText.isGone = primary.isNullOrEmpty()
                binding.mspPanelPrimaryPrimaryText.text = value
            }

    var secondary: String?
            by observable<String?>(null) { _, _, value ->
                binding.mspPanelPrimarySecondaryText.isGone = secondary.isNullOrEmpty()
                binding.mspPanelPrimarySecondaryText.text = value

            }

    /**
     * Because isVisible uses gone for false, this hides the title even when it has text. Init sets
     * expanded after title, so an inflated panel hides its title unless theme_expanded is true.
     */
    var expanded: Boolean
            by observable(false) { _, _, value ->
                binding.mspPanelPrimaryTitleText.isVisible = expanded
            }

    /**
     * Example: collapsed false, primary "5 min" and secondary null leaves only the primary line
     * shown; collapsed true hides both.
     */
    var collapsed: Boolean
            by observable(false) { _, _, value ->
                binding.mspPanelPrimaryPrimaryText.isGone = collapsed || primary.isNullOrEmpty()
                binding.mspPanelPrimarySecondaryText.isGone = collapsed || secondary.isNullOrEmpty()
            }

    var buttonLabel: String?
            by observable<String?>(null) { _, _, value ->
                binding.mspPanelPrimaryButton.isGone = !buttonVisible || buttonLabel.isNullOrEmpty()
                binding.mspPanelPrimaryButton.text = value
            }

    var buttonVisible
            by observable(false) { _, _, value ->
                binding.mspPanelPrimaryButton.isVisible = value
            }

    var buttonSecondaryVisible
            by observable(false) { _, _, value ->
                binding.mspPanelSecondaryButton.isVisible = value
            }

    /**
     * Uses the absolute right side, while buttonSecondaryIcon uses the relative start side, which
     * flips sides in right-to-left layouts.
     */
    var buttonRightIcon
            by observable<Drawable?>(null) { _, _, value ->
                binding.mspPanelPrimaryButton.setCompoundDrawablesWithIntrinsicBounds(
                        /* left = */ null,
                        /* top = */ null,
                        /* right = */ value,
                        /* bottom = */ null
                )
            }

    var buttonSecondaryIcon
            by observable<Drawable?>(null) { _, _, value ->
                binding.mspPanelSecondaryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        /* start = */ value,
                        /* top = */ null,
                        /* end = */ null,
                        /* bottom = */ null
                )
            }

    init {
        if (attrs != null) {
            // Zero for both default-style arguments means no default style applies; the array is
            // recycled once every attribute has been read.
            val array = context.obtainStyledAttributes(attrs, R.styleable.ThemeMspPanelPrimary, 0, 0)
            title = array.getString(R.styleable.ThemeMspPanelPrimary_theme_title)
            titleColor = array.getColor(R.styleable.ThemeMspPanelPrimary_theme_titleColor, getColorCompat(R.color.theme_textStandard))
            label = array.getString(R.styleable.ThemeMspPanelPrimary_theme_label)
            primary = array.getString(R.styleable.ThemeMspPanelPrimary_theme_primaryText)
            secondary = array.getString(R.styleable.ThemeMspPanelPrimary_theme_secondaryText)
            buttonVisible = array.getBoolean(R.styleable.ThemeMspPanelPrimary_theme_buttonVisible, false)
            buttonLabel = array.getString(R.styleable.ThemeMspPanelPrimary_theme_buttonText)
            buttonRightIcon = array.getDrawable(R.styleable.ThemeMspPanelPrimary_theme_buttonRightIcon)
            buttonSecondaryVisible = array.getBoolean(R.styleable.ThemeMspPanelPrimary_theme_buttonSecondaryVisible, false)
            buttonSecondaryIcon = array.getDrawable(R.styleable.ThemeMspPanelPrimary_theme_buttonSecondaryIcon)
            icon = array.getDrawable(R.styleable.ThemeMspPanelPrimary_theme_icon)
            expanded = array.getBoolean(R.styleable.ThemeMspPanelPrimary_theme_expanded, false)
            collapsed = array.getBoolean(R.styleable.ThemeMspPanelPrimary_theme_collapsed, false)
            array.recycle()
        }

        primaryButton = binding.mspPanelPrimaryButton
        secondaryButton = binding.mspPanelSecondaryButton

        // Runs after the superclass constructor has applied any XML background, so this color
        // replaces it.
        setBackgroundColor(ContextCompat.getColor(context, R.color.theme_layoutBackgroundMain))
    }
}
