/*
 * Provides a list footer that shows one of three looks: a load-more button, an inline loader, or
 * an error container with text and a retry button. Callers assign state, and its setter calls
 * updateStates, which hides two parts and shows the one for that state. Assigning button or error
 * text pushes it straight into the bound view. bindProgressButtons hands both buttons to the
 * progress-button library, tied to the given lifecycle owner.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import androidx.lifecycle.LifecycleOwner
import com.github.razir.progressbutton.bindProgressButton
import com.cynenix.theme.R
import com.cynenix.theme.ThemeButton
import com.cynenix.theme.databinding.ThemeLoadMoreListItemBinding
import com.cynenix.theme.gone
import com.cynenix.theme.visible
import com.cynenix.tools.viewbindingdelegate.viewBinding

/**
 * Custom designed view to be used as the list item for the Load More button
 * Can show a loader (directly inline with the button) or a View with the load more button and additional error view with retry button
 * @attr theme_loadMoreButtonColor="#color" Color for the text Theme Button
 */
class ThemeLoadMoreListItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    private val binding: ThemeLoadMoreListItemBinding by viewBinding(ThemeLoadMoreListItemBinding::inflate)

    /**
     * Both buttons are exposed so that callers can attach click handlers. They are read from the
     * binding while the view is still being constructed.
     */
    val loadMoreBtn = binding.loadMoreButton
    val loadMoreRetryBtn = binding.loadMoreErrorRetryButton

    enum class State {
        NORMAL,
        LOADING,
        ERROR
    }

    /**
     * Starts as NORMAL. Assigning any value, even the current one, re-applies visibility.
     */
    var state: State = State.NORMAL
        set(value) {
            field = value
            updateStates()
        }

    var buttonText: String = ""
        set(value) {
            field = value
            binding.loadMoreButton.text = value
        }

    var errorText: String = ""
        set(value) {
            field = value
            binding.errorTextView.text = value
        }

    init {

        attributeSet?.let {
            // The default style attribute and style resource are both passed as zero, so only
            // values from the XML attributes are read.
            context.withStyledAttributes(it, R.styleable.ThemeLoadMoreListItem, 0, 0) {
                // One colour, falling back to theme_brandPrimary, is applied to both buttons so
                // the normal and retry actions match. With no attribute set, neither button's text
                // colour is changed here.
                getColor(
                    R.styleable.ThemeLoadMoreListItem_theme_loadMoreButtonColor,
                    context.getColor(R.color.theme_brandPrimary)
                ).apply {
                    binding.loadMoreButton.setTextColor(this)
                    binding.loadMoreErrorRetryButton.setTextColor(this)
                }
            }
        }
        state = state//runs the setter to apply the initial visibility
    }

    fun bindProgressButtons(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindProgressButton(binding.loadMoreButton)
        lifecycleOwner.bindProgressButton(binding.loadMoreErrorRetryButton)
    }

    /**
     * Each branch hides the other two parts before showing its own, so exactly one of loader,
     * button and error container is visible. For example, ERROR hides the loader and the button
     * and shows the error container with its retry button.
     */
    private fun updateStates() {
        when (state) {
            State.NORMAL -> {
                binding.loader.gone()
                binding.errorViewContainer.gone()
                binding.loadMoreButton.visible()
            }
            State.LOADING -> {
                binding.loadMoreButton.gone()
                binding.errorViewContainer.gone()
                binding.loader.visible()
            }
            State.ERROR -> {
                binding.loader.gone()
                binding.loadMoreButton.gone()
                binding.errorViewContainer.visible()
            }
        }
    }
}
