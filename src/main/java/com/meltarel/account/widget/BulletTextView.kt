/*
 * Compound view that inflates a bullet-text layout and forwards content to its inner text view.
 * Content comes from the text property, from android:text in XML, or as clickable text with a link
 * callback.
 */
package com.meltarel.account.widget

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.meltarel.account.R
import com.meltarel.account.databinding.ViewBulletTextBinding
import com.meltarel.theme.text.TextArgument
import com.cynenix.theme.text.setClickableText
import com.cynenix.tools.viewbindingdelegate.viewBinding

/**
 * Custom view for displaying a text bullet point
 */
class BulletTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(ViewBulletTextBinding::inflate)

    /**
     * The setter copies each value into the inflated view, so setting it from code or XML updates
     * what is shown.
     */
    var text: String? = null
        set(value) {
            field = value
            binding.text.text = value
        }

    init {
        attrs?.run {
            // Runs only when attributes were supplied, and reads just android:text.
            with(context.obtainStyledAttributes(this, R.styleable.BulletTextView, 0, 0)) {
                text = getString(R.styleable.BulletTextView_android_text)
            }
        }
    }

    /**
     * Passes straight to the inner view and leaves the text property unchanged.
     */
    fun setClickableText(@StringRes textResource: Int, textArguments: List<TextArgument>, urlClickAction: (String, String) -> Unit) =
            binding.text.setClickableText(textResource, textArguments, urlClickAction)
}
