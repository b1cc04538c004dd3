/*
 * A ConstraintLayout widget shows one message row: an icon, a text and an optional chevron, styled
 * by a MessageLevel. Assigning messageLevel runs updateMessageLevel, which sets the private
 * message (and with it the text's visibility), the icon, the chevron tint, the rounded background
 * and the text color, then shows or hides the whole view. showBackground is read only inside
 * updateMessageLevel, so it must be set before messageLevel to have any effect.
 * increasedVerticalPadding and setInteractive change spacing and chevron visibility independently
 * of the level.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeMessageLevelBinding
import com.cynenix.theme.gone
import com.cynenix.theme.setRoundedBackground
import com.cynenix.theme.visible
import com.cynenix.tools.viewbindingdelegate.viewBinding

public class ThemeMessageLevel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ThemeMessageLevelBinding by viewBinding(ThemeMessageLevelBinding::inflate)

    /**
     * Read once at construction, in pixels, and reused for every rounded background drawn later.
     */
    private val cornerRadius = resources.getDimension(R.dimen.theme_gridunit_0_5)

    /**
     * A null value hides the text view, but an empty string keeps it visible with no text:
     * Information(null) hides it, while Information("") shows an empty line.
     */
    private var message: String? = null
        set(value) {
            field = value

            binding.messageText.text = value

            if (value != null) {
                binding.messageText.visible()
            } else {
                binding.messageText.gone()
            }
        }

    /**
     * Records the last value passed to setInteractive; nothing else reads it.
     */
    private var isInteractive: Boolean = false

    /**
     * Sets [MessageLevel] used to represent the message's content and importance.
     */
    public var messageLevel: MessageLevel = MessageLevel.None
        set(value) {
            field = value

            // Runs on every assignment, even of an equal level, so reassigning the current level
            // reapplies the background using the current showBackground.
            updateMessageLevel(value)
        }

    /**
     * When false, sets this message level background to be transparent.
     */
    public var showBackground: Boolean = true

    /**
     * When true, increases the vertical padding of the message and the margins of the icon.
     */
    public var increasedVerticalPadding: Boolean = false
        set(value) {
            field = value

            // Both branches set the text's top and bottom padding and all four icon margins to a
            // single grid value, so switching back restores the default spacing completely; the
            // text's horizontal padding is always reset to 0.
            if (value) {
                val largeMargin = resources.getDimensionPixelSize(R.dimen.theme_gridunit_1_75)

                binding.messageText.setPadding(0, largeMargin, 0, largeMargin)
                (binding.messageIcon.layoutParams as MarginLayoutParams).setMargins(
                    largeMargin,
                    largeMargin,
                    largeMargin,
                    largeMargin
                )
            } else {
                val margin = resources.getDimensionPixelSize(R.dimen.theme_gridunit_1)

                binding.messageText.setPadding(0, margin, 0, margin)
                (binding.messageIcon.layoutParams as MarginLayoutParams).setMargins(margin, margin, margin, margin)
            }
        }

    /**
     * The messageLevel initializer does not invoke its setter, so until a level is assigned the
     * view stays visible with this ripple and the information background.
     */
    init {
        foreground = ContextCompat.getDrawable(context, R.drawable.theme_ripple_white)
        setRoundedBackground(ContextCompat.getColor(context, R.color.theme_messageLevelInfo),
            cornerRadius
        )
    }

    /**
     * Only the chevron's visibility changes here; its tint comes from the current level in
     * updateMessageLevel.
     */
    public fun setInteractive(interactive: Boolean) {
        isInteractive = interactive
        binding.messageChevron.visibility = if (isInteractive) VISIBLE else GONE
    }

    // region Message Level
    private fun updateMessageLevel(messageLevel: MessageLevel) {
        // Both hold color resource ids rather than color ints. They stay null only for None, which
        // lets the let blocks below skip the background and text color.
        val backgroundColor: Int?
        val textColor: Int?

        if (messageLevel !is MessageLevel.None) binding.messageIcon.clearColorFilter()

        // The when is exhaustive over the sealed class. Each branch other than None sets the
        // message, icon, text color and chevron tint, then makes the view visible.
        when (messageLevel) {
            is MessageLevel.Information -> {
                message = messageLevel.message
                binding.messageIcon.setImageResource(R.drawable.theme_ic_info)

                backgroundColor = R.color.theme_messageLevelInfo
                textColor = R.color.theme_supportInfo
                binding.messageChevron.setColorFilter(ContextCompat.getColor(context, textColor))

                visible()
            }

            is MessageLevel.Affected -> {
                message = messageLevel.message
                binding.messageIcon.setImageResource(R.drawable.theme_ic_affected)

                backgroundColor = R.color.theme_messageLevelWarning
                textColor = R.color.theme_supportWarning
                binding.messageChevron.setColorFilter(ContextCompat.getColor(context, textColor))

                visible()
            }

            is MessageLevel.Infeasible -> {
                message = messageLevel.message
                // Infeasible reuses the affected icon tinted with the alert color through
                // MULTIPLY; other visible levels clear the icon filter before drawing.
                binding.messageIcon.setImageResource(R.drawable.theme_ic_affected)
                binding.messageIcon.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.theme_supportAlert
                    ), PorterDuff.Mode.MULTIPLY
                )

                // Infeasible shares the disruption background and the alert text color with
                // Disruption; the tinted icon is the only visual difference.
                backgroundColor = R.color.theme_messageLevelDisruption
                textColor = R.color.theme_supportAlert
                binding.messageChevron.setColorFilter(ContextCompat.getColor(context, textColor))

                visible()
            }

            is MessageLevel.Disruption -> {
                message = messageLevel.message
                binding.messageIcon.setImageResource(R.drawable.theme_ic_disruption)

                backgroundColor = R.color.theme_messageLevelDisruption
                textColor = R.color.theme_supportAlert
                binding.messageChevron.setColorFilter(ContextCompat.getColor(context, textColor))

                visible()
            }

            is MessageLevel.Confirmation -> {
                message = messageLevel.message
                binding.messageIcon.setImageResource(R.drawable.theme_ic_confirmation)

                backgroundColor = R.color.theme_messageLevelConfirmation
                textColor = R.color.theme_supportConfirmation
                binding.messageChevron.setColorFilter(ContextCompat.getColor(context, textColor))

                visible()
            }

            is MessageLevel.None -> {
                // None hides the view but leaves the previous message, icon, colors and background
                // in place; the next visible level overwrites them.
                backgroundColor = null
                textColor = null

                gone()
            }
        }

        backgroundColor?.let {
            // With showBackground false, the rounded shape is still drawn, but in the transparent
            // color. For example, Disruption then keeps its alert text and icon with no tinted
            // fill.
            val colorToUse =
                if (showBackground) backgroundColor else R.color.theme_transparent

            setRoundedBackground(ContextCompat.getColor(context, colorToUse), cornerRadius)
        }

        // Text color is applied only for visible levels, so None keeps the last color.
        textColor?.let { binding.messageText.setTextColor(ContextCompat.getColor(context, it)) }
    }

    /**
     * Describes the importance and severity of the displayed message.
     */
    public sealed class MessageLevel {

        /**
         * Use for information where operations remain normal.
         */
        public data class Information(public val message: String? = null) : MessageLevel()

        /**
         * An affected trip or route.
         */
        public data class Affected(public val message: String? = null) : MessageLevel()

        /**
         * Use when a particular trip is likely to be infeasible.
         */
        public data class Infeasible(public val message: String? = null) : MessageLevel()

        /**
         * Disruption indicates an event that prevents the ability to operate or use a trip.
         */
        public data class Disruption(public val message: String? = null) : MessageLevel()

        /**
         * Confirmation is used to confirm the overall trip status.
         */
        public data class Confirmation(public val message: String? = null) : MessageLevel()

        /**
         * Hides the message view.
         */
        public object None : MessageLevel()
    }
    // endregion
}
