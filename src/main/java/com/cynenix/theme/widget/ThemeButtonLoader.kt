/*
 * A button that switches between a text label, an animated loader and a centred search icon, drawn
 * through the progress button library's showDrawable and hideProgress. Construction reads the
 * loader size from attributes, sizes and tints the loader, and then picks either the text layout
 * or the search icon. Setting loading moves between these states and adjusts the left padding, and
 * each change ends in updateUI. updateUI lets the button widen when it has text, or fixes it to
 * one width when only an icon shows. bindProgressButton hands the button to the library's
 * lifecycle binding.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LifecycleOwner
import com.github.razir.progressbutton.DrawableButton
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showDrawable
import com.cynenix.theme.R
import com.cynenix.theme.getDrawableCompat

open class ThemeButtonLoader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.theme_buttonLoaderStyle
) : AppCompatButton(context, attrs, defStyleAttr) {
    // Margin between loader and text
    private val loadingMargin: Int = resources.getDimensionPixelSize(R.dimen.theme_button_loader_loading_margin)
    /**
     * Left padding used whenever text shows without a loader; initView also applies it on the
     * right.
     */
    private val defaultPadding: Int = resources.getDimensionPixelSize(R.dimen.theme_button_loader_default_margin)
    /**
     * Left padding while the loader sits in front of the text.
     */
    private val loaderPadding: Int = resources.getDimensionPixelSize(R.dimen.theme_button_loader_loader_default_margin)
    private val minWidthDefault: Int = resources.getDimensionPixelSize(R.dimen.theme_button_min_width_default)

    /**
     * Used as both the min and max width when there is no visible text, so an icon-only button
     * keeps one fixed width.
     */
    private val dimenIconOnly: Int = resources.getDimensionPixelSize(R.dimen.theme_button_icon_only)

    /**
     * Its size and tint are applied once in initView, and the same instance is reused each time
     * loading turns on.
     */
    private val loaderDrawable: Drawable? by lazy {
        getDrawableCompat(R.drawable.theme_animated_loader)
    }

    /**
     * Unlike the loader, its bounds are set here, to the gridunit_3 size, on first use.
     */
    private val searchDrawable: Drawable? by lazy {
        getDrawableCompat(R.drawable.theme_ic_search)?.apply {
            val size = resources.getDimensionPixelSize(R.dimen.theme_gridunit_3)
            setBounds(0, 0, size, size)
        }
    }

    /**
     * Variable which indicates if the button should show a loading animation.
     */
    var loading: Boolean = isProgressActive()
        set(value) {
            field = value
            // Blank text such as "  " counts as no text, so the button shows the loader or the
            // search icon alone.
            val hasText = text?.isNotBlank() == true
            if (value) {
                showDrawable(requireNotNull(loaderDrawable)) {
                    buttonText = text.toString().trim()
                    // With text, the loader goes before the trimmed label with loadingMargin
                    // between them; without text it is centred with no margin.
                    gravity = if (hasText) DrawableButton.GRAVITY_TEXT_START else DrawableButton.GRAVITY_CENTER
                    textMarginPx = if (hasText) loadingMargin else 0
                }
                if (hasText) {
                    setPadding(loaderPadding, paddingTop, paddingRight, paddingBottom)
                } else {
                    // For an icon-only loader all padding is cleared so the loader stays centred
                    // in the fixed-width button.
                    setPadding(0, 0, 0, 0)
                }
            } else {
                if (hasText) {
                    // Puts the trimmed text back in place of the loader.
                    hideProgress(text.toString().trim())
                    setPadding(defaultPadding, paddingTop, paddingRight, paddingBottom)
                } else {
                    // With no text, ending the loading state shows the search icon rather than an
                    // empty button.
                    showSearchIcon()
                }
            }
            updateUI()
        }

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // Falls back to the default loader size when no attributes are given.
        var loaderDimen = resources.getDimensionPixelSize(R.dimen.theme_gridunit_3)
        attrs?.let {
            // Reads theme_loaderDimen and falls back to gridunit_3 when the attribute is not set;
            // the array is recycled right after.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeButtonLoader, 0, 0)
                loaderDimen = typedArray.getDimensionPixelSize(
                    R.styleable.ThemeButtonLoader_theme_loaderDimen,
                    typedArray.resources.getDimensionPixelSize(R.dimen.theme_gridunit_3)
                )
            typedArray.recycle()
        }
        loaderDrawable?.apply {
            setBounds(0, 0, loaderDimen, loaderDimen)
            // Tints the loader with the default text color so it matches the label.
            DrawableCompat.setTint(this, textColors.defaultColor)
        }
        updateUI()
        // Text buttons get equal left and right padding and no vertical padding, while icon-only
        // buttons show the search icon.
        if (text?.isNotBlank() == true) {
            setPadding(defaultPadding, 0, defaultPadding, 0)
        } else {
            showSearchIcon()
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Keeps the width limits in step with every text change.
        updateUI()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled button is dimmed to a quarter of full opacity.
        alpha = if (enabled) 1f else 0.25f
    }

    fun bindProgressButton(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindProgressButton(this)
    }

    private fun updateUI() {
        if (text?.isNotBlank() == true) {
            // Example: with text "Go", the width can grow freely but not below minWidthDefault;
            // with blank text both limits equal dimenIconOnly.
            maxWidth = Int.MAX_VALUE
            minWidth = minWidthDefault
        } else {
            maxWidth = dimenIconOnly
            minWidth = dimenIconOnly
        }
    }

    private fun showSearchIcon() {
        // Centres the search icon with no text beside it.
        showDrawable(requireNotNull(searchDrawable)) {
            gravity = DrawableButton.GRAVITY_CENTER
        }
        setPadding(0, 0, 0, 0)
    }

    companion object
}
