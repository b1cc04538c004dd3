package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynenix.theme.R

/**
 * Enables setting a [FloatingActionButton] directly from xml, while supporting a
 * `theme:translationY` attribute, enabling the translation of this button in the y axis without
 * impacting the internal anchoring mechanism.
 */
class AnchoredFabWithTranslationY @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FloatingActionButton(context, attributeSet, defStyleAttr) {

    init {
        // The attribute is optional; without it the dimension defaults to 0 and the button is not
        // moved.
        val typedArray = context.theme.obtainStyledAttributes(
            attributeSet, R.styleable.ThemeAnchoredFabWithTranslationY, 0, 0
        )

        try {
            val translationY =
                typedArray.getDimension(R.styleable.ThemeAnchoredFabWithTranslationY_theme_translationY, 0f)

            // A zero-duration animation applies the offset as a one-off shift; translationYBy adds
            // to any translation already set rather than replacing it.
            this.animate().translationYBy(translationY).setDuration(0).start()
        } finally {
            typedArray.recycle()
        }
    }
}
