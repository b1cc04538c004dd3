/*
 * Shows a station's vehicles in a list, or a loading or error panel, driven by the detail response
 * paired with the map's selected point. renderUi starts in the loading state and then observes two
 * streams for the view's lifetime. One is the selection, whose response picks one of three
 * exclusive view states. The other is the walk to the point, which rewrites the distance text on a
 * tagged panel in the list. onViewCreated must bind the views before renderUi runs, because the
 * observers touch them.
 */
package com.cynenix.carsharing.screen.station

import com.meltarel.flavor.injection.SchedulerMain
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.RestrictTo
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.carsharing.R
import com.cynenix.carsharing.mapsearcheable.CarSharingMapSearchable
import com.cynenix.carsharing.screen.root.OnVehicleClickedListener
import com.cynenix.carsharing.ui.renderer.VehicleRenderer
import com.cynenix.search.model.Walk
import com.cynenix.sharingmsp.io.pointdetail.PointsDetailInteractor
import com.cynenix.sharingmsp.model.PointsDetailResponse
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.bottomsheet.emptystate.ThemeBottomSheetEmptyStateView
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import io.reactivex.Scheduler
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CarSharingStationFragment :
    Hilt_CarSharingStationFragment(R.layout.msp_template_station_details_fragment) {
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyState: ThemeBottomSheetEmptyStateView
    private lateinit var loadingState: ViewGroup

    @JvmField
    @Inject
    @SchedulerMain
    internal var mainScheduler: Scheduler? = null

    @Inject
    internal lateinit var stationAdapter: StationAdapter

    @JvmField
    @Inject
    internal var pointsDetailInteractor: PointsDetailInteractor? = null

    @Inject
    internal lateinit var vehicleRenderer: VehicleRenderer

    @Inject
    internal lateinit var carSharingMapSearchable: CarSharingMapSearchable

    internal companion object {
        fun newInstance(): CarSharingStationFragment = CarSharingStationFragment()
    }

    private fun showDetailResponse(
        response: PointsDetailResponse.SuccessStation,
    ) {
        // The listener is looked up on context, then activity, then parent fragment, and the first
        // one that implements it is used. If none does, error throws IllegalStateException. Under
        // CarSharingRootFragment, the parent fragment matches unless the host also implements it.
        stationAdapter.update(
            response to when {
                context is OnVehicleClickedListener -> context as OnVehicleClickedListener
                activity is OnVehicleClickedListener -> activity as OnVehicleClickedListener
                parentFragment is OnVehicleClickedListener -> parentFragment as OnVehicleClickedListener
                else -> error(
                    "The Activity or the ParentFragment using this fragment must implement the " +
                        "${OnVehicleClickedListener::class.java.simpleName} interface",
                )
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<RecyclerView>(R.id.msp_template_StationRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = stationAdapter
        }
        emptyState = view.findViewById(R.id.msp_template_StationEmptyState)
        loadingState = view.findViewById(R.id.msp_template_StationLoadingState)
        renderUi()
    }

    private fun renderUi() {
        // The loading state is set before the first emission, so the list is hidden while the
        // response is pending.
        loadingStateUiVisible()
        // A null selection or any other response type falls to else and leaves the current view
        // state as it is.
        carSharingMapSearchable.selectedPoint.observe(viewLifecycleOwner) { pointToDetailsResponse ->
            when (val detailResponse = pointToDetailsResponse?.second) {
                is PointsDetailResponse.SuccessStation -> {
                    // The state switches before the adapter update, so the list is visible as it
                    // fills.
                    mainUiVisible()
                    showDetailResponse(detailResponse)
                }

                is PointsDetailResponse.Error -> showErrorStateWithDescription(
                    R.string.msp_template_general_error_title,
                    R.string.msp_template_network_connectivity,
                    R.drawable.msp_template_ic_general_emptystate_error,
                )

                is PointsDetailResponse.ErrorNotFound -> showErrorStateWithDescription(
                    R.string.msp_template_details_not_available_title,
                    R.string.msp_template_details_not_available_description,
                    R.drawable.msp_template_ic_no_stop_emptystate_error,
                )

                is PointsDetailResponse.Loading -> loadingStateUiVisible()

                else -> Unit
            }
        }
        // A null walk is ignored, keeping the last distance shown.
        carSharingMapSearchable.selectedPointWalk.observe(viewLifecycleOwner) {
            it?.let(::updateWalk)
        }
    }

    /**
     * Both texts and the icon are replaced on every call, so the general error and the not-found
     * error share one view.
     */
    private fun showErrorStateWithDescription(
        @StringRes titleId: Int,
        @StringRes descriptionId: Int,
        @DrawableRes imageId: Int,
    ) {
        emptyStateUiVisible()
        emptyState.title = getString(titleId)
        emptyState.description = getString(descriptionId)
        emptyState.emptyStateIcon = context?.getDrawableCompat(imageId)
    }

    /**
     * Each of the three helpers leaves exactly one of the list, the empty state and the loading
     * panel visible.
     */
    private fun mainUiVisible() {
        recyclerView.visibility = View.VISIBLE
        emptyState.isVisible = false
        loadingState.isVisible = false
    }

    private fun loadingStateUiVisible() {
        recyclerView.isVisible = false
        emptyState.isVisible = false
        loadingState.isVisible = true
    }

    private fun emptyStateUiVisible() {
        recyclerView.isVisible = false
        emptyState.isVisible = true
        loadingState.isVisible = false
    }

    private fun updateWalk(walk: Walk) {
        // Only a panel already laid out in the list and tagged ThemeMspPanel is updated. If no
        // such view exists yet, this walk value is dropped.
        recyclerView.findViewWithTag<ThemeFullMspPanelSharing>("ThemeMspPanel")
            ?.apply {
                primaryTextSecondary = vehicleRenderer.renderDistance(walk)
            }
    }
}
