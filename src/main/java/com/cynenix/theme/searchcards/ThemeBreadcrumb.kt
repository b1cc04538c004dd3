/*
 * Renders a horizontal row of journey legs whose children sit along the bottom edge. Each setItems
 * call clears the row and rebuilds it from the given SimpleLeg list. Before every leg except the
 * first it adds a separator icon. A Modality leg then adds two square images that Picasso loads
 * from its modality icon and provider logo, and a Walk leg adds a walking icon followed by a
 * footnote showing its time. Views are rebuilt on every call and none are reused.
 */
package com.cynenix.theme.searchcards

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cynenix.theme.R
import com.cynenix.theme.searchcards.sharing.SimpleLeg
import com.squareup.picasso.Picasso

class ThemeBreadcrumb @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL

        layoutParams
        // Bottom gravity lines up icons and footnote text of different heights along a common
        // bottom edge.
        gravity = Gravity.BOTTOM
    }

    fun setItems(items: List<SimpleLeg>?) {
        // Clearing first makes repeated calls replace the row instead of appending to it; a null
        // list leaves the row empty.
        removeAllViews()

        // Each leg is placed after its separator, so three legs produce leg, separator, leg,
        // separator, leg.
        items?.forEachIndexed { index, item ->
            createSeparator(index, items)
            when (item) {
                is SimpleLeg.Modality -> createModalityView(item)
                is SimpleLeg.Walk -> createWalkView(item)
            }
        }
    }

    private fun createModalityView(item: SimpleLeg.Modality) {
        val providerIconView = ImageView(context)
        // With a null or empty icon no load is started, but the blank ImageView is still added and
        // keeps its square slot.
        if (!item.modalityIcon.isNullOrEmpty()) {
            Picasso.get()
                .load(item.modalityIcon)
                .into(providerIconView)
        }

        // The same dimension is used for width and height, so both images are square.
        val iconWidthAndHeight = R.dimen.theme_gridunit_3
        addView(
            providerIconView,
            LayoutParams(
                resources.getDimensionPixelSize(iconWidthAndHeight),
                resources.getDimensionPixelSize(iconWidthAndHeight)
            ).apply {
                // This quarter-unit bottom gap matches the walk icon's margin and the separator's
                // bottom padding, so all icons sit at the same height.
                bottomMargin = resources.getDimensionPixelSize(R.dimen.theme_gridunit_0_25)
            }
        )

        val brandIconView = ImageView(context)
        if (!item.providerLogo.isNullOrEmpty()) {
            Picasso.get()
                .load(item.providerLogo)
                .into(brandIconView)
        }

        addView(
            brandIconView,
            LayoutParams(
                resources.getDimensionPixelSize(iconWidthAndHeight),
                resources.getDimensionPixelSize(iconWidthAndHeight)
            ).apply {
                bottomMargin = resources.getDimensionPixelSize(R.dimen.theme_gridunit_0_25)
            }
        )
    }

    private fun createWalkView(item: SimpleLeg.Walk) {
        val imageView = ImageView(context)
        imageView.setImageDrawable(
            ContextCompat.getDrawable(
                imageView.context,
                R.drawable.theme_ic_walking
            )
        )

        addView(
            imageView,
            LayoutParams(
                resources.getDimensionPixelSize(R.dimen.theme_gridunit_3),
                resources.getDimensionPixelSize(R.dimen.theme_gridunit_3)
            ).apply {
                bottomMargin = resources.getDimensionPixelSize(R.dimen.theme_gridunit_0_25)
            }
        )

        val footnoteView = TextView(context).apply {
            setTextAppearance(R.style.ThemeText_Footnote)
            // The footnote shows whatever string form the time value produces.
            text = item.time.toString()
        }

        addView(
            footnoteView,
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Bottom gravity puts the footnote on the shared bottom line beside the walking
                // icon.
                gravity = Gravity.BOTTOM
            }
        )
    }

    private fun createSeparator(index: Int, items: List<SimpleLeg>) {
        // Index 0 never gets a separator, and because forEachIndexed indices are always below the
        // size, the upper bound always holds.
        if (index in 1 until items.size) {
            val separator = ImageView(context).apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.theme_ic_breadcrumb_separator
                    )
                )
                // Padding rather than margin gives the separator the same quarter-unit lift as the
                // icons.
                setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.theme_gridunit_0_25))
            }
            addView(separator)
        }
    }
}
