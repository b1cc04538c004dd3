/*
 * Hosts the public transport part of the around-me screen and swaps its content between a station
 * search child, a station monitor child and an empty-stop placeholder, following the screen state
 * emitted by its own view model. Screen and walk updates are observed for the view's lifetime and
 * passed on to an activity-scoped view model. Visibility callbacks from the parent reach every
 * child that implements LifecycleImpairedFragment, and the root view model decides how back
 * presses are handled.
 */
package com.tallevex.aroundme.screens.stationmonitor

import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.navigation.BackPressListener
import com.cynenix.navigation.LifecycleImpairedFragment
import com.cynenix.theme.extensions.gone
import com.cynenix.theme.extensions.visible
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.tallevex.aroundme.R
import com.tallevex.aroundme.databinding.PublictransportAroundmeRootFragmentBinding
import com.tallevex.aroundme.models.Walk
import com.tallevex.aroundme.screens.stationsearch.StationPreferenceFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Scheduler
import javax.inject.Inject

@AndroidEntryPoint
class PublicTransportRootFragment : Hilt_PublicTransportRootFragment(R.layout.publictransport_aroundme_root_fragment), LifecycleImpairedFragment,
    BackPressListener {

    @Inject
    lateinit var featureFlagsService: FeatureFlagsService

    @SchedulerIo
    @Inject
    lateinit var ioScheduler: Scheduler

    @SchedulerMain
    @Inject
    lateinit var mainScheduler: Scheduler

    private val binding: PublictransportAroundmeRootFragmentBinding by viewBinding(PublictransportAroundmeRootFragmentBinding::bind)
    /**
     * Activity-scoped, so the point and walk data pushed here are shared with other fragments in
     * the same activity.
     */
    private val viewModel: StationMonitorViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its screen state survives view recreation while the fragment
     * itself stays alive.
     */
    private val publicTransportRootViewModel: PublicTransportRootViewModel by viewModels()


    companion object {
        fun newInstance() = PublicTransportRootFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
        // do not pile up after it is recreated.
        publicTransportRootViewModel.screenState.observe(viewLifecycleOwner, ::handleScreen)
        publicTransportRootViewModel.walkInfo.observe(viewLifecycleOwner, ::handleWalk)
    }

    private fun handleScreen(screen: PublicTransportScreen) {
        when (screen) {
            PublicTransportScreen.StationSearch -> displayStationPreferenceFragment()
            is PublicTransportScreen.StationMonitor -> {
                // The monitor child is attached first, then the point carried by this screen state
                // is handed to the shared view model.
                displayStationMonitorFragment()
                viewModel.selectPublicTransportPoint(screen.publicTransportPoint)
            }

            PublicTransportScreen.StationMonitorNotSelectedPoint -> {
                displayNotSelectedPoint()
            }
        }
    }

    /**
     * A null walk is forwarded unchanged, so the shared view model also receives clearing updates.
     */
    private fun handleWalk(walk: Walk?) {
        viewModel.updateWalkInformation(walk)
    }


    private fun displayStationMonitorFragment() {
        binding.publictransportRoot.visible()
        binding.fragmentStationMonitorEmptyStop.gone()
        replaceFragment("stationMonitor") {
            StationMonitorFragment.newInstance()
        }
    }

    private fun displayStationPreferenceFragment() {
        binding.publictransportRoot.visible()
        binding.fragmentStationMonitorEmptyStop.gone()
        replaceFragment("stationPreference") {
            StationPreferenceFragment.newInstance()
        }
    }

    /**
     * Only visibility changes here, so an already attached child stays in the hidden container.
     */
    private fun displayNotSelectedPoint() {
        binding.fragmentStationMonitorEmptyStop.visible()
        binding.publictransportRoot.gone()
    }

    // Reuses an existing child fragment with the given tag, otherwise creates one via the factory
    private fun <T : Fragment> replaceFragment(tag: String, factory: () -> T) {
        // Looking up by tag first reuses a child the manager already holds, such as one restored
        // after recreation, instead of building a second instance.
        val fragment = childFragmentManager.findFragmentByTag(tag) ?: factory()
        // When the tagged child is already added, nothing runs, so repeated emissions of the same
        // screen neither redo the transaction nor re-notify the child.
        if (!fragment.isAdded) {
            // commitNow runs the transaction synchronously, so the child is attached before
            // onFragmentVisible is called below. Allowing state loss lets the swap happen even
            // after state has been saved.
            childFragmentManager.beginTransaction()
                .replace(R.id.publictransport_root, fragment, tag)
                .commitNowAllowingStateLoss()

            when (fragment) {
                is LifecycleImpairedFragment -> fragment.onFragmentVisible()
            }
        }
    }

    override fun onFragmentVisible() {
        // Accessing childFragmentManager on a detached fragment throws, so the calls are skipped
        // unless the fragment is added.
        if (isAdded) {
            childFragmentManager.fragments.forEach {
                when (it) {
                    is LifecycleImpairedFragment -> it.onFragmentVisible()
                }
            }
        }
    }

    override fun onFragmentHidden() {
        if (isAdded) {
            childFragmentManager.fragments.forEach {
                when (it) {
                    is LifecycleImpairedFragment -> it.onFragmentHidden()
                }
            }
        }
    }

    /**
     * The root view model's Boolean result is returned unchanged to the caller.
     */
    override fun onBackPressed(): Boolean = publicTransportRootViewModel.goBack()
}
