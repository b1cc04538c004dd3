/*
 * Builds the map banner of a trip as an image. Each call to tripResultMarker writes the price and
 * the minutes into the two white text views set up in init. It then measures and lays out the
 * whole view at its natural size and draws it into a new bitmap. The view can do this without
 * being attached to a window, and each call overwrites the texts of the previous one.
 */
package com.cynenix.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cynenix.msp.R

/**
 * The banner a sharing trip shows on the map: its price and its riding time, drawn into a drawable
 * for the map's image factory.
 */
class MspTemplateTripResultMarkerView(context: Context) : LinearLayout(context) {

    private val priceView = TextView(context).apply { setTextColor(Color.WHITE) }
    private val timeView = TextView(context).apply { setTextColor(Color.WHITE) }

    init {
        orientation = VERTICAL
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(Color.rgb(0x1B, 0x5E, 0x20))
        addView(priceView)
        addView(timeView)
    }

    fun tripResultMarker(price: String, time: String): Drawable {
        priceView.text = price
        timeView.text = context.getString(R.string.msp_template_trip_result_marker_minutes, time)
        // With UNSPECIFIED and size 0, the view takes whatever width and height its texts and
        // padding need, with no upper limit.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(unspecified, unspecified)
        // Keeps both sides at least 1 pixel, because Bitmap.createBitmap throws on a zero width or
        // height.
        val width = measuredWidth.coerceAtLeast(1)
        val height = measuredHeight.coerceAtLeast(1)
        layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return BitmapDrawable(resources, bitmap)
    }
}
