package com.cynenix.theme.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeLoadingIndicatorBinding

/**
 * The [ThemeLoadingIndicator] is used to display a single loading view widget that displays either
 * a loading, success or error state (see [ThemeLoadingIndicator.State]). A text can be displayed in
 * addition to the loading states by assigning a non-empty String to the `theme_text` attribute or
 * to the [text] property. The loading indicator can be configured to display in a small loading
 * state by assigning `true` to the `theme_small` attribute or to the [small] property. Changing the
 * [state] property results in a state transition animation.
 */
public class ThemeLoadingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        ThemeLoadingIndicatorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Sets the state of the view to one of [State.LOADING], [State.SUCCESS], or [State.ERROR].
     */
    public var state: State = State.LOADING
        set(value) {
            // The old state is read before the field is written so the fade-out targets the view
            // that was showing; setting the same state again starts no animation.
            val oldState = field
            if (oldState != value) {
                animateStateTransition(oldState, value)
            }

            field = value
        }

    /**
     * When true, sets the loading indicator to use the small loading state.
     */
    public var small: Boolean = false
        set(value) {
            field = value

            updateUi()
        }

    /**
     * Displays the String assigned here with the loading state; hidden when null or empty.
     */
    public var text: String? = null
        set(value) {
            field = value

            updateUi()
        }

    init {
        attrs?.let {
            val themeLoadingIndicator =
                context.obtainStyledAttributes(attrs, R.styleable.ThemeLoadingIndicator, 0, 0)

            // Assigning through the setters runs updateUi, so attribute values are shown right
            // after inflation.
            small = themeLoadingIndicator.getBoolean(R.styleable.ThemeLoadingIndicator_theme_small, false)
            text = themeLoadingIndicator.getString(R.styleable.ThemeLoadingIndicator_theme_text)

            // The typed array must be recycled once read; it is not touched after this.
            themeLoadingIndicator.recycle()
        }
    }

    private fun animateStateTransition(oldState: State, newState: State) {
        // Fade out the old state
        val fadeOutAnimator =
            ObjectAnimator.ofFloat(retrieveViewForState(oldState), ALPHA, 1f, 0f)
        // Both fades last one second, and the fade-in waits one second, so the whole transition
        // takes about two seconds.
        fadeOutAnimator.duration = DateUtils.SECOND_IN_MILLIS
        fadeOutAnimator.start()

        // Fade in the new state
        val stateToTransitionTo = retrieveViewForState(newState)
        val animator = ObjectAnimator.ofFloat(stateToTransitionTo, ALPHA, 0f, 1f)
        animator.duration = DateUtils.SECOND_IN_MILLIS
        animator.startDelay = DateUtils.SECOND_IN_MILLIS
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // The new view is made visible only when its delayed fade starts, so it stays
                // hidden during the fade-out.
                stateToTransitionTo.visibility = if (small) GONE else VISIBLE
            }
        })

        animator.start()
    }

    /**
     * Called from the small and text setters only; a state change alone animates alpha but does
     * not recompute these visibilities.
     */
    private fun updateUi() {
        binding.loadingSmall.visibility = if (small) VISIBLE else GONE
        // In the small mode only loadingSmall shows, whatever the state is.
        binding.loading.visibility = if (state == State.LOADING && small.not()) VISIBLE else GONE
        binding.success.visibility = if (state == State.SUCCESS && small.not()) VISIBLE else GONE
        binding.error.visibility = if (state == State.ERROR && small.not()) VISIBLE else GONE

        // Both null and "" hide the text view.
        binding.textLoader.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
        binding.textLoader.text = text
    }

    private fun retrieveViewForState(state: State) = when (state) {
        State.LOADING -> binding.loading
        State.SUCCESS -> binding.success
        State.ERROR -> binding.error
    }

    /**
     * Select the primary state with this enum to occupy the loading indicator view.
     */
    public enum class State {

        /**
         * This is used to display a loading indication.
         */
        LOADING,

        /**
         * This is used to display a successful state.
         */
        SUCCESS,

        /**
         * This is used to display an error state.
         */
        ERROR
    }

    public companion object
}
