/*
 * A themed list row that inflates a multi-line layout binding and exposes mutable properties and
 * setter methods, each pushing its value straight into one or more child views and switching their
 * visibility between VISIBLE and GONE. When attributes are supplied, init reads them once and
 * routes every value through those same setters, in an order that matters because some setters
 * read state left by others. Those include the primary-text appearance setters and the end-column
 * texts, which share textEndContainer. Icons can come from drawables, resources or URLs. URL loads
 * go through Picasso, and the drawable and blank-URL paths cancel any pending request on that view
 * first.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewMultiLineListItemBinding
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getColorOrNull
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.model.Line
import com.cynenix.theme.obtainResId
import com.cynenix.tools.doOnSingleClick
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.squareup.picasso.Picasso

/**
 * The style attribute is handed to LinearLayout, so the row's own layout attributes can come from
 * the theme. The custom attributes read in init do not use it.
 */
open class ThemeMultiLineListItem(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, R.attr.theme_multiLineListItemStyle) {

    /**
     * Every child view is reached through this binding. Each setter writes to it directly, so the
     * views reflect the last call rather than a recomputed state.
     */
    private val multiLineBinding by viewBinding(ThemeViewMultiLineListItemBinding::inflate)

    private var isSecondaryTextLink = false

    private var centerTextVerticalMargin: Int? = null

    /**
     * Swaps the text appearances of the two text lines. A link makes the secondary line the larger
     * alert-styled one and shrinks the primary line; turning it off restores the primary style
     * chosen by primaryTextThin. Because setTextAppearance can reset text colours, colours set
     * earlier may be replaced.
     */
    fun setSecondaryTextLink(value: Boolean) = with(multiLineBinding) {
        if (value) {
            brandPrimary.setTextAppearance(R.style.ThemeText_BodySmall)
            brandAccent.setTextAppearance(R.style.ThemeText_BodyMedium_Alert)
        } else {
            // Reads primaryTextThin, so that property must already hold its final value; init sets
            // it just before calling this.
            brandPrimary.setTextAppearance(if (primaryTextThin) R.style.ThemeText_BodyMedium else R.style.ThemeText_Emphasized1)
            brandAccent.setTextAppearance(R.style.ThemeText_BodySmall)
        }
        isSecondaryTextLink = value
    }

    /**
     * A null or blank URL clears and hides iconEnd through setTrailingIconDrawable, which also
     * cancels any pending load. Otherwise the view is shown at once and Picasso fills it when the
     * image arrives.
     */
    fun setTrailingIcon(uri: String?) {
        if (uri.isNullOrBlank()) {
            setTrailingIconDrawable(null)
            return
        }
        multiLineBinding.iconEnd.apply {
            visibility = View.VISIBLE
            Picasso.get().load(uri).into(this)
        }
    }


    fun setTrailingIcon(@DrawableRes drawableRes: Int) {
        multiLineBinding.iconEnd.apply {
            visibility = View.VISIBLE
            setImageResource(drawableRes)
        }
    }

    /**
     * The pending Picasso request is cancelled first, so a slow URL load cannot later replace the
     * drawable set here. A null drawable hides the view.
     */
    fun setTrailingIconDrawable(drawable: Drawable?) {
        multiLineBinding.iconEnd.apply {
            Picasso.get().cancelRequest(multiLineBinding.iconEnd)
            setImageDrawable(drawable)
            visibility = drawable?.let { View.VISIBLE } ?: View.GONE
        }
    }

    fun setLeadingIcon(uri: String?) {
        if (uri.isNullOrBlank()) {
            // Any pending load is cancelled, then iconStart is cleared and hidden.
            Picasso.get().cancelRequest(multiLineBinding.iconStart)
            setLeadingIconDefault(null)
            return
        }
        multiLineBinding.iconStart.apply {
            visibility = View.VISIBLE
            // Cancelling before the new load keeps an earlier URL from landing after this one on a
            // reused row.
            Picasso.get().cancelRequest(multiLineBinding.iconStart)
            Picasso.get().load(uri).into(this)
        }
    }

    fun setLeadingIconDrawable(@DrawableRes drawableRes: Int) {
        multiLineBinding.iconStart.apply {
            visibility = View.VISIBLE
            setImageResource(drawableRes)
        }
    }

    /**
     * Writes iconStart directly without updating the leadingIcon backing field, so that property's
     * getter can differ from what is shown.
     */
    fun setLeadingIconDefault(logoDrawable: Drawable?) {
        multiLineBinding.iconStart.apply {
            setImageDrawable(logoDrawable)
            visibility = logoDrawable?.let { View.VISIBLE } ?: View.GONE
        }
    }

    /**
     * Unlike the Drawable overload, this one sets the bitmap without cancelling a Picasso request
     * on iconStartBig.
     */
    fun setLeadingIconBig(logoBitmap: Bitmap?) {
        multiLineBinding.iconStartBig.setImageBitmap(logoBitmap)
        multiLineBinding.iconStartBig.visibility = logoBitmap?.let { View.VISIBLE } ?: View.GONE
    }

    fun setLeadingIconBig(logoDrawable: Drawable?) {
        multiLineBinding.iconStartBig.apply {
            Picasso.get().cancelRequest(multiLineBinding.iconStartBig)
            setImageDrawable(logoDrawable)
            visibility = logoDrawable?.let { View.VISIBLE } ?: View.GONE
        }
    }

    fun setLeadingIconBig(uri: String?) {
        if (uri.isNullOrBlank()) {
            // The cast selects the Drawable overload; a bare null would match the Bitmap, Drawable
            // and String overloads alike. That overload cancels any load and hides the view.
            setLeadingIconBig(null as Drawable?)
            return
        }
        multiLineBinding.iconStartBig.apply {
            visibility = View.VISIBLE
            Picasso.get().cancelRequest(multiLineBinding.iconStartBig)
            Picasso.get().load(uri).into(this)
        }
    }

    fun setLeadingIconBigDrawable(@DrawableRes drawableRes: Int) {
        multiLineBinding.iconStartBig.apply {
            visibility = View.VISIBLE
            setImageResource(drawableRes)
        }
    }

    fun setImageButtonClickListener(action: () -> Unit) = with(multiLineBinding) {
        imageButton.setOnClickListener {
            action()
        }
    }

    fun setButtonClickListener(action: () -> Unit) = with(multiLineBinding) {
        button.setOnClickListener {
            action()
        }
    }

    /**
     * Adapts a Kotlin lambda to the platform listener interface. Passing null removes the listener
     * from checkEnd instead of installing an empty one.
     */
    fun setCheckListener(listener: ((buttonView: CompoundButton?, isChecked: Boolean) -> Unit)?) =
        with(multiLineBinding) {
            checkEnd.setOnCheckedChangeListener(listener?.let {
                CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> it(buttonView, isChecked) }
            })
        }

    fun setCheckListener(listener: CompoundButton.OnCheckedChangeListener?) =
        with(multiLineBinding) {
            checkEnd.setOnCheckedChangeListener(listener)
        }

    /**
     * Even a null listener installs a click handler on iconEnd through doOnSingleClick; it simply
     * invokes nothing.
     */
    fun setOnTrailingIconClickListener(listener: (() -> Unit)?) {
        multiLineBinding.iconEnd.doOnSingleClick { listener?.invoke() }
    }

    /**
     * Removing the button drawable leaves the given background resource as the only visual of the
     * check control.
     */
    fun setCheckboxCustomDrawable(@DrawableRes drawableRes: Int) = with(multiLineBinding) {
        checkEnd.setButtonDrawable(null)
        checkEnd.setBackgroundResource(drawableRes)
    }

    fun setSelectionListener(listener: ((buttonView: CompoundButton?, isChecked: Boolean) -> Unit)?) =
        with(multiLineBinding) {
            selection.setOnCheckedChangeListener(listener?.let {
                CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> it(buttonView, isChecked) }
            })
        }

    fun setSelectionListener(listener: CompoundButton.OnCheckedChangeListener?) =
        with(multiLineBinding) {
            selection.setOnCheckedChangeListener(listener)
        }

    /**
     * The backing field only follows assignments through this property. setLeadingIcon,
     * setLeadingIconDrawable and setLeadingIconDefault change the same view without touching it.
     */
    var leadingIcon: Drawable? = null
        set(value) {
            field = value
            multiLineBinding.iconStart.apply {
                setImageDrawable(value)
                visibility = value?.let { View.VISIBLE } ?: View.GONE
            }
        }

    /**
     * The colour filter sits on the ImageView, not the drawable, so it keeps tinting whatever
     * image is loaded later until null clears it.
     */
    var leadingIconColor: Int? = null
        @ColorInt
        set(value) {
            field = value
            multiLineBinding.iconStart.apply {
                if (value == null) clearColorFilter()
                else setColorFilter(value)
            }
        }

    /**
     * Only null hides the panel; an empty string still shows an empty, visible text view.
     */
    var panelText: String? = null
        set(value) {
            field = value
            multiLineBinding.panelTextEnd.apply {
                text = value
                visibility = if (value == null) View.GONE else View.VISIBLE
            }
        }

    var primaryText: String? = null
        set(value) {
            field = value
            multiLineBinding.brandPrimary.text = value
        }

    var primaryTextContentDescription: String? = null
        set(value) {
            field = value
            multiLineBinding.brandPrimary.contentDescription = value
        }

    /**
     * Resolves the text appearance through theme attributes via obtainResId. true picks the
     * body-medium appearance and false the emphasized one.
     */
    var primaryTextThin: Boolean = false
        set(value) {
            field = value
            multiLineBinding.brandPrimary.apply {
                if (value)
                    setTextAppearance(this@ThemeMultiLineListItem.obtainResId(R.attr.theme_text_BodyMedium_Default))
                else
                    setTextAppearance(this@ThemeMultiLineListItem.obtainResId(R.attr.theme_text_Emphasized1_Default))
            }
        }

    /**
     * Only true changes anything. Setting false keeps the current appearance, so it does not undo
     * an earlier header style.
     */
    var primaryTextHeader: Boolean = false
        set(value) {
            field = value
            multiLineBinding.brandPrimary.apply {
                if (value)
                    setTextAppearance(this@ThemeMultiLineListItem.obtainResId(R.attr.theme_text_Heading2_Default))
            }
        }

    /**
     * A property initializer does not run the custom setter. This default is stored in the field
     * but reaches brandPrimary only when the property is assigned, which init does only when
     * attributes are present.
     */
    @ColorInt
    var primaryTextColor: Int = ContextCompat.getColor(context, R.color.theme_textStandard)
        set(value) {
            field = value
            multiLineBinding.brandPrimary.setTextColor(value)
        }

    /**
     * Unlike panelText, blank text also hides the line. For example, "  " is written to the view
     * but leaves it GONE.
     */
    var secondaryText: String? = null
        set(value) {
            field = value
            multiLineBinding.brandAccent.apply {
                text = value
                visibility = if (!value.isNullOrBlank()) {
                    VISIBLE
                } else GONE
            }
        }

    var secondaryTextColor: Int = ContextCompat.getColor(context, R.color.theme_on_background)
        set(value) {
            field = value
            multiLineBinding.brandAccent.setTextColor(value)
        }

    var checkEndVisible: Boolean = false
        set(value) {
            field = value
            multiLineBinding.checkEnd.apply {
                visibility = if (value) View.VISIBLE else View.GONE
            }
        }

    /**
     * If a listener is already registered through setCheckListener, assigning a different checked
     * state triggers it. init assigns this before any listener can be set.
     */
    var checkEndChecked: Boolean = false
        set(value) {
            field = value
            multiLineBinding.checkEnd.isChecked = value
        }


    @ColorInt
    var primaryTextEndColor: Int = ContextCompat.getColor(context, R.color.theme_textStandard)
        set(value) {
            field = value
            multiLineBinding.primaryEnd.setTextColor(value)
        }

    var primaryTextEnd: String? = null
        set(value) {
            field = value
            multiLineBinding.primaryEnd.apply {
                text = value
                visibility = if (value == null) View.GONE else View.VISIBLE
            }
            // The end column stays visible while either end text is non-null. This setter ignores
            // textEndBig, so calling it after textEndBig can hide a container that textEndBig
            // needs.
            multiLineBinding.textEndContainer.visibility = if (value != null || secondaryTextEnd != null) View.VISIBLE else View.GONE
        }

    var primaryTextEndLeadingIcon: Drawable? = null
        set(value) {
            field = value
            multiLineBinding.primaryEndLeadingIcon.apply {
                setImageDrawable(value)
                visibility = value?.let { View.VISIBLE } ?: View.GONE
            }
        }

    var primaryTextEndLeadingIconColor: Int? = null
        @ColorInt
        set(value) {
            field = value
            multiLineBinding.primaryEndLeadingIcon.apply {
                if (value == null) clearColorFilter()
                else setColorFilter(value)
            }
        }

    @ColorInt
    var secondaryTextEndColor: Int = ContextCompat.getColor(context, R.color.theme_textStandard)
        set(value) {
            field = value
            multiLineBinding.secondaryEnd.setTextColor(value)
        }

    /**
     * Shows secondaryEnd whenever the value is non-null, even if textEndBig is set. Assign
     * textEndBig again afterwards to keep secondaryEnd hidden.
     */
    var secondaryTextEnd: String? = null
        set(value) {
            field = value
            multiLineBinding.secondaryEnd.apply {
                text = value
                visibility = if (value == null) View.GONE else View.VISIBLE
            }
            multiLineBinding.textEndContainer.visibility = if (value != null || primaryTextEnd != null) View.VISIBLE else View.GONE
        }

    var displayTextEnd: String? = null
        set(value) {
            field = value
            multiLineBinding.displayEnd.apply {
                text = value
                visibility = if (value == null) View.GONE else View.VISIBLE
            }
        }

    var textEndBig: String? = null
        set(value) {
            field = value
            multiLineBinding.textEndBig.apply {
                text = value
                visibility = if (value != null) View.VISIBLE else View.GONE
            }

            // textEndBig takes over the end column: a non-null value shows the container and hides
            // secondaryEnd, and null leaves the container and secondaryEnd following
            // primaryTextEnd and secondaryTextEnd. Set it after those two, as init does, or its
            // container state is overwritten.
            multiLineBinding.textEndContainer.visibility = if (value != null || primaryTextEnd != null || secondaryTextEnd != null) View.VISIBLE else View.GONE
            multiLineBinding.secondaryEnd.visibility = if (value == null && secondaryTextEnd != null) View.VISIBLE else View.GONE
        }

    var badgeLabel: String? = null
        set(value) {
            field = value
            multiLineBinding.badge.apply {
                text = value
                visibility = if (!value.isNullOrBlank()) View.VISIBLE else View.GONE
            }
        }

    /**
     * A null value leaves the badge's previous text and background colours unchanged. The badge
     * background must be a GradientDrawable, or the cast below throws.
     */
    var badgeColor: Int? = null
        @ColorInt
        set(value) {
            field = value
            multiLineBinding.badge.apply {
                value?.let {
                    setTextColor(it)
                    // Background is the same colour at alpha (0.1f * 255).toInt() = 25. For
                    // example, opaque red 0xFFFF0000 gives a background of argb(25, 255, 0, 0), a
                    // faint tint behind red text.
                    val bgColor = Color.argb(
                        (0.1f * 255).toInt(),
                        Color.red(it),
                        Color.green(it),
                        Color.blue(it)
                    )
                    (background as GradientDrawable).setColor(bgColor)
                }
            }
        }

    var image: Drawable? = null
        set(value) {
            field = value
            multiLineBinding.imageEnd.apply {
                setImageDrawable(value)
                visibility = value?.let { View.VISIBLE } ?: View.GONE
            }
        }

    /**
     * Changes the height on the existing layout params object of imageEnd, choosing between the
     * big and normal list-image dimensions.
     */
    var imageBig = false
        set(value) {
            field = value
            multiLineBinding.imageEnd.layoutParams.apply {
                height =
                    if (value) resources.getDimensionPixelSize(R.dimen.theme_list_image_height_big)
                    else resources.getDimensionPixelSize(R.dimen.theme_list_image_height)
            }
        }

    /**
     * Shares iconEnd with setTrailingIcon and setTrailingIconDrawable, which do not update this
     * field. This setter also does not cancel a pending Picasso load on that view.
     */
    var trailingIcon: Drawable? = null
        set(value) {
            field = value
            multiLineBinding.iconEnd.apply {
                setImageDrawable(value)
                visibility = value?.let { View.VISIBLE } ?: View.GONE
            }
        }

    var hasDivider: Boolean = false
        set(value) {
            field = value
            multiLineBinding.divider.apply {
                visibility = if (value) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

    /**
     * A null margin is recorded but leaves the container's current margins untouched. A value is
     * applied to both top and bottom, and the params are reassigned so the view picks up the
     * change. The parent's params must be LinearLayout params for the cast to succeed.
     */
    private fun setCenterTextVerticalMargin(value: Int?): Unit = with(multiLineBinding.textCenterContainer) {
        centerTextVerticalMargin = value
        value?.let { margin ->
            val params: LayoutParams = layoutParams as LayoutParams
            params.topMargin = margin
            params.bottomMargin = margin
            layoutParams = params
        }
    }

    var trailingIconContentDescription: String? = null
        set(value) {
            field = value
            multiLineBinding.iconEnd.contentDescription = value
        }

    var buttonText: String? = null
        set(value) {
            field = value
            multiLineBinding.button.apply {
                text = value
                visibility = value?.let { View.VISIBLE } ?: View.GONE
            }
        }

    var buttonIcon: Drawable? = null
        set(value) {
            field = value
            multiLineBinding.imageButton.apply {
                setImageDrawable(value)
                visibility = value?.let { View.VISIBLE } ?: View.GONE
            }
        }

    /**
     * Visibility and checked state are separate properties, so a hidden selection control can
     * still hold a checked value.
     */
    var selectionControl: Boolean = false
        set(value) {
            field = value
            multiLineBinding.selection.visibility = if (value) VISIBLE else GONE
        }

    var selectionControlChecked: Boolean = false
        set(value) {
            field = value
            multiLineBinding.selection.isChecked = value
        }

    var showProgress: Boolean = false
        set(value) {
            field = value
            multiLineBinding.progressEnd.visibility = if (value) VISIBLE else GONE
        }

    var primaryMaxLines: Int = 1
        set(value) {
            field = value
            multiLineBinding.brandPrimary.maxLines = value
        }

    var secondaryMaxLines: Int = Int.MAX_VALUE
        set(value) {
            field = value
            multiLineBinding.brandAccent.maxLines = value
        }

    // the counter is not shown; setting any value hides it
    var counter: CounterModel?
        set(value) = with(multiLineBinding) {
            counterEnd.visibility = View.GONE
        }
        get() = null

    /**
     * A null line hides the pill but does not clear the line it last showed.
     */
    var primaryLinePill: Line? = null
        set(value) {
            field = value
            value?.let {
                multiLineBinding.mainLinePill.apply {
                    setLine(it)
                    visibility = VISIBLE
                }
            } ?: run {
                multiLineBinding.mainLinePill.visibility = GONE
            }
        }

    /**
     * Everything below runs only when an AttributeSet is given. A row built in code keeps the
     * layout's defaults, including its background, until callers assign properties.
     */
    init {
        attrs?.let {
            // Passing 0 for both defaults means values come from the XML attributes, an explicit
            // style or the theme, not from the style attribute given to LinearLayout.
            val attributes = context.obtainStyledAttributes(
                it,
                R.styleable.ThemeMultiLineListItem,
                0,
                0
            )
            badgeLabel = attributes.getString(R.styleable.ThemeMultiLineListItem_theme_badge_label)
            badgeColor =
                attributes.getColorOrNull(R.styleable.ThemeMultiLineListItem_theme_badge_color)

            image = attributes.getDrawable(R.styleable.ThemeMultiLineListItem_theme_image)
            imageBig =
                attributes.getBoolean(R.styleable.ThemeMultiLineListItem_theme_image_big, false)
            leadingIcon =
                attributes.getDrawable(R.styleable.ThemeMultiLineListItem_theme_leadingIcon)
            trailingIcon =
                attributes.getDrawable(R.styleable.ThemeMultiLineListItem_theme_trailingIcon)
            trailingIconContentDescription =
                attributes.getString(R.styleable.ThemeMultiLineListItem_theme_trailingIconContentDescription)
            primaryText =
                attributes.getString(R.styleable.ThemeMultiLineListItem_theme_primaryText)
            primaryTextThin =
                attributes.getBoolean(R.styleable.ThemeMultiLineListItem_theme_primaryTextThin, false)
            secondaryText =
                attributes.getString(R.styleable.ThemeMultiLineListItem_theme_secondaryText)
            // Must follow primaryTextThin, whose value it reads when choosing the primary style.
            setSecondaryTextLink(
                attributes.getBoolean(R.styleable.ThemeMultiLineListItem_theme_secondaryTextLink, false)
            )
            // Applied after the link styling, so a header appearance overrides whatever
            // setSecondaryTextLink picked for the primary text.
            primaryTextHeader =
                attributes.getBoolean(R.styleable.ThemeMultiLineListItem_theme_primaryTextHeader, false)
            primaryTextEnd =
                attributes.getString(R.styleable.ThemeMultiLineListItem_theme_primaryTextEnd)
            secondaryTextEnd =
                attributes.getString(R.styleable.ThemeMultiLineListItem_theme_secondaryTextEnd)
            displayTextEnd =
                attributes.getString(R.styleable.ThemeMultiLineListItem_theme_displayTextEnd)
            buttonText =
                attributes.getString(R.styleable.ThemeMultiLineListItem_theme_buttonText)
            selectionControl =
                attributes.getBoolean(R.styleable.ThemeMultiLineListItem_theme_selectionControl, false)
            showProgress =
                attributes.getBoolean(R.styleable.ThemeMultiLineListItem_theme_showProgress, false)
            checkEndVisible = attributes.getBoolean(
                R.styleable.ThemeMultiLineListItem_theme_checkEndVisible,
                false
            )
            checkEndChecked =
                attributes.getBoolean(R.styleable.ThemeMultiLineListItem_theme_checkEndChecked, false)
            hasDivider = attributes.getBoolean(R.styleable.ThemeMultiLineListItem_theme_hasDivider, false)
            // The attribute is declared as an integer and used as pixels; the fallback is the
            // theme_vertical_spacing_ms dimension in pixels, truncated to Int.
            setCenterTextVerticalMargin(
                attributes.getInt(
                    R.styleable.ThemeMultiLineListItem_theme_centerText_verticalMargin,
                    attributes.resources.getDimension(R.dimen.theme_vertical_spacing_ms).toInt()
                )
            )
            selectionControlChecked =
                attributes.getBoolean(R.styleable.ThemeMultiLineListItem_theme_selectionControlChecked, false)

            // -1 marks an absent attribute, since getResourceId returns the given default when
            // nothing is set.
            val leadingIconBig =
                attributes.getResourceId(R.styleable.ThemeMultiLineListItem_theme_leadingIconBig, -1)

            if (leadingIconBig != -1) {
                setLeadingIconBig(getDrawableCompat(leadingIconBig))
            }

            // Without a custom background attribute, the row falls back to the main ripple
            // drawable.
            background = getDrawableCompat(
                attributes.getResourceId(
                    R.styleable.ThemeMultiLineListItem_theme_background,
                    -1
                ).let { if (it == -1) R.drawable.theme_background_main_ripple else it }
            )


            this@ThemeMultiLineListItem.panelText =
                attributes.getString(R.styleable.ThemeMultiLineListItem_theme_panelText)

            this@ThemeMultiLineListItem.primaryMaxLines =
                attributes.getInt(R.styleable.ThemeMultiLineListItem_theme_primaryMaxLines, 1)

            this@ThemeMultiLineListItem.secondaryMaxLines = attributes.getInt(
                R.styleable.ThemeMultiLineListItem_theme_secondaryMaxLines,
                Int.MAX_VALUE
            )

            // Colours are applied after every setTextAppearance call above, so a style change
            // cannot overwrite them. Each falls back to the standard text colour when
            // getColorOrNull yields null.
            this@ThemeMultiLineListItem.primaryTextColor =
                attributes.getColorOrNull(R.styleable.ThemeMultiLineListItem_theme_primaryTextColor)
                    ?: context.getColorCompat(R.color.theme_textStandard)
            this@ThemeMultiLineListItem.primaryTextEndColor =
                attributes.getColorOrNull(R.styleable.ThemeMultiLineListItem_theme_primaryTextEndColor)
                    ?: context.getColorCompat(R.color.theme_textStandard)
            this@ThemeMultiLineListItem.secondaryTextEndColor =
                attributes.getColorOrNull(R.styleable.ThemeMultiLineListItem_theme_secondaryTextEndColor)
                    ?: context.getColorCompat(R.color.theme_textStandard)
            this@ThemeMultiLineListItem.primaryTextEndLeadingIconColor = attributes.getColorOrNull(R.styleable.ThemeMultiLineListItem_theme_primaryTextEndLeadingIconColor
            )
            textEndBig = attributes.getString(R.styleable.ThemeMultiLineListItem_theme_text_end_big)

            val primaryTextEndLeadingIcon = attributes.getResourceId(
                R.styleable.ThemeMultiLineListItem_theme_primaryTextEndLeadingIcon,
                -1
            )
            if (primaryTextEndLeadingIcon != -1) {
                this@ThemeMultiLineListItem.primaryTextEndLeadingIcon =
                    getDrawableCompat(primaryTextEndLeadingIcon)
            }

            // The typed array is recycled only after its last read; reading from it afterwards is
            // not allowed.
            attributes.recycle()
        }
    }

    // the image view at the end of the item, exposed to callers
    val imageView: ImageView = multiLineBinding.imageEnd

    companion object
}
