/*
 * Implements the intermediate step view. Each property setter pushes its new value into child
 * views through a view binding. The start section shares one visibility helper and the end section
 * shares another, so setting a section's time or text shows or hides the whole section. When the
 * view is built from XML, init sends the styleable attributes through these same setters, so
 * visibility and tint follow the layout's values.
 */
package com.cynenix.theme.tripdetails.intermediatestep

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewIntermediateStepBinding
import com.cynenix.theme.getString
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.squareup.picasso.Picasso
import org.threeten.bp.OffsetDateTime

class ThemeIntermediateStep(
    context: Context,
    attrs: AttributeSet?
) : BaseThemeIntermediateStep(context, attrs) {

    /**
     * Every setter below reaches the child views through this binding, including the setters run
     * from init.
     */
    private val binding: ThemeViewIntermediateStepBinding by viewBinding(ThemeViewIntermediateStepBinding::inflate)

    override var description: String? = null
        set(value) {
            field = value
            binding.intermediateStepDescription.text = value
        }

    override var descriptionWithDistanceOnly: String? = null

    override var startTime: CharSequence? = null
        set(value) {
            field = value
            binding.intermediateStepStartTime.text = value
            // Visibility follows whichever start property was assigned last. For example, setting
            // startTime to "12:05" and then startText to null hides the time, the dot and the text
            // together.
            setStartVisibility(value != null)
        }

    override var startText: String? = null
        set(value) {
            field = value
            binding.intermediateStepStartText.text = value
            setStartVisibility(value != null)
        }

    override var endTime: CharSequence? = null
        set(value) {
            field = value
            binding.intermediateStepEndTime.text = value
            setEndVisibility(value != null)
        }

    override var endText: String? = null
        set(value) {
            field = value
            binding.intermediateStepEndText.text = value
            setEndVisibility(value != null)
        }

    override var icon: Drawable? = null
        set(value) {
            field = value
            binding.intermediateStepIcon.setImageDrawable(value)
        }

    override fun setIconFromURL(url: String) {
        // The icon property is not updated here, so it keeps any earlier Drawable.
        Picasso.get().load(url).into(binding.intermediateStepIcon)
    }

    override var onMapBtnClickListener: (() -> Unit)? = null
        set(value) {
            field = value
            binding.intermediateStepDescriptionAppendix.apply {
                // This reads the property after field is assigned, so it tests the new value. Null
                // hides the appendix button.
                visibility = if (onMapBtnClickListener == null) GONE else VISIBLE
                text = getString(R.string.mmp_search_journeyDetails_leg_label_map)
                // The handler reads the property at click time, so a later reassignment takes
                // effect without registering the listener again.
                setOnClickListener {
                    onMapBtnClickListener?.invoke()
                }
            }
        }

    override var startDescription: String? = null

    /**
     * Only this backing field starts with the default, so no tint is applied until the color
     * setter runs.
     */
    @ColorInt private var _color: Int = 0xFF25262E.toInt()
    override var color
        get() = _color
        set(value) {
            _color = value
            // The same color tints both dots and both line segments. The icon is not tinted.
            binding.run {
                ImageViewCompat.setImageTintList(
                    intermediateStepStartDot,
                    ColorStateList.valueOf(value)
                )
                ImageViewCompat.setImageTintList(
                    intermediateStepEndDot,
                    ColorStateList.valueOf(value)
                )
                ImageViewCompat.setImageTintList(
                    intermediateStepLineTop,
                    ColorStateList.valueOf(value)
                )
                ImageViewCompat.setImageTintList(
                    intermediateStepLineBottom,
                    ColorStateList.valueOf(value)
                )
            }
        }

    /**
     * Both values default to the moment the view was constructed. This class only stores them.
     */
    override var internalStartTime: OffsetDateTime = OffsetDateTime.now()
    override var internalEndTime: OffsetDateTime = OffsetDateTime.now()

    private fun setStartVisibility(visible: Boolean) {
        binding.run {
            intermediateStepStartTime.visibility = if (visible) VISIBLE else GONE
            intermediateStepStartDot.visibility = if (visible) VISIBLE else GONE
            // The test is written inverted, but it gives the same result as the two lines above.
            intermediateStepStartText.visibility = if (!visible) GONE else VISIBLE
        }
    }

    private fun setEndVisibility(visible: Boolean) {
        binding.run {
            intermediateStepEndTime.visibility = if (visible) VISIBLE else GONE
            intermediateStepEndDot.visibility = if (visible) VISIBLE else GONE
            intermediateStepEndText.visibility = if (!visible) GONE else VISIBLE
        }
    }

    init {
        // If the view is created in code with null attrs, no setter runs, so sections stay as
        // inflated and no tint is set.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ThemeIntermediateStep,
                0,
                0
            )
            // A missing attribute gives null, and null hides its section. Because endText is set
            // after endTime, a layout with endTime but no endText ends with the end section
            // hidden.
            description = typedArray.getString(R.styleable.ThemeIntermediateStep_theme_step_description)
            startTime = typedArray.getString(R.styleable.ThemeIntermediateStep_theme_step_startTime)
            startText = typedArray.getString(R.styleable.ThemeIntermediateStep_theme_step_startText)
            endTime = typedArray.getString(R.styleable.ThemeIntermediateStep_theme_step_endTime)
            endText = typedArray.getString(R.styleable.ThemeIntermediateStep_theme_step_endText)
            color = typedArray.getColor(
                R.styleable.ThemeIntermediateStep_theme_step_color,
                ContextCompat.getColor(context, R.color.theme_layoutIcon)
            )
            icon = typedArray.getDrawable(R.styleable.ThemeIntermediateStep_theme_step_icon)
            // Recycling happens only after every attribute is read, because the TypedArray must
            // not be used afterwards.
            typedArray.recycle()
        }
    }
}
