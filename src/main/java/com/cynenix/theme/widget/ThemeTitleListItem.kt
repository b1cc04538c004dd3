/*
 * A list row view showing an optional leading icon beside a title, both written into views from a
 * view binding. The property setters update the bound views, and the init block fills them from
 * XML attributes or the theme_titleListItemStyle default style.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewTitleListItemBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeTitleListItem(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.theme_titleListItemStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, R.attr.theme_titleListItemStyle)

    var leadingIcon: Drawable? = null
        set(value) {
            field = value
            binding.oneLinListItemLeadingIcon.setImageDrawable(field)
            // GONE rather than INVISIBLE, so a missing icon takes no layout space.
            binding.oneLinListItemLeadingIcon.visibility = if (value != null) View.VISIBLE else View.GONE
        }

    var title: String? = null
        set(value) {
            field = value
            binding.oneLinListItemTitleText.text = value
        }

    /**
     * Declared before leadingIconView and the init block, both of which use it, because Kotlin
     * runs initializers in declaration order.
     */
    private val binding by viewBinding(ThemeViewTitleListItemBinding::inflate)

    val leadingIconView: ImageView = binding.oneLinListItemLeadingIcon

    init {
        // When built without attrs, the setters never run, so the icon view keeps whatever
        // visibility the layout gives it.
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.ThemeTitleListItem,
                defStyleAttr,
                0
            ).apply {
                leadingIcon = getDrawable(R.styleable.ThemeTitleListItem_theme_leadingIcon)
                title = getString(R.styleable.ThemeTitleListItem_theme_title)

                // Both reads return null for an absent attribute, which hides the icon and clears
                // the title; the TypedArray must be recycled after reading.
                recycle()
            }
        }
    }
}
