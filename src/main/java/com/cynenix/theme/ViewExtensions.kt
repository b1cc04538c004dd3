/*
 * Provides helpers for View visibility, for shaped Material backgrounds, and for Snackbars whose
 * message contains a tappable link.
 */
package com.cynenix.theme

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.snackbar.Snackbar
import com.meltarel.theme.text.TextArgument
import com.cynenix.theme.breadcrumb.Edge
import com.cynenix.theme.breadcrumb.SlashEdgeTreatment
import com.cynenix.theme.text.setClickableText

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Passing false uses GONE, which removes the view from layout, whereas setVisible uses INVISIBLE,
 * which keeps its space.
 */
fun View.setShowing(value: Boolean) {
    visibility = if (value) View.VISIBLE else View.GONE
}

fun View.setVisible(value: Boolean) {
    visibility = if (value) View.VISIBLE else View.INVISIBLE
}

/**
 * Builds a shape with one slanted edge. For Edge.LEFT the left corners are rounded by cornerSize
 * and the right edge is slashed by leanSize, and Edge.RIGHT mirrors this. The resulting drawable
 * is tinted with color and filled.
 */
internal fun View.setSlashEdgeBackground(color: Int, leanSize: Float, cornerSize: Float, edge: Edge) {
    val shapeAppearanceModel = with(ShapeAppearanceModel().toBuilder()) {
        when (edge) {
            Edge.LEFT -> {
                setRightEdge(SlashEdgeTreatment(leanSize))
                setBottomLeftCornerSize(cornerSize)
                setTopLeftCornerSize(cornerSize)
            }
            Edge.RIGHT -> {
                setLeftEdge(SlashEdgeTreatment(leanSize))
                setBottomRightCornerSize(cornerSize)
                setTopRightCornerSize(cornerSize)
            }
        }
    }.build()
    background = MaterialShapeDrawable(shapeAppearanceModel).apply {
        setTint(color)
        setPaintStyle(Paint.Style.FILL)
    }
}

/**
 * All four corners take cornerSize, and the shape is painted with the tint color.
 */
fun View.setRoundedBackground(@ColorInt color: Int, cornerSize: Float) {
    background = MaterialShapeDrawable(ShapeAppearanceModel().withCornerSize(cornerSize)).apply {
        setTint(color)
        setPaintStyle(Paint.Style.FILL_AND_STROKE)
    }
}

/**
 * Returns the same Snackbar through also, so the call can be chained after make.
 */
fun Snackbar.clickableText(
    text: Int,
    linkText: Int,
    link: String,
    urlClickAction: (azText: String, tag: String) -> Unit
) = also {
    // The snackbar view is made clickable and focusable so the link inside its message can receive
    // taps.
    view.isClickable = true
    view.isFocusable = true
    // reference to the built in TextView
    val textView = view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
    // Up to 8 lines are allowed, and a single clickable argument built from linkText and link is
    // reported through urlClickAction.
    textView.maxLines = 8
    textView.setClickableText(text, listOf(TextArgument.Clickable(linkText, link)), urlClickAction)
}
