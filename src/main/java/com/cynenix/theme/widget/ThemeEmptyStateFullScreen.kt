/*
 * A full-screen empty-state layout with an optional image, two lines of text and two buttons. Each
 * property setter writes its value into the matching bound view and hides that view when the value
 * is null, so unused parts collapse. The init block reads the XML attributes through these same
 * setters, so values from XML and from code take one path. Callers attach button actions
 * afterwards with the two listener methods.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeEmptyStateFullscreenBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeEmptyStateFullScreen(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    private val binding: ThemeEmptyStateFullscreenBinding by viewBinding(ThemeEmptyStateFullscreenBinding::inflate)

    /**
     * The null default does not run the setter, so the views keep the layout's own visibility
     * until this is assigned.
     */
    var primaryText: String? = null
        set(value) {
            field = value
            binding.brandPrimary.text = value
            binding.brandPrimary.isVisible = value != null
        }

    var secondaryText: String? = null
        set(value) {
            field = value
            binding.brandAccent.text = value
            binding.brandAccent.isVisible = value != null
        }

    var primaryButtonText: String? = null
        set(value) {
            field = value
            binding.primaryButton.text = value
            binding.primaryButton.isVisible = value != null
        }

    var secondaryButtonText: String? = null
        set(value) {
            field = value
            binding.secondaryButton.text = value
            binding.secondaryButton.isVisible = value != null
        }

    var imageDrawable: Drawable? = null
        set(value) {
            field = value
            binding.image.setImageDrawable(value)
            binding.image.isVisible = value != null
        }

    /**
     * With attrs present, all five setters run. Any attribute missing from the XML returns null
     * and hides its view.
     */
    init {
        if (attrs != null) {
            // Both default style arguments are 0, so only the XML attributes and any style set on
            // the tag are read.
            context.obtainStyledAttributes(
                attrs,
                R.styleable.ThemeEmptyStateFullScreen,
                0,
                0,
            ).apply {
                primaryText = getString(R.styleable.ThemeEmptyStateFullScreen_theme_primaryText)
                secondaryText = getString(R.styleable.ThemeEmptyStateFullScreen_theme_secondaryText)
                primaryButtonText = getString(R.styleable.ThemeEmptyStateFullScreen_theme_primaryButtonText)
                secondaryButtonText = getString(R.styleable.ThemeEmptyStateFullScreen_theme_secondaryButtonText)
                imageDrawable = getDrawable(R.styleable.ThemeEmptyStateFullScreen_theme_image)
            }.recycle()
        }
    }

    fun setPrimaryButtonClickListener(listener: () -> Unit) {
        // Each call replaces the previous listener, and the clicked View is not passed to the
        // lambda.
        binding.primaryButton.setOnClickListener { listener.invoke() }
    }

    fun setSecondaryButtonClickListener(listener: () -> Unit) {
        binding.secondaryButton.setOnClickListener { listener.invoke() }
    }
}
