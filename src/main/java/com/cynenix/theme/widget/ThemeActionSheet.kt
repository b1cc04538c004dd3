/*
 * Shows a bottom action sheet over a scrim, with a title, a subtitle, a scrollable content area
 * and up to two buttons, filled from XML attributes or from its properties. Each text setter
 * writes to its bound view and hides that view when the text is null or blank. Visibility changes
 * run slide and fade animations, and hiding commits GONE only when the fade ends. The primary
 * button can stay disabled until the content has been scrolled to its end; the scroll listener,
 * the content's first layout and the flag setter all re-check this through one method.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeActionSheetBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeActionSheet
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: ThemeActionSheetBinding by viewBinding(ThemeActionSheetBinding::inflate)

    // Re-checks the button at once, so changing the flag at runtime enables or disables the
    // primary button without waiting for a scroll.
    var primaryButtonDisabledUntilPageEndIsReached: Boolean = false
        set(value) {
            field = value
            syncPrimaryButtonEnabledState()
        }

    // The scroll listener sets this to true once the bottom has been seen, and no code in this
    // class sets it back to false, so the button stays enabled after later content changes.
    private var pageEndReached = false

    var titleText: String? = null
        set(value) {
            field = value
            binding.title.text = value
            binding.title.setVisibility(if (value.isNullOrBlank()) View.GONE else View.VISIBLE)
        }
    var primaryButtonText: String? = null
        set(value) {
            field = value
            binding.primaryButton.text = value
            binding.primaryButton.setVisibility(if (value.isNullOrBlank()) View.GONE else View.VISIBLE)
        }

    var subtitleText: String? = null
        set(value) {
            field = value
            binding.subtitle.text = value
            binding.subtitle.setVisibility(if (value.isNullOrBlank()) View.GONE else View.VISIBLE)
        }

    var secondaryButtonText: String? = null
        set(value) {
            field = value
            binding.secondaryButton.text = value
            binding.secondaryButton.setVisibility(if (value.isNullOrBlank()) View.GONE else View.VISIBLE)
        }

    var actionSheetContent: View? = null
        set(value) {
            val previous = field
            field = value
            // A non-null assignment adds another child without removing a previous content view;
            // null removes the current content view.
            if (value == null) binding.bottomSheetContainer.removeView(previous) else binding.bottomSheetContainer.addView(value)

            // Whether the content can scroll is only known once the new view has been measured.
            // The button state is therefore re-synced on its first global layout, and the listener
            // then removes itself.
            field?.let {
                it.viewTreeObserver?.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
                    override fun onGlobalLayout() {
                        requireNotNull(actionSheetContent).viewTreeObserver.removeOnGlobalLayoutListener(this);
                        syncPrimaryButtonEnabledState()
                    }
                })
            }
        }

    var secondaryButtonListener: OnClickListener? = null
        set(value) {
            field = value
            binding.secondaryButton.setOnClickListener(value)
        }

    var primaryButtonListener: OnClickListener? = null
        set(value) {
            field = value
            binding.primaryButton.setOnClickListener(value)
        }

    // The click handler captures the value being assigned. False or null leaves a scrim listener
    // that does nothing, and true hides the sheet through the animated setVisibility.
    var dismissOnTouchOutside: Boolean? = null
        set(value) {
            field = value
            binding.scrim.setOnClickListener {
                if (value == true) visibility = GONE
            }
        }

    init {
        attrs?.let {
            val array =
                context.obtainStyledAttributes(it, R.styleable.ThemeActionSheet, 0, 0)

            secondaryButtonText =
                array.getString(R.styleable.ThemeActionSheet_theme_secondary_button_text)
            primaryButtonText =
                array.getString(R.styleable.ThemeActionSheet_theme_primary_button_text)
            titleText =
                array.getString(R.styleable.ThemeActionSheet_theme_title_text)
            subtitleText =
                array.getString(R.styleable.ThemeActionSheet_theme_subtitle_text)
            val actionSheetContentID =
                array.getResourceId(R.styleable.ThemeActionSheet_theme_action_sheet_content, -1)
            // -1 is the default passed above and means the attribute is absent. The layout is
            // inflated without attaching it so that the actionSheetContent setter can add it.
            if (actionSheetContentID != -1) {
                actionSheetContent =
                    LayoutInflater.from(context).inflate(
                        actionSheetContentID,
                        binding.bottomSheetContainer,
                        false
                    )
            }

            array.recycle()
        }
        // This is applied whether or not attributes were given, so tapping the scrim dismisses the
        // sheet by default.
        dismissOnTouchOutside = true

        binding.scrollableContent.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.title.isSelected = binding.scrollableContent.canScrollVertically(-1)
            binding.buttonContainer.isSelected = binding.scrollableContent.canScrollVertically(-1)

            // once the end of the content has been reached it stays reached
            pageEndReached = !binding.scrollableContent.canScrollVertically(1) || pageEndReached

            syncPrimaryButtonEnabledState()
        }
    }

    // Any value other than VISIBLE, INVISIBLE included, runs the hide animation and ends as GONE.
    override fun setVisibility(visibility: Int) {
        if (visibility == VISIBLE) {
            animateViewVisible()
        } else {
            animateViewHidden()
        }
    }

    private fun animateViewHidden() {
        // Slides the main content down by the current height, for example 600 px, while the scrim
        // fades out. fillAfter keeps the content offset, and the view stays visible until the
        // fade's end callback commits GONE.
        val slideAnim =
            TranslateAnimation(
                0F,
                0F,
                0F,
                height.toFloat()
            )
        slideAnim.interpolator = FastOutLinearInInterpolator()
        slideAnim.duration = ANIMATION_HIDE_DURATION
        slideAnim.fillAfter = true

        val alphaAnim = AlphaAnimation(1F, 0F)
        alphaAnim.interpolator =
            FastOutLinearInInterpolator()
        alphaAnim.duration = ANIMATION_HIDE_DURATION
        alphaAnim.setAnimationListener(OnEndAnimationListener {
            super.setVisibility(GONE)
        })

        binding.mainContent.startAnimation(slideAnim)
        binding.scrim.startAnimation(alphaAnim)
    }

    private fun animateViewVisible() {
        val slideAnim =
            TranslateAnimation(
                0F,
                0F,
                height.toFloat(),
                0F
            )
        slideAnim.interpolator = LinearOutSlowInInterpolator()
        slideAnim.duration = ANIMATION_SHOW_DURATION
        slideAnim.fillAfter = true

        val alphaAnim = AlphaAnimation(0F, 1F)
        alphaAnim.interpolator = LinearOutSlowInInterpolator()
        alphaAnim.duration = ANIMATION_SHOW_DURATION

        binding.mainContent.startAnimation(slideAnim)
        binding.scrim.startAnimation(alphaAnim)

        // Unlike hiding, this is set right after the animations start, so the sheet is on screen
        // while it slides up from a height offset to 0.
        super.setVisibility(VISIBLE)
    }

    internal fun syncPrimaryButtonEnabledState() {
        binding.primaryButton.run {
            // The button is disabled only when the flag is on, the content can still scroll down
            // and the end was never reached. Example: flag true, content taller than the viewport,
            // scrollY 0 gives false, false and false, so the button is disabled.
            isEnabled = !primaryButtonDisabledUntilPageEndIsReached || !binding.scrollableContent.canScrollVertically(1) || pageEndReached
        }
    }

    // Turns AnimationListener into a single end callback; start and repeat events are ignored.
    class OnEndAnimationListener(private val onEnd: () -> Unit) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            onEnd()
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    }

    public companion object {
        /**
         * Durations are in milliseconds, and hiding runs 50 ms longer than showing.
         */
        private const val ANIMATION_SHOW_DURATION = 200L
        private const val ANIMATION_HIDE_DURATION = 250L
    }
}
