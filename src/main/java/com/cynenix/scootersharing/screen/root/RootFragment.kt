/*
 * Shows one of three scooter-sharing child screens in the scooterSharingRoot container, picked
 * from the selected point detail and the scooter-sharing provider configuration. Each time the
 * combined source emits, the observer picks a screen and swaps it in through replaceFragment,
 * using the child fragment manager.
 */
package com.cynenix.scootersharing.screen.root

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.scootersharing.R
import com.cynenix.scootersharing.ScooterSharingMapSearchable
import com.cynenix.scootersharing.screen.detail.VehicleFragment
import com.cynenix.search.MspCategoryType
import com.cynenix.sharingmsp.model.PointsDetailResponse
import com.cynenix.sharingmsp.screens.empty.EmptyStateFragment
import com.cynenix.sharingmsp.screens.emptyproviders.EmptyProvidersStateFragment
import com.cynenix.utils.combineLatest
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RootFragment : Hilt_RootFragment(R.layout.scooter_sharing_root_fragment) {

    /**
     * dagger.Lazy defers creating the provider until get() is called in onViewCreated.
     */
    @Inject
    internal lateinit var mspConfigProvider: dagger.Lazy<MspConfigurationProvider>
    @Inject
    lateinit var mapSearchable: ScooterSharingMapSearchable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so no
        // transaction runs without a view.
        combineLatest(
            mapSearchable.selectedPointDetail,
            mspConfigProvider.get().getMspConfiguration(MspCategoryType.ScooterSharing)
        ).observe(this.viewLifecycleOwner) { (detailsResponse: PointsDetailResponse?, providers) ->

            when {
                // Checks run in order, so an empty provider list wins: with no providers and a
                // selected point, the no-providers screen still shows.
                providers.isEmpty() -> showNoProviders()
                detailsResponse == null -> showEmptyFragment()
                else -> showVehicleDetail()
            }
        }
    }

    private fun showVehicleDetail() {
        replaceFragment(FRAGMENT_TAG_VEHICLE_DETAIL) { VehicleFragment() }
    }

    private fun showEmptyFragment() {
        replaceFragment(FRAGMENT_TAG_EMPTY) { EmptyStateFragment.newInstance(MspCategoryType.ScooterSharing) }
    }

    private fun showNoProviders() {
        replaceFragment(FRAGMENT_TAG_NO_PROVIDERS) { EmptyProvidersStateFragment.newInstance(MspCategoryType.ScooterSharing) }
    }

    // Reuses an already attached fragment with the same tag before creating a new one
    private fun <T : Fragment> replaceFragment(tag: String, factory: () -> T) {
        val fragment =
            childFragmentManager.findFragmentByTag(tag) ?: factory()
        // Committing now makes the change visible to the next findFragmentByTag at once, and
        // allowing state loss avoids an exception after state is saved.
        childFragmentManager.beginTransaction().replace(
            R.id.scooterSharingRoot,
            fragment,
            tag
        ).commitNowAllowingStateLoss()
    }

    /**
     * Each tag keys one screen in childFragmentManager so replaceFragment can find it again.
     */
    companion object {
        private const val FRAGMENT_TAG_VEHICLE_DETAIL = "vehicleFragment"
        private const val FRAGMENT_TAG_EMPTY = "emptyFragment"
        private const val FRAGMENT_TAG_NO_PROVIDERS = "scooterSharingEmptyProvidersFragment"
    }
}
