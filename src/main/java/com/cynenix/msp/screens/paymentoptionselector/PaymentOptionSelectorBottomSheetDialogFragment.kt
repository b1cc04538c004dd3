/*
 * Shows the payment options passed in through arguments as a bottom sheet. newInstance stores the
 * list as a parcelable list, onViewCreated reads it back and turns each option into a theme row,
 * then wires up selection and cancel. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.cynenix.msp.screens.paymentoptionselector

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cynenix.msp.databinding.MspBottomSheetDialogFragementPaymentSelectorBinding
import com.cynenix.pay.PaymentOption
import com.cynenix.theme.model.ThemePaymentOption

/**
 * Bottom sheet listing the payment options of a rental; the chosen one is handed to the parent
 * fragment, which implements [Communicator], then the sheet closes.
 */
class PaymentOptionSelectorBottomSheetDialogFragment : BottomSheetDialogFragment() {

    interface Communicator {
        fun onPaymentOptionSelected(paymentOption: PaymentOption)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the sheet keeps no views after they are
     * destroyed.
     */
    private var binding: MspBottomSheetDialogFragementPaymentSelectorBinding? = null

    companion object {
        private const val ARG_KEY_PAYMENT_OPTION_LIST = "ARG_KEY_PAYMENT_OPTION_LIST"

        fun newInstance(paymentOptions: List<PaymentOption>) =
            PaymentOptionSelectorBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because putParcelableArrayList only takes that
                    // type.
                    putParcelableArrayList(ARG_KEY_PAYMENT_OPTION_LIST, ArrayList(paymentOptions))
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MspBottomSheetDialogFragementPaymentSelectorBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val paymentOptions: List<PaymentOption> = requireArguments().let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList(ARG_KEY_PAYMENT_OPTION_LIST, PaymentOption::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList(ARG_KEY_PAYMENT_OPTION_LIST)
            }
        }.orEmpty()
        val selector = requireNotNull(binding).paymentSelector
        // The rows keep the order of paymentOptions, so the reported position indexes the same
        // list. Tapping the third row passes paymentOptions[2]. No row starts selected, and none
        // has panel text.
        selector.paymentOptions = paymentOptions.map { paymentOption ->
            ThemePaymentOption(
                primaryText = paymentOption.name,
                secondaryText = paymentOption.description,
                panelText = null,
                leadingIconUrl = paymentOption.iconUrl,
                isSelected = false
            )
        }
        selector.setOnPaymentOptionSelected { position ->
            (parentFragment as? Communicator)?.onPaymentOptionSelected(paymentOptions[position])
            dismiss()
        }
        selector.setOnCancelListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
