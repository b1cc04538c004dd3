/*
 * Draws a line name as a rounded pill in outline and fill colors, beside a provider icon on a
 * tinted background. Changing the outline or fill redraws the pill through updateFillColor. Both
 * that path and the textColor setter run improveContrast, which can overwrite textColor with white
 * or black. Values come from XML in init, from a Line in setLine, or from the single properties.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import com.cynenix.theme.R
import com.cynenix.theme.adjustAlpha
import com.cynenix.theme.databinding.ThemeViewLinePillBinding
import com.cynenix.theme.extensions.setRoundedBackground
import com.cynenix.theme.getColorOrNull
import com.cynenix.theme.model.Line
import com.cynenix.theme.visible
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.squareup.picasso.Picasso

class ThemeLinePill @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val binding by viewBinding(ThemeViewLinePillBinding::inflate)

    private val cornerRadius = resources.getDimension(R.dimen.theme_line_pill_view_corner_radius)

    @ColorInt
    var outlineColor: Int? = null
        set(value) {
            field = value
            updateFillColor()
        }

    @ColorInt
    var fillColor: Int? = null
        set(value) {
            field = value
            updateFillColor()
        }

    @ColorInt
    var textColor: Int? = null
        set(value) {
            field = value
            // A null color falls back to theme_textStandard. The contrast check below uses the raw
            // fillColor property, so when no fill is set no adjustment happens.
            binding.lineName.setTextColor(value ?: ContextCompat.getColor(context, R.color.theme_textStandard))
            improveContrast(textColor, fillColor)
        }

    @ColorInt
    var providerBackgroundColor: Int? = null
        set(value) {
            // Requires providerIcon's background to be a GradientDrawable, otherwise the cast
            // below throws; a null color falls back to theme_layoutBackgroundMain.
            field = value
            (binding.providerIcon.background as GradientDrawable).setColor(
                value ?: ContextCompat.getColor(context, R.color.theme_layoutBackgroundMain)
            )
        }

    var providerIconDrawable: Drawable? = null
        set(value) {
            field = value
            binding.providerIcon.run {
                setImageDrawable(value)
                isVisible = value != null
            }
        }

    var title: String? = null
        set(value) {
            field = value
            binding.lineName.text = value
        }

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.ThemeLinePill, 0, 0)
                .apply {

                    title = getString(R.styleable.ThemeLinePill_theme_text)

                    // Setting outline before fill draws the pill background twice; text color
                    // comes after fill.
                    outlineColor = getColorOrNull(R.styleable.ThemeLinePill_theme_outlineColor)

                    fillColor = getColorOrNull(R.styleable.ThemeLinePill_theme_fillColor)

                    textColor = getColorOrNull(R.styleable.ThemeLinePill_theme_textColor)

                    providerBackgroundColor = getColorOrNull(R.styleable.ThemeLinePill_theme_providerColor)

                    providerIconDrawable = getDrawable(R.styleable.ThemeLinePill_theme_providerIcon)

                    val textFont = getResourceId(R.styleable.ThemeLinePill_android_fontFamily, 0)

                    if (textFont != 0) {
                        binding.lineName.typeface = ResourcesCompat.getFont(context, textFont)
                    }
                    recycle()
                }
        }
    }

    /**
     * Fill is assigned before textColor, so the text setter checks contrast against the new fill
     * and not the previous one.
     */
    fun setLine(line: Line) {
        title = line.title
        outlineColor = line.outlineColor
        fillColor = line.fillColor
        textColor = line.textColor
        providerBackgroundColor = line.providerBackgroundColor
        providerIconDrawable = line.providerIconDrawable
    }

    fun setIconFromURL(url: String) {
        binding.providerIcon.apply {
            // Picasso loads asynchronously while the icon is shown at once, and
            // providerIconDrawable is not updated, so it may still hold an older drawable.
            Picasso.get().load(url).into(this)
            visible()
        }
    }

    private fun updateFillColor() {
        val outlineColor = this.outlineColor
        // Unlike the textColor setter, this path substitutes the default background color before
        // the contrast check, so a pill with no fill still gets its text adjusted.
        val fillColor =
            this.fillColor ?: ContextCompat.getColor(context, R.color.theme_layoutBackgroundMain)

        binding.lineName.setRoundedBackground(fillColor, cornerRadius, outlineColor)
        improveContrast(textColor, fillColor)
    }

    /**
     * Improves contrast between:
     * - [textColor] and [fillColor]
     * when it is too low
     */
    private fun improveContrast(textColor: Int?, fillColor: Int?) {
        if (textColor != null && fillColor != null) {
            val textColorWithoutAlpha = textColor.adjustAlpha(0xFF)
            val fillColorWithoutAlpha = fillColor.adjustAlpha(0xFF)

            // ColorUtils.calculateContrast throws for a translucent background, which is why the
            // fill passes through adjustAlpha(0xFF) first.
            if (ColorUtils.calculateContrast(textColorWithoutAlpha, fillColorWithoutAlpha) <= MIN_CONTRAST_RATIO) {
                // Writing through the setter runs this check again, and it then stops because the
                // chosen color always passes. For example, a white fill gives white a ratio of
                // 1.0, so black is picked at 21. The caller's text color is not restored when the
                // fill changes later.
                this.textColor = if (ColorUtils.calculateContrast(Color.WHITE, fillColorWithoutAlpha) > MIN_CONTRAST_RATIO) {
                    // Make text white
                    Color.WHITE
                } else {
                    // Make text black
                    Color.BLACK
                }
            }
        }
    }

    companion object {
        private const val MIN_CONTRAST_RATIO = 2.0
    }
}
