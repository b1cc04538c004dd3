/*
 * Hosts the bike-sharing screen and shows one child fragment in R.id.sharing_root, chosen from two
 * observed sources: the point selected on the map and the bike-sharing provider configuration.
 * Both feed into a single observer, which re-evaluates the choice whenever either source emits.
 */
package com.cynenix.bikesharing.screen.root

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.cynenix.bikesharing.BikeSharingMapSearcheable
import com.cynenix.bikesharing.R
import com.cynenix.bikesharing.screen.details.BikeSharingDetailFragment
import com.cynenix.bikesharing.screen.details.BikeSharingMainMapViewModel
import com.cynenix.bikesharing.screen.station.BikeSharingStationFragment
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.msp.utils.replaceFragment
import com.cynenix.search.MspCategoryType
import com.cynenix.search.model.Point
import com.cynenix.sharingmsp.model.firebase.StationPoint
import com.cynenix.sharingmsp.model.firebase.VehiclePoint
import com.cynenix.sharingmsp.screens.empty.EmptyStateFragment
import com.cynenix.sharingmsp.screens.emptyproviders.EmptyProvidersStateFragment
import com.cynenix.utils.combineLatest
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BikeSharingRootFragment : Hilt_BikeSharingRootFragment(R.layout.msp_fragment_root) {

    /**
     * dagger.Lazy defers creating the configuration provider until get() is first called in
     * onViewCreated.
     */
    @Inject
    internal lateinit var mspConfigProvider: dagger.Lazy<MspConfigurationProvider>

    lateinit var bikeSharingMapSearcheable: BikeSharingMapSearcheable

    /**
     * Scoped to the activity, so the selected point is shared with the other fragments that use
     * this view model.
     */
    private val viewModel: BikeSharingMainMapViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mspConfiguration =
            mspConfigProvider.get().getMspConfiguration(MspCategoryType.BikeSharing)
        val selectedPoint = viewModel.selectedPoint()

        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed,
        // so no child transaction is attempted on a dead view.
        combineLatest(selectedPoint, mspConfiguration)
            .observe(viewLifecycleOwner) {
                val point: Point? = it.first
                val mspItems = it.second

                // Branch order matters: an empty provider list wins over any selection, so a
                // selected VehiclePoint with no providers still shows the empty-providers screen.
                // A non-null point that is neither a VehiclePoint nor a StationPoint matches no
                // branch and leaves the current child unchanged.
                when {
                    mspItems.isEmpty() ->
                        childFragmentManager.replaceFragment(
                            R.id.sharing_root,
                            "bikeSharingEmptyProvidersFragment"
                        ) {
                            EmptyProvidersStateFragment.newInstance(MspCategoryType.BikeSharing)
                        }
                    point == null ->
                        childFragmentManager.replaceFragment(
                            R.id.sharing_root,
                            "bikeSharingEmptyFragment"
                        ) {
                            EmptyStateFragment.newInstance(MspCategoryType.BikeSharing)
                        }
                    // Each branch passes its own tag, which keeps the four child screens distinct
                    // within childFragmentManager.
                    point is VehiclePoint ->
                        childFragmentManager.replaceFragment(
                            R.id.sharing_root,
                            "bikeSharingVehicleFragment"
                        ) {
                            BikeSharingDetailFragment.newInstance()
                        }
                    point is StationPoint ->
                        childFragmentManager.replaceFragment(
                            R.id.sharing_root,
                            "bikeSharingStationFragment"
                        ) {
                            BikeSharingStationFragment.newInstance()
                        }
                }
            }
    }
}
