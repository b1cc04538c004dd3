/*
 * Shows the details of a selected sharing station as a list, and switches between that list, a
 * loading view and an empty or error view. The choice follows the selected point detail published
 * by a view model shared with the host activity. onViewCreated binds the three views first and
 * only then starts observing, because each observer touches them. Walk updates rewrite the
 * distance text on the tagged panel row. Taps on vehicle rows come back through
 * OnVehicleClickedListener and are forwarded to the shared view model.
 */
package com.cynenix.bikesharing.screen.station

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.bikesharing.R
import com.cynenix.bikesharing.screen.details.BikeSharingMainMapViewModel
import com.cynenix.bikesharing.ui.VehicleRenderer
import com.cynenix.search.model.Walk
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.PointsDetailResponse
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.bottomsheet.emptystate.ThemeBottomSheetEmptyStateView
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Hilt generates the Hilt_ superclass, and the layout id passed to it is inflated as this
 * fragment's view.
 */
@AndroidEntryPoint(Fragment::class)
class BikeSharingStationFragment : Hilt_BikeSharingStationFragment(
    R.layout.msp_template_station_details_fragment
), OnVehicleClickedListener {

    companion object {
        fun newInstance(): BikeSharingStationFragment {
            return BikeSharingStationFragment()
        }
    }

    /**
     * Hilt injects this in onAttach, so it is set before onViewCreated assigns it to the
     * RecyclerView.
     */
    @Inject
    internal lateinit var stationAdapter: StationAdapter
    @Inject
    internal lateinit var vehicleRenderer: VehicleRenderer
    private var disposable: Disposable? = null
    /**
     * Scoped to the activity, so a selection made by other screens of the same activity reaches
     * this fragment through the same instance.
     */
    private val viewModel: BikeSharingMainMapViewModel by activityViewModels()
    private lateinit var emptyState: ThemeBottomSheetEmptyStateView
    private lateinit var loadingState: ViewGroup
    private lateinit var recyclerView: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.msp_template_StationRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = stationAdapter
        emptyState = view.findViewById(R.id.msp_template_StationEmptyState)
        loadingState = view.findViewById(R.id.msp_template_StationLoadingState)
        // Must come after the lateinit views are assigned: observers can fire as soon as the view
        // lifecycle is started, and reading an unassigned lateinit throws.
        renderUi()
    }

    private fun renderUi() {
        // Observing with viewLifecycleOwner removes these observers in onDestroyView, so a
        // recreated view does not stack duplicate observers.
        viewModel.walkInfo().observe(viewLifecycleOwner, this::updateWalk)

        // A value that matches none of the four branches leaves visibility and contents as they
        // are.
        viewModel.selectedPointDetail().observe(viewLifecycleOwner) {
            if (it is PointsDetailResponse.SuccessStation) {
                // The list is made visible before the adapter is updated, so the new rows are laid
                // out in a visible RecyclerView.
                mainUiVisible()
                showDetailResponse(it.detailStationModel)
            } else if (it is PointsDetailResponse.Error) {
                showErrorStateWithDescription(
                    R.string.msp_template_general_error_title,
                    R.string.msp_template_network_connectivity,
                    R.drawable.msp_template_ic_general_emptystate_error
                )
            } else if (it is PointsDetailResponse.ErrorNotFound) {
                showErrorStateWithDescription(
                    R.string.msp_template_details_not_available_title,
                    R.string.msp_template_details_not_available_description,
                    R.drawable.msp_template_ic_no_stop_emptystate_error
                )
            } else if (it is PointsDetailResponse.Loading) {
                loadingStateUiVisible()
            }
        }
    }

    private fun showDetailResponse(detailStationModel: DetailStationModel) {
        // The fragment passes itself with the model, so the vehicle rows built from this pair
        // report taps back to clicked.
        stationAdapter.update(detailStationModel to this)
    }

    private fun showErrorStateWithDescription(
        @StringRes titleId: Int,
        @StringRes descriptionId: Int,
        @DrawableRes imageId: Int
    ) {
        emptyStateUiVisible()

        emptyState.title = getString(titleId)
        emptyState.description = getString(descriptionId)
        // When the fragment is detached, context is null and the icon is cleared rather than
        // loaded.
        emptyState.emptyStateIcon = context?.let { it.getDrawableCompat(imageId) }
    }

    private fun mainUiVisible() {
        recyclerView.visibility = View.VISIBLE
        emptyState.visibility = View.GONE
        loadingState.visibility = View.GONE
    }

    private fun loadingStateUiVisible() {
        recyclerView.visibility = View.GONE
        emptyState.visibility = View.GONE
        loadingState.visibility = View.VISIBLE
    }

    private fun emptyStateUiVisible() {
        recyclerView.visibility = View.GONE
        emptyState.visibility = View.VISIBLE
        loadingState.visibility = View.GONE
    }

    private fun updateWalk(walk: Walk?) {
        // Searches only the RecyclerView's currently attached children. If the panel row is
        // scrolled off or not yet laid out, the result is null and this walk update is dropped.
        val findViewWithTag = recyclerView.findViewWithTag<ThemeFullMspPanelSharing>("ThemeMspPanel")
        // A null walk clears the secondary text instead of keeping an old distance.
        findViewWithTag?.primaryTextSecondary = walk?.let { vehicleRenderer.renderDistance(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    override fun clicked(detailVehicleModel: DetailVehicleModel) {
        viewModel.stationVehicleClicked(detailVehicleModel)
    }
}
