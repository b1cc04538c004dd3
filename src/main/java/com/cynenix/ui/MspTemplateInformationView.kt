package com.cynenix.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * The information panel of a sharing vehicle or station: a bold title over a text, on a background
 * colour of its own.
 */
class MspTemplateInformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private val infoView = TextView(context)

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(titleView)
        addView(infoView)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setInfo(info: String?) {
        infoView.text = info
    }

    fun setColor(@ColorInt color: Int) = setBackgroundColor(color)
}
