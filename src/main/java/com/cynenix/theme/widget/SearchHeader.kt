/*
 * Wires the search header's origin, destination, via, departure-time, settings and switch views to
 * callbacks supplied by the caller, starting animated vector drawables before some of those
 * callbacks run. It also switches the via row between a collapsed state, where the dotted line
 * shows, and an expanded state, where the via text, its clear button and the via separator show.
 * Call initViaStationView before showViaStationPoint and setViaStationText, because both read the
 * flag it stores.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.cynenix.theme.databinding.SearchHeaderBinding
import com.cynenix.theme.extensions.clearText
import com.cynenix.theme.gone
import com.cynenix.theme.invisible
import com.cynenix.theme.visible
import com.cynenix.theme.extensions.startAnimatedVectorDrawable
import com.cynenix.tools.viewbindingdelegate.viewBinding

class SearchHeader @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0,
  @StyleRes defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes) {

  private val binding: SearchHeaderBinding by viewBinding(SearchHeaderBinding::inflate)

  /**
   * Set only by initViaStationView. Until then it is false, so showViaStationPoint does nothing
   * and a null via text keeps the dotted line gone.
   */
  private var viaStationEnabled = false

  fun setOnSwitchClickListener(onSwitchClicked: () -> Unit) {
    binding.switchImage.setOnClickListener {
      binding.switchImage.startAnimatedVectorDrawable()
      onSwitchClicked()
    }
  }

  fun setOnSettingsClickListener(onSettingsClicked: () -> Unit) {
    // Every compound drawable that is an AnimatedVectorDrawable is started, whichever side it sits
    // on; the safe cast skips plain or null drawables.
    val onSettingsClickListener: () -> Unit = {
      binding.searchSettings.compoundDrawables.forEach {
        (it as? AnimatedVectorDrawable)?.start()
      }
      onSettingsClicked()
    }

    binding.searchSettings.setOnClickListener { onSettingsClickListener.invoke() }
  }

  /**
   * Runs the same listener a tap would, animation included, and returns false if no listener has
   * been set yet.
   */
  fun performSettingClick(): Boolean = binding.searchSettings.performClick()

  fun setOnViaClearClickListener(onViaClearedClicked: () -> Unit) {
    binding.clearViaImage.setOnClickListener {
      // The callback runs before the text is cleared, so it can still read the old via text from
      // the view.
      onViaClearedClicked.invoke()
      binding.viaStationText.clearText()
    }
  }

  fun setOnDepartureTimeClickListener(onDepartureTimeClicked: () -> Unit) {
    binding.departureTimeText.setOnClickListener {
      // Only the first entry of compoundDrawables, the start-side slot, is checked, unlike the
      // settings button; a null slot is skipped.
      binding.departureTimeText.compoundDrawables.firstOrNull()?.run {
        (this as? AnimatedVectorDrawable)?.start()
      }
      onDepartureTimeClicked()
    }
  }

  fun setOnStartPointClickListener(onStartPointClicked: () -> Unit) {
    binding.startPointText.setOnClickListener { onStartPointClicked() }
  }

  fun setOnDestinationPointClickListener(onDestinationPointClicked: () -> Unit) {
    binding.destinationPointText.setOnClickListener { onDestinationPointClicked() }
  }

  fun initViaStationView(
    isViaStationEnabled: Boolean,
    onViaStationViewClickListener: () -> Unit,
    onDottedLineViewClickListener: () -> Unit
  ) {
    // Calling this again with another value changes how showViaStationPoint and setViaStationText
    // behave afterwards.
    viaStationEnabled = isViaStationEnabled

    binding.dottedLine.apply {
      if (isViaStationEnabled) {
        visible()
        setOnClickListener {
          onDottedLineViewClickListener.invoke()
        }
      } else {
        // A listener set by an earlier enabled call stays attached to the now-gone line.
        gone()
      }
    }

    // The clear button keeps its own click listener
    binding.viaStationView.referencedIds
      .filter { it != binding.clearViaImage.id }
      .forEach { viewId ->
        rootView.findViewById<View>(viewId).setOnClickListener {
          onViaStationViewClickListener.invoke()
        }
      }
  }

  /**
   * Expands to an empty via row. The start separator becomes invisible, keeping its space, while
   * the via separator shows.
   */
  fun showViaStationPoint() {
    if (!viaStationEnabled) {
      return
    }
    binding.dottedLine.gone()
    binding.viaStationView.visible()
    binding.viaStationText.visible()
    binding.clearViaImage.visible()
    binding.startPointSeparator.invisible()
    binding.viaStationSeparator.visible()
  }

  fun setViaStationText(viaStation: String?) {
    // Null collapses the via row and restores the start separator; the dotted line returns only
    // when via is enabled.
    if (viaStation == null) {
      binding.viaStationView.gone()
      binding.viaStationText.gone()
      binding.clearViaImage.gone()
      binding.startPointSeparator.visible()
      binding.viaStationSeparator.invisible()
      binding.dottedLine.visibility = if (viaStationEnabled) View.VISIBLE else View.GONE
    } else {
      binding.viaStationView.visible()
      binding.viaStationText.visible()
      binding.clearViaImage.visible()
      binding.viaStationText.text = viaStation
      // Unlike showViaStationPoint, the start separator is set to gone here, so its space is
      // dropped as well.
      binding.startPointSeparator.gone()
      binding.viaStationSeparator.visible()
      binding.dottedLine.gone()
    }
  }

  fun setDepartureTimeText(text: String?) {
    binding.departureTimeText.text = text
  }

  fun setDestination(text: String?) {
    binding.destinationPointText.text = text
  }

  fun setOrigin(text: String?) {
    binding.startPointText.text = text
  }

  fun setScrolledAlpha(alpha: Float) {
    // Departure time, settings and destination are not faded here, so they keep their own alpha
    // while these views follow the scroll value.
    with(binding) {
      viaStationText.alpha = alpha
      clearViaImage.alpha = alpha
      dottedLine.alpha = alpha
      switchImage.alpha = alpha
      viaStationSeparator.alpha = alpha
      startPointSeparator.alpha = alpha
      startImage.alpha = alpha
      startPointText.alpha = alpha
    }
  }

  fun setDepartureTimeState(enabled: Boolean) {
    binding.departureTimeText.apply {
      // Alpha is rewritten only when the enabled state actually changes, with disabled shown at
      // 0.2 and enabled at 1.
      if (isEnabled != enabled) {
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.2f
      }
    }
  }
}
