/*
 * Shows an empty-state layout with an optional image and description. Each property setter pushes
 * its value into the bound view and toggles that view's visibility. The init block feeds both
 * setters from XML attributes.
 */
package com.cynenix.theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.cynenix.theme.databinding.ThemeEmptyStateBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeEmptyState(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding by viewBinding(ThemeEmptyStateBinding::inflate)
    /**
     * The null initializer sets the field without calling the setter, so the views keep their
     * layout visibility until a value is assigned.
     */
    var imageDrawable: Drawable? = null
        set(value) {
            field = value
            binding.image.setImageDrawable(value)
            binding.image.visibility = if (value != null) VISIBLE else GONE
        }
    var descriptionText: String? = null
        set(value) {
            field = value
            binding.description.text = value
            // Only null hides the description; an empty string leaves it VISIBLE but blank.
            binding.description.visibility = if (value != null) VISIBLE else GONE
        }

    init {
        // Both setters run whenever attrs exist, so an attribute left out of the XML yields null
        // and hides its view.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ThemeEmptyState, 0, 0)
            imageDrawable = a.getDrawable(R.styleable.ThemeEmptyState_theme_image)
            descriptionText = a.getString(R.styleable.ThemeEmptyState_theme_description)
            a.recycle()
        }
    }
}
