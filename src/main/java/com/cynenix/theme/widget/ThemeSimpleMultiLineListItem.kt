package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewSimpleListItemBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

/**
 * A simplified [ThemeListItem] that contains a primary label and secondary blurb
 * below the label.
 * [AttributeSet.theme_primaryMaxLines]: set the maxLines property of the
 * primary list item
 * [AttributeSet.theme_secondaryMaxLines]: set the maxLines property of the
 * secondary list item
 */
open class ThemeSimpleMultiLineListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private val binding: ThemeViewSimpleListItemBinding by viewBinding(
        ThemeViewSimpleListItemBinding::inflate,
    )

    /**
     * The primary text that appears in the [ThemeListItem]
     */
    var primaryText: String? = null
        set(value) {
            field = value
            binding.brandPrimary.text = value
        }

    /**
     * The secondary text that appears in the [ThemeListItem]
     */
    var secondaryText: String? = null
        set(value) {
            field = value
            binding.brandAccent.text = value
            /**
             * if the string is null or blank, we don't want to show the view at all.
             */
            binding.brandAccent.isVisible = !value.isNullOrBlank()
        }

    /**
     * Set the maxLines property of the primary list item
     */
    var primaryMaxLines: Int = 1
        set(value) {
            field = value
            binding.brandPrimary.maxLines = value
        }

    /**
     * Set the maxLines property of the secondary list item
     */
    var secondaryMaxLines: Int = Int.MAX_VALUE
        set(value) {
            field = value
            binding.brandAccent.maxLines = value
        }

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ThemeSimpleMultiLineListItem,
                0,
                0,
            )

            // The default of 1 matches the property's initial value, so omitting the attribute
            // changes nothing.
            primaryMaxLines = typedArray.getInt(
                R.styleable.ThemeSimpleMultiLineListItem_theme_primaryMaxLines,
                1,
            )
            // Assigning through the setters pushes each value to its TextView; the backing field
            // alone would not.
            secondaryMaxLines = typedArray.getInt(
                R.styleable.ThemeSimpleMultiLineListItem_theme_secondaryMaxLines,
                Int.MAX_VALUE,
            )
            // Must follow both reads; values from a recycled TypedArray are not valid.
            typedArray.recycle()
        }
    }

    companion object {
    }
}
