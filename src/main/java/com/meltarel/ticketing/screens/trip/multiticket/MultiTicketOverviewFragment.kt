/*
 * Shows an overview of the multi-tickets in a ticketing payload and turns taps on its list items
 * into an info dialog, a deeplink confirmation dialog or a vending machine start. The payload
 * comes from the arguments, is unpacked lazily, and passes to the view model, whose LiveData fills
 * the adapter. Deeplink and vending machine actions first check the item's purchase window and
 * show a "not possible" dialog outside it. The `dialog` field links the confirmation dialog to the
 * click callbacks and is cleared again when that dialog is dismissed or cancelled.
 */
package com.meltarel.ticketing.screens.trip.multiticket

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltarel.publictransport.model.api.Buyable
import com.meltarel.publictransport.model.api.MultiTicket
import com.meltarel.publictransport.model.api.TicketingData
import com.meltarel.publictransport.model.api.TicketingPayload
import com.meltarel.publictransport.model.api.Vm
import com.meltarel.ticketing.usecase.MultiTicketUseCaseTrackableAction
import com.meltarel.ticketing.usecase.TrackMultiTicketUseCase
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.ticketing.R
import com.cynenix.ticketing.databinding.TicketingFragmentMultiTicketOverviewBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.ui.dialog.DialogHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.threeten.bp.OffsetDateTime

@AndroidEntryPoint
class MultiTicketOverviewFragment :
    Hilt_MultiTicketOverviewFragment(R.layout.ticketing_fragment_multi_ticket_overview),
    ThemeDialogClickListener {

    companion object {
        /**
         * Stores the payload under the key that `ticketingPayload` reads back; a fragment created
         * any other way has no arguments, so `requireArguments()` throws on first access.
         */
        fun newInstance(ticketingPayload: TicketingPayload): MultiTicketOverviewFragment {
            val args = Bundle().also { it.putParcelable("ARG_TICKETING_PAYLOAD", ticketingPayload) }
            return MultiTicketOverviewFragment().also { it.arguments = args }
        }
    }

    /**
     * Holds only the deeplink confirmation dialog so the click handlers can dismiss it; it is null
     * whenever that dialog is not showing.
     */
    private var dialog: ThemeDialogFragment? = null

    @Inject
    lateinit var trackMultiTicketUseCase: TrackMultiTicketUseCase

    private val viewModel: MultiTicketOverviewViewModel by viewModels()
    private val binding by viewBinding(TicketingFragmentMultiTicketOverviewBinding::bind)

    /**
     * Evaluated once, on first use; the final cast throws if the argument is missing or of another
     * type, so a bad payload fails at the first access.
     */
    private val ticketingPayload: TicketingPayload by lazy {
        val args = requireArguments()
        // API 33 offers a type-safe lookup; older versions need a manual type check
        val parcelable = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable("ARG_TICKETING_PAYLOAD", TicketingPayload::class.java)
        } else {
            args.getParcelable<Parcelable>("ARG_TICKETING_PAYLOAD") as? TicketingPayload
        }
        parcelable as TicketingPayload
    }
    /**
     * Unchecked cast: a payload carrying any other `TicketingData` subtype throws here, which
     * first happens when `onViewCreated` reads the header title.
     */
    private val data: TicketingData.MultiTicketOverviewData by lazy {
        ticketingPayload.data as TicketingData.MultiTicketOverviewData
    }

    /**
     * Lazy so the injected use case is read only on first access; Hilt injects fields in
     * `onAttach`, which runs before `onViewCreated`.
     */
    private val recyclerViewAdapter: MultiTicketAdapter by lazy {
        MultiTicketAdapter(::executeCallToAction, trackMultiTicketUseCase)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ticketOverviewRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = recyclerViewAdapter
        }
        binding.appbar.run {
            title = data.header.title
            setupAppbar(requireActivity() as AppCompatActivity)
        }

        // Bound to the view lifecycle so the observer is removed when the view is destroyed and
        // re-added when it is recreated.
        viewModel.multiTicketAdapterItems.observe(viewLifecycleOwner) { items ->
            recyclerViewAdapter.submitList(items)
        }

        // Called after the observer is registered; the loaded items reach the list only through
        // `multiTicketAdapterItems`.
        viewModel.loadOverview(ticketingPayload)
    }

    /**
     * Passed to the adapter as a function reference; the `when` sends each of the three CTA kinds
     * to its own handler.
     */
    internal fun executeCallToAction(cta: MultiTicketAdapterItemCta) {
        when (cta) {
            is MultiTicketAdapterItemCta.DeeplinkItemCta -> showConfirmDeeplinkNavigation(cta)
            is MultiTicketAdapterItemCta.HeaderItemCta -> performHeaderCTA()
            is MultiTicketAdapterItemCta.VmItemCta -> performVMCTA(cta)
        }
    }

    private fun performHeaderCTA() {
        // Throws `IllegalArgumentException` if the header has no CTA, so the header item is
        // expected to trigger this only when one exists.
        requireNotNull(data.header.cta)
            .let { MultiTicketOverviewInfoDialogFragment.newInstance(it) }
            .also {
                it.show(childFragmentManager, "MultiTicketOverviewInfoDialogFragment")
            }
    }

    /**
     * Both bounds are exclusive. With from 10:00 and until 12:00, 11:00 gives true while 10:00 and
     * 12:00 give false; with no `until`, any time after `from` gives true.
     */
    private fun canBuy(buyable: Buyable) = OffsetDateTime.now().let {
        buyable.until?.let { until ->
            it.isAfter(buyable.from) && it.isBefore(until)
        } ?: it.isAfter(buyable.from)
    }

    private fun showPurchaseNotPossible() {
        val title = getString(R.string.mmp_booking_multiTicketOverview_dialog_title_pastConnection)
        val details = getString(R.string.mmp_booking_multiTicketOverview_dialog_text_pastConnection)
        val primaryAction =
            getString(R.string.mmp_booking_multiTicketOverview_dialog_button_text_pastConnection)
        ThemeDialogFragment.createInstance(title, details, primaryAction)
            .show(childFragmentManager, "SHOW_PURCHASE_NOT_POSSIBLE_DIALOG_TAG")
    }

    /**
     * The URL and fallback travel in the dialog's extra bundle, and the tag routes the button
     * clicks back to `onPrimaryClick` or `onTernaryClick` below.
     */
    private fun showConfirmDeeplinkNavigation(cta: MultiTicketAdapterItemCta.DeeplinkItemCta) {
        if (!canBuy(cta.buyable)) {
            showPurchaseNotPossible()
        } else {
            val dialogTitle =
                getString(R.string.mmp_booking_multiTicketOverview_dialog_title_deeplinkFallback)
            val message =
                getString(R.string.mmp_booking_multiTicketOverview_dialog_text_deeplinkFallback)
            val primaryAction =
                getString(R.string.mmp_booking_multiTicketOverview_dialog_primaryAction_deeplinkFallback)
            val ternaryAction =
                getString(R.string.mmp_booking_multiTicketOverview_dialog_secondaryAction_deeplinkFallback)
            val extra = Bundle().apply {
                putString("DEEPLINK_URL", cta.url)
                putString("DEEPLINK_FALLBACK", cta.fallback)
            }
            dialog = ThemeDialogFragment.createInstance(
                titleText = dialogTitle,
                messageText = message,
                primaryButtonText = primaryAction,
                secondaryButtonText = ternaryAction,
                tag = "SHOW_CONFIRM_DEEPLINK_NAVIGATION_DIALOG_TAG",
                extra = extra
            )
            // Shown with the same tag string that the click callbacks match on.
            dialog?.show(
                childFragmentManager,
                "SHOW_CONFIRM_DEEPLINK_NAVIGATION_DIALOG_TAG"
            )
        }
    }

    /**
     * Builds the deeplink intent, records the choice for the first long-distance ticket only
     * (nothing is tracked if there is none), then closes the dialog and starts the intent.
     */
    private fun performDeeplinkCTA(url: String, fallback: String) {
        val intent = DialogHandler.toDeepLink(requireContext(), url, fallback)

        (ticketingPayload.data as? TicketingData.MultiTicketOverviewData)?.tickets?.firstOrNull { it is MultiTicket.LongDistanceTicket }
            ?.let { it as MultiTicket.LongDistanceTicket }
            ?.let {
                // If the intent still targets the requested URL, the link opens the app; otherwise
                // the intent points to the fallback, which is tracked as going to the store.
                val action = if (intent?.data?.toString() == url) {
                    MultiTicketUseCaseTrackableAction.OpenLink.FollowLinkToApp
                } else {
                    MultiTicketUseCaseTrackableAction.OpenLink.FollowLinkToStore
                }

                trackMultiTicketUseCase.trackDBPartnerAppDialog(action, it)
            }

        dialog?.dismiss()
        requireActivity().startActivity(intent)
    }

    /**
     * Acts only for the deeplink dialog tag; if the extra or either string is missing, the early
     * returns leave the whole callback without doing anything.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            "SHOW_CONFIRM_DEEPLINK_NAVIGATION_DIALOG_TAG" -> {
                extra?.let {
                    val url =
                        it.getString("DEEPLINK_URL") ?: return@onPrimaryClick

                    val fallback =
                        it.getString("DEEPLINK_FALLBACK") ?: return@onPrimaryClick

                    performDeeplinkCTA(url, fallback)
                }
            }
        }
    }

    /**
     * Tapping the dialog's secondary button is tracked as a cancel for the first long-distance
     * ticket, if any, and closes the dialog without navigating.
     */
    override fun onTernaryClick(tag: String?) {
        when (tag) {
            "SHOW_CONFIRM_DEEPLINK_NAVIGATION_DIALOG_TAG" -> {
                (ticketingPayload.data as? TicketingData.MultiTicketOverviewData)?.tickets?.firstOrNull { it is MultiTicket.LongDistanceTicket }
                    ?.let { it as MultiTicket.LongDistanceTicket }
                    ?.let {
                        trackMultiTicketUseCase.trackDBPartnerAppDialog(
                            MultiTicketUseCaseTrackableAction.Cancel,
                            it,
                        )
                    }
                dialog?.dismiss()
            }
        }
    }

    override fun onDialogDismiss(tag: String?) {
        super.onDialogDismiss(tag)
        // Dropping the reference stops a later click from dismissing a dialog that is already
        // gone.
        dialog = null
    }

    override fun onDialogCancel(tag: String?) {
        super.onDialogCancel(tag)
        // Cleared for the same reason as on dismiss, since a cancelled dialog also ends the
        // confirmation.
        dialog = null
    }

    /**
     * Outside the purchase window this shows the same dialog as the deeplink path; otherwise it
     * builds a new vending-machine payload from the CTA fields and keeps the incoming payload's
     * version.
     */
    private fun performVMCTA(cta: MultiTicketAdapterItemCta.VmItemCta) {
        if (!canBuy(cta.buyable)) {
            showPurchaseNotPossible()
        } else {
            val payload = TicketingPayload(
                TicketingData.VmData(
                    "vending-machine",
                    TicketingData.VmData.Cta(
                        authority = cta.authority,
                        vm = Vm(id = cta.vmId, state = cta.vmState),
                        source = cta.source
                    )
                ),
                version = ticketingPayload.version
            )
            // Navigation is looked up in order on context, activity and parent fragment; the first
            // that implements `FragmentNavigation` wins, and if none does the call throws.
            viewModel.startVM(
                payload,
                context as? FragmentNavigation
                    ?: activity as? FragmentNavigation
                    ?: parentFragment as? FragmentNavigation
                    ?: throw IllegalStateException(
                        "The Activity or the ParentFragment using this fragment " +
                            "must implement the ${FragmentNavigation::class.java.simpleName} interface"
                    )
            )
        }
    }
}
