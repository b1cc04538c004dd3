/*
 * Shows a bottom sheet of the payment options given to newInstance, marks the preselected one, and
 * returns the tapped option as a fragment result before dismissing. Both the list and the choice
 * travel in the arguments, so the sheet must be built through newInstance. onCreate sets the
 * theme, onCreateView inflates the binding and sizes the sheet, onViewCreated maps and wires the
 * options, and onDestroyView drops the binding.
 */
package com.cynenix.pay.views.paymentprofile

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cynenix.pay.PaymentOption
import com.cynenix.pay.R
import com.cynenix.pay.databinding.PayPaymentOptionSelectorBottomSheetDialogFragmentBinding
import com.cynenix.theme.getStatusBarHeight
import com.cynenix.theme.model.ThemePaymentOption

class PaymentOptionSelectorBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var _binding: PayPaymentOptionSelectorBottomSheetDialogFragmentBinding? = null

    /**
     * Resolved once on first access and cached afterwards; throws if first read before
     * onCreateView assigns _binding.
     */
    private val binding by lazy { requireNotNull(_binding) }

    companion object {

        private const val ARG_KEY_PAYMENT_OPTION_LIST = "ARG_KEY_PAYMENT_OPTION_LIST"
        private const val ARG_KEY_SELECTED_PAYMENT_OPTION = "ARG_KEY_SELECTED_PAYMENT_OPTION"
        const val RESULT_SELECTED_PAYMENT_PROFILE_REQUEST_KEY = "RESULT_SELECTED_PAYMENT_PROFILE_REQUEST_KEY"
        const val RESULT_SELECTED_PAYMENT_PROFILE_BUNDLE_KEY = "RESULT_SELECTED_PAYMENT_PROFILE_BUNDLE_KEY"

        fun newInstance(
            paymentProfileOptionList: List<PaymentOption>,
            selectedPaymentOption: PaymentOption?
        ) =
            PaymentOptionSelectorBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(
                        ARG_KEY_PAYMENT_OPTION_LIST,
                        ArrayList(paymentProfileOptionList)
                    )
                    // A null selection is stored as is, so no option compares equal later and none
                    // is marked selected.
                    putParcelable(ARG_KEY_SELECTED_PAYMENT_OPTION, selectedPaymentOption)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null if there are no arguments or no list under the key; the selector then gets null
        // options.
        val paymentProfileOptionList: List<PaymentOption>? = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList(
                    ARG_KEY_PAYMENT_OPTION_LIST,
                    PaymentOption::class.java
                )
            } else {
                bundle.getParcelableArrayList(ARG_KEY_PAYMENT_OPTION_LIST)
            }
        }

        // The panel text appears only when the discount has an amount-left text; isSelected
        // rereads the stored selection for each item and relies on PaymentOption's equals.
        binding.paymentSelector.paymentOptions =
            paymentProfileOptionList?.map { paymentOption ->
                ThemePaymentOption(
                    primaryText = paymentOption.name,
                    secondaryText = paymentOption.description,
                    panelText = paymentOption.discount?.balanceSummary?.amountLeftText?.let { amountLeftText ->
                        getString(R.string.pay_payment_selector_budget, amountLeftText)
                    },
                    leadingIconUrl = paymentOption.iconUrl,
                    isSelected = paymentOption == requireArguments().run {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            getParcelable(ARG_KEY_SELECTED_PAYMENT_OPTION, PaymentOption::class.java)
                        } else {
                            // The untyped getter is cast safely, so a stored value of another type
                            // yields null and nothing is selected.
                            getParcelable<Parcelable>(ARG_KEY_SELECTED_PAYMENT_OPTION) as? PaymentOption
                        }
                    }
                )
            }
        // position indexes this same list; requireNotNull throws if the arguments held no list.
        binding.paymentSelector.setOnPaymentOptionSelected { position ->
            setFragmentResult(
                RESULT_SELECTED_PAYMENT_PROFILE_REQUEST_KEY,
                bundleOf(
                    RESULT_SELECTED_PAYMENT_PROFILE_BUNDLE_KEY to requireNotNull(
                        paymentProfileOptionList
                    )[position]
                )
            )
            dismiss()
        }
        binding.paymentSelector.setOnCancelListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.ThemeBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Peek height becomes screen height minus status bar height, e.g. 2400 − 80 = 2320 px, so
        // the sheet opens nearly full; with no context 0 is subtracted.
        _binding = PayPaymentOptionSelectorBottomSheetDialogFragmentBinding.inflate(inflater, container, false)

        (dialog as? BottomSheetDialog)?.behavior?.peekHeight =
            resources.displayMetrics.heightPixels - (context?.getStatusBarHeight() ?: 0)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
