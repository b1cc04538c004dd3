/*
 * Builds the screen for picking a payment method to add: a toolbar whose navigation icon triggers
 * back, and a list fed by the view model's LiveData. newInstance stores the methods in the
 * arguments under the same key the view model reads from its SavedStateHandle, so a fragment
 * created without it shows an empty list. Selecting a row first notifies the view model and then
 * starts the intent that the injected PaymentServiceProvider builds for that method. onResume and
 * onDestroy forward to the view model, which uses them to tell leaving for a selection apart from
 * closing.
 */
package com.cynenix.pay.screens.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynenix.pay.PaymentServiceProvider
import com.cynenix.pay.R
import com.cynenix.pay.SupportedPaymentMethod
import com.cynenix.pay.databinding.PayFragmentAddPaymentMethodBinding
import com.cynenix.theme.divider.ThemeMiddleListItemDivider
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class AddPaymentMethodFragment : Hilt_AddPaymentMethodFragment() {

    /**
     * Held by the fragment rather than the view, so one instance serves both the divider
     * decoration and the RecyclerView and survives view recreation.
     */
    private val adapter by lazy { AddPaymentMethodAdapter() }
    private val viewModel: AddPaymentViewModel by viewModels()
    private val binding: PayFragmentAddPaymentMethodBinding by viewBinding(PayFragmentAddPaymentMethodBinding::bind)

    /**
     * Hilt injects this during attach, before onViewCreated installs the click handler that uses
     * it.
     */
    @Inject
    lateinit var paymentServiceProvider: PaymentServiceProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.pay_fragment_add_payment_method, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        setUpRecyclerView()
        setUpObservers()
    }

    override fun onResume() {
        super.onResume()
        // Clears the selection mark each time the screen is shown again, for example after
        // returning from the payment creation activity.
        viewModel.onFragmentResumed()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onGoingToBeDestroyed()
    }

    private fun setUpRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // For each position, the decoration asks the adapter, through its VisibilityProvider
            // role, whether to draw a divider.
            addItemDecoration(
                ThemeMiddleListItemDivider(
                    requireContext(),
                    this@AddPaymentMethodFragment.adapter
                )
            )
            adapter = this@AddPaymentMethodFragment.adapter.apply {
                // The view model is notified before startActivity so the selection is marked
                // before this screen goes to the background.
                onPaymentMethodSelected = { paymentMethod ->
                    viewModel.onPaymentMethodSelected(paymentMethod)
                    val intent = paymentServiceProvider.paymentCreationIntent(paymentMethod)
                    startActivity(intent)
                }
            }
        }
    }

    private fun setUpObservers() {
        // Bound to the view's lifecycle so the observer is removed with the view; a new view
        // receives the current list again on observe.
        viewModel.supportedPaymentMethods.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    companion object {
        fun newInstance(
            paymentMethods: List<SupportedPaymentMethod>,
        ): AddPaymentMethodFragment {
            val args = Bundle().also {
                // Copied into an ArrayList because putParcelableArrayList requires that type.
                val parcelable = ArrayList(paymentMethods)
                it.putParcelableArrayList("com.cynenix.pay.SupportedPaymentMethod", parcelable)
            }
            return AddPaymentMethodFragment().apply { arguments = args }
        }
    }
}
