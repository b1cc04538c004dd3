/*
 * Connects the public transport around-me feature to a MapSearchable host as a singleton. Kotlin
 * delegation forwards PublicTransportMapInterface calls to the injected implementation, and the
 * host's attach, detach and forced place selection are passed to that same object. Host UI actions
 * come in through a callback and go out again as a Flow backed by a BehaviorRelay. Visibility and
 * padding changes go to the HostUiListener, which is kept from registration until onDetach.
 */
package com.tallevex.aroundme

import com.jakewharton.rxrelay2.BehaviorRelay
import com.cynenix.data.Place
import com.cynenix.search.MspCategoryType
import com.cynenix.search.map.BottomSheetStateListener
import com.cynenix.search.map.FeatureSelectedListener
import com.cynenix.search.map.HostUiAction
import com.cynenix.search.map.HostUiListener
import com.cynenix.search.map.MapSearchable
import com.tallevex.aroundme.extension.toPublicTransportPoint
import com.tallevex.aroundme.screens.stationmonitor.PublicTransportRootFragment
import com.tallevex.aroundme.utils.ui.DrawableDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PublicTransportMapSearchable @Inject constructor(
    private val drawableDelegate: DrawableDelegate,
    private val publicTransportMapInterface: PublicTransportMapInterface,
    private val ptConfig: PublicTransportAroundMeConfiguration,
) : MapSearchable, PublicTransportMapInterface by publicTransportMapInterface {

    override fun providerId(): String = ptConfig.providerId

    override fun mspCategoryType(): MspCategoryType = MspCategoryType.PublicTransport

    /**
     * Read only to set the starting value of showSearchHeader; because it is false, the search
     * header starts visible.
     */
    private var showBottomSheetSearchBar = false

    /**
     * Reports the value last passed to setStationSearchVisibility, or true before any call.
     */
    override fun showSearchHeader(): Boolean = showSearchHeader

    override fun content(): PublicTransportRootFragment {
        return PublicTransportRootFragment.newInstance()
    }

    /**
     * BehaviorRelay keeps the latest action and replays it to each new collector, and unlike a
     * subject it never ends with an error.
     */
    private val hostUiActionRelay: BehaviorRelay<HostUiAction> =
        BehaviorRelay.create()

    /**
     * hide() exposes only an Observable, so collectors cannot push actions into the relay.
     */
    fun hostUiAction(): Flow<HostUiAction> = hostUiActionRelay.hide().asFlow()

    override fun hostUiActionCallback(): (HostUiAction) -> Unit =
        { hostUiActionRelay.accept(it) }

    private var hostUiListener: HostUiListener? = null

    override fun hostUiListener(hostUiListener: HostUiListener?) {
        this.hostUiListener = hostUiListener
    }

    override suspend fun onAttach(mapProvider: MapSearchable.MapProvider) {
        super.onAttach(mapProvider)

        // The delegate needs the concrete MapController, so it is taken from the host's provider
        // once the base attach has run.
        publicTransportMapInterface.onAttach(mapProvider.getMap())
    }

    override suspend fun onDetach(mapProvider: MapSearchable.MapProvider) {
        super.onDetach(mapProvider)

        // Dropping the listener first means that later visibility or padding calls do nothing
        // instead of reaching a detached host.
        hostUiListener = null

        publicTransportMapInterface.onDetach()
    }

    override fun forceSelectPlace(place: Place) {
        super.forceSelectPlace(place)

        // A place chosen by the host is converted to a PublicTransportPoint and selected as if it
        // were a station.
        publicTransportMapInterface.selectStation(place.toPublicTransportPoint())
    }

    fun setBackButtonVisibility(visible: Boolean) {
        // This has no effect while no listener is registered, either before hostUiListener is
        // called or after onDetach.
        hostUiListener?.setBackButtonVisibility(visible)
    }

    fun setFilterButtonVisibility(visible: Boolean) {
        hostUiListener?.setFilterButtonVisibility(visible)
    }

    fun adjustAttributionPadding(padding: Int) {
        hostUiListener?.adjustMapAttribution(padding)
    }

    /**
     * Copy-on-write lets listeners be added or removed while resetBottomSheetState is iterating,
     * because each iteration works on a snapshot.
     */
    private val bottomSheetStateListeners = CopyOnWriteArrayList<BottomSheetStateListener>()

    override fun addBottomSheetStateListener(listener: BottomSheetStateListener) {
        // Duplicates are kept, so a listener added twice gets setDefaultState twice, and each
        // remove takes out only one copy.
        bottomSheetStateListeners.add(listener)
    }

    override fun clearBottomSheetStateListener(listener: BottomSheetStateListener) {
        bottomSheetStateListeners.remove(listener)
    }

    fun resetBottomSheetState() {
        bottomSheetStateListeners.forEach { it.setDefaultState() }
    }

    private var showSearchHeader = !showBottomSheetSearchBar
    fun setStationSearchVisibility(visible: Boolean) {
        // Storing the flag means showSearchHeader() reports the latest choice even when no
        // listener was attached to receive it.
        showSearchHeader = visible
        hostUiListener?.setStationSearchVisibility(visible)
    }

    override fun clearFeatureSelectedListener(listener: FeatureSelectedListener) {
        super.clearFeatureSelectedListener(listener)
    }

    override fun setFeatureSelectedListener(listener: FeatureSelectedListener) {
        super.setFeatureSelectedListener(listener)
    }
}
