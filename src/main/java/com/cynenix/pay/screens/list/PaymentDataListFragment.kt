/*
 * Shows the user's payment methods in a swipe-to-refresh list, with edit mode, adding and
 * deleting, inside a parent fragment that owns the shared PaymentDataViewModel. Row resources
 * observed from the view model drive the adapter, the empty view, the loading indicator and the
 * Edit/Done menu items, while errors become dialogs or snackbars. Deleting takes two steps: a
 * swipe or the delete icon opens a confirmation dialog that carries the profile in its extras, and
 * the dialog's primary click starts the delete request and observes its result. Each dialog's tag
 * picks the branch in onPrimaryClick and onSecondaryClick. The view binding is only usable between
 * onCreateView and onDestroyView.
 */
package com.cynenix.pay.screens.list

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.cynenix.pay.PaymentDataProfile
import com.cynenix.pay.PaymentServiceProvider
import com.cynenix.pay.R
import com.cynenix.pay.databinding.PayFragmentPaymentDataListBinding
import com.cynenix.pay.extensions.PaySwipeToDeleteCallback
import com.cynenix.pay.models.IncompleteUserInformationException
import com.cynenix.pay.models.PaymentMethodDeletionForbiddenException
import com.cynenix.pay.models.PaymentProviderAccountBlockedException
import com.cynenix.pay.models.PaymentProviderBillingAgreementExpiredException
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.clickableText
import com.cynenix.theme.divider.ThemeMiddleListItemDivider
import com.cynenix.tools.Resource
import com.cynenix.tools.launchUrl
import com.cynenix.user.screens.completeprofile.CompleteProfileActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Receives the button clicks of ThemeDialogFragment dialogs through ThemeDialogClickListener; the
 * tag argument is compared against the dialog tag constants below to decide what to do.
 */
@AndroidEntryPoint
internal class PaymentDataListFragment : Hilt_PaymentDataListFragment(), ThemeDialogClickListener {

    @Inject
    lateinit var paymentServiceProvider: PaymentServiceProvider

    companion object {
        /**
         * Dialog tags: each one is passed to ThemeDialogFragment as its routing tag and also used
         * as the fragment tag on the child fragment manager.
         */
        internal const val DELETE_PAYMENT_METHOD_DIALOG = "delete_payment_method"
        internal const val LOAD_PAYMENT_METHOD_DIALOG = "load_payment_method"
        internal const val DELETE_PAYMENT_METHOD_FAILED_DIALOG = "payment_method_deletion_failed"
        internal const val ADD_PAYMENT_METHOD_FAILED_DIALOG = "incomplete_user_data"

        internal const val DIALOG_LOGPAY_FAQ = "https://faq.logpay.de"

        /**
         * Bundle key for the profile awaiting deletion; showDeletePaymentMethodDialog writes it
         * and both click handlers read it back, so all three must use this same key.
         */
        private const val TO_BE_DELETED_PAYMENT_PROFILE = "to_be_deleted_payment_method"
        /**
         * Fragment tag and back stack name for the AddPaymentMethodFragment transaction in
         * showAddPaymentFragment.
         */
        private const val ADD_PAYMENT_METHOD_FRAGMENT = "add_payment_method"
        private const val BACK_STACK = "back_stack"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * hierarchy after the view is destroyed.
     */
    private var _binding: PayFragmentPaymentDataListBinding? = null

    /**
     * init adapter object with the lambda which is called when delete Icon is clicked
     * show dialog which asks user for deleting card or not
     */
    private val adapter: PaymentDataAdapter by lazy {
        // Because the adapter is a lazy field rather than part of the binding, the same instance
        // is reattached to the new RecyclerView each time onViewCreated runs.
        PaymentDataAdapter { paymentProfile ->
            showDeletePaymentMethodDialog(paymentProfile)
            viewModel.onDeleteIconClicked(paymentProfile)
        }
    }

    /**
     * Scoped to the parent fragment, so the instance outlives this fragment's view and is shared
     * with anything else that asks the parent for it; requireParentFragment throws if this
     * fragment is not hosted in a parent fragment.
     */
    private val viewModel: PaymentDataViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * it's a safe way to avoid _binding null object
     */
    private val binding
        get() = requireNotNull(_binding) {
            "View binding shouldn't be null. This property is only valid between onCreateView and onDestroyView."
        }

    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            // Retry after a load error: forces a reload of the rows.
            LOAD_PAYMENT_METHOD_DIALOG -> {
                viewModel.refresh(true)
            }
            ADD_PAYMENT_METHOD_FAILED_DIALOG -> {
                // Goes back first, then opens CompleteProfileActivity so the user can add the
                // personal data that IncompleteUserInformationException reported as missing.
                requireActivity().onBackPressed()
                startActivity(CompleteProfileActivity.newIntent(requireContext()))
            }
            DELETE_PAYMENT_METHOD_DIALOG -> {
                // The typed getParcelable overload exists only from API 33 (TIRAMISU); older
                // versions use the deprecated untyped call with a safe cast, which gives null if
                // the value is missing or is not a PaymentDataProfile.
                val toBeDeletedPaymentProfile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extra?.getParcelable(TO_BE_DELETED_PAYMENT_PROFILE, PaymentDataProfile::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extra?.getParcelable<Parcelable>(TO_BE_DELETED_PAYMENT_PROFILE) as? PaymentDataProfile
                }
                // With no profile in the extras nothing is deleted and the dialog just closes.
                toBeDeletedPaymentProfile?.let {
                    // Starts the request and observes its result; the view model is then told that
                    // deletion was confirmed.
                    deletePaymentProfileClicked(it)
                    viewModel.onDeleteRequested(it)
                }
            }

            DELETE_PAYMENT_METHOD_FAILED_DIALOG -> {
                // Only pops the child fragment manager's back stack; no other state changes for
                // this dialog.
                childFragmentManager.popBackStack()
            }
        }
    }

    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            // Cancelling the retry dialog or the incomplete-data dialog leaves the screen through
            // a back press.
            LOAD_PAYMENT_METHOD_DIALOG, ADD_PAYMENT_METHOD_FAILED_DIALOG -> {
                requireActivity().onBackPressed()
            }
            DELETE_PAYMENT_METHOD_DIALOG -> {
                val toBeDeletedPaymentProfile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extra?.getParcelable(TO_BE_DELETED_PAYMENT_PROFILE, PaymentDataProfile::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extra?.getParcelable<Parcelable>(TO_BE_DELETED_PAYMENT_PROFILE) as? PaymentDataProfile
                }
                toBeDeletedPaymentProfile?.let {
                    viewModel.onDeleteCanceled(it)
                }
                // Rebinds every row so that a row pushed aside by a swipe is drawn back in place,
                // since ItemTouchHelper leaves a swiped view offset until the adapter notifies it.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PayFragmentPaymentDataListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            swipe.setOnRefreshListener {
                viewModel.refresh(true)
                // The refresh spinner is stopped at once; progress is shown by loadingIndicator,
                // which the rows observer switches on LOADING.
                swipe.isRefreshing = false
            }
            addButton.setOnClickListener {
                viewModel.onAddMethodButtonClicked()
                showAddPaymentFragment()
            }
        }

        // Each emission reopens the add-payment-method screen.
        viewModel.retryAddPaymentMethod.observe(viewLifecycleOwner) {
            showAddPaymentFragment()
        }

        with(binding.payFragmentAppBar) {
            setupAppbar(requireActivity() as AppCompatActivity)
        }
        setUpRecyclerView()
        listenPaymentProfiles()
        startObserving()
        viewModel.onPaymentListViewCreated()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears the menu first so that rebuilding it after invalidateOptionsMenu does not add the
        // items twice.
        menu.clear()
        inflater.inflate(R.menu.pay_payment_list, menu)

        val doneMenuItem = menu.findItem(R.id.action_done)
        // Done shows only when isEditMode is true, and Edit only when it is exactly false, so a
        // null value hides both. Both also need hasRows, meaning a SUCCESS resource with a
        // non-empty list. Example: edit mode true and SUCCESS with 2 rows shows Done and hides
        // Edit; LOADING, ERROR or an empty list hides both.
        val isDoneMenuVisible = viewModel.isEditMode.value == true
        val hasRows = viewModel.getRows().value?.let {
            it.status == Resource.Status.SUCCESS && it.data?.isNotEmpty() == true
        } ?: false
        doneMenuItem.isVisible = isDoneMenuVisible && hasRows

        val editMenuItem = menu.findItem(R.id.action_edit)
        editMenuItem.isVisible = viewModel.isEditMode.value == false && hasRows

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit -> {
                // Returning true consumes the click; the view model's edit-mode state drives the
                // rest of the UI.
                viewModel.setIsEditMode(true)
                true
            }
            R.id.action_done -> {
                viewModel.setIsEditMode(false)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * set a layout manager to recyclerview as well as a [ThemeMiddleListItemDivider] to organize the
     * payment list style as wanted.
     *
     * add a [PaySwipeToDeleteCallback] to recyclerview to be able to delete item by swiping it.
     *
     * clicking a payment method that allows viewing details (outside edit mode) opens the PaymentDetail fragment.
     */
    private fun setUpRecyclerView() {
        with(binding) {
            paymentProfiles.layoutManager = LinearLayoutManager(context)
            paymentProfiles.addItemDecoration(
                ThemeMiddleListItemDivider(requireContext(), adapter)
            )

            // Opens details only for Normal rows whose profile allows it, and only when isEditMode
            // is false (null counts as not allowed). The cast throws if the parent fragment is not
            // a PaymentDataFragment.
            adapter.itemClickListener = { paymentProfile, _, _ ->
                if (paymentProfile is PaymentMethodRowModel.Normal
                    && paymentProfile.paymentProfile.canViewDetail()
                    && viewModel.isEditMode.value == false
                ) {
                    (requireParentFragment() as PaymentDataFragment).startDetailFragment(paymentProfile.paymentProfile)
                }
            }

            paymentProfiles.adapter = adapter

            val deleteSwipeCallback = PaySwipeToDeleteCallback(requireContext()) { pos ->
                val pm = adapter.currentList[pos]
                if (pm is PaymentMethodRowModel.Normal) {
                    showDeletePaymentMethodDialog(pm.paymentProfile)
                }
            }
            ItemTouchHelper(deleteSwipeCallback).attachToRecyclerView(paymentProfiles)
        }
    }

    private fun startObserving() {
        with(binding) {
            // Shows or hides the container of the add button as the view model decides.
            viewModel.getAddButtonVisible().observe(viewLifecycleOwner) {
                buttonContainer.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so nothing reads the binding after the view is torn down.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Observes the payment rows: submits them to the adapter and switches between the list,
     * the empty view and the loading indicator; errors are shown as dialogs or snackbars.
     */
    private fun listenPaymentProfiles() {
        viewModel.getRows().observe(viewLifecycleOwner) { res ->
            when (res.status) {
                Resource.Status.SUCCESS -> {
                    // Example: if data is null or empty, the list is cleared, the empty view is
                    // shown and the swipe container is hidden.
                    adapter.submitList(res.data)
                    if (res.data.isNullOrEmpty()) {
                        binding.emptyView.visibility = View.VISIBLE
                        binding.swipe.visibility = View.GONE
                    } else {
                        binding.emptyView.visibility = View.GONE
                        binding.swipe.visibility = View.VISIBLE
                    }

                    // After new rows arrive while editing, the view model is told again that edit
                    // mode is active.
                    if (viewModel.isEditMode.value == true) {
                        viewModel.onSwitchedToEditModel()
                    }
                }
                Resource.Status.ERROR -> {
                    binding.swipe.visibility = View.GONE
                    binding.emptyView.visibility = View.GONE
                    handleError(res.cause)
                }
                Resource.Status.LOADING -> {
                    binding.swipe.visibility = View.GONE
                    binding.emptyView.visibility = View.GONE
                }
                else -> {}
            }

            // Rebuilt on every emission because Edit/Done visibility depends on the rows' status
            // and content.
            requireActivity().invalidateOptionsMenu()

            binding.loadingIndicator.visibility = if (res.status == Resource.Status.LOADING) View.VISIBLE else View.GONE
        }
    }

    /**
     * Deletes the given paymentProfile via the viewModel and observes the result,
     * showing the loading view while the request is running.
     */
    private fun deletePaymentProfileClicked(paymentProfile: PaymentDataProfile) {
        // Each call returns a new LiveData, observed with viewLifecycleOwner so the observer ends
        // together with the view.
        val deleteLiveData = viewModel.deletePaymentProfile(paymentProfile)
        deleteLiveData.observe(viewLifecycleOwner) { res ->
            when (res.status) {
                Resource.Status.SUCCESS -> {
                    // Reloads the list after a successful deletion, then confirms it with a
                    // snackbar.
                    viewModel.refresh(true)
                    Snackbar.make(
                        binding.root,
                        R.string.mmp_payment_deletePaymentMethod_generic_deleted,
                        Snackbar.LENGTH_LONG,
                    ).show()
                }
                Resource.Status.ERROR -> {
                    handleError(res.cause)
                    // Redraws the rows so that a swiped row comes back after the failed deletion.
                    adapter.notifyDataSetChanged()
                }
                else -> {}
            }
            binding.loadingIndicator.visibility = if (res.status == Resource.Status.LOADING) View.VISIBLE else View.GONE

            // The swipe container is hidden only while the request is LOADING and is shown again
            // for every other status.
            binding.swipe.visibility = if (res.status == Resource.Status.LOADING) View.GONE else View.VISIBLE
        }
    }

    private fun showAddPaymentFragment() {
        // Uses supportedPaymentMethods from the loaded profiles; if they are not loaded yet, or
        // the list is null, nothing is opened.
        val paymentData = viewModel.paymentProfilesLiveData.value?.data
        paymentData?.supportedPaymentMethods?.let { supportedPaymentMethods ->
            val fragment = AddPaymentMethodFragment.newInstance(supportedPaymentMethods)
            // Added on top of the parent's fragmentHolder rather than replacing it, and put on the
            // back stack so that Back removes it again.
            parentFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .add(R.id.fragmentHolder, fragment, ADD_PAYMENT_METHOD_FRAGMENT)
                .addToBackStack(BACK_STACK)
                .commit()
        }
    }

    /**
     * Shows the delete confirmation dialog; the profile to delete is passed in the dialog's
     * extras bundle so it can be read back in the click callbacks.
     */
    internal fun showDeletePaymentMethodDialog(profileToDelete: PaymentDataProfile) {
        val title = getString(R.string.mmp_payment_deletePaymentMethod_title)
        val msg = getString(R.string.mmp_payment_deletePaymentMethod_description)
        val primaryText = getString(R.string.mmp_payment_deletePaymentMethod_confirm)
        val secondaryText = getString(R.string.mmp_payment_deletePaymentMethod_cancel)
        val extra = Bundle().apply {
            putParcelable(TO_BE_DELETED_PAYMENT_PROFILE, profileToDelete)
        }
        // The two nulls fill dialog arguments that this dialog leaves unset; the tag routes its
        // clicks back to the DELETE_PAYMENT_METHOD_DIALOG branches.
        val dialog = ThemeDialogFragment.createInstance(title, msg, primaryText, secondaryText, null, null, DELETE_PAYMENT_METHOD_DIALOG, extra)
        dialog.show(childFragmentManager, DELETE_PAYMENT_METHOD_DIALOG)
        // Tells the view model after the dialog is on screen, whether it was opened by a swipe or
        // by the delete icon.
        viewModel.onDeleteDialogShowed(profileToDelete)
    }

    private fun handleError(t: Throwable?) {
        // Two provider errors become a snackbar; deletion-forbidden and incomplete-data errors
        // show their own title and message; any other error, null included, shows a generic dialog
        // whose retry button reloads the list.
        when (t) {
            is PaymentProviderAccountBlockedException -> handlePaymentProviderError(R.string.mi_account_paymentMethods_addPaymentMethod_failed_blockedByLogpay)
            is PaymentProviderBillingAgreementExpiredException -> handlePaymentProviderError(R.string.mi_account_paymentMethods_addPaymentMethod_failed_billingAgreementExpired)
            is PaymentMethodDeletionForbiddenException -> {
                val cancelText = getString(R.string.theme_dialog_cancel)
                showDialog(t.title, t.msg, cancelText, tag = DELETE_PAYMENT_METHOD_FAILED_DIALOG)
            }
            is IncompleteUserInformationException -> {
                val confirmText = getString(R.string.logpay_button_add_personal_data)
                val cancelText = getString(R.string.theme_dialog_cancel)
                showDialog(t.title, t.msg, confirmText, cancelText, ADD_PAYMENT_METHOD_FAILED_DIALOG)
            }
            else -> {
                val title = getString(R.string.mmp_global_systemError_internalError_title)
                val msg = getString(R.string.mmp_global_systemError_internalError_dataNotLoaded)
                val confirmButtonText = getString(R.string.theme_buttonLabel_retry)
                val dismissButtonText = getString(R.string.theme_dialog_cancel)
                showDialog(title, msg, confirmButtonText, dismissButtonText, LOAD_PAYMENT_METHOD_DIALOG)
            }
        }
    }

    /**
     * Shows the empty view in place of the list and a long snackbar with the given message, in
     * which one span is a link that opens the FAQ URL.
     */
    private fun handlePaymentProviderError(resId: Int) {
        with(binding) {
            emptyView.visibility = View.VISIBLE
            swipe.visibility = View.GONE
            val snackbar = Snackbar.make(requireView(), resId, Snackbar.LENGTH_LONG)
            snackbar.clickableText(
                resId,
                R.string.mi_account_paymentMethods_addPaymentMethod_failed_logpayFaq,
                DIALOG_LOGPAY_FAQ,
            ) { url, _ -> launchUrl(requireContext(), Uri.parse(url)) }.show()
        }
    }

    private fun showDialog(
        title: String?,
        msg: String?,
        primaryButtonText: String?,
        secondaryButtonText: String? = null,
        tag: String,
    ) {
        // The tag is given to the dialog for click routing and used as the fragment tag in the
        // child fragment manager.
        val dialog = ThemeDialogFragment.createInstance(
            titleText = title,
            messageText = msg,
            primaryButtonText = primaryButtonText,
            secondaryButtonText = secondaryButtonText,
            tag = tag,
        )
        // Shown on the child fragment manager, so the tag-based branches in the click handlers and
        // childFragmentManager.popBackStack act on this fragment's own stack.
        dialog.show(childFragmentManager, tag)
    }
}
