/*
 * Displays an inline error made of an optional title, text, icon and button, and hides each piece
 * whenever its value is null. Every property setter stores the value, copies it to its bound view
 * and switches that view between GONE and VISIBLE. init drives the same setters from XML
 * attributes.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeInlineErrorStateBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeInlineErrorState @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val binding: ThemeInlineErrorStateBinding by viewBinding(ThemeInlineErrorStateBinding::inflate)

    /**
     * The null initializer does not run the setter, so until something is assigned the views keep
     * their visibility from the layout.
     */
    var inLineErrorTitle: String? = null
        set(value) {
            field = value
            binding.tvErrorTitle.text = value
            // Only null hides the view; an empty string keeps it visible but blank.
            binding.tvErrorTitle.visibility =
                if (value == null) View.GONE else View.VISIBLE
        }

    var inLineErrorText: String? = null
        set(value) {
            field = value
            binding.tvInlineError.text = value
            binding.tvInlineError.visibility =
                if (value == null) View.GONE else View.VISIBLE
        }

    var imageDrawable: Drawable? = null
        set(value) {
            field = value
            binding.imgInlineIcon.setImageDrawable(value)
            binding.imgInlineIcon.visibility =
                if (value == null) View.GONE else View.VISIBLE
        }

    var inLineErrorButtonLabel: String? = null
        set(value) {
            field = value
            binding.btnInline.text = value
            binding.btnInline.visibility =
                if (value == null) View.GONE else View.VISIBLE
        }

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.ThemeInlineErrorState, 0, 0).apply {
                // An attribute missing from the XML reads as null, which hides its view through
                // the setter.
                inLineErrorTitle =
                    getString(R.styleable.ThemeInlineErrorState_theme_errorTitle)
                inLineErrorText =
                    getString(R.styleable.ThemeInlineErrorState_theme_primaryText)
                imageDrawable =
                    getDrawable(R.styleable.ThemeInlineErrorState_theme_logo)

                inLineErrorButtonLabel =
                    getString(R.styleable.ThemeInlineErrorState_theme_inlineErrorState)
                recycle()
            }
        }
    }

    fun setErrorButtonClickListener(clickListener: OnClickListener) {
        binding.btnInline.setOnClickListener(clickListener)
    }

    /**
     * Changes visibility alone, without touching inLineErrorButtonLabel; assigning the label later
     * sets visibility again from whether the label is null.
     */
    fun setButtonVisibility(btnVisibility: Boolean) {
        binding.btnInline.visibility = if (btnVisibility) View.VISIBLE else View.GONE
    }
}
