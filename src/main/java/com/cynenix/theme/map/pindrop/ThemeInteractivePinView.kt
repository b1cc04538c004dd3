/*
 * A map pin view whose look is driven entirely by the state property. Each new State sets which of
 * the loading indicator, chevron, icon, ETA and text views are visible and what they hold. It then
 * slides the movable top part vertically and animates the text box width. The init block sizes the
 * pin and its inner rows by font scale and forwards top-part clicks to the registered listener
 * only while the state is a clickable Settled. Only one width animation runs at a time, tracked in
 * widthAnimator.
 */
package com.cynenix.theme.map.pindrop

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.cynenix.theme.R
import com.cynenix.theme.dpToPx
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.databinding.ThemeInteractivePinBinding
import com.cynenix.theme.map.pindrop.ThemeInteractivePinView.State.Interacting
import com.cynenix.theme.map.pindrop.ThemeInteractivePinView.State.Loading
import com.cynenix.theme.map.pindrop.ThemeInteractivePinView.State.Settled
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeInteractivePinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(ThemeInteractivePinBinding::inflate)

    private val animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    /**
     * 136dp scaled by the font scale, e.g. a font scale of 1.5 gives 204dp in pixels; lazily
     * computed and used as the pin's fixed height.
     */
    private val scaledHeight by lazy { (resources.configuration.fontScale * 136).dpToPx() }

    private var defaultTranslationY: Float = 0.0f
    private var pinClickListener: ((v: View) -> Unit)? = null

    init {
        // Lets the translated top part draw outside this view's bounds instead of being cut off.
        clipChildren = false
        // Read before any animation runs, so later translations are computed relative to the
        // layout's own starting offset.
        defaultTranslationY = binding.movableTopPart.translationY

        setInnerBoxHeight()

        binding.topPart.setOnClickListener {
            // The state is re-checked here even though the setter also toggles
            // topPart.isClickable, so a click never reaches the listener outside a clickable
            // Settled state.
            if (state is Settled && (state as Settled).clickable) {
                pinClickListener?.invoke(this)
            }
        }

        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, scaledHeight)
        // Bottom gravity keeps the children at the base of the tall fixed-height box, leaving room
        // above for the top part to move.
        gravity = Gravity.BOTTOM
    }

    private fun setInnerBoxHeight() {
        // Single row height, scaled with the font size
        val singleRowHeight = (40 * resources.configuration.fontScale).dpToPx()
        binding.etaRoot.run {
            layoutParams = layoutParams.apply {
                height = singleRowHeight
            }
        }
        binding.textRoot.run {
            layoutParams = layoutParams.apply {
                height = singleRowHeight
            }
        }
    }

    fun setOnPinClickedListener(listener: ((v: View) -> Unit)?) {
        pinClickListener = listener
    }

    private fun animateInteraction(state: State) {
        // With a default offset of 0, Interacting moves the top part to 0 and every other state
        // moves it 16dp lower (positive Y is downward), so interacting lifts the pin.
        val translationY = if (state != Interacting) ANIMATION_TRANSLATION_Y else 0f
        binding.movableTopPart.apply {
            ViewCompat.animate(this)
                .setDuration(animationDuration)
                .translationY(translationY - defaultTranslationY)
                .setDuration(150L)
                .start()
        }
    }

    private var widthAnimator: ValueAnimator? = null

    /**
     * Animates textRoot's width from its current measured width to a target. The target is 0 for
     * non-Settled states or blank texts; otherwise it is the content width, capped at
     * MAX_TEXT_WIDTH.
     */
    private fun animateText(state: State, duration: Long) {
        // Current width of the viewgroup
        val currentWidth = binding.textRoot.measuredWidth

        // Target width (measured only for Settled state with text)
        val targetWidth = if (state is Settled) {
            when {
                state.primaryText.isNullOrBlank() && state.secondaryText.isNullOrBlank() -> 0
                else -> {
                    binding.textRoot.run {
                        // Measuring here overwrites measuredWidth, which is why currentWidth is
                        // read first.
                        measure(
                            MeasureSpec.makeMeasureSpec(MAX_TEXT_WIDTH, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        )
                        measuredWidth
                    }
                }
            }
        } else {
            0
        }

        // Cancel any running animation if present
        widthAnimator?.cancel()

        // Start a new animator
        widthAnimator = ValueAnimator.ofInt(currentWidth, targetWidth).apply {
            this.duration = duration
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Int
                binding.textRoot.run {
                    // Reassigning layoutParams requests a new layout on every animation frame.
                    layoutParams = layoutParams.apply {
                        width = animatedValue
                    }
                }
            }
            start()
        }
    }

    /**
     * Starts as Undefined; the setter performs all the UI updates.
     */
    var state: State = State.Undefined
        set(value) {
            // Settled is a data class, so a new instance with equal fields is ignored like the
            // same object.
            if (value == field) return
            val old = field
            field = value

            // Fires when leaving Interacting, whatever the new state is, even if the view has
            // haptics turned off.
            if (old == Interacting) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
            }

            with(binding) {
                // Baseline visibility and clickability; the branches below refine it for each
                // state.
                interactiveLoadingIndicator.isVisible = value !is Settled
                topPart.isClickable = value is Settled && value.clickable
                when (value) {
                    // Only the baseline above applies here: the indicator is shown and the top
                    // part is not clickable.
                    State.Undefined -> {
                        // no op
                    }
                    is Settled -> {
                        interactiveLoadingIndicator.isVisible = false
                        shevronForward.isVisible = value.clickable
                        // The icon replaces the ETA unless both eta and etaUnit are set; e.g. eta
                        // "5" with a null unit shows the icon and hides both ETA views.
                        val showIcon = value.eta == null || value.etaUnit == null
                        mainIcon.isVisible = showIcon
                        mainIcon.setImageResource(
                            value.icon ?: R.drawable.theme_ic_pin_man_passenger_icon
                        )
                        eta.isVisible = !showIcon
                        eta.text = value.eta
                        etaUnit.isVisible = !showIcon
                        etaUnit.text = value.etaUnit

                        primaryText.text = value.primaryText
                        secondaryText.text = value.secondaryText
                        // With no text the ETA box stands alone; otherwise it uses the left-part
                        // shape that joins the text box.
                        if (value.primaryText.isNullOrBlank() && value.secondaryText.isNullOrBlank()) {
                            etaRoot.background = getDrawableCompat(R.drawable.theme_interactive_pin_standalone_part)
                        } else {
                            etaRoot.background = getDrawableCompat(R.drawable.theme_interactive_pin_left_part)
                        }

                        animateInteraction(value)
                        // Settled with animation = false jumps straight to the target width.
                        animateText(value, if (value.animation) animationDuration else 0L)
                    }
                    is Loading, Interacting -> {
                        interactiveLoadingIndicator.isVisible = true
                        shevronForward.isVisible = false
                        mainIcon.isVisible = false
                        eta.isVisible = false
                        etaUnit.isVisible = false
                        etaRoot.background = getDrawableCompat(R.drawable.theme_interactive_pin_standalone_part)

                        animateInteraction(value)
                        // Loading and Interacting always collapse the text box at once.
                        animateText(value, 0L)
                    }
                }
            }
        }

    sealed class State {
        /**
         * The pin where the user is interacting
         */
        object Interacting : State()

        /**
         * The pin where the data is being loaded
         */
        object Loading : State()

        /**
         * The pin where the user is not interacting and has loaded the data
         */
        data class Settled(
            val eta: String? = null,
            val etaUnit: String? = null,
            val primaryText: String? = null,
            val secondaryText: String? = null,
            val clickable: Boolean = false,
            val animation: Boolean = true,

            @DrawableRes
            val icon: Int? = null,
        ) : State()

        object Undefined : State()
    }

    companion object {
        /**
         * 16dp converted with the system display metrics, computed once for the class.
         */
        private val ANIMATION_TRANSLATION_Y: Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16.0f,
            Resources.getSystem().displayMetrics,
        )

        /**
         * Upper bound passed as AT_MOST when measuring the text box.
         */
        private val MAX_TEXT_WIDTH = 188.dpToPx()
    }
}
