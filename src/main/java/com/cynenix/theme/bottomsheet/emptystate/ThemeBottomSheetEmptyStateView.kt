/*
 * Empty-state panel for a bottom sheet that shows an optional icon, title, description and action
 * button. Each text property writes straight into its bound view and hides that view when the
 * value is null or blank, so callers can set any subset. XML attributes are read once in init
 * through the same setters, so inflated and code-built views follow the same visibility rules.
 * Init ends by painting the background with a fixed theme color, whether or not attributes were
 * given.
 */
package com.cynenix.theme.bottomsheet.emptystate

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewBottomsheetEmptyStateBinding
import com.cynenix.theme.getDrawableCompat
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeBottomSheetEmptyStateView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    /**
     * Bound child views that every setter below writes into.
     */
    private val binding by viewBinding(ThemeViewBottomsheetEmptyStateBinding::inflate)

    var title: String? = null
        set(value) {
            field = value
            binding.bottomSheetTitle.text = value
            // Blank values hide the title too, not only null; for example "  " gives a hidden,
            // empty title.
            binding.bottomSheetTitle.isVisible = !value.isNullOrBlank()
        }

    var description: String? = null
        set(value) {
            field = value
            binding.bottomSheetDescription.text = value
            binding.bottomSheetDescription.isVisible = !value.isNullOrBlank()
        }

    var buttonLabel: String? = null
        set(value) {
            field = value
            binding.bottomSheetButton.text = value
            binding.bottomSheetButton.isVisible = !value.isNullOrBlank()
        }

    var buttonOnClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            // The button's visibility depends only on buttonLabel, so setting a listener alone
            // does not show the button.
            binding.bottomSheetButton.setOnClickListener(value)
        }

    var emptyStateIcon: Drawable? = null
        set(value) {
            field = value
            // A null drawable clears the image, but unlike the text fields the image view's
            // visibility is never changed here.
            binding.emptyStateImage.setImageDrawable(value)
        }

    init {
        // The property initializers do not run the setters, so a view built in code keeps the
        // layout's own visibility until a setter is called.
        if (attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.ThemeBottomSheetEmptyStateView,
                0,
                0
            )
            title = typedArray.getString(R.styleable.ThemeBottomSheetEmptyStateView_theme_titleText)
            description = typedArray.getString(R.styleable.ThemeBottomSheetEmptyStateView_theme_descriptionText)
            buttonLabel = typedArray.getString(R.styleable.ThemeBottomSheetEmptyStateView_theme_buttonLabel)
            // A missing icon attribute yields the default 0, and then the image is left as the
            // layout defines it.
            val iconId = typedArray.getResourceId(R.styleable.ThemeBottomSheetEmptyStateView_theme_emptyStateIcon, 0)
            if (iconId != 0) {
                emptyStateIcon = getDrawableCompat(iconId)
            }
            // Recycled only after every attribute has been read; the typed array must not be used
            // afterwards.
            typedArray.recycle()
        }
        setBackgroundColor(ContextCompat.getColor(context, R.color.theme_layoutBackgroundMain))
    }
}
