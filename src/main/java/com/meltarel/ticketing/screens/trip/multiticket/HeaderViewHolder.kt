/*
 * Renders the header row of the multi-ticket list. The origin and destination lines each get a
 * styled prefix, then a space and the plain value. The description can end with a tappable
 * call-to-action. bind builds each line as an immutable SpannedString and sets it on the binding's
 * views. A CTA tap is forwarded to the caller's lambda as a HeaderItemCta carrying the CTA's title
 * and description.
 */
package com.meltarel.ticketing.screens.trip.multiticket

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.meltarel.publictransport.model.api.Header
import com.meltarel.ticketing.screens.trip.multiticket.MultiTicketAdapterItem.HeaderItem
import com.meltarel.ticketing.screens.trip.multiticket.MultiTicketAdapterItemCta.HeaderItemCta
import com.cynenix.theme.R
import com.cynenix.ticketing.databinding.TicketingListItemMultiTicketHeaderBinding

internal class HeaderViewHolder(
    private val binding: TicketingListItemMultiTicketHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: HeaderItem, onCtaClicked: (MultiTicketAdapterItemCta) -> Unit) {
        val header = item.header

        with(binding) {
            origin.text = textAppearanceSpannedString(
                prefix = header.trip.prefixOrigin,
                text = header.trip.origin
            )

            destination.text = textAppearanceSpannedString(
                prefix = header.trip.prefixDestination,
                text = header.trip.destination
            )

            description.text = clickableSpannedString(
                text = header.description,
                cta = header.cta,
                onCtaClicked = onCtaClicked
            )
            // Without LinkMovementMethod the TextView does not pass touches to a ClickableSpan, so
            // the CTA would not react to taps.
            description.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun clickableSpannedString(
        text: String,
        cta: Header.Cta?,
        onCtaClicked: (MultiTicketAdapterItemCta) -> Unit
    ) = SpannableStringBuilder().apply {
        append(text)
        // When cta is null the result is just the description text, with no span attached.
        cta?.let {
            val ctaClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onCtaClicked(HeaderItemCta(title = cta.title, description = cta.description))
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    // super applies the default link colour and underline, so the underline is
                    // switched off only after that call.
                    super.updateDrawState(textPaint)
                    textPaint.isUnderlineText = false
                }
            }

            // The span covers the separating space plus the CTA text: description "Valid 2h"
            // (length 8) and CTA "More" give start 8 and end 13.
            val start = length
            append(" ")
            append(cta.text)
            setSpan(ctaClickableSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }.let { SpannedString(it) }

    private fun textAppearanceSpannedString(prefix: String, text: String) =
        SpannableStringBuilder().apply {
            val boldSpan = TextAppearanceSpan(
                itemView.context,
                R.style.ThemeText_BodyMedium
            )
            // Only the prefix is styled: with SPAN_INCLUSIVE_EXCLUSIVE, the space and text
            // appended at the span's end fall outside it.
            val start = length
            append(prefix)
            setSpan(
                boldSpan,
                start,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(" ")
            append(text)
        }.let { SpannedString(it) }

}
