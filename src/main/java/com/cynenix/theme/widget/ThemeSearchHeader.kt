/*
 * Lays out an origin and a destination ThemeSearchInputField and a swap icon, all reached through
 * a view binding that also holds a MotionLayout. The focus setters wrap the listener each field
 * already put on its EditText. On every focus change, the caller's callback runs first, then the
 * field's own transition, then the header's origin or destination transition.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeSearchHeaderBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeSearchHeader(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding: ThemeSearchHeaderBinding by viewBinding(ThemeSearchHeaderBinding::inflate)

    val origin: ThemeSearchInputField = binding.originSearch
    val destination: ThemeSearchInputField = binding.destinationSearch
    val switchImage: ImageView = binding.switchSuggestion

    fun setOriginDestinationContentDescription(
        originDescription: String,
        destinationDescription: String,
    ) {
        destination.setInputFieldContentDescription(destinationDescription)
        origin.setInputFieldContentDescription(originDescription)
    }

    fun setOnOriginFocusChangeListener(onFocusChangeListener: (View, Boolean) -> Unit) {
        // Installs nothing when the EditText has no focus listener yet; calling this twice wraps
        // the previous wrapper, so both callbacks run.
        origin.inputField.onFocusChangeListener?.let { onInputFocusChangeListener ->
            origin.inputField.onFocusChangeListener = OnFocusChangeListener { v, isFocused ->
                onFocusChangeListener.invoke(v, isFocused)
                onInputFocusChangeListener.onFocusChange(v, isFocused)
                // Runs on losing focus as well as on gaining it.
                binding.motionLayoutView.transitionToState(R.id.originState)
            }
        }
    }

    fun setOnDestinationFocusChangeListener(onFocusChangeListener: (View, Boolean) -> Unit) {
        destination.inputField.onFocusChangeListener?.let { onInputFocusChangeListener ->
            destination.inputField.onFocusChangeListener = OnFocusChangeListener { v, isFocused ->
                onFocusChangeListener.invoke(v, isFocused)
                onInputFocusChangeListener.onFocusChange(v, isFocused)
                binding.motionLayoutView.transitionToState(R.id.destinationState)
            }
        }
    }

    fun setOnSwapListener(onSwapListener: () -> Unit) {
        switchImage.setOnClickListener {
            // Any rotation other than exactly 0, such as 90 caught mid-animation, animates back to
            // 0, so repeated clicks toggle 0 → 180 → 0.
            if (it.rotation == 0f) {
                it.animate().rotation(180f).setDuration(500).start()
            } else {
                it.animate().rotation(0f).setDuration(500).start()
            }
            // Called at once on click, not after the 500 ms animation ends.
            onSwapListener()
        }
    }
}
