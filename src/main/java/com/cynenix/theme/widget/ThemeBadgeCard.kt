/*
 * Wraps an inner list item in a card with a badge. Each property assignment and icon call is
 * forwarded to binding.listItem, and each property keeps the last value assigned in its own
 * backing field. Values come either from XML attributes, read once in init through the same
 * setters, or from later assignments in code. The card adds vertical content padding only and
 * keeps horizontal padding at zero.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeBadgeCardBinding
import com.cynenix.theme.getColorOrNull
import com.cynenix.theme.getDrawableCompat
import com.cynenix.tools.viewbindingdelegate.viewBinding

/**
 * Card with a badge which can also display a leading logo and a trailing text.
 */
class ThemeBadgeCard
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
) : CardView(context, attrs) {

    // Each setter stores the value and then pushes it to the inner list item straight away, so
    // reading the property returns the last value given, not one read back from the view.
    var badgeLabel: String? = null
        set(value) {
            field = value
            binding.listItem.badgeLabel = value
        }

    @ColorInt
    var badgeColor: Int? = null
        set(value) {
            field = value
            binding.listItem.badgeColor = value
        }

    var primaryText: String? = null
        set(value) {
            field = value
            binding.listItem.primaryText = value
        }

    var secondaryText: String? = null
        set(value) {
            field = value
            binding.listItem.secondaryText = value
        }

    var displayTextEnd: String? = null
        set(value) {
            field = value
            binding.listItem.displayTextEnd = value
        }

    // A null value reaches the list item as 1 line, while the property itself keeps null.
    var primaryTextMaxLines: Int? = null
        set(value) {
            field = value
            binding.listItem.primaryMaxLines = value ?: 1
        }

    // This is declared before init, so the delegate already exists when init assigns the
    // properties whose setters write to binding.
    private val binding: ThemeBadgeCardBinding by viewBinding(ThemeBadgeCardBinding::inflate)

    init {
        attrs?.let {
            // Only attributes set on this view are read, because defStyleAttr and defStyleRes are
            // both 0, so no theme style supplies defaults.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeBadgeCard, 0, 0)
            badgeLabel = typedArray.getString(R.styleable.ThemeBadgeCard_theme_badge_label)
            badgeColor = typedArray.getColorOrNull(R.styleable.ThemeBadgeCard_theme_badge_color)
            primaryText = typedArray.getString(R.styleable.ThemeBadgeCard_theme_primaryText)
            secondaryText = typedArray.getString(R.styleable.ThemeBadgeCard_theme_secondaryText)
            displayTextEnd = typedArray.getString(R.styleable.ThemeBadgeCard_theme_displayTextEnd)
            // This defaults to 1 when the attribute is absent, so XML inflation never leaves
            // primaryTextMaxLines null.
            primaryTextMaxLines = typedArray.getInt(R.styleable.ThemeBadgeCard_theme_primaryText_maxLines, 1)

            // A value of -1 marks a missing attribute, and only a real resource id sets the big
            // leading icon.
            val logoDrawableRes = typedArray.getResourceId(R.styleable.ThemeBadgeCard_theme_leadingIconBig, -1)
            if (logoDrawableRes != -1) {
                setLeadingIconBigDrawable(getDrawableCompat(logoDrawableRes))
            }

            typedArray.recycle()
        }

        // Padding of theme_vertical_spacing_s is applied at the top and bottom whether or not
        // attrs is null.
        setContentPadding(
            0,
            resources.getDimensionPixelSize(R.dimen.theme_vertical_spacing_s),
            0,
            resources.getDimensionPixelSize(R.dimen.theme_vertical_spacing_s)
        )
    }

    fun setLeadingIconDrawable(logoDrawable: Drawable?) {
        binding.listItem.setLeadingIconDefault(logoDrawable)
    }

    fun setLeadingIconBigDrawable(logoDrawable: Drawable?) {
        binding.listItem.setLeadingIconBig(logoDrawable)
    }

    fun setLeadingIconBig(uri: String?) {
        binding.listItem.setLeadingIconBig(uri)
    }

    /**
     * Sets the leading icon from a drawable resource id.
     */
    fun setLeadingIconDrawable(drawable: Int) {
        binding.listItem.setLeadingIconDrawable(drawable)
    }

    fun setTrailingIcon(drawable: Int) {
        binding.listItem.setTrailingIcon(drawable)
    }

    companion object {}
}
