package com.cynenix.theme.text

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.meltarel.theme.text.TextArgument
import com.cynenix.theme.R
import com.cynenix.theme.getString

/**
 * Set text from resources which contains clickable links with user defined values.
 * - This allows multiple links in the text to have its own url and events.
 * - The links have the same color and are underlined.
 * - The link is just something like this: `<a href="url">Text to click</a>`
 *
 * @param textResource A string resource
 * @param textArguments List of text arguments which can be used to define string and clickable link.
 * @param urlClickAction When user clicks the link, this callback will be called with 2 arguments. One of them is the actual url of the link and the other
 * is the clicked text.
 */
fun TextView.setClickableText(
    @StringRes textResource: Int,
    textArguments: List<TextArgument>,
    urlClickAction: (url: String, text: String) -> Unit
) {
    val arguments: MutableList<String> = mutableListOf()
    val clickedTextMap = mutableMapOf<String, String>()
    textArguments.forEach {
        when (it) {
            is TextArgument.Clickable -> {
                val text = context.getString(it.textResource)
                // Clickable arguments become anchor tags so fromHtml turns them into URLSpans.
                arguments.add("<a href=\"${it.url}\">$text</a>")
                // The clicked text maps to this resource's string, which is passed back instead of
                // the visible text.
                it.passingBackTextResource?.let { textRes ->
                    clickedTextMap[text] = getString(textRes.toInt())
                }
            }
            is TextArgument.Normal -> {
                arguments.add(context.getString(it.textResource))
            }
            is TextArgument.String -> {
                // Plain strings are inserted as they are, so any HTML in them is parsed by
                // fromHtml below.
                arguments.add(it.text)
            }
        }
    }

    // Arguments fill the resource's format placeholders in list order before the HTML is parsed.
    val text = context.getString(textResource, *arguments.toTypedArray())
    val spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    setText(
        spanned.setClickListener(
            clickedTextMap,
            context.getColor(R.color.theme_onBrandLevel3Fill),
            urlClickAction
        )
    )

    // Without LinkMovementMethod the spans would draw but not react to touches.
    movementMethod = LinkMovementMethod.getInstance()
}

private fun Spanned.setClickListener(
    clickedTextMap: Map<String, String>?,
    @ColorInt linkColor: Int,
    urlClickAction: (url: String, text: String) -> Unit
): Spannable {
    val spannable = SpannableStringBuilder(this)
    // Spans are collected from the copy up front, so replacing them while looping does not change
    // what is visited.
    val urlSpans = spannable.getSpans(0, length, URLSpan::class.java)
    urlSpans.forEach {
        val start = spannable.getSpanStart(it)
        val end = spannable.getSpanEnd(it)
        val flags = spannable.getSpanFlags(it)
        val span = CustomClickSpan(it, linkColor) { url ->
            val clickedText = subSequence(start, end).toString()
            // Falls back to the visible link text when no replacement is mapped.
            val value = clickedTextMap?.get(clickedText) ?: clickedText
            urlClickAction(url, value)
        }
        // The new span reuses the old range and flags before the URLSpan is removed, so each link
        // keeps exactly one click handler.
        spannable.setSpan(span, start, end, flags)
        spannable.removeSpan(it)
    }
    return spannable
}
