/*
 * Hosts the car-sharing panel by swapping one child fragment inside R.id.sharing_root according to
 * the latest selected map point and the car-sharing provider configurations. Both sources are
 * merged with combineLatest and observed for the view's lifetime, so each emission re-runs the
 * choice: providers first, then selection, then point type. Vehicle points open a detail fragment
 * with only an id, while station points open the station list. The station list's rows call back
 * into clicked, which opens a detail fragment that also carries the configuration and the model.
 */
package com.cynenix.carsharing.screen.root

import android.os.Bundle
import android.view.View
import com.cynenix.carsharing.R
import com.cynenix.carsharing.mapsearcheable.CarSharingMapSearchable
import com.cynenix.carsharing.screen.details.CarSharingDetailFragment
import com.cynenix.carsharing.screen.station.CarSharingStationFragment
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.msp.utils.replaceFragment
import com.cynenix.search.MspCategoryType
import com.cynenix.search.model.Point
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.firebase.StationPoint
import com.cynenix.sharingmsp.model.firebase.VehiclePoint
import com.cynenix.sharingmsp.screens.emptyproviders.EmptyProvidersStateFragment
import com.cynenix.sharingmsp.screens.empty.EmptyStateFragment
import com.cynenix.utils.combineLatest
import dagger.Lazy
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class CarSharingRootFragment :
    Hilt_CarSharingRootFragment(R.layout.msp_fragment_root),
    OnVehicleClickedListener {

    @Inject
    lateinit var mapSearchable: CarSharingMapSearchable

    @Inject
    internal lateinit var mspConfigProvider: Lazy<MspConfigurationProvider>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lazy builds the provider only on this first get(). The CarSharing category selects which
        // configurations are observed.
        val configs = mspConfigProvider.get().getMspConfiguration(MspCategoryType.CarSharing)

        combineLatest(mapSearchable.selectedPoint, configs).observe(
            viewLifecycleOwner
        ) {
            val (selectedPoint, mspConfigurations) = it
            when {
                // An empty provider list is checked first, so the empty-providers screen shows
                // even while a point is selected.
                mspConfigurations.isEmpty() -> {
                    childFragmentManager.replaceFragment(R.id.sharing_root, "carSharingEmptyProvidersFragment") {
                        EmptyProvidersStateFragment.newInstance(MspCategoryType.CarSharing)
                    }
                }

                // With providers present but no point selected, the generic empty state is shown.
                selectedPoint == null -> {
                    childFragmentManager.replaceFragment(R.id.sharing_root, "carsharingEmptyFragment") {
                        EmptyStateFragment.newInstance(MspCategoryType.CarSharing)
                    }
                }

                else -> {
                    // first is the point itself; the station fragment reads the pair's second
                    // part, the detail response. A point that is neither a vehicle nor a station
                    // throws inside the observer, with the provider type in the message.
                    when (val point = selectedPoint.first) {
                        is VehiclePoint -> showVehicleFragment(point)
                        is StationPoint -> showStationFragment()
                        else -> {
                            throw IllegalArgumentException("${point} has unknown type: ${point.providerType}")
                        }
                    }
                }
            }
        }
    }

    private fun showVehicleFragment(point: Point) {
        // No configuration or model is passed, so the detail fragment gets null for both and has
        // only the id.
        val fragment = getVehicleFragment(vehicleId = point.id)
        childFragmentManager.beginTransaction()
            .replace(
                R.id.sharing_root,
                fragment,
                "carsharingVehicleFragment",
            ).commit()
    }

    private fun showStationFragment() {
        val fragment = CarSharingStationFragment.newInstance()
        childFragmentManager.beginTransaction()
            .replace(
                R.id.sharing_root,
                fragment,
                "carsharingStationFragment",
            ).commit()
    }

    /**
     * data is split so that the model is passed second and the configuration third, the reverse of
     * the pair's order.
     */
    private fun getVehicleFragment(
        vehicleId: String,
        data: Pair<MspConfiguration, DetailVehicleModel>? = null,
    ): CarSharingDetailFragment =
        CarSharingDetailFragment.newInstance(
            vehicleId,
            data?.second,
            data?.first,
        )

    /**
     * requireNotNull throws IllegalArgumentException when the model has no id. This uses the same
     * tag as showVehicleFragment, and both replace whatever occupies sharing_root.
     */
    override fun clicked(config: MspConfiguration, detailVehicleModel: DetailVehicleModel) {
        val vehicleFragment = getVehicleFragment(
            vehicleId = requireNotNull(detailVehicleModel.id),
            data = config to detailVehicleModel,
        )

        childFragmentManager.beginTransaction()
            .replace(
                R.id.sharing_root,
                vehicleFragment,
                "carsharingVehicleFragment",
            ).commit()
    }
}
