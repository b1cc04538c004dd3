/*
 * A card view for one ticket row whose content and visibility are driven by observable properties.
 * Each property's observer writes to its bound child view when the property is assigned. Nullable
 * text fields hide their view when null or blank, and fareType and price together decide whether
 * the fare layout shows. When attrs is given, the init block reads the same values from XML
 * attributes, so values set in a layout apply at inflation. Logo loading goes through Picasso, and
 * the button's click handler is supplied from outside.
 */
package com.meltarel.ticketing.screens.trip.multiticket

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.cynenix.ticketing.R
import com.cynenix.ticketing.databinding.TicketingMultiTicketCardBinding
import com.cynenix.tools.isNotNullOrBlank
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.squareup.picasso.Picasso
import kotlin.properties.Delegates

class PublictransportMultiTicketCard(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * A blank label such as " " still sets the text but leaves the view GONE.
     */
    var label by Delegates.observable<String?>(null) { _, _, value ->
        binding.label.let {
            it.visibility = if (value.isNotNullOrBlank()) VISIBLE else GONE
            it.text = value
        }
    }

    var ticketTitle: String by Delegates.observable("") { _, _, value ->
        binding.ticketTitle.text = value
    }

    /**
     * Assigning a drawable here shows it directly, whereas setAuthorityLogo loads an image from a
     * string.
     */
    var authorityLogo: Drawable? by Delegates.observable(null) { _, _, value ->
        binding.authorityLogo.setImageDrawable(value)
    }

    var originStop: String by Delegates.observable("") { _, _, value ->
        binding.originStop.text = value
    }

    var destinationStop: String by Delegates.observable("") { _, _, value ->
        binding.destinationStop.text = value
    }

    /**
     * Example: fareType null and price "12,00" leave fareType GONE, price VISIBLE and the fare
     * layout VISIBLE; with both null the fare layout becomes GONE.
     */
    var fareType: String? by Delegates.observable(null) { _, _, value ->
        binding.fareType.let {
            it.visibility = if (value.isNotNullOrBlank()) VISIBLE else GONE
            it.text = value
        }
        showFareLayout()
    }

    var price: String? by Delegates.observable(null) { _, _, value ->
        binding.price.let {
            it.visibility = if (value.isNotNullOrBlank()) VISIBLE else GONE
            it.text = value
        }
        showFareLayout()
    }

    /**
     * The whole message layout is hidden, not only the text view, when the message is null or
     * blank.
     */
    var message: String? by Delegates.observable(null) { _, _, value ->
        binding.messageLayout.let {
            it.visibility = if (value.isNotNullOrBlank()) VISIBLE else GONE
        }
        binding.message.text = value
    }

    var buttonText: String? by Delegates.observable(null) { _, _, value ->
        binding.button.let {
            it.visibility = if (value.isNotNullOrBlank()) VISIBLE else GONE
        }
        binding.button.text = value
    }

    /**
     * The observers above touch binding only when a property is assigned, which first happens in
     * init after this delegate exists, so declaring it below them works.
     */
    private val binding: TicketingMultiTicketCardBinding by viewBinding(TicketingMultiTicketCardBinding::inflate)

    /**
     * The observer does not run for the initial true, so the divider keeps its layout visibility
     * until showDivider is assigned.
     */
    var showDivider: Boolean by Delegates.observable(true) { _, _, value ->
        binding.divider.visibility = if (value) VISIBLE else GONE
    }

    init {
        attrs?.let {
            // Absent string attributes come back null; the title and stops use orEmpty because
            // their properties are non-null.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PublictransportMultiTicketCard)
            label = typedArray.getString(R.styleable.PublictransportMultiTicketCard_label)
            ticketTitle = typedArray.getString(R.styleable.PublictransportMultiTicketCard_ticket_title).orEmpty()
            authorityLogo = typedArray.getDrawable(R.styleable.PublictransportMultiTicketCard_authority_logo)
            originStop = typedArray.getString(R.styleable.PublictransportMultiTicketCard_origin_stop).orEmpty()
            destinationStop = typedArray.getString(R.styleable.PublictransportMultiTicketCard_destination_stop).orEmpty()
            fareType = typedArray.getString(R.styleable.PublictransportMultiTicketCard_fare_type)
            price = typedArray.getString(R.styleable.PublictransportMultiTicketCard_price)
            message = typedArray.getString(R.styleable.PublictransportMultiTicketCard_message)
            buttonText = typedArray.getString(R.styleable.PublictransportMultiTicketCard_button_text)
            showDivider = typedArray.getBoolean(R.styleable.PublictransportMultiTicketCard_show_divider, true)
            // The TypedArray is returned only after every attribute has been read from it.
            typedArray.recycle()
        }
    }

    fun setAuthorityLogo(uri: String?) {
        Picasso.get().run {
            // A pending load for this ImageView is cancelled first, so a slower earlier request
            // for a recycled card cannot replace this logo.
            cancelRequest(binding.authorityLogo)
            // The same logo drawable is used while loading and on failure; fit scales the image to
            // the measured ImageView and centerInside keeps the whole logo visible.
            load(uri)
                .placeholder(R.drawable.ticketing_logo_multi_ticket)
                .error(R.drawable.ticketing_logo_multi_ticket)
                .fit()
                .centerInside()
                .into(binding.authorityLogo)
        }
    }

    fun setButtonClickListener(onClickListener: OnClickListener) {
        binding.button.setOnClickListener(onClickListener)
    }

    private fun showFareLayout() {
        // This reads the children's current visibility, so the fare and price observers call it
        // only after setting their own view's visibility.
        binding.layoutFare.visibility = (if (binding.fareType.isVisible || binding.price.isVisible) VISIBLE else GONE)
    }
}
