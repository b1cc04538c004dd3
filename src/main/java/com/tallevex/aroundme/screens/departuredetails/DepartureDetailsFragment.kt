/*
 * Shows the stops of one journey for a departure, with a header, an expandable service-information
 * list, a stale-data warning and an error view. Line, names, alerts, ids and the analytics state
 * all come from the arguments bundle, and the stop rows come from a view model shared with the
 * parent fragment. onViewCreated first passes the analytics state to the view model, then wires
 * the journeys list and observes the load and stale states, then fills the header, service panel
 * and retry handler. Success with stops shows the list, and an empty or other state shows the
 * error view.
 */
package com.tallevex.aroundme.screens.departuredetails

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.network.parse.formatToLocalDateTime
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.tallevex.aroundme.R
import com.tallevex.aroundme.analytics.models.DepartureDetailsAnalyticState
import com.tallevex.aroundme.databinding.PublictransportAroundmeDepartureDetailsHeaderBinding
import com.tallevex.aroundme.databinding.PublictransportAroundmeFragmentDepartureDetailsBinding
import com.tallevex.aroundme.databinding.PublictransportAroundmeStationMonitorStaleTextViewBinding
import com.tallevex.aroundme.models.DepartureLine
import com.tallevex.aroundme.models.DepartureStatus
import com.tallevex.aroundme.models.Icon
import com.tallevex.aroundme.models.Info
import com.tallevex.aroundme.models.asInt
import com.tallevex.aroundme.models.toThemeLine
import kotlin.LazyThreadSafetyMode.NONE
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DepartureDetailsFragment :
    Hilt_DepartureDetailsFragment(R.layout.publictransport_aroundme_fragment_departure_details) {

    /**
     * Scoped to the parent fragment, so the parent and this fragment share one view model
     * instance; requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val viewModel: DepartureDetailsViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })




    /**
     * Read lazily on first use; requireArguments throws if no bundle was set, and requireNotNull
     * throws if the key is missing or holds another type.
     */
    private val analyticsParam by lazy {
        requireNotNull(
            requireArguments().let {
                // From API 33 the typed getParcelable is used; older versions fall back to the
                // untyped call, where the safe cast turns a wrong type into null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(KEY_DEPARTURE_DETAIL_ANALYTICS_PARAM, DepartureDetailsAnalyticState::class.java)
                } else {
                    it.getParcelable<Parcelable>(KEY_DEPARTURE_DETAIL_ANALYTICS_PARAM) as? DepartureDetailsAnalyticState
                }
            }
        )
    }


    /**
     * NONE skips synchronisation; it is read from onViewCreated and a LiveData observer, both on
     * the main thread.
     */
    private val adapter: JourneysAdapter by lazy(NONE) {
        val line = requireNotNull(
            arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(KEY_DEPARTURE_LINE, DepartureLine::class.java)
                } else {
                    it.getParcelable<Parcelable>(KEY_DEPARTURE_LINE) as? DepartureLine
                }
            }
        )
        // The departure line's background colour, converted by asInt, is handed to the adapter, so
        // a missing line argument fails here with an exception.
        JourneysAdapter(line.colors.background.asInt())
    }

    /**
     * Null when the bundle or key is absent; passed as is to getJourneys on retry.
     */
    private val stopId: String? by lazy {
        arguments?.getString(KEY_STOP_ID)
    }

    /**
     * Without a journey id the error view's retry does nothing.
     */
    private val journeyId: String? by lazy {
        arguments?.getString(KEY_JOURNEY_ID)
    }

    private val binding by viewBinding(PublictransportAroundmeFragmentDepartureDetailsBinding::bind)
    /**
     * Used only when the stale state is Stale, to fill the label text.
     */
    private val bindingStaleView by viewBinding(PublictransportAroundmeStationMonitorStaleTextViewBinding::bind)


    private val bindingAroundmeHeader by viewBinding(PublictransportAroundmeDepartureDetailsHeaderBinding::bind)

    /**
     * An absent or empty stop name falls back to the itinerary string.
     */
    private fun setupHeader() = with(bindingAroundmeHeader) {
        stationName.text = arguments?.getString(KEY_STOP_NAME)
        if (stationName.text.isNullOrEmpty()) {
            stationName.text = getString(R.string.publictransport_aroundme_Itinerary)
        }

        // Same required departure line as the adapter; a missing or mistyped value throws here.
        linePill.setLine(
            requireNotNull(
                arguments?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable(KEY_DEPARTURE_LINE, DepartureLine::class.java)
                    } else {
                        it.getParcelable<Parcelable>(KEY_DEPARTURE_LINE) as? DepartureLine
                    }
                }
            ).toThemeLine()
        )
        departureLineName.text = arguments?.getString(KEY_DEPARTURE_NAME)
    }

    private fun setupServiceInformation() = with(binding) {
        serviceInformationRecyclerView.layoutManager = LinearLayoutManager(context)
        val info = serviceInformationRecyclerView
        val adapter = ServiceInformationAdapter()
        // A null bundle or missing key yields an empty list, and icons without a short description
        // are dropped; for example three icons, one with a null short description, give two Info
        // rows.
        val iconsInfo = (
          arguments?.let {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList(KEY_SERVICE_ALERT_INFO_LIST, Icon::class.java)
              else it.getParcelableArrayList<Icon>(KEY_SERVICE_ALERT_INFO_LIST)
          } ?: listOf()
          ).mapNotNull { (longDescription, shortDescription) ->
            if (shortDescription != null)
               Info(longDescription, shortDescription)
            else
                null
        }

        adapter.submitList(iconsInfo)
        // The toggle button and its divider appear only when at least one Info row survived the
        // filter.
        showServiceInformationButton(iconsInfo.isNotEmpty())
        info.adapter = adapter
        serviceInformationButton.setOnClickListener {
            // Visibility is read before it is flipped, so opening rotates the icon to 180 and
            // closing back to 0.
            serviceInformationButton.animateTrailingIconRotation(if (info.isVisible) 0F else 180F)
            info.isVisible = !info.isVisible
            // Nested scrolling follows visibility, so the hidden list does not take part in
            // scrolling.
            info.isNestedScrollingEnabled = info.isVisible
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Done before observers are registered, so the tracking calls below have the analytics
        // state.
        viewModel.initDepartureDetailsAnalyticState(analyticsParam)

        binding.journeysRecyclerView.addItemDecoration(DepartureDetailsOverlapItemDecoration())
        binding.journeysRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.journeysRecyclerView.adapter = adapter
        // A null animator, so list updates apply without change animations.
        binding.journeysRecyclerView.itemAnimator = NO_FLICKER_ITEM_ANIMATOR

        viewModel.departureDetailsState.observe(viewLifecycleOwner){ state ->
            when(state){
                // Loading hides the error view and list directly but leaves the header container
                // as it was.
                DepartureDetailsViewModel.DepartureDetailsState.Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.departureDetailsErrorView.visibility = View.GONE
                    binding.journeysRecyclerView.isVisible = false
                }
                is DepartureDetailsViewModel.DepartureDetailsState.Success -> {
                    binding.progressBar.visibility = View.GONE

                    state.journeyStopRenderData.journeyStopAdapterModelList.let { adapterModelList ->
                        if (adapterModelList.isNotEmpty()) {
                            showEmptyScreen(false)
                            adapter.submitList(adapterModelList)

                            // Offset 0 places the selected stop at the top of the list.
                            if (state.scrollToSelectedStop){
                                (binding.journeysRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(state.journeyStopRenderData.selectedStopPosition,0)
                            }

                            // The cancelled label shows only when no stop is ACTIVE; one ACTIVE
                            // stop hides it.
                            bindingAroundmeHeader.canceledText.isVisible = adapterModelList.any {
                                it.journeyStop.status.type == DepartureStatus.ACTIVE
                            }.not()

                            // Tracked on every non-empty Success emission, so repeated emissions
                            // are tracked repeatedly.
                            viewModel.trackStationDeparturesDetailsView()
                        } else {
                            showEmptyScreen(true)
                        }
                    }
                }
                else -> {
                    binding.progressBar.visibility = View.GONE
                    showEmptyScreen(true)
                }
            }
        }


        // Stale updates arrive separately from the load state and only toggle the warning banner.
        viewModel.staleState.observe(viewLifecycleOwner, ::configureLastUpdatedView)

        setupHeader()
        setupServiceInformation()
        setupEmptyView()
    }

    /**
     * The time since the data went stale is formatted as hours and minutes.
     */
    private fun configureLastUpdatedView(staleState: DepartureDetailsViewModel.DepartureDetailsStaleState) {
        when (staleState) {
            DepartureDetailsViewModel.DepartureDetailsStaleState.NotStale -> binding.staleWarningView.isVisible = false
            is DepartureDetailsViewModel.DepartureDetailsStaleState.Stale -> {
                binding.staleWarningView.isVisible = true
                bindingStaleView.staleStatusLabel.text = getString(
                    R.string.publictransport_aroundme_station_stale_error_label,
                    staleState.since.formatToLocalDateTime(
                        "HH:mm"
                    )
                )
            }
        }
    }





    private fun showServiceInformationButton(isVisible: Boolean) = with(binding) {
        serviceInformationDivider.isVisible = isVisible
        serviceInformationButton.isVisible = isVisible
    }

    /**
     * Swaps the error view against the list and header, and resets the title each time it is
     * called.
     */
    private fun showEmptyScreen(isVisible: Boolean) = with(binding) {
        departureDetailsErrorView.isVisible = isVisible
        journeysRecyclerView.isVisible = !isVisible
        headerContainer.isVisible = !isVisible
        departureDetailsErrorView.setButtonVisibility(false)
        departureDetailsErrorView.inLineErrorTitle = (
            getString(R.string.mi_discovery_sharingDetail_errorHeadline)
        )
    }

    private fun setupEmptyView() = with(binding) {
        // Retry reloads with the journey id and the possibly null stop id.
        departureDetailsErrorView.setErrorButtonClickListener {
            journeyId?.let {
                viewModel.getJourneys(it, stopId)
            }
        }
    }

    override fun onDetach() {
        // The exit is tracked before the fragment detaches.
        viewModel.trackStationDeparturesDetailsExit()
        super.onDetach()
    }

    companion object {

        // No item animator, so list updates are applied without change animations
        private val NO_FLICKER_ITEM_ANIMATOR: RecyclerView.ItemAnimator? = null

        private const val KEY_DEPARTURE_LINE: String = "departure-line"
        private const val KEY_DEPARTURE_NAME: String = "departure-name"
        private const val KEY_STOP_NAME: String = "stop-name"
        private const val KEY_SERVICE_ALERT_INFO_LIST: String = "service-alert-info-list"
        private const val KEY_JOURNEY_ID: String = "journey-id"
        private const val KEY_STOP_ID: String = "stop-id"
        private const val KEY_DEPARTURE_DETAIL_ANALYTICS_PARAM: String = "departure-detail-analytics-param"

        /**
         * The bundle must hold the departure line and analytics param under the keys above, or
         * later access throws.
         */
        fun newInstance(
            bundle: Bundle,
        ): DepartureDetailsFragment {
            val fragment = DepartureDetailsFragment()


            fragment.arguments = bundle

            return fragment
        }
    }
}
