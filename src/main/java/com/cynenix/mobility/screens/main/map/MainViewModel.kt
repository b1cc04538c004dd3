/*
 * Backs the main map screen. It exposes map categories, the selected category and its pin-drop
 * state, connectivity, enabled bottom-menu tabs and advertisement articles as LiveData or
 * StateFlow. It also turns location-permission checks into Unit events for the view. The init
 * block starts the connectivity observation, filters tabs by feature flags and fetches adverts
 * once. Category changes go through pageSelected, which selectCategoryById also calls, and camera
 * and pin-drop callbacks go to the selected category's pinDropDelegate when its searchable is a
 * PinDropMapInteractionMode.
 */
package com.cynenix.mobility.screens.main.map

import androidx.lifecycle.LiveData
import com.meltarel.flavor.injection.IoDispatcher
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.anyDeniedPermanently
import com.meltarel.permission.locationPermissions
import com.meltarel.publiccommunication.model.Article
import com.meltarel.publiccommunication.usecase.PublicCommunicationUseCase
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.connectivity.ConnectivityManager
import com.cynenix.data.Place
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mobility.config.MapMspCategoryFactory
import com.cynenix.mobility.config.model.MapMspCategory
import com.cynenix.mobility.screens.main.bottomnavigation.BottomMenuItem
import com.cynenix.search.map.pindrop.PinDropMapInteractionMode
import com.cynenix.search.trip.TripSearchable
import com.cynenix.theme.map.pindrop.ThemeInteractivePinView
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.SingleLiveEvent
import com.cynenix.utils.map
import com.cynenix.utils.switchMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@HiltViewModel
class MainViewModel @Inject constructor(
    private val permissionManager: PermissionManager,
    private val featureFlagsService: FeatureFlagsService,
    private val communicationChannelUseCase: PublicCommunicationUseCase,
    searchableTrip: Map<String, @JvmSuppressWildcards TripSearchable>,
    private val items: Set<@JvmSuppressWildcards BottomMenuItem>,
    connectivityManager: ConnectivityManager,
    mapMspCategoryFactory: MapMspCategoryFactory,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : DisposableViewModel() {

    /**
     * Each job field holds the latest coroutine of its kind, and its method cancels it before
     * launching again, so at most one request, click check or observation runs at a time.
     */
    private var requestlocationPermissionJob: Job? = null
    private var locationPermissionClickJob: Job? = null
    private var locationPermissionObservationJob: Job? = null

    var isConnectionMasterReached = false

    private val _selectedCategory = MutableLiveData<MapMspCategory>()
    /**
     * These Unit streams carry no data; setting the value is itself the signal to the observer.
     */
    private val _animateToUserLocation = SingleLiveEvent<Unit>()
    private val _moveToUserLocation = SingleLiveEvent<Unit>()
    private val _showDefaultLocation = SingleLiveEvent<Unit>()
    private val _requestLocationActivation = SingleLiveEvent<Unit>()
    private val _connected = MutableLiveData<Boolean>()
    private val _tripSearchableFound = MutableLiveData<Boolean>()
    private val _advertisementData = MutableLiveData<List<Article>>()

    /**
     * pageSelected and selectCategoryById read categories.value synchronously, so before this
     * LiveData holds a list they select nothing.
     */
    val categories: LiveData<List<MapMspCategory>> = mapMspCategoryFactory.categories()

    val selectedCategory: LiveData<MapMspCategory> = _selectedCategory

    val animateToUserLocation: LiveData<Unit> = _animateToUserLocation

    val moveToUserLocation: LiveData<Unit> = _moveToUserLocation

    val showDefaultLocation: LiveData<Unit> = _showDefaultLocation

    val requestLocationActivation: LiveData<Unit> = _requestLocationActivation

    val pinDropEnabled: LiveData<Boolean> = selectedCategory.map {
        it.mapSearcheable is PinDropMapInteractionMode
    }

    /**
     * switchMap re-subscribes whenever the selected category changes; a category without pin-drop
     * gets an empty MutableLiveData, so observers get no state.
     */
    val pinDropState: LiveData<ThemeInteractivePinView.State> =
        selectedCategory.switchMap { category ->
            (category.mapSearcheable as? PinDropMapInteractionMode)?.pinDropDelegate
                ?.pinDropState ?: MutableLiveData()
        }

    val connected: LiveData<Boolean> = _connected

    val tripSearchableFound: LiveData<Boolean> = _tripSearchableFound

    /**
     * The initial value lists every item id, unfiltered; the init coroutine replaces it with the
     * feature-flag-filtered list, and the list order follows the Set's iteration order.
     */
    private val _activeTabs by lazy {
        MutableStateFlow(items.map { it.itemId })
    }

    val activeTabs: StateFlow<List<Int>> = _activeTabs.asStateFlow()

    val advertisementData: LiveData<List<Article>> = _advertisementData

    init {
        // onEach sits upstream of flowOn, so it runs on ioDispatcher, which is why postValue is
        // used instead of setting the value. After catch logs an error the flow completes, and
        // connected receives no further updates.
        connectivityManager
            .observeInternetConnectivity()
            .onEach {
                _connected.postValue(it)
            }
            .catch {
                Timber.e(it)
            }
            .flowOn(ioDispatcher)
            .launchIn(viewModelScope)

        // True when at least one TripSearchable is bound in the injected map.
        _tripSearchableFound.value = searchableTrip.values.isNotEmpty()

        viewModelScope.launch {
            try {
                // Items without a featureFlag are always kept; flagged items stay only if isActive
                // returns true. For example, A (no flag), B (flag off) and C (flag on) give [A,
                // C]. If isActive throws, the error is logged and the unfiltered list remains.
                val activeFlags = items
                    .filter {
                        if (it.featureFlag != null)
                            featureFlagsService.isActive(it.featureFlag!!)
                        else true
                    }.map {
                        it.itemId
                    }
                _activeTabs.value = activeFlags
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }

        requestAdvertisements()
    }

    /**
     * Observes permission states continuously. Because of distinctUntilChanged, only the first
     * value and later flips between all-granted and not-all-granted reach collect. Each such value
     * either moves the camera or shows the default location and asks for permission.
     */
    fun checkLocationPermission() {
        locationPermissionObservationJob?.cancel()
        locationPermissionObservationJob = viewModelScope.launch {
            permissionManager.permissionStatesFlow(*locationPermissions)
                .map { it.allGranted() }
                .distinctUntilChanged()
                .collect {
                    if (it)
                        _moveToUserLocation.value = Unit
                    else {
                        _showDefaultLocation.value = Unit
                        requestLocationPermission()
                    }
                }
        }
    }

    /**
     * A one-shot check for the position button: it animates instead of jumping, and it does not
     * keep observing afterwards.
     */
    fun onPositionRequestClick() {
        locationPermissionClickJob?.cancel()
        locationPermissionClickJob = viewModelScope.launch {
            if (permissionManager.getPermissionStates(*locationPermissions).allGranted())
                _animateToUserLocation.value = Unit
            else {
                _showDefaultLocation.value = Unit
                requestLocationPermission()
            }
        }
    }

    /**
     * The activation event fires only if the request leaves some permission ungranted and at least
     * one is permanently denied. A plain denial emits nothing.
     */
    fun requestLocationPermission() {
        requestlocationPermissionJob?.cancel()
        requestlocationPermissionJob = viewModelScope.launch {
            val grantResults = permissionManager.requestPermissions(*locationPermissions)
            if (!grantResults.allGranted() && grantResults.anyDeniedPermanently()) {
                _requestLocationActivation.value = Unit
            }
        }
    }

    /**
     * Returns whatever the delegate's onCameraMove returns, or null when the selected category has
     * no pin-drop delegate.
     */
    fun onCameraMoveStarted() =
        (selectedCategory.value?.mapSearcheable as? PinDropMapInteractionMode)?.pinDropDelegate?.onCameraMove()

    /**
     * A null target is ignored; otherwise the Double coordinates are converted to Float before
     * being forwarded.
     */
    fun onCameraSettled(target: LatLng?) {
        if (target != null) {
            (selectedCategory.value?.mapSearcheable as? PinDropMapInteractionMode)?.pinDropDelegate?.onCameraSettled(
                target.latitude.toFloat(),
                target.longitude.toFloat()
            )
        }
    }

    fun onPinDropActivateStateChange(enabled: Boolean) {
        (selectedCategory.value?.mapSearcheable as? PinDropMapInteractionMode)?.pinDropDelegate?.onPinDropActivateStateChange(enabled)
    }

    /**
     * Null when no category is selected, the category has no pin-drop, or the delegate holds no
     * place.
     */
    fun getPlace(): Place? = (selectedCategory.value?.mapSearcheable as? PinDropMapInteractionMode)?.pinDropDelegate?.place

    /**
     * With 3 categories and index 1 selected, pageSelected(1) changes nothing, pageSelected(2)
     * selects the third category, and pageSelected(3) or -1 is out of range and ignored. If the
     * current category is not in the list, indexOf gives -1, so any valid index replaces it.
     */
    fun pageSelected(activeCategoryIndex: Int) {
        val activeCategory = _selectedCategory.value
        val indexOfActive = categories.value?.indexOf(activeCategory)
        val validRange = activeCategoryIndex in 0 until (categories.value?.size ?: 0)
        if (validRange && (activeCategory == null || indexOfActive == null || indexOfActive != activeCategoryIndex))
            categories.value?.get(activeCategoryIndex)?.let { _selectedCategory.value = it }
    }

    fun selectCategoryById(providerId: String) {
        val categoriesItems: List<String?>? = categories.value?.map { it.categoryItem.type.id }
        val indexOfCategory = categoriesItems?.indexOf(providerId)

        // indexOfFirst gives -1 when no category's mspConfigs contain the id; a category with null
        // configs counts as no match.
        val indexOfConfig = categories.value
            ?.map { it.mspConfigs }
            ?.indexOfFirst { configs -> configs?.any { it.id == providerId } == true }

        // Preference order: an exact category type id match, then the first category whose MSP
        // configs contain the provider, otherwise index 0. The config index is counted within the
        // full category list.
        val index = when {
            indexOfCategory != null && indexOfCategory != -1 -> indexOfCategory
            indexOfConfig != null && indexOfConfig != -1 -> indexOfConfig
            else -> 0 // Default to the first category
        }
        // If categories.value is null, both indexes are null and index 0 is passed, but
        // pageSelected then finds an empty range and selects nothing.
        pageSelected(index)
    }

    /**
     * Called once from init. The use case runs on Dispatchers.IO and the result is handled back in
     * viewModelScope, where the value can be set directly. A successful null result keeps the
     * previous articles, and a failure is only logged.
     */
    private fun requestAdvertisements() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                communicationChannelUseCase.run("search-ads")
            }.onSuccess {
                it?.let {
                    _advertisementData.value = it
                }
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    companion object
}
