/*
 * Renders a card subheader made of a start label, an end label and an animated real-time icon.
 * setDepartureTimeDelay stores a colour and a visibility flag, and the setters of these two fields
 * rebuild the icon at once. setLabelStart reads the same two fields to colour the departure time,
 * so it should run after setDepartureTimeDelay. A later delay update recolours only the icon, not
 * a label that was already set. On detach, the icon's animation callbacks are cleared.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.cynenix.publictransport.R
import com.cynenix.publictransport.databinding.PublictransportSearchCardSubheaderBinding
import com.cynenix.publictransport.screens.trip.connections.publictransport.DelayInfo
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.loopingAnimatedVectorDrawable
import com.cynenix.theme.extensions.color
import com.cynenix.theme.gone
import com.cynenix.theme.visible
import com.cynenix.tools.viewbindingdelegate.viewBinding
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class SearchCardSubHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Each assignment re-renders the icon. It also decides whether the departure time gets the
     * status colour or the standard text colour.
     */
    private var showRealTime: Boolean = false
        set(value) {
            field = value
            updateRealTimeIcon()
        }

    /**
     * The colour used both to tint the icon and to colour the departure time while showRealTime is
     * true. Changing it re-renders the icon.
     */
    @ColorRes
    private var colorResId: Int = R.color.theme_supportConfirmation
        set(value) {
            field = value
            updateRealTimeIcon()
        }

    private val binding by viewBinding(PublictransportSearchCardSubheaderBinding::inflate)
    /**
     * Short localized time style, so the exact text, such as "9:05 AM" or "09:05", depends on the
     * device locale.
     */
    private val localTimeFormatter by lazy {
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    }

    fun setLabelStart(departureTime: OffsetDateTime?, text: String) {
        if (departureTime != null) {
            val departureTimeString = localTimeFormatter.format(departureTime)
            binding.labelStart.text =
                getDepartureTimeColorPath("$departureTimeString $text", departureTimeString)
        } else {
            // Without a departure time there is nothing to mark as real-time, so the icon is
            // hidden and the label is shown as plain text.
            showRealTime = false
            binding.labelStart.text = text
        }
    }

    fun setLabelEnd(text: String) {
        binding.labelEnd.text = text
    }

    /**
     * Delay and Early always show the icon, whatever isRealTime says. NoDelay shows it only for
     * real-time data, in the confirmation colour. Both field setters fire, so the icon is rebuilt
     * twice per call.
     */
    fun setDepartureTimeDelay(delayInfo: DelayInfo, isRealTime: Boolean) {
        when (delayInfo) {
            is DelayInfo.Delay -> {
                colorResId = R.color.theme_supportAlert
                showRealTime = true
            }

            is DelayInfo.Early -> {
                colorResId = R.color.theme_supportWarning
                showRealTime = true
            }

            DelayInfo.NoDelay -> {
                colorResId = R.color.theme_supportConfirmation
                showRealTime = isRealTime
            }
        }
    }

    private fun getDepartureTimeColorPath(path: String, timeString: String): Spannable {
        val spannable = SpannableString(path)
        setTimeColor(spannable, timeString)
        return spannable
    }

    private fun setTimeColor(spannable: SpannableString, timeString: String) {
        // The path begins with the time string, so the first match is at index 0. For example,
        // "9:05 AM Platform 3" gets a span over characters 0 to 7.
        val colorStartIndex: Int = spannable.toString().indexOf(timeString)
        val colorId: Int = if (showRealTime) colorResId else R.color.theme_textStandard
        spannable.setSpan(
            ForegroundColorSpan(resources.color(colorId)),
            colorStartIndex,
            timeString.length + colorStartIndex,
            0
        )
    }

    private fun updateRealTimeIcon() {
        if (showRealTime) {
            binding.realTimeIcon.visible()
            // A fresh drawable is created on every update. If creation returns null, the second
            // also block still runs and sets a null image.
            AnimatedVectorDrawableCompat.create(
                binding.root.context,
                R.drawable.publictransport_avd_cm_realtime
            )?.also {
                it.loopingAnimatedVectorDrawable()
                binding.realTimeIcon.setColorFilter(
                    binding.realTimeIcon.getColorCompat(colorResId)
                )
            }.also {
                (binding.realTimeIcon.drawable as? AnimatedVectorDrawableCompat)?.clearAnimationCallbacks()
                // The old drawable's callbacks are cleared before it is replaced, so its loop does
                // not keep running.
                binding.realTimeIcon.setImageDrawable(it)
            }
        } else {
            binding.realTimeIcon.gone()
        }
    }

    /**
     * Clears the looping callbacks so the animation does not keep running after the view leaves
     * the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (binding.realTimeIcon.drawable as? AnimatedVectorDrawableCompat)?.run {
            clearAnimationCallbacks()
        }
    }
}
