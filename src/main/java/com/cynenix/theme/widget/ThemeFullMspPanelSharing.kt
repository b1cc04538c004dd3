/*
 * A ConstraintLayout that inflates a two-part sharing panel and exposes properties that push text,
 * icons and visibility into the bound child views. Each setter stores the value and then updates
 * its view, so reading a property returns the last value set. Some empty texts collapse their view
 * (GONE) while others only hide it (INVISIBLE) and keep its space. The init block applies XML
 * attributes through these same setters, so XML and code take one path. It then sizes the
 * secondary image by screen density, exposes the button and image views, and sets the background
 * colour.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.cynenix.theme.R
import com.cynenix.theme.ThemeButton
import com.cynenix.theme.databinding.ThemeViewFullMspPanelSharingBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeFullMspPanelSharing constructor(
  context: Context, attrs: AttributeSet?
): ConstraintLayout(context, attrs) {

  private val binding by viewBinding(ThemeViewFullMspPanelSharingBinding::inflate)

  var primaryTitle: String? = null
    set(value) {
      field = value
      binding.fullMspPanelSharingPrimaryTitleText.setText(field)
      // A null or empty title makes the view GONE, so its space collapses, unlike the secondary
      // texts below.
      binding.fullMspPanelSharingPrimaryTitleText.isVisible = !field.isNullOrEmpty()
    }

  var primaryLabel: String? = null
    set(value) {
      field = value
      binding.fullMspPanelSharingPrimaryLabelText.isVisible = !field.isNullOrEmpty()
      binding.fullMspPanelSharingPrimaryLabelText.text = value
    }

  var primaryTextPrimary: String? = null
    set(value) {
      field = value
      binding.fullMspPanelSharingPrimaryPrimaryText.isVisible = !field.isNullOrEmpty()
      binding.fullMspPanelSharingPrimaryPrimaryText.text = value
    }

  var primaryTextSecondary: String? = null
    set(value) {
      field = value
      binding.fullMspPanelSharingPrimarySecondaryText.isVisible = !field.isNullOrEmpty()
      binding.fullMspPanelSharingPrimarySecondaryText.text = value
    }

  var primaryButtonLabel: String? = null
    set(value) {
      field = value
      // This setter and primaryButtonVisible drive the same INVISIBLE flag, so whichever runs last
      // wins. Init sets the label after the visibility, so primaryButtonVisible=true with no
      // button text still leaves the button invisible.
      binding.fullMspPanelSharingPrimaryButton.isInvisible = field.isNullOrEmpty()
      binding.fullMspPanelSharingPrimaryButton.text = value
    }

  var primaryButtonVisible: Boolean = false
    set(value) {
      field = value
      binding.fullMspPanelSharingPrimaryButton.isInvisible = !value
    }

  /**
   * Assigned in init after the attribute block, whether or not attrs is null.
   */
  val primaryPrimaryButton: ThemeButton

  var primaryButtonRightIcon: Drawable? = null
    set(value) {
      field = value
      // Uses the absolute right slot, so the icon stays on the right in right-to-left layouts.
      binding.fullMspPanelSharingPrimaryButton.setCompoundDrawablesWithIntrinsicBounds(null, null, field, null)
    }


  var primaryButtonSecondaryVisible: Boolean = false
    set(value) {
      field = value
      binding.fullMspPanelSharingSecondaryButton.isVisible = value
    }

  var primaryButtonSecondaryIcon: Drawable? = null
    set(value) {
      field = value
      // Uses the relative start slot, so the icon moves to the right side in right-to-left
      // layouts.
      binding.fullMspPanelSharingSecondaryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(field, null, null, null)
    }

  val primarySecondaryButton: ThemeButton

  var primaryExpanded: Boolean = false
    set(value) {
      field = value
      // This drives the same title view as primaryTitle. Init applies it after primaryTitle, so
      // for XML-built panels this flag decides whether the title shows.
      binding.fullMspPanelSharingPrimaryTitleText.isVisible = field
    }

  var secondaryTextPrimary: String? = null
    set(value) {
      field = value
      // INVISIBLE keeps the text's space in the layout even when it is empty.
      binding.fullMspPanelSharingSecondaryPrimaryText.isInvisible = value.isNullOrEmpty()
      binding.fullMspPanelSharingSecondaryPrimaryText.text = field
    }

  var secondaryTextSecondary: String? = null
    set(value) {
      field = value
      binding.fullMspPanelSharingSecondarySecondaryText.isInvisible = value.isNullOrEmpty()
      binding.fullMspPanelSharingSecondarySecondaryText.text = field
    }

  var secondaryImage: Drawable? = null
    set(value) {
      field = value
      binding.fullMspPanelSharingSecondaryImageView.setImageDrawable(field)
    }

  val secondaryImageView: ImageView

  init {
    attrs?.let {
      val a = context.obtainStyledAttributes(attrs, R.styleable.ThemeFullMspPanelSharing, 0, 0)
      primaryTitle = a.getString(R.styleable.ThemeFullMspPanelSharing_theme_primaryTitle)
      primaryLabel = a.getString(R.styleable.ThemeFullMspPanelSharing_theme_primaryLabel)
      primaryTextPrimary = a.getString(R.styleable.ThemeFullMspPanelSharing_theme_primaryTextPrimary)
      primaryTextSecondary = a.getString(R.styleable.ThemeFullMspPanelSharing_theme_primaryTextSecondary)
      primaryButtonVisible = a.getBoolean(R.styleable.ThemeFullMspPanelSharing_theme_primaryButtonVisible, false)
      primaryButtonLabel = a.getString(R.styleable.ThemeFullMspPanelSharing_theme_primaryButtonText)
      primaryButtonRightIcon = a.getDrawable(R.styleable.ThemeFullMspPanelSharing_theme_primaryButtonRightIcon)
      primaryButtonSecondaryVisible =
        a.getBoolean(R.styleable.ThemeFullMspPanelSharing_theme_primaryButtonSecondaryVisible, false)
      primaryButtonSecondaryIcon = a.getDrawable(R.styleable.ThemeFullMspPanelSharing_theme_primaryButtonSecondaryIcon)
      primaryExpanded = a.getBoolean(R.styleable.ThemeFullMspPanelSharing_theme_primaryExpanded, false)
      secondaryTextPrimary = a.getString(R.styleable.ThemeFullMspPanelSharing_theme_secondaryTextPrimary)
      secondaryTextSecondary = a.getString(R.styleable.ThemeFullMspPanelSharing_theme_secondaryTextSecondary)
      secondaryImage = a.getDrawable(R.styleable.ThemeFullMspPanelSharing_theme_secondaryImage)
      // Sizing runs only inside the attrs branch, so a panel built with null attrs keeps the image
      // size from its layout file.
      resizeSecondaryImage()
      // Recycle only after every attribute has been read, because the array must not be used
      // afterwards.
      a.recycle()
    }
    primaryPrimaryButton = binding.fullMspPanelSharingPrimaryButton
    primarySecondaryButton = binding.fullMspPanelSharingSecondaryButton
    secondaryImageView = binding.fullMspPanelSharingSecondaryImageView
    // This runs after the superclass has applied its XML attributes, so it replaces any background
    // given in XML.
    setBackgroundColor(ContextCompat.getColor(context, R.color.theme_layoutBackgroundMain))
  }

  // Uses the smaller image size on screens below 360 dpi.
  private fun resizeSecondaryImage() {
    val resources = context.resources
    val displayMetrics = resources.displayMetrics
    val densityDpi = displayMetrics.densityDpi
    val imageHeight: Int
    val imageWidth: Int
    // Strictly below 360 takes the small size. For example, 320 dpi gets the small dimensions,
    // while 360 and 480 dpi get the large ones.
    if (densityDpi < 360) {
      imageHeight = resources.getDimensionPixelSize(R.dimen.theme_full_msp_panel_sharing_image_small_viewport_height)
      imageWidth = resources.getDimensionPixelSize(R.dimen.theme_full_msp_panel_sharing_image_small_viewport_width)
    } else {
      imageHeight = resources.getDimensionPixelSize(R.dimen.theme_full_msp_panel_sharing_image_large_viewport_height)
      imageWidth = resources.getDimensionPixelSize(R.dimen.theme_full_msp_panel_sharing_image_large_viewport_width)
    }
    // Writes into the image's current layout params, which inflation has already set, instead of
    // creating new ones.
    binding.fullMspPanelSharingSecondaryImageView.layoutParams.height = imageHeight
    binding.fullMspPanelSharingSecondaryImageView.layoutParams.width = imageWidth
  }

  companion object

}
