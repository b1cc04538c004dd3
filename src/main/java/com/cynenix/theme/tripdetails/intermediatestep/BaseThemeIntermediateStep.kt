/*
 * Defines the properties and calls of a trip-details intermediate step view, which is a
 * ConstraintLayout subclass. These cover description texts, start and end times and labels, a tint
 * color, an icon and a map-button callback.
 */
package com.cynenix.theme.tripdetails.intermediatestep

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import org.threeten.bp.OffsetDateTime

abstract class BaseThemeIntermediateStep(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    abstract var description: String?
    abstract var startTime: CharSequence?
    abstract var startText: String?
    abstract var endTime: CharSequence?
    abstract var endText: String?
    abstract var color: Int
    abstract var icon: Drawable?
    abstract fun setIconFromURL(url: String)
    /**
     * These OffsetDateTime values are kept separately from the displayed time texts, which are
     * CharSequence properties.
     */
    abstract var internalStartTime: OffsetDateTime
    abstract var internalEndTime: OffsetDateTime
    abstract var descriptionWithDistanceOnly: String?
    abstract var startDescription: String?
    abstract var onMapBtnClickListener: (() -> Unit)?
}
