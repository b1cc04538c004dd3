/*
 * Exposes a payment options selector view to React Native under the name RNPaymentProfileSelector.
 * Each created view is inflated from a layout, passed to the attach callback, and subscribed to
 * the theme-change stream, so that every theme event requests a re-layout on the main scheduler.
 * Dropping a view runs the detach callback, then disposes that view's subscriptions, then runs the
 * base class cleanup.
 */
package com.meltarel.ticketing.reactnative.bridge.viewmanager

import android.view.LayoutInflater

import androidx.lifecycle.Lifecycle

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.meltarel.ticketing.reactnative.widget.ReactNativePaymentOptionsSelector
import com.cynenix.ticketing.R

import io.reactivex.Observable
import io.reactivex.Scheduler

import kotlin.Unit

import timber.log.Timber

class PaymentOptionsSelectorManager(
  private val args: PaymentOptionsSelectorManagerArgs
) : SimpleViewManager<ReactNativePaymentOptionsSelector>() {

  private val themeChangedEvent = args.themeChangedEvent

  override fun getName() = "RNPaymentProfileSelector"

  override fun createViewInstance(reactContext: ThemedReactContext): ReactNativePaymentOptionsSelector {
    // The layout is inflated with a null parent, so its root comes back unattached; the cast
    // throws if that root is not a ReactNativePaymentOptionsSelector.
    val view = LayoutInflater.from(reactContext).inflate(
      R.layout.ticketing_reactnative_payment_profile_selector,
      null
    ) as ReactNativePaymentOptionsSelector

    args.prepareProfileSelectorAttach(view)

    // The subscription goes into the view's own disposables, so onDropViewInstance can cancel it
    // for exactly this view.
    themeChangedEvent
      .subscribeOn(args.ioScheduler)
      .observeOn(args.mainScheduler)
      .subscribe(
        {
          //forcing a power cycle of the layout pass
          view.requestLayout()
        },
        Timber::e
      ).also(view.disposables::add)

    return view
  }

  override fun onDropViewInstance(view: ReactNativePaymentOptionsSelector) {
    args.prepareProfileSelectorDetach()

    view.disposables.clear()

    super.onDropViewInstance(view)
  }

  data class PaymentOptionsSelectorManagerArgs(
    val themeChangedEvent: Observable<Unit>,
    val prepareProfileSelectorAttach: (ReactNativePaymentOptionsSelector) -> Unit,
    val prepareProfileSelectorDetach: () -> Unit,
    private val lifecycle: Lifecycle,
    val mainScheduler: Scheduler,
    val ioScheduler: Scheduler
  )
}
