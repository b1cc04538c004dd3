/*
 * Builds a one-line list row from an inflated view binding: a leading icon, a primary label, an
 * optional end label with its own small icon, and a trailing area holding an icon, a switch, a
 * check box and a progress indicator. Each public property stores its value and pushes it straight
 * into the bound views, and the init block feeds XML attributes through those same setters. Icons
 * can come from a Drawable, a resource id or a URL loaded into the ImageView by Picasso. The
 * setters for the trailing icon, selectionControl, checkEndVisible and showProgress then call
 * updateTrailingContainerVisible, which reads the views' current visibility, so each of them
 * updates its own view first.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewOneLineListItemBinding
import com.cynenix.theme.extensions.setMargins
import com.cynenix.theme.getColorOrNull
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.squareup.picasso.Picasso

/**
 * One-line list item, with addition of extra control of the text. It can also handle margin.
 */
class ThemeOneLineListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.theme_oneLineListItemStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ThemeViewOneLineListItemBinding by viewBinding(ThemeViewOneLineListItemBinding::inflate)

    /**
     * The same ImageView as binding.iconEnd, kept as a field for the rotation animation, so
     * rotation and the icon setters act on one view.
     */
    private val trailingIconView: ImageView = binding.iconEnd
    var primaryIsBold: Boolean = false
        set(value) {
            field = value
            // A later setTextAppearance call, from primaryTextThin or from init, can replace this
            // typeface, so primaryIsBold only holds if it is set after those.
            binding.brandPrimary.typeface = if (value) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    var selectionControl = false
        set(value) {
            field = value
            // The field is read by shouldShowTrailingContainer, so it must be stored before the
            // container is refreshed.
            binding.selectionSwitch.isVisible = value
            updateTrailingContainerVisible()
        }
    var selfSizingSecondary = false
        set(selfSizing) {
            field = selfSizing
            // Both casts assume the label and the end container sit directly in a LinearLayout;
            // any other parent throws ClassCastException here.
            val primaryContainerLayoutParams = binding.brandPrimary.layoutParams as LinearLayout.LayoutParams
            val secondaryContainerLayoutParams = binding.primaryEndContainer.layoutParams as LinearLayout.LayoutParams
            val majorSizeWeight = resources.getInteger(R.integer.theme_list_self_sizing_major_weight).toFloat()
            val minorSizeWeight = resources.getInteger(R.integer.theme_list_self_sizing_minor_weight).toFloat()
            // Both branches keep WRAP_CONTENT width and only swap the two weights, so the side
            // with the major weight takes the larger share of leftover space; if the resources
            // held 3 and 1, self-sizing gives the end container 3 parts and the primary label 1.
            if (selfSizing) {
                primaryContainerLayoutParams.run {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    weight = minorSizeWeight
                }
                secondaryContainerLayoutParams.run {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    weight = majorSizeWeight
                }
            } else {
                primaryContainerLayoutParams.run {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    weight = majorSizeWeight
                }
                secondaryContainerLayoutParams.run {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    weight = minorSizeWeight
                }
            }
        }

    var leadingIcon: Drawable? = null
        set(v) {
            field = v
            binding.iconStart.setImageDrawable(v)
            // Passing null both clears the image and hides the view, so leadingIcon = null is also
            // how the icon is removed.
            binding.iconStart.isVisible = v != null
        }
    var trailingIcon: Drawable? = null
        set(v) {
            field = v
            binding.iconEnd.setImageDrawable(v)
            binding.iconEnd.isVisible = v != null
            // iconEnd's visibility is set before the refresh because
            // updateTrailingContainerVisible reads it.
            updateTrailingContainerVisible()
        }
    @ColorInt
    var leadingIconColor: Int? = null
        set(v) {
            field = v
            // Null removes any tint; a colour is applied as a colour filter on the ImageView,
            // replacing any earlier one.
            if (v == null) {
                binding.iconStart.clearColorFilter()
            } else {
                binding.iconStart.setColorFilter(v)
            }
        }
    var primaryText: String? = null
        set(v) {
            field = v
            binding.brandPrimary.text = v
        }

    var primaryTextThin: Boolean = false
        set(v) {
            if (v) {
                // setTextAppearance reapplies the style's text colour and typeface, so a
                // primaryTextColor or primaryIsBold set earlier can be overwritten here.
                binding.brandPrimary.setTextAppearance(R.style.ThemeText_BodyMedium)
            } else {
                binding.brandPrimary.setTextAppearance(R.style.ThemeText_Emphasized1)
            }
            field = v
        }
    var primaryTextEnd: String? = null
        set(v) {
            field = v
            binding.primaryEnd.text = v
            // Only null hides the end label; an empty string keeps it visible with no text.
            binding.primaryEnd.isVisible = v != null
        }
    var primaryTextEndLeadingIcon: Drawable? = null
        set(v) {
            field = v
            binding.primaryEndLeadingIcon.setImageDrawable(v)
            binding.primaryEndLeadingIcon.isVisible = v != null
        }
    var selectionControlChecked: Boolean = false
        set(checked) {
            field = checked
            // CompoundButton fires its OnCheckedChangeListener when the state changes, so a
            // listener already set through setSelectionListener runs for this programmatic change
            // too.
            binding.selectionSwitch.isChecked = checked
            // Shows the switch without changing the selectionControl field or calling
            // updateTrailingContainerVisible.
            binding.selectionSwitch.isVisible = true
        }
    var selectionControlEnabled: Boolean = false
        set(enabled) {
            field = enabled
            binding.selectionSwitch.isEnabled = enabled
            binding.selectionSwitch.isVisible = true
        }
    var checkEndVisible = false
        set(value) {
            field = value
            binding.checkEnd.isVisible = value
            updateTrailingContainerVisible()
        }
    var checkEndChecked = false
        set(value) {
            field = value
            // A listener set through setCheckListener also runs when this changes the checked
            // state.
            binding.checkEnd.isChecked = value
        }
    var showProgress = false
        set(value) {
            field = value
            binding.progressEnd.isVisible = value
            updateTrailingContainerVisible()
        }
    /**
     * The default is resolved from the context once, at construction, and is not pushed to the
     * view until the setter runs.
     */
    @ColorInt
    var primaryTextEndColor: Int = ContextCompat.getColor(context, R.color.theme_textStandard)
        set(v) {
            field = v
            binding.primaryEnd.setTextColor(v)
        }
    @ColorInt
    var primaryTextColor: Int = ContextCompat.getColor(context, R.color.theme_textStandard)
        set(v) {
            field = v
            binding.brandPrimary.setTextColor(v)
        }
    @ColorInt
    var primaryTextEndLeadingIconColor: Int? = null
        set(v) {
            field = v
            if (v == null) {
                binding.primaryEndLeadingIcon.clearColorFilter()
            } else {
                binding.primaryEndLeadingIcon.setColorFilter(v)
            }
        }

    init {
        // With no AttributeSet nothing below runs, so every property keeps its default and no
        // setter touches the views, leaving them as the layout inflated them.
        attrs?.let {
            // Reads with no default style attribute or resource, so values come only from the
            // AttributeSet, its style and the theme.
            val arr = context.obtainStyledAttributes(it, R.styleable.ThemeOneLineListItem, 0, 0)

            leadingIcon = arr.getDrawable(R.styleable.ThemeOneLineListItem_theme_leadingIcon)
            trailingIcon = arr.getDrawable(R.styleable.ThemeOneLineListItem_theme_trailingIcon)
            primaryText = arr.getString(R.styleable.ThemeOneLineListItem_theme_primaryText)
            primaryTextThin = arr.getBoolean(R.styleable.ThemeOneLineListItem_theme_primaryTextThin, false)
            primaryTextEnd = arr.getString(R.styleable.ThemeOneLineListItem_theme_primaryTextEnd)
            primaryTextEndLeadingIcon = arr.getDrawable(R.styleable.ThemeOneLineListItem_theme_primaryTextEndLeadingIcon)

            // These setters refresh the trailing container in turn; the final visibility depends
            // on all four flags and iconEnd, so the order here does not change the result.
            selectionControl = arr.getBoolean(R.styleable.ThemeOneLineListItem_theme_selectionControl, false)
            selfSizingSecondary = arr.getBoolean(R.styleable.ThemeOneLineListItem_theme_selfSizingSecondary, false)
            checkEndVisible = arr.getBoolean(R.styleable.ThemeOneLineListItem_theme_checkEndVisible, false)
            checkEndChecked = arr.getBoolean(R.styleable.ThemeOneLineListItem_theme_checkEndChecked, false)
            showProgress = arr.getBoolean(R.styleable.ThemeOneLineListItem_theme_showProgress, false)

            primaryTextEndLeadingIconColor = arr.getColorOrNull(R.styleable.ThemeOneLineListItem_theme_primaryTextEndLeadingIconColor)
            primaryTextEndColor = arr.getColor(R.styleable.ThemeOneLineListItem_theme_primaryTextEndColor, ContextCompat.getColor(context, R.color.theme_textStandard))
            // This setter writes the colour, but the setTextAppearance call just below may replace
            // it with the style's own colour.
            primaryTextColor = arr.getColor(R.styleable.ThemeOneLineListItem_theme_primaryTextColor, ContextCompat.getColor(context, R.color.theme_textStandard))

            val defaultTextStyle =
                    if (primaryTextThin) R.style.ThemeText_BodyMedium
                    else R.style.ThemeText_Emphasized1
            // An explicit theme_primaryTextStyle wins; otherwise the style follows
            // primaryTextThin, so the appearance set by that setter is applied again.
            val primaryTextStyle =
                    arr.getResourceId(R.styleable.ThemeOneLineListItem_theme_primaryTextStyle, defaultTextStyle)
            binding.brandPrimary.setTextAppearance(primaryTextStyle)
            // Reapplies the colour only when it was given in XML; without it the style's colour
            // stays on the view.
            if (arr.hasValue(R.styleable.ThemeOneLineListItem_theme_primaryTextColor)) {
                binding.brandPrimary.setTextColor(primaryTextColor)
            }

            // The TypedArray must be recycled after the last read; any read after this call is
            // invalid.
            arr.recycle()
        }
    }

    fun setLeadingIcon(@DrawableRes resource: Int) {
        // Cancel any pending Picasso load into the icon
        Picasso.get().cancelRequest(binding.iconStart)
        // Shown unconditionally because a resource id cannot be null, unlike the Drawable and URL
        // paths.
        binding.iconStart.isVisible = true
        binding.iconStart.setImageResource(resource)
    }

    fun setTrailingIcon(@DrawableRes resource: Int) {
        binding.iconEnd.isVisible = true
        binding.iconEnd.setImageResource(resource)
        updateTrailingContainerVisible()
    }

    fun setTrailingIcon(uri: String?) {
        // Null or blank URLs go through the Drawable path, which cancels any pending load, hides
        // the icon and refreshes the container.
        if (uri.isNullOrBlank()) {
            setTrailingIconDrawable(null)
            return
        }
        binding.iconEnd.isVisible = true
        // The view is made visible and the container refreshed before the asynchronous load, so
        // the space is shown while the image is still loading.
        updateTrailingContainerVisible()
        Picasso.get().load(uri).into(binding.iconEnd)
    }

    fun setTrailingIconDrawable(drawable: Drawable?) {
        // Cancel any pending Picasso load into the icon
        Picasso.get().cancelRequest(binding.iconEnd)
        binding.iconEnd.setImageDrawable(drawable)
        binding.iconEnd.isVisible = drawable != null
        updateTrailingContainerVisible()
    }

    fun setLeadingIcon(uri: String?) {
        if (uri.isNullOrBlank()) {
            // A pending Picasso load is cancelled, then the leadingIcon setter hides the view.
            Picasso.get().cancelRequest(binding.iconStart)
            leadingIcon = null
            return
        }
        // Visibility is set before the load starts so the image appears in place once Picasso
        // delivers it.
        binding.iconStart.isVisible = true
        // Cancel any pending Picasso load into the icon
        Picasso.get().cancelRequest(binding.iconStart)
        Picasso.get().load(uri).into(binding.iconStart)
    }

    fun setLeadingIconSize(size: LeadingIconSize) {
        setContainerStartMargin(size)
        val lp = binding.iconStart.layoutParams
        // getDimension returns pixels as a Float; toInt below truncates, so for example 40.7 px
        // becomes 40.
        val (width: Float, height: Float) = when (size) {
            LeadingIconSize.NORMAL -> {
                Pair(resources.getDimension(R.dimen.theme_list_icon_dimen),
                        resources.getDimension(R.dimen.theme_list_icon_dimen))
            }
            LeadingIconSize.BIG -> {
                Pair(resources.getDimension(R.dimen.theme_list_icon_big_dimen),
                        resources.getDimension(R.dimen.theme_list_icon_big_dimen))
            }
            LeadingIconSize.IMAGE -> {
                Pair(resources.getDimension(R.dimen.theme_list_icon_image_width_dimen),
                        resources.getDimension(R.dimen.theme_list_icon_image_height_dimen))
            }
        }
        lp.height = height.toInt()
        lp.width = width.toInt()
        // The layout params are changed in place, so requestLayout is needed for the new size to
        // be measured.
        binding.iconStart.requestLayout()
    }

    private fun setContainerStartMargin(leadingIconSize: LeadingIconSize) {
        when (leadingIconSize) {
            LeadingIconSize.NORMAL -> {
                // NORMAL uses the 1.5 grid-unit margin, and BIG and IMAGE share the 2 grid-unit
                // margin, passed to setMargins as truncated pixels.
                binding.oneLineContainer.setMargins(resources.getDimension(R.dimen.theme_gridunit_1_5).toInt())
            }
            else -> {
                binding.oneLineContainer.setMargins(resources.getDimension(R.dimen.theme_gridunit_2).toInt())
            }
        }
    }

    /**
     * Takes raw pixels and replaces whatever margin setLeadingIconSize last applied, so the later
     * call wins.
     */
    fun setPrimaryTextStartMargin(pixelSizeMargin: Int) {
        binding.oneLineContainer.setMargins(pixelSizeMargin)
    }

    fun animateTrailingIconRotation(rotationAngle: Float, isAnimate: Boolean = true) {
        if (isAnimate) {
            // rotation() animates to an absolute angle, not by an offset, so calling twice with
            // 180 leaves the icon at 180 degrees.
            trailingIconView.animate()
                .setDuration(ANIMATION_DURATION.toLong())
                .rotation(rotationAngle)
                .start()
        } else {
            trailingIconView.rotation = rotationAngle
        }
    }

    fun setSelectionListener(listener: ((CompoundButton, Boolean) -> (Unit))?) {
        if (listener != null) {
            // The Kotlin lambda is wrapped in an OnCheckedChangeListener; null removes the current
            // listener.
            binding.selectionSwitch.setOnCheckedChangeListener { buttonView, isChecked -> listener(buttonView, isChecked) }
        } else {
            binding.selectionSwitch.setOnCheckedChangeListener(null)
        }
    }

    fun setCheckListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // Passes the listener straight through; null removes it.
        binding.checkEnd.setOnCheckedChangeListener(listener)
    }

    fun setCheckListener(listener: ((CompoundButton, Boolean) -> (Unit))?) {
        if (listener != null) {
            binding.checkEnd.setOnCheckedChangeListener { buttonView, isChecked -> listener(buttonView, isChecked) }
        } else {
            binding.checkEnd.setOnCheckedChangeListener(null)
        }
    }

    // Hidden only when there is no trailing icon and no trailing control is enabled
    private fun updateTrailingContainerVisible() {
        // Hidden only when iconEnd is hidden and selectionControl, showProgress and
        // checkEndVisible are all false. Every way of setting the trailing icon refreshes it.
        binding.trailingContainer.isVisible = !(!binding.iconEnd.isVisible && shouldShowTrailingContainer())
    }

    /**
     * Returns true only when the switch, progress and check box flags are all off, and in that
     * case the container is hidden if iconEnd is hidden as well; for example showProgress true
     * gives false here, so the container stays visible.
     */
    private fun shouldShowTrailingContainer(): Boolean {
        return !selectionControl && !showProgress && !checkEndVisible
    }

    companion object {
        /**
         * Duration in milliseconds for animateTrailingIconRotation, converted to Long for
         * ViewPropertyAnimator.
         */
        const val ANIMATION_DURATION = 300
    }

    /**
     * Chooses the leading icon's dimension pair and the start margin; IMAGE is the only size with
     * separate width and height resources.
     */
    enum class LeadingIconSize {
        NORMAL,
        BIG,
        IMAGE
    }
}
