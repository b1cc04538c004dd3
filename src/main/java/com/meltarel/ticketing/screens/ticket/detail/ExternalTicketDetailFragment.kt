/*
 * Shows a ticket whose view is a fragment built by ExternalTicketRendererApi and nested inside
 * this one. onCreate reads the Ticket from the arguments. Each onStart passes the ticket's
 * renderer options to the API off the main thread. The returned fragment then replaces the content
 * of ticketChildFragment, and the host's BookingTokenHandler clears the booking token. Any failure
 * shows a dialog whose close button finishes the activity.
 */
package com.meltarel.ticketing.screens.ticket.detail

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.ticketing.model.RenteroRendererOptions
import com.meltarel.ticketing.model.Ticket
import com.meltarel.ticketing.screens.ticket.renderer.ExternalTicketRendererApi
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.ticketing.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Hosts the ticket fragment supplied by the external ticket renderer.
 */
@AndroidEntryPoint
class ExternalTicketDetailFragment : Hilt_ExternalTicketDetailFragment(), ThemeDialogClickListener {

    @Inject
    lateinit var externalTicketRendererApi: ExternalTicketRendererApi

    @Inject
    @SchedulerMain
    lateinit var mainScheduler: Scheduler
    @Inject
    @SchedulerIo
    lateinit var ioScheduler: Scheduler

    @Inject
    lateinit var ticketDetailBrightnessBehavior: TicketDetailBrightnessBehavior

    private lateinit var ticket: Ticket

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, or no Ticket under KEY_TICKETS, nothing is assigned to ticket.
        arguments?.let {
            it.fromBundle()?.let { ticket -> this.ticket = ticket }
        }
    }

    /**
     * From API 33 the typed getParcelable is used; older versions use the untyped getter with a
     * safe cast, so a value of another type yields null.
     */
    private fun Bundle.fromBundle() =
        if (Build.VERSION.SDK_INT >= 33) {
            getParcelable(KEY_TICKETS, Ticket::class.java)
        } else {
            @Suppress("DEPRECATION") getParcelable(KEY_TICKETS) as? Ticket
        }

    companion object {
        const val KEY_TICKETS = "key-tickets"
        private const val SHOW_TICKET_LOAD_DIALOG_TAG = "SHOW_TICKET_LOAD_DIALOG_TAG"

        /**
         * Bundle(1) sizes the bundle for its single entry, which onCreate reads back under the
         * same key.
         */
        fun newInstance(ticket: Ticket) = ExternalTicketDetailFragment().apply {
            arguments = Bundle(1).apply {
                putParcelable(KEY_TICKETS, ticket)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.ticketing_fragment_external_ticket_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The brightness behavior gets the container that will hold the child fragment, so it
        // covers whatever the renderer supplies.
        ticketDetailBrightnessBehavior.onAttach(
            activity = requireActivity(),
            // content to highlight
            childView = view.findViewById(R.id.ticketChildFragment)
        )
    }

    override fun onStart() {
        super.onStart()
        // The renderer lookup runs on ioScheduler and the fragment transaction on mainScheduler. A
        // failed cast to RenteroRendererOptions happens inside the callable, so it reaches the
        // error dialog like any other failure.
        showTicketFragmentDisposable =
            Single.fromCallable {
                externalTicketRendererApi.getTicketFragment(
                    ticket.data.rendererOptions as RenteroRendererOptions
                )
            }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(::showTicketFragment) {
                    // The error itself is dropped; every failure, including one thrown by
                    // getTicketFragment, shows the same dialog.
                    showLoadTicketError()
                }
    }

    private fun showTicketFragment(ticketFragment: Fragment) {
        // The token is cleared only while an activity is attached; the lookup throws
        // IllegalStateException when no candidate implements BookingTokenHandler.
        if (activity != null) {
            findAttachedBookingTokenHandler()
                .clearBookingToken(ticket.data.meta.bookingToken)
        }
        // replace drops any fragment already in the container, so the fragment from a later
        // onStart takes the old one's place rather than stacking on it.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.ticketChildFragment,
                ticketFragment
            )
            .commit()
    }

    // The handler is looked up on the context, then the activity, then the parent fragment.
    private fun findAttachedBookingTokenHandler(): BookingTokenHandler =
        when {
            context is BookingTokenHandler -> context as BookingTokenHandler
            activity is BookingTokenHandler -> activity as BookingTokenHandler
            parentFragment is BookingTokenHandler -> parentFragment as BookingTokenHandler
            else -> throw IllegalStateException(
                "The Activity or the ParentFragment using this fragment must implement the " +
                    BookingTokenHandler::class.java.simpleName + " interface"
            )
        }

    /**
     * Null until the first onStart; onStop disposes it, so a lookup finishing after stop reaches
     * neither showTicketFragment nor the dialog.
     */
    private var showTicketFragmentDisposable: Disposable? = null

    private fun showLoadTicketError() {
        ThemeDialogFragment.createInstance(
            titleText = getString(R.string.publictransport_retry_ticket_title_error),
            messageText = getString(R.string.publictransport_retry_ticket_ticketloading_error),
            primaryButtonText = getString(R.string.publictransport_retry_ticket_close),
            tag = SHOW_TICKET_LOAD_DIALOG_TAG
        ).show(childFragmentManager, SHOW_TICKET_LOAD_DIALOG_TAG)
    }

    /**
     * Clicks from dialogs with other tags are ignored; closing the load error ends the whole
     * activity, not just this fragment.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        if (tag == SHOW_TICKET_LOAD_DIALOG_TAG) {
            requireActivity().finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels only a lookup still pending; the next onStart starts a new one.
        showTicketFragmentDisposable?.dispose()
    }

    override fun onDestroyView() {
        ticketDetailBrightnessBehavior.onDetach()
        super.onDestroyView()
    }
}
