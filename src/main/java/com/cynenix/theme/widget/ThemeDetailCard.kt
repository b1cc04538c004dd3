/*
 * A card that shows a header, a statistics bar and an icon set from an inflated layout, and
 * expands or collapses when it is clicked. Each text property stores its value and passes it to
 * the matching child view through the view binding. init fills these properties from XML
 * attributes. The expanded and statisticsBarVisible flags share updateStatisticsBar, so the bar
 * shows only while both are true. A change to expanded is reported to expandChangeListener after
 * the views are updated.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewDetailCardBinding
import com.cynenix.theme.getColorCompat
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeDetailCard(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * Binds the layout that init inflates into this card with View.inflate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ThemeViewDetailCardBinding.bind(this) }

    /**
     * Each setter here writes straight to a child view, so none may run before init inflates the
     * layout; the stored field lets the value be read back.
     */
    var benefitTypeText: String? = null
        set(value) {
            field = value
            binding.cardHeader.primaryText = value
        }

    var expirationText: String? = null
        set(value) {
            field = value
            binding.cardHeader.secondaryText = value
        }

    var panelText: String? = null
        set(value) {
            field = value
            binding.cardHeader.panelText = value
        }

    /**
     * Amount and label texts for the statistics bar; they are kept even while the bar is hidden.
     */
    var availableAmountText: String? = null
        set(value) {
            field = value
            binding.statisticsBar.availableAmountText = value
        }

    var usedAmountText: String? = null
        set(value) {
            field = value
            binding.statisticsBar.usedAmountText = value
        }

    var includedAmountText: String? = null
        set(value) {
            field = value
            binding.statisticsBar.includedAmountText = value
        }

    var availableLabelText: String? = null
        set(value) {
            field = value
            binding.statisticsBar.availableLabelText = value
        }

    var usedLabelText: String? = null
        set(value) {
            field = value
            binding.statisticsBar.usedLabelText = value
        }

    var includedLabelText: String? = null
        set(value) {
            field = value
            binding.statisticsBar.includedLabelText = value
        }

    /**
     * Sent to the icon set, which expanding reveals and collapsing hides.
     */
    var mspDescriptionText: String? = null
        set(value) {
            field = value
            binding.textIconSet.descriptionText = value
        }

    /**
     * Called with the new state each time expanded actually changes, including changes made by
     * clicks.
     */
    var expandChangeListener: ((Boolean) -> Unit)? = null

    var expanded: Boolean = false
        set(value) {
            // Setting the same value returns early, so the views stay as they are and the listener
            // is not called.
            if (field == value) return
            field = value
            with(binding) {
                // Collapsing hides the secondary background and the icon set; expanding shows
                // them.
                layoutBackgroundSecondary.isGone = !value
                textIconSet.isGone = !value
            }
            updateStatisticsBar()
            expandChangeListener?.invoke(value)
        }

    /**
     * Example: with this true and expanded false the bar is hidden, and it appears once a click
     * sets expanded to true.
     */
    var statisticsBarVisible: Boolean = true
        set(value) {
            field = value
            updateStatisticsBar()
        }

    init {
        // Inflation must come before the attribute reads below, because their setters reach the
        // children through binding.
        View.inflate(context, R.layout.theme_view_detail_card, this)

        cardElevation = resources.getDimensionPixelSize(R.dimen.theme_elevation_low).toFloat()
        radius = resources.getDimensionPixelSize(R.dimen.theme_gridunit_0_5).toFloat()

        // Without attrs none of the setters run, so the child views keep the layout's own
        // contents.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ThemeDetailCard, 0, 0)

            benefitTypeText = typedArray.getString(R.styleable.ThemeDetailCard_theme_benefitType)
            expirationText = typedArray.getString(R.styleable.ThemeDetailCard_theme_expiration)
            panelText = typedArray.getString(R.styleable.ThemeDetailCard_theme_panel)
            availableLabelText = typedArray.getString(R.styleable.ThemeDetailCard_theme_availableLabelText)
            usedLabelText = typedArray.getString(R.styleable.ThemeDetailCard_theme_usedLabelText)
            includedLabelText = typedArray.getString(R.styleable.ThemeDetailCard_theme_includedLabelText)
            availableAmountText = typedArray.getString(R.styleable.ThemeDetailCard_theme_availableAmountText)
            usedAmountText = typedArray.getString(R.styleable.ThemeDetailCard_theme_usedAmountText)
            includedAmountText = typedArray.getString(R.styleable.ThemeDetailCard_theme_includedAmountText)
            mspDescriptionText = typedArray.getString(R.styleable.ThemeDetailCard_theme_mspDescription)
            // Its setter calls updateStatisticsBar, and because expanded starts false this hides
            // the bar even when the attribute is true.
            statisticsBarVisible = typedArray.getBoolean(R.styleable.ThemeDetailCard_theme_statisticsBarVisible, true)

            typedArray.recycle()
        }

        setOnClickListener {
            // Each click toggles the state, which runs the expanded setter and then the listener.
            expanded = !expanded
        }

        // Removes the header's own background; the card's background color is set on the next
        // line.
        binding.cardHeader.background = null
        setBackgroundColor(context.getColorCompat(R.color.theme_layoutBackgroundMain))
    }

    private fun updateStatisticsBar() {
        binding.statisticsBar.isGone = !statisticsBarVisible || !expanded
    }

    /**
     * Passes the list unchanged to the icon set view.
     */
    fun setMspIconsFromUrls(urls: List<String>) = binding.textIconSet.setMspIconsFromUrls(urls)
}
