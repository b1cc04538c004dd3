/*
 * Shows three amounts, available, used and included, each with its own label, in an inflated
 * layout. The constructor inflates the layout into this view, then reads six optional string
 * attributes. Each value goes through its property setter, which writes the matching TextView of
 * the lazily created binding.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewStatisticsBarBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeStatisticsBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Must stay lazy: property initializers run before the init block, so an eager bind(this)
     * would look for child views before inflate has added them. The first setter call in init
     * comes after inflate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ThemeViewStatisticsBarBinding.bind(this) }

    /**
     * Each text property stores the value and pushes it to its TextView at once; null clears the
     * shown text.
     */
    var availableAmountText: String? = null
        set(value) {
            field = value
            binding.availableAmount.text = value
        }

    var usedAmountText: String? = null
        set(value) {
            field = value
            binding.usedAmount.text = value
        }

    var includedAmountText: String? = null
        set(value) {
            field = value
            binding.includedAmount.text = value
        }

    var availableLabelText: String? = null
        set(value) {
            field = value
            binding.availableLabel.text = value
        }

    var usedLabelText: String? = null
        set(value) {
            field = value
            binding.usedLabel.text = value
        }

    var includedLabelText: String? = null
        set(value) {
            field = value
            binding.includedLabel.text = value
        }

    init {
        inflate(context, R.layout.theme_view_statistics_bar, this)

        if (attrs != null) {
            // getString gives null for any attribute not set in XML, so absent attributes leave
            // their views empty; the array is recycled after the six reads.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeStatisticsBar, 0, 0)
            availableAmountText = typedArray.getString(R.styleable.ThemeStatisticsBar_theme_availableAmountText)
            usedAmountText = typedArray.getString(R.styleable.ThemeStatisticsBar_theme_usedAmountText)
            includedAmountText = typedArray.getString(R.styleable.ThemeStatisticsBar_theme_includedAmountText)
            availableLabelText = typedArray.getString(R.styleable.ThemeStatisticsBar_theme_availableLabelText)
            usedLabelText = typedArray.getString(R.styleable.ThemeStatisticsBar_theme_usedLabelText)
            includedLabelText = typedArray.getString(R.styleable.ThemeStatisticsBar_theme_includedLabelText)
            typedArray.recycle()
        }
    }
}
