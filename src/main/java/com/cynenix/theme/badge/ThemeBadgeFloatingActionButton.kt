/*
 * Wraps an inflated layout holding a filter button and a status badge, and passes its icon, badge
 * count and click handler on to them. The constructor reads the icon and count from XML attributes
 * and sends them through the property setters, which write to the binding.
 */
package com.cynenix.theme.badge

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeBadgeFloatingActionButtonBinding
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getDrawableCompat
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeBadgeFloatingActionButton : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.ThemeBadgeFloatingActionButton).let {
            iconSrc = it.getDrawable(R.styleable.ThemeBadgeFloatingActionButton_theme_iconSrc)
            badgeCount = it.getInteger(R.styleable.ThemeBadgeFloatingActionButton_theme_badgeCount, 0)

            it.recycle()
        }

        setBackgroundColor(getColorCompat(android.R.color.transparent))
    }

    val binding: ThemeBadgeFloatingActionButtonBinding by viewBinding(ThemeBadgeFloatingActionButtonBinding::inflate)

    /**
     * Setting this replaces the button's click listener with one that calls the new lambda. The
     * default empty lambda is never attached.
     */
    var filterClickListener: () -> Unit = {}
        set(value) {
            field = value
            binding.filterButton.setOnClickListener {
                value.invoke()
            }
        }

    var iconSrc: Drawable? = getDrawableCompat(R.drawable.theme_ic_filter)
        set(value) {
            // Null is ignored, so the field and the button's image keep their current values. A
            // missing XML icon therefore changes nothing.
            if (value != null) {
                field = value
                binding.filterButton.setImageDrawable(value)
            }
        }

    var badgeCount: Int = 0
        set(value) {
            field = value
            binding.statusBadge.count = value
        }

    companion object
}
