/*
 * Shows an image, a message and an optional button in one ConstraintLayout whose child views come
 * from the inflated binding. Content comes from three places: XML attributes read once in init,
 * the individual setters, or setup with a Preset that bundles image, message, label and click
 * action. Each of these writes straight into the bound views, and the view keeps no copy of its
 * own.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeInfoMessageBinding
import com.cynenix.theme.setShowing
import com.cynenix.tools.doOnSingleClick
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeInfoMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding by viewBinding(ThemeInfoMessageBinding::inflate)

    init {
        // Without XML attributes nothing is applied, and the bound views keep whatever the
        // inflated layout defines.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.ThemeInfoMessageView, 0, 0).apply {
                getDrawable(R.styleable.ThemeInfoMessageView_theme_info_image)
                    ?.let(::setImage)

                // An absent message or label attribute reads as null, which leaves the text empty
                // rather than keeping any text from the layout.
                binding.infoMessageMessage.text = getString(R.styleable.ThemeInfoMessageView_theme_info_message)
                binding.infoMessageButton.text = getString(R.styleable.ThemeInfoMessageView_theme_info_button_label)
                // The button stays visible unless the attribute is explicitly false.
                binding.infoMessageButton.setShowing(getBoolean(R.styleable.ThemeInfoMessageView_theme_info_button_visible, true))

                // The TypedArray must be recycled after the last read, so no attribute may be read
                // after this line.
                recycle()
            }
        }
    }

    fun setImage(drawable: Drawable?) {
        binding.infoMessageImage.setImageDrawable(drawable)
    }

    fun setImageResource(@DrawableRes imageRes: Int) {
        binding.infoMessageImage.setImageResource(imageRes)
    }

    fun setMessage(message: String) {
        binding.infoMessageMessage.text = message
    }

    fun setMessageResource(@StringRes messageRes: Int) {
        binding.infoMessageMessage.setText(messageRes)
    }

    fun setButtonVisible(visible: Boolean) {
        binding.infoMessageButton.setShowing(visible)
    }

    fun setButtonLabel(label: String) {
        binding.infoMessageButton.text = label
    }

    fun setButtonLabelResource(@StringRes labelRes: Int) {
        binding.infoMessageButton.setText(labelRes)
    }

    fun setButtonAction(action: () -> Unit) {
        binding.infoMessageButton.doOnSingleClick {
            action()
        }
    }

    /**
     * Applies all four Preset values but not button visibility, so a button hidden earlier stays
     * hidden.
     */
    fun setup(preset: Preset) {
        setImageResource(preset.imageRes)
        setMessageResource(preset.messageRes)
        setButtonLabelResource(preset.buttonLabel)
        setButtonAction(preset.buttonAction)
    }

    abstract class Preset {
        @get:DrawableRes
        abstract val imageRes: Int

        @get:StringRes
        abstract val messageRes: Int

        @get:StringRes
        abstract val buttonLabel: Int

        abstract val buttonAction: () -> Unit
    }
}
