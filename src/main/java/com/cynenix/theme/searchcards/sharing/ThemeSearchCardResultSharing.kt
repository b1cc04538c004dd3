package com.cynenix.theme.searchcards.sharing

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.cynenix.theme.databinding.ThemeViewSearchCardSharingBinding
import com.cynenix.theme.searchcards.HeaderViewModel
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.squareup.picasso.Picasso

/**
 * A representation of a search result card.
 */
class ThemeSearchCardResultSharing @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Views

    private val binding by viewBinding(ThemeViewSearchCardSharingBinding::inflate)

    // Lifecycle

    init {
        // reset values
        setAdditionalInfo(label = null)
        // Passing null hides the breadcrumb, so the card starts without legs until some are given.
        setBreadcrumb(legs = null)
        setSubheader(null, null)
        setFooter(label = null)
        setVehicleImage(drawable = null)
    }

    // Bindings

    /** Sets the header of the card. */
    fun setHeader(header: HeaderViewModel) {
        binding.resultCardHeader.header = header
    }

    /** Sets label start and end in the subheader of the card. */
    fun setSubheader(labelStart: String?, labelEnd: String?) {
        with(binding.resultCardSubheader) {
            setLabelStart(labelStart)
            setLabelEnd(labelEnd)
        }
    }

    /** Sets additional information of the card; hidden when null. */
    fun setAdditionalInfo(label: String?) {
        // Visibility goes by null only, so an empty string keeps the view shown with no text.
        binding.resultCardAdditionalInfo.isVisible = (label != null)
        binding.resultCardAdditionalInfo.text = label
    }

    /** Sets a breadcrumb of all [SimpleLeg]s to be displayed in the card; hidden when null. */
    fun setBreadcrumb(legs: List<SimpleLeg>?) {
        // The items are handed over before the visibility check, so a null list both clears the
        // breadcrumb and hides it.
        binding.resultCardBreadcrumb.setItems(legs)
        binding.resultCardBreadcrumb.isVisible = (legs != null)
    }

    /** Sets the text displayed in the footer of the card; hidden when null. */
    fun setFooter(label: String?) {
        binding.resultCardFooter.isVisible = (label != null)
        binding.resultCardFooter.text = label
    }

    /** Sets the vehicle image of the card; hidden when null. */
    fun setVehicleImage(drawable: Drawable?) {
        // Clearing with null hides the image as well as removing any drawable shown before.
        binding.resultCardImage.isVisible = drawable != null
        binding.resultCardImage.setImageDrawable(drawable)
    }

    /** Loads the vehicle image of the card from the given url; hidden when blank. */
    fun setVehicleImage(url: String) {
        // Visibility is set before loading so the view is shown while Picasso fills it in; a blank
        // or whitespace-only url keeps it hidden.
        binding.resultCardImage.isVisible = url.isNotBlank()
        if (url.isNotBlank()) {
            // Picasso only starts loading when the url is non-blank, so a blank url hides the
            // image without issuing a request.
            Picasso.get().load(url).into(binding.resultCardImage)
        }
    }

}
