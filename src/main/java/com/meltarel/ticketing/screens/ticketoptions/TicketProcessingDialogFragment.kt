/*
 * Shows a non-cancelable dialog that tracks a ticket booking and the ticket download that follows,
 * drawing each state emitted by the activity-scoped TicketProcessingViewModel. It runs in one of
 * two modes: opened without tickets, it only mirrors states the view model produces after a
 * purchase; opened with a ticket list, it starts fetching those tickets itself. Each ViewState is
 * routed to one renderer, which rewrites the title, the message, the payment and ticket status
 * rows and both buttons. A success state hands the tickets to TicketDisplayManager and dismisses
 * the dialog. On destroy, a pending Rentero download is passed to WorkManager for background
 * retries.
 */
package com.meltarel.ticketing.screens.ticketoptions

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.meltarel.ticketing.TicketingConfiguration
import com.meltarel.ticketing.model.RenteroTicketData
import com.meltarel.ticketing.model.Ticket
import com.meltarel.ticketing.notification.showTicketPurchaseSuccessfulNotification
import com.meltarel.ticketing.screens.ticket.detail.TicketDetailsOrigin
import com.meltarel.ticketing.util.TicketDisplayManager
import com.meltarel.ticketing.workmanager.TicketFetchingWorker
import com.cynenix.network.errors.GenericApiException
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getDrawableCompat
import com.cynenix.ticketing.R
import com.cynenix.ticketing.databinding.TicketingFragmentTicketProcessingDialogBinding
import com.cynenix.utils.distinctUntilChanged
import dagger.hilt.android.AndroidEntryPoint
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class TicketProcessingDialogFragment : Hilt_TicketProcessingDialogFragment() {

    /**
     * Supplies the transit authority ids whose tickets are rendered externally; only this decides
     * whether the ticket status row starts out visible in purchase mode.
     */
    @Inject lateinit var ptConfig: TicketingConfiguration

    @Inject lateinit var ticketDisplayManager: TicketDisplayManager

    /**
     * Scoped to the hosting activity, so this dialog and the activity share one instance, and its
     * state outlives the dialog.
     */
    private val viewModel: TicketProcessingViewModel by activityViewModels()

    companion object {

        // Used both to find an already added dialog before showing a new one and to look the
        // dialog up again in dismiss.
        private const val TAG = "ticket_processing_dialog_fragment"
        private const val TRANSIT_AUTHORITY_ID = "transit_authority_id"
        private const val TICKETS = "tickets"

        // Leaving tickets null opens the dialog in purchase mode; passing any list, even an empty
        // one, opens it in fetch mode (see fromVM).
        fun show(
            activity: AppCompatActivity,
            transitAuthorityId: String? = null,
            tickets: List<Ticket>? = null,
        ) {
            showDialogFragment(activity.supportFragmentManager, transitAuthorityId, tickets)
        }

        // Does nothing when no fragment with TAG is found or it is not a DialogFragment.
        fun dismiss(activity: AppCompatActivity) {
            (activity.supportFragmentManager.findFragmentByTag(TAG) as? DialogFragment)?.dismiss()
        }

        private fun showDialogFragment(
            fragmentManager: FragmentManager,
            transitAuthorityId: String?,
            tickets: List<Ticket>?,
        ) {
            // Lookup by tag decides whether a second dialog may be added on top of an existing
            // one.
            val dialog =
                fragmentManager.findFragmentByTag(TAG) as? TicketProcessingDialogFragment
            if (dialog != null && dialog.dialog != null) {
                // Returns only when the existing dialog is showing and not being removed; a hidden
                // dialog or one being torn down does not block a new instance.
                if ((dialog.dialog?.isShowing == false || dialog.isRemoving).not()) return
            }

            // showNow commits synchronously, and executePendingTransactions then runs any other
            // queued transactions on this manager before show returns.
            newInstance(transitAuthorityId, tickets).showNow(fragmentManager, TAG)
            fragmentManager.executePendingTransactions()
        }

        private fun newInstance(
            transitAuthorityId: String?,
            tickets: List<Ticket>?,
        ) = TicketProcessingDialogFragment().apply {
            // The TICKETS key is written only for a non-null list, so the key's presence alone
            // marks fetch mode.
            arguments = Bundle().apply {
                putString(TRANSIT_AUTHORITY_ID, transitAuthorityId)
                tickets?.let {
                    putParcelableArrayList(TICKETS, ArrayList(tickets))
                }
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: TicketingFragmentTicketProcessingDialogBinding? = null
    /**
     * Read once on first access, in onCreateView right after _binding is assigned; requireNotNull
     * throws if it were read before that.
     */
    private val binding by lazy { requireNotNull(_binding) }

    /**
     * Registered with observeForever, so it also fires while the dialog is not on screen. When the
     * view-state LiveData still has an active observer the dialog handles the result itself and no
     * notification is posted. Otherwise a non-empty ticket list produces a purchase-success
     * notification, and a null or empty list is ignored. Being lazy, the same instance is both
     * added and later removed.
     */
    private val showNotificationObserver: Observer<List<Ticket>?> by lazy {
        Observer { tickets ->
            if (viewModel.viewStateLiveData().hasActiveObservers()) {
                return@Observer
            }

            if (!tickets.isNullOrEmpty()) {
                context?.showTicketPurchaseSuccessfulNotification(tickets, ticketDisplayManager)
            }
        }
    }

    /**
     * True when arguments are null or lack TICKETS; for example show(activity) gives true, while
     * show(activity, tickets = emptyList()) gives false.
     */
    private val fromVM: Boolean by lazy { arguments?.containsKey(TICKETS) != true }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null authority id or a null configured list leaves the row hidden; fetch mode
        // overrides this below.
        binding.ticketStatus.isVisible =
            arguments?.getString(TRANSIT_AUTHORITY_ID) in ptConfig.externalTicketRenderTransitAuthorityList().orEmpty()

        // API 33 added the typed getter; older versions fall back to the untyped overload.
        val tickets: ArrayList<Ticket>? = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(TICKETS, Ticket::class.java)
            } else {
                it.getParcelableArrayList(TICKETS)
            }
        }

        // In fetch mode payment is already done, so only the ticket row is shown and fetching
        // starts right away; the argument is non-null here because the key is present only for a
        // non-null list.
        if (!fromVM) {
            binding.paymentStatus.isVisible = false
            binding.ticketStatus.isVisible = true
            viewModel.fetchTicket(
                requireNotNull(tickets) {
                    "tickets should not be null if the dialog is triggered from ActiveBookings"
                }
            )
        }

        // Observed with the view lifecycle, so rendering stops once the view is destroyed.
        // BookingSuccess passes its showTicket flag on, TicketDownloadSuccess always shows the
        // tickets, and Reset leaves the screen unchanged.
        viewModel.viewStateLiveData().distinctUntilChanged().observe(viewLifecycleOwner) { state ->
            when (state) {
                is TicketProcessingViewModel.ViewState.BookingInProgress -> showBookingInProgress()
                is TicketProcessingViewModel.ViewState.BookingFailure -> showBookingErrorState(
                    state.throwable,
                    state.showRetryButton
                )
                is TicketProcessingViewModel.ViewState.BookingSuccess -> finish(
                    state.tickets,
                    state.showTicket
                )

                is TicketProcessingViewModel.ViewState.TicketDownloadInProgress -> showTicketDownloadInProgress()
                is TicketProcessingViewModel.ViewState.TicketDownloadFailure -> showTicketDownloadError(
                    state.throwable,
                    state.showRetryButton
                )

                is TicketProcessingViewModel.ViewState.TicketDownloadTakesLonger -> showTakingLongerMessage()
                is TicketProcessingViewModel.ViewState.TicketDownloadTimeout -> showLeavingOption()
                is TicketProcessingViewModel.ViewState.TicketDownloadSuccess -> finish(state.tickets)
                is TicketProcessingViewModel.ViewState.Reset -> {}
                is TicketProcessingViewModel.ViewState.NotificationClicked -> notificationClicked()
            }
        }

        // Not tied to a lifecycle, so it is removed explicitly in onDestroy.
        viewModel.showNotificationLiveData().observeForever(showNotificationObserver)

        // The action depends on the button's current label. The Close label set by the error and
        // timeout renderers dismisses the dialog; otherwise purchase mode retries through the view
        // model, and fetch mode fetches the passed tickets again. For example, a booking error
        // with showRetryButton false shows Close, so tapping it dismisses.
        binding.primaryButton.setOnClickListener {
            with(viewModel) {
                when {
                    binding.primaryButton.text.toString() == getString(R.string.publictransport_retry_ticket_close) -> {
                        dismiss()
                    }
                    fromVM -> onRetryButtonClicked()
                    else -> {
                        fetchTicket(
                            requireNotNull(tickets) {
                                "tickets should not be null if the dialog is triggered from ActiveBookings"
                            }
                        )
                    }
                }
            }
        }
        // Shown only alongside a retry label, as the way to leave without retrying.
        binding.secondaryButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches no longer dismiss the dialog; it closes only through
        // the buttons, finish or notificationClicked.
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists, so the dialog is centered, spans the
        // full width and wraps its content height.
        dialog?.window?.let { window ->
            window.attributes = window.attributes?.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Window features must be requested before the dialog's content is set, which has not
        // happened yet while the view is being created.
        dialog?.let {
            it.window?.setBackgroundDrawable(
                requireContext().getDrawableCompat(R.drawable.theme_dialog_background)
            )
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        _binding = TicketingFragmentTicketProcessingDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs on every dismiss path, so the view model drops its subscriptions whichever button or
     * state closed the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.clearSubscriptions()
        viewModel.onDismiss()
    }

    /**
     * The forever observer is removed first, then any still-pending download is handed to a
     * background worker.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.showNotificationLiveData().removeObserver(showNotificationObserver)
        startTicketFetchingWorker()
    }

    /**
     * Releases the view binding once the fragment's view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Does nothing unless the view model holds a download to retry whose data is
     * RenteroTicketData; other data types are skipped without scheduling work.
     */
    private fun startTicketFetchingWorker() {
        viewModel.ticketDownloadToRetryLiveData().value?.let { ticketDownloadToRetry ->
            val ticketData = ticketDownloadToRetry.data as? RenteroTicketData ?: return
            // The worker's input carries the renderer options plus the retry id. It first runs
            // after 10 s and, under linear backoff, waits 10 s after its first failed attempt, 20
            // s after its second, and so on.
            val ticketFetchingWorker = OneTimeWorkRequestBuilder<TicketFetchingWorker>()
                .setInputData(
                    Data.Builder()
                        .putString("RENDERER_OPTIONS_CUSTOMER_CODE", ticketData.rendererOptions.customerCode)
                        .putString("RENDERER_OPTIONS_HOST", ticketData.rendererOptions.host)
                        .putString("RENDERER_OPTIONS_TICKET_ID", ticketData.rendererOptions.ticketId)
                        .putString("TICKET_FETCHING_ID", ticketDownloadToRetry.id)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .setInitialDelay(10, TimeUnit.SECONDS)
                .build()

            // Unique work keyed by the retry id with REPLACE, so scheduling the same id again
            // cancels the earlier pending request.
            WorkManager.getInstance(requireContext())
                .enqueueUniqueWork(
                    ticketDownloadToRetry.id,
                    ExistingWorkPolicy.REPLACE,
                    ticketFetchingWorker
                )
        }
    }

    /**
     * In purchase mode the host activity is finished as well; in fetch mode only the dialog
     * closes.
     */
    private fun finish(tickets: List<Ticket>, showTicket: Boolean = true) {
        if (showTicket) {
            ticketDisplayManager.showTicket(tickets, requireContext(), TicketDetailsOrigin.PurchaseScreen)
        }
        dismiss()
        if (fromVM) activity?.finish()
    }

    /**
     * Booking stage: the payment row spins, the ticket row is idle and both buttons are hidden,
     * since nothing can be done until a result arrives.
     */
    private fun showBookingInProgress() {
        binding.title.text = getString(R.string.publictransport_retry_ticket_title)

        // takeIf yields null text when no cached booking parameters exist, and the message view is
        // hidden in that case too.
        binding.processingMessage.text = getString(R.string.publictransport_processing_previous_booking).takeIf {
            viewModel.isCachedBookingParamsAvailable
        }
        binding.processingMessage.isVisible = viewModel.isCachedBookingParamsAvailable

        binding.processingMessage.setTextColor(getColorCompat(R.color.theme_textStandard))

        binding.paymentStatus.showProgress = true
        binding.paymentStatus.setTrailingIcon(null)

        binding.ticketStatus.showProgress = false
        binding.ticketStatus.setTrailingIcon(null)

        binding.primaryButton.isVisible = false
        binding.secondaryButton.isVisible = false
    }

    /**
     * Download stage: payment shows a check mark, the ticket row spins, and both buttons stay
     * hidden.
     */
    private fun showTicketDownloadInProgress() {
        binding.title.text = getString(R.string.publictransport_retry_ticket_title)

        binding.processingMessage.text = getString(R.string.publictransport_processing_previous_booking).takeIf {
            viewModel.isCachedBookingParamsAvailable
        }
        binding.processingMessage.isVisible = viewModel.isCachedBookingParamsAvailable
        binding.processingMessage.setTextColor(getColorCompat(R.color.theme_textStandard))

        binding.paymentStatus.showProgress = false
        binding.paymentStatus.setTrailingIconDrawable(requireContext().getDrawableCompat(R.drawable.theme_ic_check))

        binding.ticketStatus.showProgress = true
        binding.ticketStatus.setTrailingIcon(null)

        binding.primaryButton.isVisible = false
        binding.secondaryButton.isVisible = false
    }

    /**
     * Booking failed: the payment row shows an alert and the ticket row is cleared.
     */
    private fun showBookingErrorState(
        error: Throwable,
        showRetryButton: Boolean
    ) {
        // Uses the server-provided title from a GenericApiException when it has one, falling back
        // to a generic error title.
        binding.title.text = (error as? GenericApiException)
            ?.error
            ?.displayMessage
            ?.title ?: getString(R.string.publictransport_retry_ticket_title_error)
        binding.paymentStatus.setTrailingIconDrawable(requireContext().getDrawableCompat(R.drawable.theme_ic_alert))
        binding.paymentStatus.showProgress = false
        binding.ticketStatus.setTrailingIcon(null)
        binding.ticketStatus.showProgress = false
        binding.processingMessage.isVisible = true
        // Branches are checked in order and the first match wins; each API exception type falls
        // back to its own string when it carries no message.
        binding.processingMessage.text = when (error) {
            is UnknownHostException -> getString(R.string.publictransport_ticket_book_network_unavailable_warning)
            is CynenixApiException -> error.message
                ?: getString(R.string.publictransport_active_bookings_rentero_ticket_error)
            is GenericApiException -> error.error?.displayMessage?.body ?: getString(R.string.publictransport_retry_ticket_payment_error)
            is SocketTimeoutException -> {
                // Allows the longer timeout text up to five lines.
                binding.processingMessage.maxLines = 5
                getString(R.string.mi_tickets_configureTicket_errorTimeout)
            }
            else -> getString(R.string.publictransport_retry_ticket_payment_error)
        }
        binding.processingMessage.setTextColor(getColorCompat(R.color.theme_supportAlert))

        binding.primaryButton.isVisible = true
        binding.secondaryButton.isVisible = showRetryButton
        // With retry allowed the primary button shows the retry label and the secondary closes;
        // without it, only a Close button remains, which the click handler treats as dismiss.
        binding.primaryButton.text = getString(
            if (showRetryButton) R.string.publictransport_retry_ticket_rendering else R.string.publictransport_retry_ticket_close
        )
    }

    /**
     * Timeout: the ticket row keeps spinning while a Close button lets the user leave; leaving
     * triggers the background worker in onDestroy.
     */
    private fun showLeavingOption() {
        binding.processingMessage.text = getString(R.string.publictransport_ticket_fetching_closing_text)
        binding.processingMessage.isVisible = true
        binding.processingMessage.setTextColor(getColorCompat(R.color.theme_textStandard))
        binding.paymentStatus.setTrailingIcon(null)
        binding.paymentStatus.showProgress = false
        binding.paymentStatus.setTrailingIconDrawable(requireContext().getDrawableCompat(R.drawable.theme_ic_check))
        binding.ticketStatus.showProgress = true
        binding.ticketStatus.setTrailingIcon(null)
        binding.primaryButton.isVisible = true
        binding.primaryButton.text = getString(R.string.publictransport_retry_ticket_close)
        binding.secondaryButton.isVisible = false
    }

    /**
     * Slow download: only the message changes; no buttons appear, so the user keeps waiting.
     */
    private fun showTakingLongerMessage() {
        binding.processingMessage.text = getString(R.string.publictransport_ticket_fetching_wating_text)
        binding.processingMessage.isVisible = true
        binding.processingMessage.setTextColor(getColorCompat(R.color.theme_textStandard))
        binding.paymentStatus.setTrailingIcon(null)
        binding.paymentStatus.showProgress = false
        binding.paymentStatus.setTrailingIconDrawable(requireContext().getDrawableCompat(R.drawable.theme_ic_check))
        binding.ticketStatus.showProgress = true
        binding.ticketStatus.setTrailingIcon(null)
        binding.primaryButton.isVisible = false
        binding.secondaryButton.isVisible = false
    }

    /**
     * Download failed after a successful payment, so payment keeps its check and only the ticket
     * row shows an alert; a network failure gets its own message.
     */
    private fun showTicketDownloadError(
        error: Throwable?,
        showRetryButton: Boolean
    ) {
        binding.title.text = getString(R.string.publictransport_retry_ticket_title_error)

        binding.paymentStatus.showProgress = false
        binding.paymentStatus.setTrailingIconDrawable(requireContext().getDrawableCompat(R.drawable.theme_ic_check))

        binding.ticketStatus.showProgress = false
        binding.ticketStatus.setTrailingIconDrawable(requireContext().getDrawableCompat(R.drawable.theme_ic_alert))

        binding.processingMessage.isVisible = true
        binding.processingMessage.text = if (error is UnknownHostException) {
            getString(R.string.publictransport_ticket_book_network_unavailable_warning)
        } else {
            getString(R.string.publictransport_retry_ticket_ticketloading_error)
        }
        binding.processingMessage.setTextColor(getColorCompat(R.color.theme_supportAlert))

        binding.primaryButton.isVisible = true
        binding.secondaryButton.isVisible = showRetryButton
        binding.primaryButton.text = getString(
            if (showRetryButton) R.string.publictransport_retry_ticket_rendering else R.string.publictransport_retry_ticket_close
        )
    }

    /**
     * Same exit path as finish, but without opening the tickets.
     */
    private fun notificationClicked() {
        dismiss()
        if (fromVM) activity?.finish()
    }
}
