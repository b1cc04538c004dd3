package com.cynenix.theme.searchcards.sharing

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.cynenix.theme.databinding.ThemeViewSearchCardSubheaderBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

/**
 * Holds the two subheader labels; unlike the card's other setters, it never hides either label on
 * null.
 */
internal class ThemeSearchCardSubheader @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Views

    private val binding by viewBinding(ThemeViewSearchCardSubheaderBinding::inflate)

    // Bindings

    /** Sets label start in the subheader of the card. */
    fun setLabelStart(text: String?) {
        // A null text leaves the label empty but still visible.
        binding.resultCardSubheaderLabelStart.text = text
    }

    /** Sets label end in the subheader of the card. */
    fun setLabelEnd(text: String?) {
        binding.resultCardSubheaderLabelEnd.text = text
    }

}
