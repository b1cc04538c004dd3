/*
 * Shows one of three child screens in R.id.sharing_root, chosen from the searchable's selected
 * point and the service areas set up for its category. The two streams are combined and observed
 * with the view lifecycle, so each change makes the choice again while the view exists. Each
 * branch swaps the child through replaceFragment under its own tag.
 */
package com.meltarel.mopedsharing.screens

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.meltarel.mopedsharing.R
import com.meltarel.mopedsharing.screens.mapcontent.MopedSharingContentFragment
import com.meltarel.mopedsharing.screens.mapcontent.MopedSharingContentViewmodel
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.msp.utils.replaceFragment
import com.cynenix.sharingmsp.screens.empty.EmptyStateFragment
import com.cynenix.sharingmsp.screens.emptyproviders.EmptyProvidersStateFragment
import com.cynenix.utils.combineLatest
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MopedSharingRootFragment :
  Hilt_MopedSharingRootFragment(R.layout.msp_fragment_root) {

  /**
   * Scoped to the activity, so this fragment sees the same searchable and selection as the
   * activity's other fragments.
   */
  internal val viewModel: MopedSharingContentViewmodel by activityViewModels()

  @Inject
  internal lateinit var mspConfigProvider: Lazy<MspConfigurationProvider>

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // The Lazy provider is only created at this first get(), once the view exists.
    val mspConfiguration =
      mspConfigProvider.get().getMspConfiguration(viewModel.mapSearchable.mspCategoryType())

    // No providers wins over no selection; otherwise show the selected vehicle
    combineLatest(viewModel.mapSearchable.selectedPoint, mspConfiguration)
      .observe(viewLifecycleOwner) { (selectedPoint, serviceAreas) ->

        if (serviceAreas.isEmpty()) {
          childFragmentManager.replaceFragment(
            rootId = R.id.sharing_root,
            tag = "EmptyProvidersFragment"
          ) {
            EmptyProvidersStateFragment
              .newInstance(viewModel.mapSearchable.mspCategoryType())
          }
        } else if (selectedPoint == null) {
          childFragmentManager.replaceFragment(
            rootId = R.id.sharing_root,
            tag = "EmptyFragment"
          ) {
            EmptyStateFragment.newInstance(viewModel.mapSearchable.mspCategoryType())
          }
        } else {
          // Reached only when service areas exist and a point is selected.
          childFragmentManager.replaceFragment(
            rootId = R.id.sharing_root,
            tag = "VehicleFragment"
          ) {
            MopedSharingContentFragment.newInstance()
          }
        }
      }
  }
}
