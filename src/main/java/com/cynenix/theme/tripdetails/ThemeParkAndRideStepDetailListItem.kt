/*
 * Shows one park-and-ride leg of a trip as a ConstraintLayout row: times, stop names, platforms,
 * head sign, a summary line, and a park-and-ride block with quality, parking time and a more
 * button. Every public property writes through: its setter keeps the value in a backing field and
 * at once copies it onto the matching child view of the binding, as text, tint or background. The
 * constructor reads optional XML attributes and assigns them through those same setters, so code
 * may later overwrite any of them in any order.
 */
package com.cynenix.theme.tripdetails

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewParkAndRideStepDetailBinding
import com.cynenix.theme.getDrawableCompat
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeParkAndRideStepDetailListItem(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Every setter below reaches the child views only through this binding.
     */
    private val binding by viewBinding(ThemeViewParkAndRideStepDetailBinding::inflate)

    /**
     * Property initializers fill only the backing field and do not run the setter, so the child
     * views keep their layout content until a value is assigned here or in init; a null drawable
     * clears the icon.
     */
    var typeDrawable: Drawable? = null
        set(value) {
            field = value
            binding.typeIcon.setImageDrawable(field)
        }

    var startTimeText: CharSequence = ""
        set(value) {
            field = value
            binding.startTime.text = field
        }

    var endTimeText: CharSequence = ""
        set(value) {
            field = value
            binding.endTime.text = field
        }

    var startNameText: String = ""
        set(value) {
            field = value
            binding.startName.text = field
        }

    var startPlatformNumberText: String = ""
        set(value) {
            field = value
            binding.startPlatformNumber.text = field
        }

    var headSignText: String = ""
        set(value) {
            field = value
            binding.headSign.text = field
        }

    var timeAndStopsSummaryText: String = ""
        set(value) {
            field = value
            binding.timeAndStopsSummary.primaryText = field
        }

    var endNameText: String = ""
        set(value) {
            field = value
            binding.endName.text = field
        }

    var endPlatformNumberText: String = ""
        set(value) {
            field = value
            binding.endPlatformNumber.text = field
        }

    var startStopCircleColor: Int = Color.BLACK
        @ColorInt
        set(value) {
            field = value
            // The color becomes a single-state tint list, so the circle image is recolored in
            // every state rather than replaced; the end circle setter below works the same way.
            ImageViewCompat.setImageTintList(
                binding.startStopCircle,
                ColorStateList.valueOf(field),
            )
        }

    var endStopCircleColor: Int = Color.BLACK
        @ColorInt
        set(value) {
            field = value
            ImageViewCompat.setImageTintList(
                binding.endStopCircle,
                ColorStateList.valueOf(field),
            )
        }

    var verticalLineConnectionColor: Int = Color.BLACK
        @ColorInt
        set(value) {
            field = value
            // The connecting line is drawn as the solid background of the circle container, so
            // each assignment replaces whatever background that container had, including one from
            // the layout.
            ViewCompat.setBackground(
                binding.stopsCircleContainer,
                ColorDrawable(field),
            )
        }

    var parkAndRideQualityText: CharSequence? = ""
        set(value) {
            field = value
            binding.parkAndRideQuality.text = field
        }

    var parkAndRideQualityColor: Int = Color.BLACK
        @ColorInt
        set(value) {
            field = value
            // One color drives both the quality text and the park-and-ride icon tint, so the two
            // match after this setter runs.
            binding.parkAndRideQuality.setTextColor(ColorStateList.valueOf(field))
            ImageViewCompat.setImageTintList(
                binding.parkAndRideIcon,
                ColorStateList.valueOf(field),
            )
        }

    var parkAndRideTimeToParkText: CharSequence? = ""
        set(value) {
            field = value
            binding.parkAndRideTimeToPark.text = field
        }

    var parkAndRideButtonAction: () -> Unit = { }
        set(value) {
            field = value
            // The default empty lambda is never installed, so the button gets no click listener
            // from this class until the action is first assigned; each assignment replaces the
            // previous listener with one that calls the new lambda.
            binding.parkAndRideMoreButton.setOnClickListener { value() }
        }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.theme_layoutBackgroundMain))
        // Without attributes, as when the view is built in code, no property is assigned and the
        // views keep their inflated content.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ThemeParkAndRideStepDetailListItem,
                0,
                0,
            )

            // getString yields null for an attribute missing from the XML and orEmpty turns that
            // into "", so an unset attribute clears the text instead of keeping the layout text.
            startTimeText = typedArray
                .getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_startTimeText)
                .orEmpty()
            endTimeText = typedArray
                .getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_endTimeText)
                .orEmpty()

            startPlatformNumberText = typedArray
                .getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_startPlatformNumberText)
                .orEmpty()
            headSignText = typedArray
                .getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_headSignText)
                .orEmpty()
            timeAndStopsSummaryText = typedArray
                .getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_timeAndStopsSummaryText)
                .orEmpty()
            endNameText = typedArray
                .getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_endNameText)
                .orEmpty()
            startNameText = typedArray
                .getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_startNameText)
                .orEmpty()
            endPlatformNumberText = typedArray
                .getString(R.styleable.ThemePublicTransportStepDetailListItem_theme_endPlatformNumberText)
                .orEmpty()

            parkAndRideQualityText = typedArray
                .getString(R.styleable.ThemeParkAndRideStepDetailListItem_theme_parkAndRideQualityText)
                .orEmpty()
            parkAndRideTimeToParkText = typedArray
                .getString(R.styleable.ThemeParkAndRideStepDetailListItem_theme_parkAndRideTimeToParkText)
                .orEmpty()

            // The current value, Color.BLACK from the initializer, is the fallback, and the setter
            // runs even when the attribute is absent, so the circle is always tinted after
            // construction with attributes.
            startStopCircleColor = typedArray
                .getColor(
                    R.styleable.ThemePublicTransportStepDetailListItem_theme_startStopCircleColor,
                    startStopCircleColor,
                )
            endStopCircleColor = typedArray
                .getColor(
                    R.styleable.ThemePublicTransportStepDetailListItem_theme_endStopCircleColor,
                    endStopCircleColor,
                )
            verticalLineConnectionColor = typedArray
                .getColor(
                    R.styleable.ThemePublicTransportStepDetailListItem_theme_verticalLineConnectionColor,
                    verticalLineConnectionColor,
                )

            parkAndRideQualityColor = typedArray
                .getColor(
                    R.styleable.ThemeParkAndRideStepDetailListItem_theme_parkAndRideQualityColor,
                    parkAndRideQualityColor,
                )

            // -1 marks a missing drawable attribute and maps to a null drawable, so no icon is
            // shown.
            val typeIconResId = typedArray
                .getResourceId(R.styleable.ThemePublicTransportStepDetailListItem_theme_typeDrawable, -1)
            typeDrawable = if (typeIconResId != -1) context.getDrawableCompat(typeIconResId) else null

            // Recycle only after the last read; the typed array must not be used after this call.
            typedArray.recycle()
        }
    }
}
