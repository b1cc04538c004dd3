/*
 * Lays out a booking entry on a ticket-style layout: a logo, HTML-formatted header texts, a time
 * line, an optional second description line, a status badge with colored validity text, and a
 * booking button. Property setters write straight to the bound views and toggle their visibility,
 * while the description and badge helpers combine several of those writes. Both isActive and the
 * badge methods change statusBadge visibility, so whichever is called last decides it. Every logo
 * setter cancels any pending Picasso load before showing a new image, so an older download cannot
 * replace it.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.meltarel.theme.widget.ThemeBookingPillView
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewBookingListItemBinding
import com.cynenix.theme.extensions.formattedTextFromHtml
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.gone
import com.cynenix.theme.visible
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.squareup.picasso.Picasso

class ThemeBookingListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ThemeTicketLayout(context, attrs) {

    private val binding: ThemeViewBookingListItemBinding by viewBinding(ThemeViewBookingListItemBinding::inflate)

    var isTicketCard: Boolean = false
        set(value) {
            field = value

            // With true, the scallop radius becomes theme_gridunit_1 in pixels; with false, it is
            // set to 0.
            setScallopRadius(if (value) resources.getDimensionPixelOffset(R.dimen.theme_gridunit_1) else 0)
        }

    var primaryText: String? = null
        set(value) {
            // The field keeps the HTML-converted string, not the raw input, so reading primaryText
            // returns the formatted result.
            field = value.formattedTextFromHtml()
            binding.headerText.primaryText = value.formattedTextFromHtml()
        }

    var secondaryText: String? = null
        set(value) {
            field = value.formattedTextFromHtml()
            binding.headerText.secondaryText = value.formattedTextFromHtml()
        }

    var formattedTimeInfoText: String? = null
        set(value) {
            field = value
            binding.formattedTimeInfo.text = value
            // A null value both clears and hides the line, while any non-null string, even an
            // empty one, shows it.
            binding.formattedTimeInfo.isVisible = value != null
        }

    var descriptionText: String? = null
        set(value) {
            field = value
            binding.textAlternative.text = value
            binding.textAlternative.isVisible = value != null
        }

    var bookingButtonText: String? = null
        set(value) {
            field = value
            binding.bookingButton.text = value
        }

    var isActive: Boolean = true
        set(value) {
            field = value
            binding.apply {
                // When inactive, the logo and texts are dimmed to half opacity and statusBadge is
                // hidden. Setting the item active shows statusBadge again, even after
                // hideStatusBadge was called.
                if (value) {
                    logo.alpha = 1f
                    headerText.alpha = 1f
                    formattedTimeInfo.alpha = 1f
                    textAlternative.alpha = 1f
                    statusBadge.isVisible = true
                } else {
                    logo.alpha = 0.5f
                    headerText.alpha = 0.5f
                    formattedTimeInfo.alpha = 0.5f
                    textAlternative.alpha = 0.5f
                    statusBadge.isVisible = false
                }
            }
        }

    var isButtonVisible: Boolean = false
        set(value) {
            field = value
            binding.bookingButton.isVisible = value
        }

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeBookingListItem)
            // The attribute defaults to true when absent, which matches the property's initial
            // value.
            this.isActive = typedArray.getBoolean(R.styleable.ThemeBookingListItem_theme_isActive, true)
            this.bookingButtonText = typedArray.getString(R.styleable.ThemeBookingListItem_theme_bookingButtonText)
            typedArray.recycle()
        }
        binding.headerText.background = null
    }

    fun setLogo(@DrawableRes drawableRes: Int) {
        binding.apply {
            // Cancelling first keeps a slower, earlier URL load from overwriting this resource
            // when it finishes.
            Picasso.get().cancelRequest(logo)
            logo.setImageResource(drawableRes)
        }
    }

    fun setLogo(url: String, placeholderDrawable: Drawable?, errorDrawable: Drawable?) {
        binding.apply {
            Picasso.get().cancelRequest(logo)
            val requestCreator = Picasso.get().load(url)
            // Placeholder and error images are optional, and a null drawable is simply not set on
            // the request.
            placeholderDrawable?.let { requestCreator.placeholder(it) }
            errorDrawable?.let { requestCreator.error(it) }
            requestCreator.into(logo)
        }
    }

    fun setLogo(bitmap: Bitmap) {
        binding.apply {
            Picasso.get().cancelRequest(logo)
            logo.setImageBitmap(bitmap)
        }
    }

    fun setLogo(drawable: Drawable?) {
        binding.apply {
            Picasso.get().cancelRequest(logo)
            logo.setImageDrawable(drawable)
        }
    }

    fun setStatusBadge(pillLevel: ThemeBookingPillView.PillLevel, description: String?) {
        // Sets the pill level and the colored validity text, then shows the badge whatever
        // isActive is.
        setFeedbackLevel(pillLevel = pillLevel, description = description)
        binding.statusBadge.visible()
    }

    fun setOnButtonClickListener(onClick: (View) -> Unit) {
        binding.bookingButton.setOnClickListener { onClick(it) }
    }

    private fun setFeedbackLevel(pillLevel: ThemeBookingPillView.PillLevel, description: String? = null) {
        binding.apply {
            statusBadge.pillLevel = pillLevel
            validityDescription.text = description
            validityDescription.isVisible = description != null
            // The text color follows the level: Active uses theme_supportConfirmation, Future uses
            // theme_supportInfo, Expired uses theme_onSupportWarning, and None uses
            // theme_textStandard.
            validityDescription.setTextColor(
                when (pillLevel) {
                    ThemeBookingPillView.PillLevel.Active -> getColorCompat(R.color.theme_supportConfirmation)
                    ThemeBookingPillView.PillLevel.Future -> getColorCompat(R.color.theme_supportInfo)
                    ThemeBookingPillView.PillLevel.None -> getColorCompat(R.color.theme_textStandard)
                    ThemeBookingPillView.PillLevel.Expired -> getColorCompat(R.color.theme_onSupportWarning)
                }
            )
        }
    }

    fun hideStatusBadge() {
        // Resets the level to None with a null description, which hides validityDescription before
        // both views are set to gone.
        setFeedbackLevel(pillLevel = ThemeBookingPillView.PillLevel.None)
        binding.statusBadge.gone()
        binding.validityDescription.gone()
    }

    fun useSingleLineDescription(description: String?) {
        binding.textAlternative.gone()
        if (description == null) {
            // Goes through the property, so the time line is hidden and the field is cleared.
            formattedTimeInfoText = null
        } else {
            // Writes the view directly with HTML parsed in compact mode, so formattedTimeInfoText
            // is not updated in this branch.
            binding.formattedTimeInfo.visible()
            binding.formattedTimeInfo.text = HtmlCompat.fromHtml(
                description,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }
    }

    fun useMultiLineDescription(primaryDescription: String?, secondaryDescription: String?) {
        // The setters below can hide views again. For example, with secondaryDescription null,
        // textAlternative is shown here and then hidden by descriptionText.
        binding.textAlternative.visible()
        formattedTimeInfoText = primaryDescription
        descriptionText = secondaryDescription
    }
}
