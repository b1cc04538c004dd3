/*
 * Wraps a URLSpan so that a click passes its url to an optional callback, and draws the link
 * underlined in one fixed colour.
 */
package com.cynenix.theme.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.annotation.ColorInt

class CustomClickSpan(
    private val span: URLSpan,
    @ColorInt private val linkColor: Int,
    private val onUrlClickAction: ((url: String) -> Unit)?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // With a null callback, a click does nothing.
        onUrlClickAction?.invoke(span.url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = linkColor
    }
}
