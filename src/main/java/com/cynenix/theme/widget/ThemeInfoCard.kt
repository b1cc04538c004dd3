/*
 * A card layout that shows a headline, a description and an image inside a fixed card background.
 * Each property setter and each image method writes straight into its bound view. Init fills the
 * views from XML attributes through the same setters, then applies the card drawable.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewInfoCardBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeInfoCard constructor(
  context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
  var headlineText: String? = null
    set(value) {
      field = value
      binding.headline.text = field
    }

  var descriptionText: String? = null
    set(value) {
      field = value
      binding.textAlternative.text = field
    }

  private val binding by viewBinding(ThemeViewInfoCardBinding::inflate)

  fun setImage(bitmap: Bitmap) {
    // The view's resources give the BitmapDrawable its target density, so the bitmap scales for
    // this screen.
    binding.image.setImageDrawable(BitmapDrawable(resources, bitmap))
  }

  fun setImage(drawable: Drawable?) {
    binding.image.setImageDrawable(drawable)
  }

  fun setImageResource(@DrawableRes image: Int) {
    binding.image.setImageResource(image)
  }

  init {
    attrs?.let {
      val a = context.obtainStyledAttributes(attrs, R.styleable.ThemeInfoCard, 0, 0)
      headlineText = a.getString(R.styleable.ThemeInfoCard_theme_headline)
      descriptionText = a.getString(R.styleable.ThemeInfoCard_theme_description)
      // A missing logo attribute yields null, which goes through the nullable overload and leaves
      // the image empty.
      setImage(a.getDrawable(R.styleable.ThemeInfoCard_theme_logo))
      a.recycle()
    }
    // Applied after the attribute block, so this drawable replaces any background set in XML.
    this.background = ContextCompat.getDrawable(context, R.drawable.theme_info_card)
  }
}
