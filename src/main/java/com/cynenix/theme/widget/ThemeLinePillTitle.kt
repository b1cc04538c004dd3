/*
 * Shows a line pill followed by a title and a set of icons, all as children of one wrapping flex
 * layout. The title becomes one text view per word, and each icon becomes an image view loaded by
 * URL. setTitle and setIcons each remove only their own kind of child before adding new ones, so
 * either can be called again without touching the pill or the other group. New children are
 * appended at the end, so call order decides where words and icons appear. The highlight flag is
 * kept so that words added by a later setTitle get the same weight.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import com.google.android.flexbox.FlexboxLayout
import com.cynenix.theme.R
import com.cynenix.theme.ThemeBaselineGridTextView
import com.cynenix.theme.databinding.ThemeViewLinePillTitleBinding
import com.cynenix.theme.model.Line
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.squareup.picasso.Picasso
import java.util.Locale

class ThemeLinePillTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    private val binding: ThemeViewLinePillTitleBinding by viewBinding(ThemeViewLinePillTitleBinding::inflate)

    private var isHighlight: Boolean = false

    fun setLinePill(line: Line) = binding.linePill.setLine(line)

    fun hidePill() {
        binding.linePill.visibility = View.GONE
    }

    fun setTitleHighlighted(isHighlight: Boolean) {
        this.isHighlight = isHighlight
        // Only the word views are restyled, and the pill and icons are left alone. Passing the
        // style to both Typeface.create and setTypeface keeps each word's font family while only
        // the weight changes.
        children.filterIsInstance<ThemeBaselineGridTextView>().forEach {
            val style = if (isHighlight) Typeface.BOLD else Typeface.NORMAL
            it.setTypeface(Typeface.create(it.typeface, style), style)
        }
    }

    fun setTitle(title: String) {
        // Walks from the end so that removing a view does not shift the indices still to visit.
        // Index childCount itself yields null, which the type check skips.
        for (i in childCount downTo 0) {
            val view = getChildAt(i)
            if (view is ThemeBaselineGridTextView) removeView(view)
        }
        // one text view per word so the flexbox can wrap between words
        title.split("\\s".toRegex()).forEach { part ->
            val view = ThemeBaselineGridTextView(context).apply {
                TextViewCompat.setTextAppearance(this, R.style.ThemeText_BodyMedium)
                // The trailing space keeps words apart, since the split drops the whitespace. For
                // example, "Main Line" becomes the views "Main " and "Line ".
                text = String.format(Locale.getDefault(), "%s ", part)
                setTypeface(typeface, if (isHighlight) Typeface.BOLD else Typeface.NORMAL)
            }
            addView(view)
        }
    }

    fun setIcons(iconUrls: List<String>) {
        for (i in childCount downTo 0) {
            val view = getChildAt(i)
            if (view is AppCompatImageView) {
                removeView(view)
            }
        }
        iconUrls.forEach { iconUrl ->
            AppCompatImageView(context).apply {
                // Each icon is a square whose side comes from the theme_gridunit_2 dimension, in
                // pixels.
                val size = context.resources.getDimensionPixelOffset(R.dimen.theme_gridunit_2)
                layoutParams = FlexboxLayout.LayoutParams(size, size)
                // The image view has no addView, so this adds it to the flex layout before Picasso
                // starts loading into it.
                addView(this)
                Picasso.get().load(iconUrl).noFade().into(this)
            }
        }
    }
}
