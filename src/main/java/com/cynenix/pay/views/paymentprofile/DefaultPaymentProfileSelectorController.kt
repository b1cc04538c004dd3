/*
 * Drives a payment-profile selector view from one LiveData state. attach resets the state, holds
 * the view weakly, starts the state observer and click handler, and then marks NotLoggedIn or
 * loads options. Loading fetches options through PaySdk on the io scheduler, drops Google Pay
 * options when Google Pay isn't ready, and selects the first option. A fragment result listener
 * turns the option chosen in the bottom sheet into a Selected state. refresh reloads only after
 * attach, and detach tears all of this down; detach before any attach throws, since the view
 * reference is lateinit.
 */
package com.cynenix.pay.views.paymentprofile

import android.app.Activity
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.login.LoginFlow
import com.cynenix.injection.qualifiers.SchedulerIo
import com.cynenix.network.Version
import com.cynenix.pay.AddPaymentFlow
import com.cynenix.pay.GoogleIsReadyToPayRequestConfig
import com.cynenix.pay.PaySdk
import com.cynenix.pay.PaymentOption
import com.cynenix.pay.R
import com.cynenix.pay.screens.list.PaymentProfileListActivity
import com.cynenix.tools.addTo
import com.cynenix.user.LoginManager
import com.cynenix.utils.activity
import com.cynenix.utils.fragmentManager
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.lang.ref.WeakReference
import javax.inject.Inject

internal class DefaultPaymentProfileSelectorController @Inject constructor(
  private val paySdk: PaySdk,
  private val loginManager: LoginManager,
  private val version: Version,
  private val moshi: Moshi,
  @SchedulerMain private val mainScheduler: Scheduler,
  @SchedulerIo private val ioScheduler: Scheduler
) : PaymentProfileSelectorController {

  private val compositeDisposable = CompositeDisposable()
  /**
   * Filtered options from the last successful load, or null before one and after detach. The
   * Selected flag and the click handling both read it.
   */
  private var paymentOptions: List<PaymentOption>? = null
  private var creditor: String? = null
  private val _paymentProfileSelectorState: MutableLiveData<PaymentProfileSelectorState> =
    MutableLiveData(PaymentProfileSelectorState.Uninitialized)
  override val paymentProfileSelectorState: LiveData<PaymentProfileSelectorState> =
    _paymentProfileSelectorState

  /**
   * Set in attach. Every use goes through get()?, so once the view is collected, calls are simply
   * skipped.
   */
  internal lateinit var paymentProfileSelector: WeakReference<PaymentProfileSelector>

  override fun attach(
    owner: LifecycleOwner,
    paymentProfileSelector: PaymentProfileSelector,
    creditor: String?
  ) {
    // The observer registered below receives the current value at once, so a repeat attach must
    // not replay the previous Selected or Error to the new view.
    if (_paymentProfileSelectorState.value != PaymentProfileSelectorState.Uninitialized) {
      _paymentProfileSelectorState.value = PaymentProfileSelectorState.Uninitialized
    }
    this.paymentProfileSelector = WeakReference(paymentProfileSelector)
    this.creditor = creditor
    // The observer is registered before the login check, so NotLoggedIn or Loading set just after
    // it reaches the view.
    observeViewStateChanges(owner)
    configureClickListener(owner)
    if (!loginManager.isLoggedIn()) {
      _paymentProfileSelectorState.value = PaymentProfileSelectorState.NotLoggedIn
    } else {
      loadPaymentProfiles(owner)
    }

    owner.fragmentManager().setFragmentResultListener(
      "RESULT_SELECTED_PAYMENT_PROFILE_REQUEST_KEY",
      owner
    ) { _, result ->
      val selectedOption = if (Build.VERSION.SDK_INT >= 33) {
        result.getParcelable(
          "RESULT_SELECTED_PAYMENT_PROFILE_BUNDLE_KEY", PaymentOption::class.java
        )
      } else {
        @Suppress("DEPRECATION")
        result.getParcelable<Parcelable>("RESULT_SELECTED_PAYMENT_PROFILE_BUNDLE_KEY") as? PaymentOption
      }
      // A missing option throws here. The multiple flag uses the cached list: three options give
      // true, and a null list counts as 0, giving false.
      _paymentProfileSelectorState.value = PaymentProfileSelectorState.Selected(
        requireNotNull(selectedOption),
        (paymentOptions?.size ?: 0) > 1
      )
    }
  }

  private fun observeViewStateChanges(owner: LifecycleOwner) {
    // Maps each state to one view call; Uninitialized falls into the else branch, which leaves the
    // view untouched.
    paymentProfileSelectorState.observe(owner) {
      when (it) {
        is PaymentProfileSelectorState.Empty -> {
          paymentProfileSelector.get()?.setEmptyState()
        }
        is PaymentProfileSelectorState.Error -> {
          paymentProfileSelector.get()?.setErrorState()
        }
        is PaymentProfileSelectorState.Loading -> {
          paymentProfileSelector.get()?.setLoadingState()
        }
        is PaymentProfileSelectorState.NotLoggedIn -> {
          paymentProfileSelector.get()?.setLoggedOutState()
        }
        is PaymentProfileSelectorState.Selected -> {
          // Null name or description shows as an empty string. The panel text is set only when the
          // discount has an amount-left text, formatted into the budget string, and is null
          // otherwise.
          paymentProfileSelector.get()?.setSelectedPaymentOption(
            primaryText = it.paymentOption.name ?: "",
            secondaryText = it.paymentOption.description ?: "",
            panelText = it.paymentOption.discount?.balanceSummary?.amountLeftText?.let { text ->
              owner.activity().getString(
                R.string.pay_payment_selector_budget, text
              )
            },
            iconUrl = it.paymentOption.iconUrl
          )
          paymentProfileSelector.get()?.setMultiplePaymentOptionAvailable(
            it.isMultiplePaymentOptionsAvailable
          )
        }
        else -> {
          // do nothing
        }
      }
    }
  }

  private fun loadPaymentProfiles(owner: LifecycleOwner) {
    // Loading is posted synchronously, before the request is subscribed.
    _paymentProfileSelectorState.value = PaymentProfileSelectorState.Loading
    val paymentSubscription = paySdk.getPaymentOptions(creditor)
      .map { it.paymentOptions }
      .flatMap { paymentOptions ->
        val supportedOptionsSingle = paymentOptions.filterIsInstance(
          PaymentOption.GooglePayOption::class.java
        ).firstOrNull()?.let {
          filterGooglePayAvailable(
            owner.activity(), it.googleIsReadyToPayRequestConfig, paymentOptions
          )
        } ?: Single.just(paymentOptions)
        supportedOptionsSingle
      }
      .subscribeOn(ioScheduler)
      .observeOn(mainScheduler)
      .subscribe(
        { paymentOptions ->
          this.paymentOptions = paymentOptions
          // An empty list gives Empty; for example, [A, B] gives Selected(A, true).
          if (paymentOptions.isEmpty()) {
            _paymentProfileSelectorState.value = PaymentProfileSelectorState.Empty
          } else {
            _paymentProfileSelectorState.value = PaymentProfileSelectorState.Selected(
              paymentOption = paymentOptions.first(),
              isMultiplePaymentOptionsAvailable = (paymentOptions.size > 1)
            )
          }
        },
        { throwable ->
          _paymentProfileSelectorState.value = PaymentProfileSelectorState.Error(throwable)
        }
      )
    // Kept so that detach can cancel a load still in flight.
    paymentSubscription.addTo(compositeDisposable)
  }

  /**
   * Never emits an error: a failed readiness task and a false result both emit the list with every
   * GooglePayOption removed.
   */
  private fun filterGooglePayAvailable(
    activity: Activity,
    googlePayConfig: GoogleIsReadyToPayRequestConfig,
    paymentOptions: List<PaymentOption>
  ): Single<List<PaymentOption>> =
    Single.create { emitter ->
      val isDebug = version.isLocalVersion() || version.isReleaseBuild().not()
      // The config is serialised to JSON with Moshi and parsed back as the Wallet request.
      val isReadyToPayRequest = IsReadyToPayRequest.fromJson(
        moshi.adapter(GoogleIsReadyToPayRequestConfig::class.java).toJson(googlePayConfig)
      )
      val environment = if (isDebug) {
        WalletConstants.ENVIRONMENT_TEST
      } else {
        WalletConstants.ENVIRONMENT_PRODUCTION
      }

      // The listener is tied to the activity, so the result comes back on the main thread.
      Wallet.getPaymentsClient(
        activity, Wallet.WalletOptions.Builder()
          .setEnvironment(environment)
          .build()
      ).isReadyToPay(isReadyToPayRequest).addOnCompleteListener(activity) { task ->
        if (task.isSuccessful && task.result == true) {
          emitter.onSuccess(paymentOptions)
        } else {
          emitter.onSuccess(
            paymentOptions.filterNot { it is PaymentOption.GooglePayOption }
          )
        }
      }
    }

  private fun configureClickListener(owner: LifecycleOwner) {
    paymentProfileSelector.get()?.setOnClickListener {
      // Reads the state at click time, so one listener serves every state.
      when (paymentProfileSelectorState.value) {
        is PaymentProfileSelectorState.Empty -> {
          // With no options, opens the list screen in the booking flow so one can be added.
          owner.activity().startActivity(
            PaymentProfileListActivity.createIntent(owner.activity(), AddPaymentFlow.BOOKING)
          )
        }
        is PaymentProfileSelectorState.Error -> {
          // Retries the load from the Error state.
          loadPaymentProfiles(owner)
        }
        is PaymentProfileSelectorState.NotLoggedIn -> {
          loginManager.startLogin(flow = LoginFlow.TicketPurchase)
        }
        is PaymentProfileSelectorState.Selected -> {
          // Nothing happens when the cached list is null or empty; otherwise the sheet is
          // requested, and showOptionsSelector itself returns for a single option.
          if (paymentOptions.isNullOrEmpty() && (paymentOptions?.size ?: 0) <= 1) {
            // do nothing
          } else {
            showOptionsSelector(owner)
          }
        }
        else -> {
          // do nothing
        }
      }
    }
  }

  private fun showOptionsSelector(owner: LifecycleOwner) {
    // No sheet opens for an empty list or a single option, so with one option a click does
    // nothing.
    if (paymentOptions?.isEmpty() == true ||
      (paymentOptions?.size ?: 0) == 1
    ) {
      return
    }

    // Passes the full cached list and the current selection, or null when the state isn't
    // Selected.
    PaymentOptionSelectorBottomSheetDialogFragment.newInstance(
      paymentProfileOptionList = requireNotNull(paymentOptions),
      selectedPaymentOption = (paymentProfileSelectorState.value as? PaymentProfileSelectorState.Selected)?.paymentOption
    ).show(
      owner.fragmentManager(),
      "PaymentOptionSelectorBottomSheetDialogFragment"
    )
  }

  override fun refresh(owner: LifecycleOwner) {
    // Uninitialized means attach never ran or detach already ran, and in either case there is no
    // view to update.
    if (_paymentProfileSelectorState.value == PaymentProfileSelectorState.Uninitialized) {
      Timber.w(".attach(...) hasn't been called, refresh won't be done.")
      return
    }
    if (!loginManager.isLoggedIn()) {
      _paymentProfileSelectorState.value = PaymentProfileSelectorState.NotLoggedIn
    } else {
      loadPaymentProfiles(owner)
    }
  }

  override fun detach(owner: LifecycleOwner) {
    owner.fragmentManager().clearFragmentResultListener(
      "RESULT_SELECTED_PAYMENT_PROFILE_REQUEST_KEY"
    )
    // Set before the observers are removed; Uninitialized maps to no view call, and later refresh
    // calls are ignored.
    _paymentProfileSelectorState.value = PaymentProfileSelectorState.Uninitialized
    paymentOptions = null
    creditor = null
    paymentProfileSelectorState.removeObservers(owner)
    // clear, not dispose, so a later attach can add new subscriptions to the same composite.
    compositeDisposable.clear()
    paymentProfileSelector.clear()
  }
}
