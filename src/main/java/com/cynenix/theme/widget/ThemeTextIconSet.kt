/*
 * Shows a description text with a horizontal list built from URL strings. The text property writes
 * to the bound TextView, and setMspIconsFromUrls hands the URLs to the adapter.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewTextIconSetBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeTextIconSet(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Lazy because property initializers run before init, and bind(this) needs the child views
     * that inflate adds there.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ThemeViewTextIconSetBinding.bind(this) }
    /**
     * Created eagerly, so setMspIconsFromUrls works right after construction; init attaches it to
     * the list.
     */
    private val adapter = MspIconAdapter()

    var descriptionText: String? = null
        set(value) {
            field = value
            binding.textAlternative.text = value
        }

    fun setMspIconsFromUrls(urls: List<String>) {
        adapter.submitList(urls)
    }

    init {
        inflate(context, R.layout.theme_view_text_icon_set, this)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTextIconSet, 0, 0)
            descriptionText = typedArray.getString(R.styleable.ThemeTextIconSet_theme_description)
            typedArray.recycle()
        }

        with(binding) {
            mspList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            mspList.adapter = adapter
        }
    }
}
