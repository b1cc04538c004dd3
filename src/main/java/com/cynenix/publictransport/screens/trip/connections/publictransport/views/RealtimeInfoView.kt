/*
 * Displays a delay or early-arrival label driven by a DelayInfo value, coloured alert for a delay
 * and warning for an early arrival. The view starts hidden and is shown only when setDelayInfo
 * receives Delay or Early.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.connections.publictransport.DelayInfo
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getString
import com.cynenix.theme.gone
import com.cynenix.theme.visible

/**
 * The default text appearance is applied when the view is created without an explicit style.
 */
class RealtimeInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // The small body text appearance is applied only when the layout gives no style of its
        // own, so an explicit style attribute keeps its own appearance.
        if (attrs == null || attrs.styleAttribute == 0) {
            TextViewCompat.setTextAppearance(this, R.style.ThemeText_BodySmall)
        }
        // The view stays hidden until setDelayInfo reports a Delay or an Early value.
        gone()
    }

    fun setDelayInfo(delayInfo: DelayInfo) {
        val text = when (delayInfo) {
            is DelayInfo.Delay -> {
                setTextColor(getColorCompat(R.color.theme_supportAlert))
                visible()
                "${delayInfo.durationText} ${getString(R.string.mmp_search_searchResults_resultCard_realtimePTInfo_late)}"
            }

            is DelayInfo.Early -> {
                setTextColor(getColorCompat(R.color.theme_supportWarning))
                visible()
                "${delayInfo.durationText} ${getString(R.string.mmp_search_searchResults_resultCard_realtimePTInfo_early)}"
            }

            // NoDelay hides the view and yields null, so the text from the previous call is left
            // in place while hidden.
            DelayInfo.NoDelay -> {
                gone()
                null
            }
        }
        // For example, a Delay whose durationText is "5 min" shows "5 min" followed by the
        // localized late string.
        text?.let { setText(it) }
    }
}
