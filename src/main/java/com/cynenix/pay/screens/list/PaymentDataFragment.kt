/*
 * Hosts the payment-data screens in a child fragment container. It starts with the list, swaps in
 * a detail screen for a chosen profile and opens the address screen as its own activity. The
 * chosen profile is kept in paymentProfile, written out in onSaveInstanceState and read back in
 * onCreateView, so onResume can put the detail back when it is not showing. Back presses pop the
 * child back stack and clear the profile. When opened with an add-payment result in its arguments,
 * it reports the outcome to the view model and shows a snackbar once.
 */
package com.cynenix.pay.screens.list

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.cynenix.navigation.BackPressListener
import com.cynenix.pay.Address
import com.cynenix.pay.PaymentDataProfile
import com.cynenix.pay.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentDataFragment: Hilt_PaymentDataFragment(), BackPressListener, AddressFragmentStarter {

  /**
   * The profile whose detail is open, or null while the list shows; onResume reopens the detail
   * from it, and it is the only value this class saves to the instance state.
   */
  private var paymentProfile: PaymentDataProfile? = null

  private val viewModel by viewModels<PaymentDataViewModel>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Null on a first creation; from TIRAMISU on the typed getParcelable is used, before it the
    // untyped one with a safe cast, so a value of another type gives null rather than an
    // exception.
    paymentProfile = savedInstanceState?.run {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable("paymentProfile", PaymentDataProfile::class.java)
      } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>("paymentProfile") as? PaymentDataProfile
      }
    }
    return inflater.inflate(R.layout.pay_fragment_payment_data, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      // Only on a first creation: a recreated view's restored child manager already holds its screens.
      if (savedInstanceState == null) childFragmentManager.beginTransaction()
          .add(R.id.fragmentHolder, PaymentDataListFragment(), "payment_data_list")
          .commit()
      // Once the list is back (the detail left by back or by its delete), resuming reopens no detail.
      childFragmentManager.addOnBackStackChangedListener { if (childFragmentManager.backStackEntryCount == 0) paymentProfile = null }
      // Both values are present only when newInstance was given a non-null result.
      val result = arguments?.getString("paymentProfileAddResult")
      val paymentName = arguments?.getString("paymentProfileAddResultPaymentName")
      // A missing or empty result means the screen was opened normally, so no snackbar is shown;
      // a recreated view showed it already.
      if (savedInstanceState == null && !result.isNullOrEmpty()) {
          showAddPaymentResult(view, result, paymentName)
      }
  }

  @SuppressLint("CommitTransaction")
  override fun startAddressFragment(
      paymentProfileId: String,
      address: Address?,
      toolbar: View
  ) {
      startActivity(PaymentAddressActivity.intent(requireContext(), paymentProfileId, address))
      childFragmentManager.beginTransaction()
          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
          .addSharedElement(toolbar, "payFragmentAppBar")
          .addToBackStack("payment_data")
          .replace(
              R.id.fragmentHolder,
              PaymentAddressFragment.instance(paymentProfileId, address)
          )
  }

  fun startDetailFragment(paymentProfile: PaymentDataProfile) {
    // Stored before the transaction so that onSaveInstanceState and onResume can rebuild this
    // detail after recreation or after the screen is left and resumed.
    this.paymentProfile = paymentProfile
      // The back stack entry lets back return to the list, and the "payment_data_detail" tag is
      // what onResume checks before reopening a detail.
      childFragmentManager.beginTransaction()
          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
          .addToBackStack("payment_data")
          .replace(
              R.id.fragmentHolder,
              PaymentDataDetailFragment.instance(paymentProfile),
              "payment_data_detail"
          ).commit()
  }

  /**
   * Clearing the profile first keeps onResume from reopening the detail; the result is false when
   * the child back stack had nothing to pop, as on the list.
   */
  override fun onBackPressed(): Boolean {
    paymentProfile = null
    return childFragmentManager.popBackStackImmediate()
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, including the return from the address activity started in
    // startAddressFragment.
    viewModel.refresh()
    // Reopens the detail only when none is shown (a shown one refreshes its own address), and
    // without adding to the back stack, so no duplicate entries stack.
    if (childFragmentManager.findFragmentByTag("payment_data_detail") == null) paymentProfile?.let {
      childFragmentManager.beginTransaction()
          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
          .replace(
              R.id.fragmentHolder,
              PaymentDataDetailFragment.instance(it),
              "payment_data_detail"
          ).commit()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Null is written when no detail is open, and onCreateView then reads back null.
    outState.putParcelable("paymentProfile", paymentProfile)
    super.onSaveInstanceState(outState)
  }

  private fun showAddPaymentResult(
      root: View,
      result: String,
      paymentName: String?
  ) {
     // Any result other than "ok" or "cancel" shows nothing and calls nothing; a null payment name
     // still shows the snackbar but skips the view model report.
     when (result) {
         "ok" -> {
              paymentName?.let { viewModel.onPaymentAddedSuccessfully(it) }
              Snackbar.make(root, R.string.mmp_payment_addPaymentMethod_generic_success, Snackbar.LENGTH_LONG).show()
          }

         "cancel" -> {
              paymentName?.let { viewModel.onPaymentNotAdded(it) }
              val snackbar = Snackbar.make(root, R.string.pay_payment_validation_failed, Snackbar.LENGTH_LONG)
              // The retry click goes to the view model only; this fragment does no navigation for
              // it.
              snackbar.setAction(R.string.pay_try_again) {
                  viewModel.retryOnFailedAddingClicked()
              }
              snackbar.show()
          }
      }
  }

  companion object {
    fun newInstance(
        paymentProfileAddResult: String?,
        paymentProfileAddResultPaymentMethod: String?,
        paymentProfileAddResultPaymentName: String?
    ): PaymentDataFragment{
          // With a null result the arguments stay null, so the other two values are dropped and
          // onViewCreated shows no snackbar.
          return PaymentDataFragment().apply {
              paymentProfileAddResult?.let {
                  arguments = bundleOf(
                      "paymentProfileAddResult" to paymentProfileAddResult,
                      "paymentProfileAddResultPaymentMethod" to paymentProfileAddResultPaymentMethod,
                      "paymentProfileAddResultPaymentName" to paymentProfileAddResultPaymentName
                  )
              }
          }
    }
  }
}
