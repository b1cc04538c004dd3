/*
 * Shows one payment profile handed in through the arguments and lets the user edit its address or
 * delete it. The argument copy is drawn at once. On every resume the view model reloads the
 * profile by id, along with discount balances, and the observed result redraws the screen. The
 * view model belongs to the parent fragment, and the parent must implement AddressFragmentStarter
 * or the edit click fails its cast. Deletion goes through a confirmation dialog, and
 * onPrimaryClick deletes the profile and pops the parent's child back stack on success.
 */
package com.cynenix.pay.screens.list

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.transition.ChangeBounds
import com.cynenix.pay.PaymentDataProfile
import com.cynenix.pay.R
import com.cynenix.pay.databinding.PayFragmentPaymentDataDetailBinding
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.tools.Resource
import com.cynenix.tools.viewbindingdelegate.viewBinding

@AndroidEntryPoint
class PaymentDataDetailFragment : Hilt_PaymentDataDetailFragment(R.layout.pay_fragment_payment_data_detail),
    ThemeDialogClickListener {

    companion object {
        private const val PARAM_PAYMENT_PROFILE = "payment_profile"
        private const val PARAM_TRANSITION_NAME = "transition_name"

        /**
         * Puts the profile and the optional shared-element transition name into the arguments,
         * where onViewCreated, refresh and onPrimaryClick read them back.
         */
        fun instance(
            paymentProfile: PaymentDataProfile,
            transitionName: String? = null,
        ) = PaymentDataDetailFragment().apply {
            arguments = bundleOf(
                PARAM_PAYMENT_PROFILE to paymentProfile,
                PARAM_TRANSITION_NAME to transitionName,
            )
        }
    }

    /** View model is scoped to the parent fragment */
    private val viewModel: PaymentDataViewModel by viewModels(
        ownerProducer = { this@PaymentDataDetailFragment.requireParentFragment() },
    )

    private val binding: PayFragmentPaymentDataDetailBinding by viewBinding(PayFragmentPaymentDataDetailBinding::bind)

    private fun refresh() {
        // Throws when the profile argument is missing, and only its id is passed on, so the view
        // model loads the current profile rather than reusing the parcelled copy.
        val profileParam = arguments?.parcelableOrNull<PaymentDataProfile>(PARAM_PAYMENT_PROFILE)
            ?: illegalArgument { "Profile should not be null in detail view" }

        viewModel.refreshPaymentProfile(profileParam.id)
        viewModel.refreshDiscountBalances()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both shared-element transitions are set during creation, so they are in place before the
        // fragment's enter and return transitions run.
        sharedElementEnterTransition = ChangeBounds()
        sharedElementReturnTransition = ChangeBounds()
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the layout also given to the constructor, and the binding delegate binds to this
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.pay_fragment_payment_data_detail, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val profile = arguments?.parcelableOrNull<PaymentDataProfile>(PARAM_PAYMENT_PROFILE)
            ?: illegalArgument { "Profile should not be null in detail view in on created" }

        // Draws the argument copy first, so the screen has content before the view model delivers
        // anything.
        updateUi(profile)

        binding.card.apply {
            // Null when instance got no transition name. Otherwise it must equal the name on the
            // starting view for the card to animate.
            transitionName = arguments?.getString(PARAM_TRANSITION_NAME)
        }

        binding.payFragmentDelete.setOnClickListener {
            deleteProfile()
        }

        // Only SUCCESS with non-null data redraws the screen. ERROR shows a toast, and any other
        // status leaves the current content as it is.
        viewModel.paymentProfileLiveData.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    resource.data?.let { updateUi(it) }
                }
                Resource.Status.ERROR -> {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.pay_failed_to_fetch_payment_profiles),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                else -> { /* do nothing */ }

            }
        }

        binding.payFragmentToolbar.setupToolbar(activity = requireAppCompatActivity())
        binding.payFragmentToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun updateUi(profile: PaymentDataProfile) {
        // Address lines ["A", "B"] become "A" and "B" joined by the platform line separator. A
        // null address, or lines that join to an empty string, fall back to the no-address label.
        binding.address.text = profile.address?.lines?.joinToString(System.lineSeparator())?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.pay_profilelist_show_label_no_address)

        binding.profileCard.apply {
            // Set content of profile card
            primaryText = profile.name
            secondaryText = profile.description
            setLeadingIconBig(profile.iconUrl)
        }

        binding.apply {
            // The listener is set again on every redraw, so it always carries the latest profile
            // id and address.
            editAddress.setOnClickListener {
                (parentFragment as AddressFragmentStarter).startAddressFragment(
                    profile.id,
                    profile.address,
                    payFragmentAppBar
                )
            }
            editAddress.isVisible = profile.canEditAddress()
            payFragmentDelete.isVisible = profile.canBeDeleted()
        }
    }

    private fun deleteProfile() {
        val confirmDeleteDialog = ThemeDialogFragment.createInstance(
            titleText = getString(R.string.pay_delete_payment_profile),
            messageText = getString(R.string.pay_confirm_delete_payment_profile),
            primaryButtonText = getString(R.string.pay_delete_button),
            secondaryButtonText = getString(R.string.pay_cancel),
            null,
            null,
            tag = "delete_dialog"
        )
        // This fragment is the ThemeDialogClickListener, and its onPrimaryClick runs the deletion
        // without checking the tag.
        confirmDeleteDialog.show(childFragmentManager, "delete_dialog")
    }

    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        // Unlike refresh and onViewCreated, a missing profile here just returns instead of
        // throwing.
        val profile = arguments?.parcelableOrNull<PaymentDataProfile>(PARAM_PAYMENT_PROFILE)
            ?: return

        // Each confirmation observes a new LiveData from deletePaymentProfile. On success the
        // parent's child back stack is popped.
        viewModel.deletePaymentProfile(profile).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    requireParentFragment()
                        .childFragmentManager
                        .popBackStack()
                }

                Resource.Status.ERROR -> {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.pay_failed_to_delete_profile),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                else -> { /* do nothing */
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the profile and balances reload each time the fragment comes
        // back to the foreground.
        refresh()
    }
}
