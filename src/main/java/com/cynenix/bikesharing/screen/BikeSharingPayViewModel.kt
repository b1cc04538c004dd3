/*
 * Drives the bike-sharing payment check. checkPreRequisite pushes a pair of flags into
 * userPayRequisite, and preRequisites maps each pair, together with hasPin.first(), to a single
 * PreRequisite outcome. paymentProfiles narrows the inherited payment options to profile entries
 * and wraps them in a loading or success Resource. Failures from PIN creation are logged and
 * delivered to observers through pinCreationError.
 */
package com.cynenix.bikesharing.screen

import com.meltarel.flavor.injection.SchedulerMain
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynenix.msp.checkout.CheckoutViewModel
import com.cynenix.network.Version
import com.cynenix.pay.PaySdk
import com.cynenix.pay.PaymentOption
import com.cynenix.tools.Resource
import com.cynenix.tools.SingleLiveEvent
import com.cynenix.user.LoginManager
import com.cynenix.user.UserManager
import com.cynenix.user.UserSdk
import com.cynenix.utils.combineLatest
import com.cynenix.utils.first
import com.cynenix.utils.map
import com.cynenix.utils.switchMap
import com.squareup.moshi.Moshi
import dagger.Lazy
import io.reactivex.Scheduler
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cynenix.injection.qualifiers.SchedulerIo

@HiltViewModel
class BikeSharingPayViewModel @Inject constructor(
  private val userSdk: Lazy<UserSdk>,
  paySdk: Lazy<PaySdk>,
  moshi: Moshi,
  version: Version,
  private val loginManager: Lazy<LoginManager>,
  private val userManager: Lazy<UserManager>,
  @SchedulerIo private val ioScheduler: Scheduler,
  @SchedulerMain private val mainScheduler: Scheduler
) : CheckoutViewModel(paySdk, loginManager, ioScheduler, mainScheduler, version, moshi) {
  private val userPayRequisite = MutableLiveData<Pair<Boolean, Boolean>>()
  private val pinCreationError = SingleLiveEvent<Throwable>()

  /**
   * The checks run in order, so the first failing one decides the result: missing user data, then
   * no payment profile, then no PIN. For example, the pair (true, false) gives
   * MissingPaymentProfiles whatever hasPin holds. A null hasPin counts as a missing PIN.
   */
  private val preRequisites: LiveData<PreRequisite> = userPayRequisite.switchMap {
      (userRequisite, profileRequisite) ->
    hasPin.first().map { hasPin ->
      when {
        !userRequisite -> PreRequisite.MissingUserRequirements
        !profileRequisite -> PreRequisite.MissingPaymentProfiles
        hasPin != true -> PreRequisite.MissingPin
        else -> PreRequisite.Success
      }
    }
  }

  /**
   * While loading, the option list is dropped. Once loading finishes, a null option list becomes
   * an empty success.
   */
  private val paymentProfiles = combineLatest(
      paymentOptions.map {
        it?.filterIsInstance<PaymentOption.PaymentProfileOption>()
      },
      paymentOptionsLoading
  ) { options, isLoading ->

    if (isLoading) Resource.loading() else Resource.success(options ?: emptyList())
  }

  fun preRequisites(): LiveData<PreRequisite> = preRequisites

  fun paymentProfiles(): LiveData<Resource<List<PaymentOption.PaymentProfileOption>>> =
      paymentProfiles

  fun pinCreationError(): LiveData<Throwable> = pinCreationError

  fun checkPreRequisite() {
    // The second flag reads the current value of paymentOptions, so it is false if the options
    // have not loaded yet.
    userPayRequisite.value = userSdk.get()
        .requirementsMet(BikeSharingUserRequirements.data, userManager.get()) to
        (paymentOptions.value?.any { it is PaymentOption.PaymentProfileOption } ?: false)
  }

  public override fun onPinCreateFailure(cause: Throwable) {
    Timber.e(cause)
    pinCreationError.value = cause
  }

  public override fun onPinCreateSuccess(pin: String) {
    // no op
  }
}
