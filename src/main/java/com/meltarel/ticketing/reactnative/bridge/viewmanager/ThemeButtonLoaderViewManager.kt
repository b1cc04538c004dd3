/*
 * Exposes a buy button to React Native as RNButton, combining the state JavaScript asks for with
 * the native payment profile selector state. The JavaScript state prop is always stored in
 * buttonState but only applied while androidOverrideState is false. When the observed selector
 * state is loading, uninitialized, empty, not logged in or an error, the override is set and the
 * button is forced disabled and not loading. When the selector leaves those states, the stored
 * state is applied again. A single button is tracked in buyButton, which getBuyButtonState reports
 * to JavaScript and onDropViewInstance resets to null.
 */
package com.meltarel.ticketing.reactnative.bridge.viewmanager

import android.annotation.SuppressLint
import android.view.LayoutInflater

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.meltarel.ticketing.reactnative.widget.ReactNativeThemeButtonLoader
import com.cynenix.pay.views.paymentprofile.PaymentProfileSelectorState
import com.cynenix.ticketing.R

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

class ThemeButtonLoaderViewManager(
  private val args: ThemeButtonLoaderViewManagerArgs
) : SimpleViewManager<ReactNativeThemeButtonLoader>() {

  private var buyButton: ReactNativeThemeButtonLoader? = null

  private var buttonState: State? = null

  private var androidOverrideState: Boolean = false

  private val disposables = CompositeDisposable()

  @SuppressLint("InflateParams")
  override fun createViewInstance(reactContext: ThemedReactContext): ReactNativeThemeButtonLoader {
    val view = LayoutInflater.from(reactContext).inflate(
      R.layout.ticketing_reactnative_buy_button,
      null
    ) as ReactNativeThemeButtonLoader

    buyButton = view.also { returnedView -> returnedView.bindProgressButton(args.lifecycleOwner) }

    // The observer follows args.lifecycleOwner rather than the view, so it is not removed when the
    // view is dropped; the null-safe buyButton access turns later emissions into no-ops once
    // buyButton is null.
    args.paymentOptionsSelectorState.observe(
      args.lifecycleOwner
    ) { profileSelectorState: PaymentProfileSelectorState ->
      buyButton?.also { button: ReactNativeThemeButtonLoader ->
        if ((profileSelectorState in listOf(
            PaymentProfileSelectorState.Loading,
            PaymentProfileSelectorState.Uninitialized,
            PaymentProfileSelectorState.Empty,
            PaymentProfileSelectorState.NotLoggedIn
          )) || profileSelectorState is PaymentProfileSelectorState.Error
        ) {
          androidOverrideState = true

          button.isEnabled = false
          button.loading = false
        } else {
          // Leaving the override applies the last state set from JavaScript; if none has arrived
          // yet, buttonState is null and the button keeps its current flags.
          androidOverrideState = false

          setButtonState(
            button,
            buttonState
          )
        }
      }
    }

    return requireNotNull(buyButton)
  }

  @ReactMethod
  fun getBuyButtonState(promise: Promise) {
    buyButton?.also { button: ReactNativeThemeButtonLoader ->
      val map = Arguments.makeNativeMap(
        mapOf(
          "nativeOverride" to androidOverrideState,
          "isEnabled" to button.isEnabled,
          "isLoading" to button.loading
        )
      )

      promise.resolve(map)
    } ?: promise.reject(NullPointerException("buyButton is null"))
  }

  override fun onDropViewInstance(view: ReactNativeThemeButtonLoader) {
    super.onDropViewInstance(view)

    disposables.clear()

    buyButton = null
  }

  override fun getName() = "RNButton"

  @ReactProp(name = "title")
  fun setButtonText(button: ReactNativeThemeButtonLoader, title: String) {
    button.setText(title)
  }

  @ReactProp(name = "state")
  fun setButtonState(button: ReactNativeThemeButtonLoader, state: String) {
    // The prop is upper-cased with the root locale, so "loading" maps to LOADING; any other string
    // makes valueOf throw IllegalArgumentException.
    State.valueOf(state.toUpperCase(Locale.ROOT)).also { newState ->
      buttonState = newState

      if (!androidOverrideState) {
        setButtonState(button, newState)
      }
    }
  }

  private fun setButtonState(
    button: ReactNativeThemeButtonLoader,
    buttonState: State?
  ) {
    when (buttonState) {
      State.NORMAL -> {
        button.loading = false
        button.isEnabled = true
      }

      State.LOADING -> {
        button.loading = true
        button.isEnabled = false
      }

      State.DISABLED -> {
        button.isEnabled = false
        button.loading = false
      }

      // A null state means JavaScript has not set one yet, so only the layout request below runs.
      null -> {}
    }

    button.requestLayout()
  }

  data class ThemeButtonLoaderViewManagerArgs(
    val lifecycleOwner: LifecycleOwner,
    val paymentOptionsSelectorState: LiveData<PaymentProfileSelectorState>,
    private val mainScheduler: Scheduler,
    private val ioScheduler: Scheduler
  )

  private enum class State {
    NORMAL,
    LOADING,
    DISABLED
  }
}
