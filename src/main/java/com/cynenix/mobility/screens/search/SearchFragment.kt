/*
 * Runs the trip search screen, where the user fills an origin field and a destination field from
 * place suggestions, the device location, a favourite or a pin dropped on a map, and then moves on
 * to the connection results. Input starts in onCreate from arguments or saved state, and
 * onViewCreated wires the header fields, the view model's LiveData streams and the text-change
 * streams. Each field has its own adapter. Whichever adapter is attached to the list decides which
 * field incoming suggestions and pin results apply to. Once both fields hold a suggestion,
 * startTripSearch hands them to the view model, and a validated result pushes the connection
 * screen after a short keyboard-hiding delay.
 */
package com.cynenix.mobility.screens.search

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.textChanges
import com.meltarel.search.places.CurrentLocationItem
import com.meltarel.search.places.OnSuggestionClickListener
import com.meltarel.search.places.PlaceType
import com.meltarel.search.places.PlacesAdapter
import com.meltarel.search.places.PlacesAdapterViewModel
import com.meltarel.search.places.SetOnMapItem
import com.meltarel.search.places.SetOnMapSuggestion
import com.meltarel.search.places.databinding.SearchuiFragmentPlacesSearchBinding
import com.meltarel.search.places.favorites.model.Favorite
import com.meltarel.search.places.favorites.model.ProviderType
import com.meltarel.search.places.model.FavouriteState
import com.meltarel.search.places.model.SearchData
import com.meltarel.search.places.model.SuggestionsState
import com.meltarel.search.places.model.TripSearchState
import com.meltarel.search.places.pindrop.PinDropListener
import com.meltarel.search.places.pindrop.PinDropMapFragment
import com.cynenix.R
import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.deeplink.DeeplinkModule
import com.cynenix.mobility.screens.connection.ConnectionMasterFragment
import com.cynenix.navigation.BackPressListener
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.search.MspCategoryType
import com.cynenix.search.model.PlaceDataSource
import com.cynenix.search.suggestions.CurrentLocationSuggestion
import com.cynenix.search.suggestions.PlaceSuggestion
import com.cynenix.shortcuts.Shortcut
import com.cynenix.shortcuts.Shortcuts
import com.cynenix.theme.IconData
import com.cynenix.theme.ListItemContent
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.extensions.requestFocusAndShowKeyboard
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.gone
import com.cynenix.theme.hideKeyboard
import com.cynenix.theme.model.Suggestion
import com.cynenix.theme.moveCursorToEnd
import com.cynenix.theme.visible
import com.cynenix.theme.widget.ThemeInfoMessageView
import com.cynenix.theme.widget.ThemeSearchHeader
import com.cynenix.theme.widget.ThemeSearchInputField
import com.cynenix.themecompose.Theme
import com.cynenix.themecompose.components.emptystate.EmptyStateViewData
import com.cynenix.tools.IntentHelper
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment(R.layout.searchui_fragment_places_search),
    OnSuggestionClickListener,
    ThemeDialogClickListener,
    PinDropListener,
    BackPressListener {

    /**
     * Scoped to this fragment, so suggestions, location and trip-search state survive
     * configuration changes while the fields are rebuilt from saved state.
     */
    private val viewModel: SearchViewModel by viewModels()

    private val binding by viewBinding(SearchuiFragmentPlacesSearchBinding::bind)
    /**
     * Lazy, so the adapter is built on first use in onViewCreated, when it is attached to the
     * list. The id it carries is read back through adapterId to tell which field the list
     * currently serves.
     */
    private val originAdapter: PlacesAdapter by lazy { PlacesAdapter(ORIGIN_AUTOCOMPLETE_ID, this) }
    /**
     * Counterpart of originAdapter. Swapping puts it on the list when the destination field gains
     * focus, and swapSuggestions exchanges the items of the two adapters.
     */
    private val destinationAdapter: PlacesAdapter by lazy { PlacesAdapter(DESTINATION_AUTOCOMPLETE_ID, this) }
    /**
     * Main-looper handler used to delay navigation by 100 ms after the keyboard is hidden.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Becomes true once the origin has been set by input, arguments or state. After that, a
     * location update no longer fills the origin with the current location, and a current-location
     * entry is cleared when its field gains focus.
     */
    private var originInitialized = false
    /**
     * Place handed in through arguments or restored state. It is exchanged with destination in
     * swapSuggestions and used by onHomeUpPressed to decide whether to reopen the connection
     * screen.
     */
    private var origin: Place? = null
    private var destination: Place? = null
    private var via: Place? = null
    private var activeTab: MspCategoryType? = null
    /**
     * Passed unchanged into SearchData whenever the connection screen is opened.
     */
    private var cameraLocation: Location? = null
    /**
     * Kept so the list-item and secondary-button handlers can dismiss whichever favourite dialog
     * is open.
     */
    private var favoriteDialog: ThemeDialogFragment? = null
    /**
     * Compared with "connectionMaster" to show the close action, pick the header margin and choose
     * the back behaviour.
     */
    private var source: String? = null
    private lateinit var currentLocationSuggestion: CurrentLocationSuggestion
    /**
     * Raised only while swapSuggestions rewrites the field texts, so the textChanges filters drop
     * those programmatic edits instead of sending them to the view model as new queries.
     */
    private var isSwapButtonClicked = false

    private var permissionDialog: ThemeDialogFragment? = null
    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is started. The result is only logged, since this fragment
     * does not read the GPS setting outcome.
     */
    private val gpsActivationResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        Timber.i("${result.resultCode}")
    }

    @Inject
    internal lateinit var shortcuts: Shortcuts

    @Inject
    internal lateinit var deeplinkModule: DeeplinkModule

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The current-location suggestion must exist before onViewCreated, which compares and
        // assigns it throughout.
        super.onCreate(savedInstanceState)
        currentLocationSuggestion = CurrentLocationSuggestion.create(
            getString(R.string.search_suggestion_show_label_current_location)
        )

        // The Planner tab's root has no arguments; it still reads its places from the saved state.
        (arguments ?: Bundle()).let {
            source = it.getString(ARG_SOURCE)
            // Saved state wins over arguments only for origin and destination, the two values
            // onSaveInstanceState writes. The via place, tab and camera location are always read
            // from the arguments.
            val state = savedInstanceState ?: it

            // The typed getParcelable exists only from API 33. Older releases use the untyped call
            // plus a safe cast, which yields null for a missing key or a value of another type.
            origin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                state.getParcelable(ARG_ORIGIN, Place::class.java)
            } else {
                state.getParcelable<Parcelable>(ARG_ORIGIN) as? Place
            }
            destination = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                state.getParcelable(ARG_DESTINATION, Place::class.java)
            } else {
                state.getParcelable<Parcelable>(ARG_DESTINATION) as? Place
            }
            via = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_VIA, Place::class.java)
            } else {
                it.getParcelable<Parcelable>(ARG_VIA) as? Place
            }

            val tab = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(ARG_ACTIVE_PROVIDER, MspCategoryType::class.java)
            } else {
                it.getSerializable(ARG_ACTIVE_PROVIDER) as? MspCategoryType
            }
            // Goes through setActiveProvider, so the view model's tab matches the field used when
            // SearchData is built.
            tab?.let { type -> setActiveProvider(type) }

            cameraLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_CAMERA_LOCATION, Location::class.java)
            } else {
                it.getParcelable<Parcelable>(ARG_CAMERA_LOCATION) as? Location
            }
        }

        // Options menu participation is on, so the host's menu calls reach this fragment.
        setHasOptionsMenu(true)
    }

    /** The places the two fields hold, read back in onCreate on a recreation. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The binding needs a created view. Without one nothing is written, and onCreate falls
        // back to the arguments on recreation.
        if (view == null) return
        // A header suggestion whose content is not a Place is saved as null.
        outState.putParcelable(ARG_ORIGIN, binding.searchHeader.origin.suggestion?.content as? Place)
        outState.putParcelable(ARG_DESTINATION, binding.searchHeader.destination.suggestion?.content as? Place)
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onListItemClick(tag: String?, @IntRange(from = 0, to = 2) position: Int, extra: Bundle?) {
        if (tag == SET_FAVORITE_TAG) {
            // The provider-type list is stored in the same order as the dialog rows. For example,
            // with home already set, the rows are Work then Favorite, so a tap at position 1 picks
            // ProviderType.Favorite.
            val types = extra?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(EXTRA_FAVORITE_TYPES, ArrayList::class.java)
                } else {
                    bundle.getSerializable(EXTRA_FAVORITE_TYPES) as? ArrayList<*>
                }
            } as ArrayList<ProviderType>
            val favoriteRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extra!!.getParcelable(EXTRA_FAVORITE_REQUEST, Favorite::class.java)
            } else {
                extra!!.getParcelable<Parcelable>(EXTRA_FAVORITE_REQUEST) as? Favorite
            }
            // The stored request always carries ProviderType.Favorite. The copy replaces that type
            // with the one chosen, and a missing request makes requireNotNull throw.
            val favorite = requireNotNull(favoriteRequest?.copy(providerType = types[position]))
            viewModel.setFavorite(favorite)
            favoriteDialog?.dismiss()
        } else if (tag == UNSET_FAVORITE_TAG) {
            // The delete dialog stores the whole Favorite under EXTRA_FAVORITE_ID, and it is
            // passed as is to unsetFavorite.
            val favorite = requireNotNull(
                extra?.let { bundle ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(EXTRA_FAVORITE_ID, Favorite::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>(EXTRA_FAVORITE_ID) as? Favorite
                    }
                }
            )
            viewModel.unsetFavorite(favorite)
            favoriteDialog?.dismiss()
        }
    }

    override fun onBackPressed(): Boolean {
        // In this file only setupPinDropMode adds to the child back stack, so a non-empty stack
        // means the pin map is showing and back only leaves that mode.
        return if (childFragmentManager.backStackEntryCount > 0) {
            // get out of pin select mode
            closePinSelectorFragment()
            true
        } else {
            // With no pin map open, back goes through the same navigation path as the home/up
            // action.
            onHomeUpPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.suggestionRecyclerView.layoutManager = LinearLayoutManager(context)
        // The origin adapter is attached first, so before any focus change, incoming suggestions
        // are treated as origin suggestions.
        binding.suggestionRecyclerView.adapter = originAdapter

        setSuggestionsVisible()
        setSearchHeaderAcessibilityId()

        val hintStringId = R.string.theme_search_directions_searchInput_textInput_prefixFrom

        // The unfocused hint is shown first, because neither field has focus yet.
        val originHint = getOriginHint(false)
        binding.searchHeader.origin.inputField.hint = originHint

        // Keeps the field's accessibility description in step with its text, prefixed by the label
        // string.
        observeSuggestionsHintState(
            binding.searchHeader.origin,
            getString(hintStringId)
        )

        val destinationHint = getDestinationHint(false)
        binding.searchHeader.destination.inputField.hint = destinationHint

        val destinationHintStringId = R.string.theme_search_directions_searchInput_textInput_prefixTo

        observeSuggestionsHintState(
            binding.searchHeader.destination,
            getString(destinationHintStringId)
        )

        // On gaining focus, the origin adapter and target are switched in before the hint changes.
        // On any focus change, refreshSuggestion strips the current-location and set-on-map rows
        // from an adapter whose field lost focus.
        binding.searchHeader.setOnOriginFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                onInputFieldFocused(
                    originAdapter,
                    "Origin",
                    binding.searchHeader.origin
                )
            }

            val originHint = getOriginHint(hasFocus)
            binding.searchHeader.origin.inputField.hint = originHint
            refreshSuggestion(originAdapter, hasFocus)
        }
        // A tap on an already focused field does not fire the focus listener, so this click
        // handler is what leaves pin-drop mode in that case.
        binding.searchHeader.origin.inputField.setOnClickListener {
            if (it.isFocused) {
                closePinSelectorFragment()
            }
        }

        binding.searchHeader.setOnDestinationFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                onInputFieldFocused(
                    destinationAdapter,
                    "Destination",
                    binding.searchHeader.destination
                )
                // Installed each time the destination gains focus. It replaces the listener set
                // further down in this method.
                listenToInputFieldActionDone()
            }

            val destinationHint = getDestinationHint(hasFocus)
            binding.searchHeader.destination.inputField.hint = destinationHint
            refreshSuggestion(destinationAdapter, hasFocus)
        }
        binding.searchHeader.destination.inputField.setOnClickListener {
            if (it.isFocused) {
                closePinSelectorFragment()
            }
        }
        setupClearListeners()

        // Until the destination field first gains focus, the keyboard's DONE action tries to start
        // the trip search, which only proceeds when both fields hold suggestions.
        binding.searchHeader.destination.inputField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                startTripSearch()
                return@setOnEditorActionListener true
            }
            false
        }

        binding.searchHeader.setOnSwapListener {
            swapSuggestions()
        }

        // Any drag or fling of the suggestion list hides the keyboard. Returning to idle leaves it
        // as it is.
        binding.suggestionRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    binding.suggestionRecyclerView.hideKeyboard()
                }
            }
        })

        // A place with the current-location id is shown as the shared current-location suggestion
        // instead of a plain place suggestion, so isCurrentLocation checks on the field still
        // match it.
        val initialFrom = origin?.let { place ->
            if (place.id != CURRENT_LOCATION_ID) {
                PlaceSuggestion.create(place)
            } else {
                currentLocationSuggestion
            }
        }
        val initialTo = destination?.let { place ->
            if (place.id != CURRENT_LOCATION_ID) {
                PlaceSuggestion.create(place)
            } else {
                currentLocationSuggestion
            }
        }
        binding.searchHeader.setOrigin(initialFrom)
        binding.searchHeader.setDestination(initialTo)

        // An origin that arrived through arguments or saved state counts as user input, which
        // stops the location observer from overwriting it with the current location.
        if (binding.searchHeader.origin.containsSuggestion()) {
            originInitialized = true
            initialFocusOnSelectedInputField()
        }

        // Display close button only if SearchFragment was started from ConnectionMaster
        if (source == "connectionMaster") {
            binding.closeAction.visible()
        }

        // Connection-master entry uses the smaller start margin, presumably to leave room for the
        // close action shown just above.
        val searchHeaderLayoutParams = binding.searchHeader.layoutParams as LinearLayout.LayoutParams
        val searchInputLateralMargin = if (source == "connectionMaster") {
            R.dimen.theme_gridunit_1
        } else {
            R.dimen.theme_gridunit_2
        }
        searchHeaderLayoutParams
            .marginStart = resources.getDimension(searchInputLateralMargin).toInt()

        binding.closeAction.setOnClickListener {
            onBackPressed()
        }
        // Every favourite change that succeeds also updates the launcher shortcut. The shortcut id
        // "favorite-<id>" matches the one built in createFavoriteShortcut, so a deletion removes
        // the shortcut that creation added.
        viewModel.favouriteState.observe(viewLifecycleOwner) { favouriteState ->
            when (favouriteState) {
                is FavouriteState.AddFavourite -> {
                    createFavoriteShortcut(favouriteState.favourite)
                }
                is FavouriteState.FavouriteDeleted -> {
                    shortcuts.removeShortcut("favorite-${favouriteState.favoriteId}")
                    Snackbar.make(
                        requireView(),
                        R.string.search_favorite_success_delete,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                is FavouriteState.FavouriteCreated -> {
                    createFavoriteShortcut(favouriteState.favourite)
                    Snackbar.make(
                        requireView(),
                        R.string.search_favorite_success_create,
                        Snackbar.LENGTH_LONG
                    ).show()
                }

                is FavouriteState.FavouriteDeleteError -> {
                    Snackbar.make(
                        requireView(),
                        R.string.search_favorite_error_delete,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                is FavouriteState.FavouriteCreateError -> {
                    Snackbar.make(
                        requireView(),
                        R.string.search_favorite_error_create,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }

        // Loading covers the screen, and any error panel left from an earlier request is hidden at
        // the start of a new load.
        viewModel.dataLoading.observe(viewLifecycleOwner) {
            binding.progressOverlay.visibility = if (it) VISIBLE else GONE

            // Remove overlay error view if it was previously visible
            if (it) {
                binding.errorView.gone()
            }
        }

        // Timeout, server and connection failures get a Try Again button that calls
        // retryButtonClicked. "No results" and client errors show no button.
        viewModel.suggestionsState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SuggestionsState.SuggestionsFound -> {
                    showSuggestions(state)
                }
                is SuggestionsState.SuggestionsNotFound -> {

                    binding.errorView.apply {
                        setMessageResource(R.string.mmp_search_searchInput_errorMessageText_noResults)
                        setImageResource(R.drawable.ic_error_cross)
                        setButtonVisible(false)
                        showErrorView()
                    }
                }
                is SuggestionsState.Timeout -> {
                    binding.errorView.apply {
                        setMessageResource(R.string.mmp_search_searchInput_errorMessageText_generic)
                        setImageResource(R.drawable.ic_error_cross)
                        showTryAgainButton(this)
                        showErrorView()
                    }
                }
                is SuggestionsState.ClientError -> {
                    binding.errorView.apply {
                        setMessageResource(R.string.mmp_search_searchInput_errorMessageText_4xx)
                        setImageResource(R.drawable.ic_error_cross)
                        setButtonVisible(false)
                        showErrorView()
                    }
                }
                is SuggestionsState.ServerError -> {
                    binding.errorView.apply {
                        setMessageResource(R.string.mmp_search_searchInput_errorMessageText_generic)
                        setImageResource(R.drawable.ic_error_cross)
                        showTryAgainButton(this)
                        showErrorView()
                    }
                }
                is SuggestionsState.NoConnection -> {
                    binding.errorView.apply {
                        setMessageResource(R.string.mmp_search_searchInput_errorMessageText_NoInternet)
                        setImageResource(R.drawable.ic_no_internet_warning)
                        showTryAgainButton(this)
                        showErrorView()
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }

        // Only a validated pair opens the connection screen. A matching origin and destination
        // shows an inline error, and a missing location shows the empty-state panel.
        viewModel.tripSearchState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TripSearchState.OriginDestinationValidated -> {
                    startConnectionMaster(state.origin, state.destination)
                }
                is TripSearchState.OriginDestinationSame -> {
                    binding.errorView.apply {
                        setMessageResource(R.string.mmp_search_searchInput_errorMessageText_originAndDestinationSame)
                        setImageResource(R.drawable.ic_signpost)
                        setButtonVisible(false)
                        showErrorView()
                    }
                }
                is TripSearchState.CantGetLocation -> {
                    showEmptyView(
                        emptyStateViewData = EmptyStateViewData(
                            titleText = resources.getString(R.string.search_empty_screen_no_location_title),
                            subtitleText = resources.getString(R.string.search_empty_screen_no_location_description)
                        )
                    )
                }
                else -> {
                    //do nothing
                }
            }
        }

        // Both location observers are registered before consumeDeepLinkEvent runs, so the deep
        // link can read the current location state value.
        listenToLocationState()
        listenToLocationActions()

        // skipInitialValue drops the text present at subscription. The filter lets through only
        // typing that is neither a chosen suggestion nor a swap, and the text is trimmed, so "
        // Bern " reaches the view model as "Bern".
        val originObservable = binding.searchHeader.origin.inputField.textChanges()
            .skipInitialValue()
            .filter { !binding.searchHeader.origin.isSuggestion() && !isSwapButtonClicked }
            .map { it.trim().toString() }

        viewModel.observeChanges(originObservable)

        val destinationObservable =
            binding.searchHeader.destination.inputField.textChanges()
                .skipInitialValue()
                .filter { !binding.searchHeader.destination.isSuggestion() && !isSwapButtonClicked }
                .map { it.trim().toString() }
        viewModel.observeChanges(destinationObservable)

        // Keeps the soft keyboard hidden while the pin drop map is shown
        if (isPinDropMode()) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }

        // When both places are already filled on entry, the suggestion list for the destination is
        // prepared. Current location and home/work places use local suggestions, and anything else
        // starts a place search with its text.
        if (binding.searchHeader.origin.containsSuggestion() && binding.searchHeader.destination.containsSuggestion()) {
            if (binding.searchHeader.destination.isCurrentLocation()) {
                // Reassigns the shared current-location instance to the field.
                binding.searchHeader.destination.suggestion = currentLocationSuggestion
                viewModel.loadLocalSuggestions()
            } else if (binding.searchHeader.destination.isHomeOrWorkLocation()) {
                viewModel.loadLocalSuggestions()
            } else {
                viewModel.triggerPlaceSearch(binding.searchHeader.destination.textOrEmptyString.trim())
            }
        }

        // Runs after the header is filled from arguments, so deep-link places override those.
        consumeDeepLinkEvent()
        viewModel.trackPlaceSearchOpen()
        // Any postponed enter transition resumes once the list is laid out and about to draw.
        binding.suggestionRecyclerView.doOnPreDraw {
            startPostponedEnterTransition()
        }

        initEmptyView()
    }

    /**
     * Unfocused, the hint is the "to" prefix, a space, then the destination placeholder in the
     * disabled colour. Focused, it is a space followed by the plain placeholder.
     */
    private fun getDestinationHint(hasFocus: Boolean): SpannableStringBuilder {
        /*
            SpannableStringBuilder is used create an optional string that is used when input field is not focused
         */
        return if (!hasFocus) {
            val ssb = SpannableStringBuilder()
                .append(getString(R.string.theme_search_directions_searchInput_textInput_prefixTo))
                .append(" ")
            val placeholderColor = ContextCompat.getColor(
                requireContext(),
                R.color.theme_layoutDisabled
            )
            val span = ForegroundColorSpan(placeholderColor)
            // The span starts after the prefix and space. For a 2-character prefix, ssb is 3
            // characters here, so colouring covers index 3 to the end of the appended placeholder.
            val spanStart = ssb.length

            ssb.append(getString(R.string.mi_search_searchField_setDestination))
            ssb.setSpan(span, spanStart, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb
        } else {
            SpannableStringBuilder()
                .append(" ")
                .append(getString(R.string.mmp_search_searchInput_textInput_placeholderTo))
        }
    }

    /**
     * Mirror of getDestinationHint for the origin field, with the "from" prefix and the origin
     * placeholder.
     */
    private fun getOriginHint(hasFocus: Boolean): SpannableStringBuilder {
        /*
            SpannableStringBuilder is used create an optional string that is used when input field is not focused
         */
        return if (!hasFocus) {
            val ssb = SpannableStringBuilder().append(
                getString(R.string.theme_search_directions_searchInput_textInput_prefixFrom)
            ).append(" ")
            val placeholderColor = ContextCompat.getColor(
                requireContext(),
                R.color.theme_layoutDisabled
            )
            val span = ForegroundColorSpan(placeholderColor)
            val spanStart = ssb.length

            ssb.append(getString(R.string.mi_search_searchField_setOrigin))
            ssb.setSpan(span, spanStart, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb
        } else {
            SpannableStringBuilder()
                .append(" ")
                .append(getString(R.string.mmp_search_searchInput_textInput_placeholderFrom))
        }
    }

    /*
        Updates the input field with its prefix on input text change
     */
    private fun observeSuggestionsHintState(
        direction: ThemeSearchInputField,
        prefixHint: String
    ) {
        // For prefix "X" and text "Bern", the description becomes "X Bern". Empty or null text
        // leaves just "X".
        direction.inputField.doOnTextChanged { text, _, _, _ ->
            direction.inputField.contentDescription =
                if (text.isNullOrEmpty()) prefixHint else "$prefixHint $text"
        }
    }

    /**
     * The map fragment is added under MAP_FRAGMENT_TAG only in setupPinDropMode and removed by
     * popping the back stack, so its presence marks pin-drop mode.
     */
    private fun isPinDropMode(): Boolean {
        return childFragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG) != null
    }

    /**
     * Compose snapshot state read by the empty-view content. Assigning a new value makes readers
     * of emptyStateViewData recompose.
     */
    private val emptyStateViewDataState = mutableStateOf(EmptyStateViewData())

    private fun setEmptyStateViewData(emptyStateViewData: EmptyStateViewData) {
        this.emptyStateViewDataState.value = emptyStateViewData
    }

    val emptyStateViewData: EmptyStateViewData
        get() = this.emptyStateViewDataState.value

    /**
     * Resets the content area to the plain suggestion list by hiding the empty, full error and
     * inline error views.
     */
    private fun setSuggestionsVisible() = with(binding) {
        binding.suggestionRecyclerView.visibility = VISIBLE
        emptyView.visibility = GONE
        errorView.gone()
        horizontalErrorView.gone()
    }

    /**
     * Undoes setupPinDropMode by showing the suggestions again and letting focus open the keyboard
     * on both fields.
     */
    private fun setUpSearchMode() {
        binding.appBarLayout.setExpanded(true)
        binding.suggestionContent.visibility = VISIBLE
        enableDisableEditTextKeyboard(binding.searchHeader.origin.inputField, true)
        enableDisableEditTextKeyboard(binding.searchHeader.destination.inputField, true)
    }

    /**
     * Keyboard-on-focus is switched off before the map opens, so focus moves during pin selection
     * do not raise the keyboard. The map is added to the back stack, which lets back and field
     * taps close it again.
     */
    private fun setupPinDropMode() {
        binding.appBarLayout.setExpanded(true, false)
        binding.searchHeader.destination.hideKeyboard()
        enableDisableEditTextKeyboard(binding.searchHeader.origin.inputField, false)
        enableDisableEditTextKeyboard(binding.searchHeader.destination.inputField, false)
        // The map receives the view model's search id and the active tab name.
        val fragment = PinDropMapFragment.newInstance(
            viewModel.placeSearchId,
            viewModel.activeTab?.name
        )
        childFragmentManager
            .beginTransaction()
            .add(
                R.id.pinSelectionMapContainer,
                fragment,
                MAP_FRAGMENT_TAG
            )
            .addToBackStack(MAP_FRAGMENT_TAG)
            .commit()
        binding.suggestionContent.visibility = GONE
        binding.closeAction.visible()
    }

    /**
     * With local suggestions (not search results) and a focused field, fixed rows are inserted at
     * the front of state.list. The origin gets current location at index 0 and set-on-map at index
     * 1, and the destination gets set-on-map at index 0.
     */
    private fun showSuggestions(state: SuggestionsState.SuggestionsFound) {
        // The empty-state hint is shown only when local suggestions come back empty. It is shown
        // over the list, and the list stays visible.
        val showEmptyInfo = !state.searchResults && state.list.isEmpty()

        // The attached adapter decides which field these suggestions belong to, not the field that
        // has focus.
        if (adapterId == ORIGIN_AUTOCOMPLETE_ID) {
            if (!state.searchResults && binding.searchHeader.origin.hasFocus()) {
                val newState = state.list
                newState.add(0, CurrentLocationItem(currentLocationSuggestion))
                newState.add(
                    1,
                    SetOnMapItem(SetOnMapSuggestion(viewModel.getPinOnMapString()))
                )
                originAdapter.setItems(newState, !state.searchResults)
            } else {
                originAdapter.setItems(state.list, !state.searchResults)
            }
        } else {
            if (!state.searchResults && binding.searchHeader.destination.hasFocus()) {
                val newState = state.list
                newState.add(
                    0,
                    SetOnMapItem(SetOnMapSuggestion(viewModel.getPinOnMapString()))
                )
                destinationAdapter.setItems(newState, !state.searchResults)
            } else {
                destinationAdapter.setItems(state.list, !state.searchResults)
            }
        }
        setSuggestionsVisible()

        // The Google attribution is shown only when the results came from that data source.
        binding.googleSearchDataSource.visibility =
            if (state.dataSource == PlaceDataSource.google) {
                VISIBLE
            } else {
                GONE
            }

        if (showEmptyInfo) {
            showEmptyView(
                emptyStateViewData = EmptyStateViewData(imageResId = R.drawable.ic_signpost, titleText = resources.getString(R.string.mi_search_defaultInfo)),
                hideRecyclerView = false
            )
        }
    }

    /**
     * Called by the pin map with the chosen result. With both fields filled, it closes the map and
     * starts the trip search and returns true. Otherwise it focuses the field still missing a
     * value and returns false.
     */
    override fun onPlaceSelectionDone(distanceFromFirstPinDrop: Float?): Boolean {
        binding.suggestionContent.visibility = VISIBLE
        viewModel.trackPindropSelectionDone(distanceFromFirstPinDrop)

        if (binding.searchHeader.origin.containsSuggestion() && binding.searchHeader.destination.containsSuggestion()) {
            childFragmentManager.popBackStackImmediate()
            binding.searchHeader.origin.hideKeyboard()
            startTripSearch()
            return true
        }

        if (binding.searchHeader.origin.containsSuggestion()) {
            binding.searchHeader.destination.requestFocus()
        } else {
            binding.searchHeader.origin.requestFocus()
        }
        return false
    }

    /**
     * Reads the id of the adapter now on the list, which is 0 for origin and 1 for destination.
     */
    private val adapterId: Int get() = (binding.suggestionRecyclerView.adapter as PlacesAdapter).adapterId

    private fun setSearchHeaderAcessibilityId() {
        binding.searchHeader.setOriginDestinationContentDescription(
            getString(R.string.theme_originsearch_accessibility),
            getString(R.string.theme_destinationsearch_accessibility)
        )
    }

    private fun listenToLocationState() {
        // The location observer fills the origin at most once. It does so only while the origin
        // has no suggestion, has never been initialized and has empty text.
        viewModel.locationState.observe(viewLifecycleOwner) { locationState ->
            when (locationState) {
                SearchViewModel.LocationState.LocationAvailable -> {
                    // Set default origin only once, if the user changes input field do not overwrite it
                    if (!binding.searchHeader.origin.containsSuggestion()) {
                        if (!originInitialized && binding.searchHeader.origin.isEmpty) {
                            setCurrentLocationAsOrigin()
                            showSuggestionWithoutInputFocusing()
                        }
                    }
                }
                // Show suggestions without focusing the input field if location is not available
                else -> {
                    // Without a location, a current-location entry in either field is dropped, but
                    // only once the origin has been initialized. Suggestions then open for the
                    // first empty field if neither field has one.
                    clearIfCurrentLocationIsSet("Destination", originInitialized)
                    clearIfCurrentLocationIsSet("Origin", originInitialized)
                    // Show suggestions only if no suggestions is set in any input field
                    if (!binding.searchHeader.origin.containsSuggestion() && !binding.searchHeader.destination.containsSuggestion()) {
                        showSuggestionWithoutInputFocusing()
                    }
                }
            }
        }
    }

    /**
     * Prepares suggestions for the origin if it lacks a suggestion, otherwise for the destination.
     * It only switches adapter and target and does not request focus.
     */
    private fun showSuggestionWithoutInputFocusing() {
        val adapter: PlacesAdapter
        val field: ThemeSearchInputField
        val target: String

        if (!binding.searchHeader.origin.containsSuggestion()) {
            adapter = originAdapter
            field = binding.searchHeader.origin
            target = "Origin"
        } else {
            adapter = destinationAdapter
            field = binding.searchHeader.destination
            target = "Destination"
        }
        onInputFieldFocused(adapter, target, field)
    }

    private fun listenToLocationActions() {
        // Location actions from the view model. A permission prompt is skipped while one is
        // already visible, and missing location only shows the inline error above the
        // still-visible list.
        viewModel.locationActions.observe(viewLifecycleOwner) { locationAction ->
            when (locationAction) {
                SearchViewModel.LocationActions.MyLocationSelected -> {
                    setCurrentLocationAsOrigin()
                }
                SearchViewModel.LocationActions.LocationNotFoundError -> showHorizontalErrorView()
                SearchViewModel.LocationActions.SendUserToLocationPermissionsSettings -> {
                    // Wait until the current permissionDialog is dismissed
                    if (permissionDialog?.isVisible == true) return@observe

                    showHorizontalErrorView()

                    permissionDialog = ThemeDialogFragment.createInstance(
                        getString(R.string.mapsearchable_location_permission_dialog_title),
                        getString(R.string.mapsearchable_location_permission_dialog_text),
                        getString(R.string.mapsearchable_location_permission_dialog_ask_me),
                        getString(R.string.mapsearchable_location_permission_dialog_cancel)
                    )
                    permissionDialog?.show(childFragmentManager, LOCATION_SETTINGS_TAG)
                }
                SearchViewModel.LocationActions.RequestGpsEnabling -> {
                    requestGpsEnabling()
                }
            }
        }
    }

    /**
     * Sets the origin without moving focus, then tries the trip search, which proceeds only if the
     * destination is already filled.
     */
    private fun setCurrentLocationAsOrigin() {
        handleUserInput(ORIGIN_AUTOCOMPLETE_ID, currentLocationSuggestion, shouldFocusInputField = false)
        startTripSearch()
    }

    /**
     * Checks whether the device location settings satisfy a default request. Only a failure that
     * the user can resolve launches the system dialog, and other failures are ignored.
     */
    private fun requestGpsEnabling() {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.create())

        val client: SettingsClient = LocationServices.getSettingsClient(requireActivity())
        val task = client.checkLocationSettings(builder.build())
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                val request = IntentSenderRequest.Builder(
                    exception.resolution
                ).build()
                gpsActivationResultLauncher.launch(request)
            }
        }
    }

    /**
     * Focuses the first field without a suggestion and opens the keyboard. When both are filled,
     * focus stays where it is.
     */
    private fun focusOnSelectedInputField() {
        if (!binding.searchHeader.origin.containsSuggestion()) {
            binding.searchHeader.origin.requestFocusAndShowKeyboard()
        } else if (!binding.searchHeader.destination.containsSuggestion()) {
            binding.searchHeader.destination.requestFocusAndShowKeyboard()
        }
    }

    @Suppress("DEPRECATION")
    private fun initialFocusOnSelectedInputField() {
        // Posted to the view so focus is requested after the current layout pass. An explicit
        // START or DESTINATION argument wins over the first-empty-field rule.
        view?.post {
            val selectedInputField = arguments?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(ARG_SELECTED_INPUT_FIELD, SelectedInputField::class.java)
                } else {
                    bundle.getSerializable(ARG_SELECTED_INPUT_FIELD) as? SelectedInputField
                }
            }
            when (selectedInputField) {
                SelectedInputField.START -> binding.searchHeader.origin.requestFocusAndShowKeyboard()
                SelectedInputField.DESTINATION -> binding.searchHeader.destination.requestFocusAndShowKeyboard()
                else -> focusOnSelectedInputField()
            }
        }
    }

    override fun pinPlaceResult(place: Place) {
        // The pin result goes to whichever field the attached adapter serves.
        when (adapterId) {
            ORIGIN_AUTOCOMPLETE_ID -> {
                binding.searchHeader.setOrigin(PlaceSuggestion.create(place))
            }
            DESTINATION_AUTOCOMPLETE_ID -> {
                binding.searchHeader.setDestination(PlaceSuggestion.create(place))
            }
            else -> {
                binding.searchHeader.origin.requestFocus()
                binding.searchHeader.setOrigin(PlaceSuggestion.create(place))
            }
        }
    }

    override fun pinPlaceLoading() {
    }

    private fun listenToInputFieldActionDone() {
        val inputField = binding.searchHeader.destination.inputField
        // This replaces the earlier DONE handler. From here on, DONE or IME_NULL only hides the
        // keyboard and consumes the action, and any other action is passed on.
        inputField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_NULL && actionId != EditorInfo.IME_ACTION_DONE) {
                return@setOnEditorActionListener false
            }

            inputField.hideKeyboard()
            true
        }
    }

    /**
     * Tells the pin map which field it fills: "Origin" maps to Origin, and any other target value,
     * including null, maps to Destination.
     */
    override val target: PinDropMapFragment.PinDropSearchFieldType
        get() = when (viewModel.target) {
            "Origin" -> PinDropMapFragment.PinDropSearchFieldType.Origin
            else -> PinDropMapFragment.PinDropSearchFieldType.Destination
        }

    private fun onPlaceSelectionCancelled() {
        // Skipped when the fragment is not visible, since the views may be gone or hidden.
        if (!isVisible) return

        setUpSearchMode()

        // Re-requesting focus on the field that already has it is what opens the keyboard again
        // after the map closes.
        if (binding.searchHeader.origin.hasFocus()) {
            binding.searchHeader.origin.requestFocusAndShowKeyboard()
        } else if (binding.searchHeader.destination.hasFocus()) {
            binding.searchHeader.destination.requestFocusAndShowKeyboard()
        }
    }

    private fun setupClearListeners() {
        binding.searchHeader.origin.clearTextListener = object :
            ThemeSearchInputField.ClearTextListener {
        }
        binding.searchHeader.destination.clearTextListener = object :
            ThemeSearchInputField.ClearTextListener {
        }
    }

    /**
     * Back/up flow. From the connection screen, it reopens that screen when both original places
     * exist and otherwise reports back not handled. Elsewhere, if the header hid the keyboard, it
     * optionally pushes the connection screen and then pops this screen after 100 ms, returning
     * whether that pop was posted. Otherwise it pops at once.
     */
    private fun onHomeUpPressed(): Boolean {
        trackCancelAction()
        if (source == "connectionMaster") {
            if (origin != null && destination != null) {
                startConnectionMaster(origin!!, destination!!)
                return true
            }
            return false
        }

        val isHideKeyboard = binding.searchHeader.hideKeyboard()
        if (isHideKeyboard) {
            if (origin != null && destination != null) {
                val searchData = SearchData(origin!!, destination!!, via, null, activeTab, cameraLocation)
                // Navigation is looked up on the context, then the activity, then the parent
                // fragment. If none implements it, an exception is thrown.
                val navigation = when {
                    context is FragmentNavigation -> context as FragmentNavigation
                    activity is FragmentNavigation -> activity as FragmentNavigation
                    parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
                    else -> throw IllegalStateException(
                        "The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface"
                    )
                }
                navigation.pushFragment(
                    ConnectionMasterFragment.newInstance(searchData),
                    false
                )
            }
            return handler.postDelayed({
                val navigation = when {
                    context is FragmentNavigation -> context as FragmentNavigation
                    activity is FragmentNavigation -> activity as FragmentNavigation
                    parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
                    else -> throw IllegalStateException(
                        "The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface"
                    )
                }
                navigation.popCurrentFragment(0, 0)
            }, 100)
        }

        val navigation = when {
            context is FragmentNavigation -> context as FragmentNavigation
            activity is FragmentNavigation -> activity as FragmentNavigation
            parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
            else -> throw IllegalStateException(
                "The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface"
            )
        }
        // Reached only when hiding the keyboard returned false. The pop passes 0 and 0 to
        // popCurrentFragment.
        return navigation.popCurrentFragment(0, 0)
    }

    private fun trackCancelAction() {
        val searchHeader = view?.findViewById<ThemeSearchHeader>(R.id.searchHeader)
        // Both texts longer than 2 characters count as a result exit. For example, "Bern" and
        // "Zug" (4 and 3) call trackResultSearchExit, while "Ab" and "Zug" call trackSearchExit.
        if (searchHeader?.origin!!.textOrEmptyString.length > 2 && searchHeader.destination.textOrEmptyString.length > 2) {
            viewModel.trackResultSearchExit(
                searchHeader.origin.textOrEmptyString,
                searchHeader.destination.textOrEmptyString
            )
        } else {
            viewModel.trackSearchExit(
                searchHeader.origin.textOrEmptyString,
                searchHeader.destination.textOrEmptyString
            )
        }
    }

    /**
     * Order matters: the adapter and target switch first, then a current-location entry is cleared
     * (once the origin is initialized), and only then is an empty adapter filled for the remaining
     * text.
     */
    private fun onInputFieldFocused(
        adapter: PlacesAdapter,
        target: String,
        inputField: ThemeSearchInputField
    ) {
        setupSuggestions(adapter, target, inputField)
        clearIfCurrentLocationIsSet(target, originInitialized)
        fetchSuggestionIfAdapterListIsEmpty(adapter, inputField)
    }

    private fun setupSuggestions(
        suggestionsAdapter: PlacesAdapter,
        target: String,
        suggestionsInput: ThemeSearchInputField
    ) {
        // Attaching the adapter is what redirects later suggestion states and pin results to this
        // field. An empty field asks for local suggestions straight away.
        binding.suggestionRecyclerView.adapter = suggestionsAdapter
        setSuggestionsVisible()
        viewModel.target = target
        if (suggestionsInput.isEmpty) {
            viewModel.loadLocalSuggestions()
        }
    }

    /**
     * Focus loss removes the current-location and set-on-map rows that showSuggestions adds.
     * Removal goes by equals() against freshly built items, and the rest is reset as local-search
     * items.
     */
    private fun refreshSuggestion(suggestionsAdapter: PlacesAdapter, hasFocus: Boolean) {
        if (!hasFocus) {
            val newState = ArrayList<PlacesAdapterViewModel>()
            newState.addAll(suggestionsAdapter.items)
            newState.remove(CurrentLocationItem(currentLocationSuggestion))
            newState.remove(SetOnMapItem(SetOnMapSuggestion(viewModel.getPinOnMapString())))
            suggestionsAdapter.setItems(newState, true)
        }
    }

    private fun clearIfCurrentLocationIsSet(target: String, originInitialized: Boolean) {
        val field = if (target == "Origin") {
            binding.searchHeader.origin
        } else {
            binding.searchHeader.destination
        }
        // Before the origin is initialized, a current-location value is kept. This keeps the
        // automatic origin from being cleared as soon as a field gains focus.
        if (originInitialized && field.isCurrentLocation()) {
            field.clear()
        }
    }

    private fun fetchSuggestionIfAdapterListIsEmpty(
        suggestionsAdapter: PlacesAdapter,
        suggestionsInput: ThemeSearchInputField
    ) {
        // A search is started only for a typed, non-current-location value whose adapter has
        // nothing to show. Home and work places load local suggestions instead of a network
        // search.
        if (!suggestionsInput.isCurrentLocation() &&
            !suggestionsInput.isEmpty &&
            suggestionsAdapter.items.isEmpty()
        ) {
            if (suggestionsInput.isHomeOrWorkLocation()) {
                viewModel.loadLocalSuggestions()
            } else {
                viewModel.triggerPlaceSearch(suggestionsInput.textOrEmptyString.trim())
            }
        }
    }

    private fun closePinSelectorFragment() {
        // The map container's children show whether pin-drop mode is active. Popping at once lets
        // the search mode be restored in the same call.
        if (binding.pinSelectionMapContainer.childCount > 0) {
            childFragmentManager.popBackStackImmediate()
            onPlaceSelectionCancelled()
            binding.closeAction.gone()
        }
    }

    override fun onSelectSuggestion(
        adapterId: Int,
        suggestion: Suggestion<out Place>,
        position: Int,
        placeType: PlaceType
    ) {
        // Analytics run before handleUserInput, so they record both field texts as they were
        // before the selected suggestion replaced one of them.
        viewModel.analyticsTrackSelectActionEvent(
            suggestion,
            placeType,
            position,
            binding.searchHeader.origin.textOrEmptyString,
            binding.searchHeader.destination.textOrEmptyString,
        )
        handleUserInput(adapterId, suggestion)
        viewModel.storeSuggestion(suggestion)
        startTripSearch()
    }

    override fun onSelectMyLocation() {
        viewModel.myLocationSelected()
        viewModel.trackSelectMyLocation()
        // Starts the trip search with whatever the header holds now.
        startTripSearch()
    }

    override fun onSelectFavorite(adapterId: Int, favorite: Favorite, position: Int) {
        // The favourite's description becomes the place name and its name becomes the label. The
        // icon is left empty and the provider type is stored as its string form.
        val place = Place(
            id = favorite.id,
            name = favorite.description,
            label = favorite.name,
            location = com.cynenix.data.Location(
                latitude = favorite.location.latitude,
                longitude = favorite.location.longitude
            ),
            icon = "",
            providerType = favorite.providerType.toString(),
            type = favorite.type,
            stationId = favorite.stationId
        )
        val suggestion = PlaceSuggestion.create(place)
        viewModel.trackFavouriteSelectAction(suggestion, favorite)
        handleUserInput(adapterId, suggestion)
        startTripSearch()
    }

    override fun onSelectPinOnMap(adapterId: Int) {
        viewModel.trackSelectPinOnMap()
        setupPinDropMode()
    }

    override fun onClickOptions(adapterId: Int, favorite: Favorite, position: Int) {
        // Without a context no strings can be loaded, so the tap is ignored.
        if (context == null) return

        // The favourite travels in the dialog's extra and comes back in onListItemClick under
        // UNSET_FAVORITE_TAG.
        val extra = Bundle(1).apply { putParcelable(EXTRA_FAVORITE_ID, favorite) }
        favoriteDialog = ThemeDialogFragment.createInstance(
            titleText = getString(R.string.search_favorite_alert_options_title),
            secondaryButtonText = getString(R.string.theme_action_cancel),
            tag = UNSET_FAVORITE_TAG,
            extra = extra,
            listItems = *arrayOf(
                createFavoriteItemContent(
                    titleRes = R.string.search_favorite_alert_options_delete,
                    drawableRes = R.drawable.searchui_ic_trashcan
                )
            )
        )
        val transaction = childFragmentManager.beginTransaction()
        showDialogFromFavoriteOptionItemSelected(
            transaction, favoriteDialog, UNSET_FAVORITE_TAG
        )
    }

    /**
     * Builds the "add favourite" dialog. Home and work rows appear only while those slots are
     * free, and a general favourite row is always last. providerTypes is filled in the same order,
     * so a row's position indexes its type in onListItemClick.
     */
    override fun onClickOptions(adapterId: Int, suggestion: Suggestion<out Place>, position: Int) {
        if (context == null) return

        val listItems = ArrayList<ListItemContent>()
        val providerTypes = ArrayList<ProviderType>()

        if (!viewModel.isHomeSet) {
            listItems.add(
                createFavoriteItemContent(
                    titleRes = R.string.user_favorite_home,
                    drawableRes = R.drawable.user_ic_home
                )
            )
            providerTypes.add(ProviderType.Home)
        }

        if (!viewModel.isWorkSet) {
            listItems.add(
                createFavoriteItemContent(
                    titleRes = R.string.user_favorite_work,
                    drawableRes = R.drawable.user_ic_work
                )
            )
            providerTypes.add(ProviderType.Work)
        }

        listItems.add(
            createFavoriteItemContent(
                titleRes = R.string.user_favorite,
                drawableRes = R.drawable.user_ic_favorite
            )
        )
        providerTypes.add(ProviderType.Favorite)

        val location = com.meltarel.search.places.favorites.model.Location(
            latitude = suggestion.content.location.latitude,
            longitude = suggestion.content.location.longitude
        )
        // The favourite is created with ProviderType.Favorite and an empty string field.
        // onListItemClick later copies it with the provider type the user picked.
        val favorite = Favorite(
            suggestion.content.id,
            suggestion.content.name,
            suggestion.content.label,
            location,
            "",
            ProviderType.Favorite,
            null,
            suggestion.content.type,
            suggestion.content.stationId
        )

        val extra = Bundle(2).apply {
            putParcelable(EXTRA_FAVORITE_REQUEST, favorite)
            putSerializable(EXTRA_FAVORITE_TYPES, providerTypes)
        }

        favoriteDialog = ThemeDialogFragment.createInstance(
            titleText = getString(R.string.search_favorite_alert_create_title),
            secondaryButtonText = getString(R.string.theme_action_cancel),
            tag = SET_FAVORITE_TAG,
            extra = extra,
            listItems = *listItems.toTypedArray()
        )
        val transaction = childFragmentManager.beginTransaction()
        showDialogFromFavoriteOptionItemSelected(
            transaction, favoriteDialog, SET_FAVORITE_TAG
        )
    }

    private fun createFavoriteItemContent(@StringRes titleRes: Int, @DrawableRes drawableRes: Int): ListItemContent {
        return ListItemContent(
            primaryText = getString(titleRes),
            isClickable = true,
            leadingIcon = IconData(drawableResource = drawableRes)
        )
    }

    /**
     * Commits allowing state loss, so a tap that lands after state saving still shows the dialog
     * instead of throwing. A null dialog is ignored.
     */
    private fun showDialogFromFavoriteOptionItemSelected(
        fragmentTransaction: FragmentTransaction,
        dialog: Fragment?,
        tag: String
    ) {
        if (dialog != null) {
            fragmentTransaction.add(dialog, tag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Writes the suggestion, or clears it when null, into the field matching the adapter id. Any
     * id other than origin counts as destination. It returns that field's text from before the
     * change, and by default then focuses the first field still lacking a suggestion.
     */
    private fun handleUserInput(
        adapterId: Int,
        suggestion: Suggestion<out Place>?,
        shouldFocusInputField: Boolean = true,
    ): String? {
        val suggestionString: String?
        when (adapterId) {
            ORIGIN_AUTOCOMPLETE_ID -> {
                viewModel.target = "Origin"

                suggestionString = binding.searchHeader.origin.textOrEmptyString

                // Even a null origin marks the origin as initialized, which consumeDeepLinkEvent
                // takes into account.
                originInitialized = true
                binding.searchHeader.setOrigin(suggestion)
            }
            else -> {
                suggestionString = binding.searchHeader.destination.textOrEmptyString
                binding.searchHeader.setDestination(suggestion)
                viewModel.target = "Destination"
            }
        }
        if (shouldFocusInputField) {
            focusOnSelectedInputField()
        }
        return suggestionString
    }

    private fun consumeDeepLinkEvent() {
        // Without the deep-link argument, nothing happens. Reaching the removal below therefore
        // always means arguments exist.
        val uriString = arguments?.getString(ARG_DEEP_LINK_URI_STRING)
            ?: return
        val uri = Uri.parse(uriString)
        // Only a URI whose host is "places_search" is applied. Any other URI is still removed from
        // the arguments without effect.
        if (uri != null && "places_search" == uri.host) {
            val useCurrentLocation = uri.getBooleanQueryParameter(
                "DEEP_LINK_DEFAULT_TO_CURRENT_LOCATION",
                false
            )
            val activeProviderCategoryId =
                uri.getQueryParameter("DEEP_LINK_ACTIVE_PROVIDER_CATEGORY_ID")
            if (activeProviderCategoryId != null) {
                // An unknown or unspecified category leaves the current tab unchanged.
                val activeProvider = MspCategoryType.safeValueOf(activeProviderCategoryId)
                if (activeProvider != null && activeProvider != MspCategoryType.Unspecified) {
                    setActiveProvider(activeProvider)
                }
            }

            val locationAvailable =
                viewModel.locationState.value == SearchViewModel.LocationState.LocationAvailable

            val originPlace = buildPlaceFromUri(ORIGIN_AUTOCOMPLETE_ID, uri)
            val destinationPlace = buildPlaceFromUri(DESTINATION_AUTOCOMPLETE_ID, uri)

            var from: Suggestion<out Place>? = originPlace?.let { PlaceSuggestion.create(it) }
            var to: Suggestion<out Place>? = destinationPlace?.let { PlaceSuggestion.create(it) }

            // A deep link that asks for current location fills each missing end with it, but only
            // when a location is already available.
            if (useCurrentLocation && locationAvailable) {
                if (from == null) from = currentLocationSuggestion
                if (to == null) to = currentLocationSuggestion
            }

            handleUserInput(ORIGIN_AUTOCOMPLETE_ID, from)
            handleUserInput(DESTINATION_AUTOCOMPLETE_ID, to)

            if (from == null) {
                viewModel.target = "Origin"
                // handleUserInput above marked the origin as initialized even with no origin.
                // Resetting the flag here lets a later location update still fill it in.
                if (useCurrentLocation) originInitialized = false
            } else {
                viewModel.target = "Destination"
            }
        }

        // Removing the argument makes the deep link apply once. Fragment arguments survive
        // recreation, so it would otherwise be applied again.
        requireNotNull(arguments).remove(ARG_DEEP_LINK_URI_STRING)
    }

    private fun buildPlaceFromUri(adapterId: Int, uri: Uri): Place? {
        return try {
            when (adapterId) {
                ORIGIN_AUTOCOMPLETE_ID -> {
                    buildOriginPlace(uri)
                }
                DESTINATION_AUTOCOMPLETE_ID -> {
                    buildDestinationPlace(uri)
                }
                else -> {
                    throw IllegalArgumentException("Unsupported place type $adapterId")
                }
            }
        } catch (error: IllegalArgumentException) {
            Timber.e(
                error,
                "Starting search without $adapterId parameter."
            )
            null
        }
    }

    /**
     * Every destination parameter is required. The keys match those written by
     * createFavoriteShortcut, apart from the provider id, which is not read here.
     */
    private fun buildDestinationPlace(uri: Uri): Place {
        val destinationId =
            requireNotNull(uri.getQueryParameter("destination_id"))
        val destinationDescription =
            requireNotNull(uri.getQueryParameter("DEEP_LINK_DEST_DESCRIPTION"))
        val destinationName =
            requireNotNull(uri.getQueryParameter("destination_name"))
        val destinationLatString =
            requireNotNull(uri.getQueryParameter("DEEP_LINK_DEST_LATITUDE"))
        val destinationLat = destinationLatString.toDouble()
        val destinationLongString =
            requireNotNull(uri.getQueryParameter("DEEP_LINK_DEST_LONGITUDE"))
        val destination = Location(
            latitude = destinationLat,
            longitude = destinationLongString.toDouble(),
        )
        val destinationProviderType =
            requireNotNull(uri.getQueryParameter("DEEP_LINK_DEST_PROVIDER_TYPE"))
        return Place(
            id = destinationId,
            name = destinationDescription,
            label = destinationName,
            location = destination,
            icon = "",
            providerType = destinationProviderType,
        )
    }

    /**
     * Same scheme as buildDestinationPlace, using the origin keys.
     */
    private fun buildOriginPlace(uri: Uri): Place {
        val originId =
            requireNotNull(uri.getQueryParameter("origin_id"))
        val originDescription =
            requireNotNull(uri.getQueryParameter("DEEP_LINK_ORIGIN_DESCRIPTION"))
        val originName =
            requireNotNull(uri.getQueryParameter("origin_name"))
        val originLatString =
            requireNotNull(uri.getQueryParameter("DEEP_LINK_ORIGIN_LATITUDE"))
        val originLat = originLatString.toDouble()
        val originLongString =
            requireNotNull(uri.getQueryParameter("DEEP_LINK_ORIGIN_LONGITUDE"))
        val origin = Location(
            latitude = originLat,
            longitude = originLongString.toDouble(),
        )
        val originProviderType =
            requireNotNull(uri.getQueryParameter("DEEP_LINK_ORIGIN_PROVIDER_TYPE"))
        return Place(
            id = originId,
            name = originDescription,
            label = originName,
            location = origin,
            icon = "",
            providerType = originProviderType,
        )
    }

    private fun createFavoriteShortcut(favorite: Favorite) {
        val providerType = favorite.providerType
        // Only provider types that support shortcuts get one. The deep link asks for the current
        // location as origin and the favourite as destination.
        if (providerType.supportsShortcut) {
            val deepLinkUri = deeplinkModule.buildUri(
                "places_search",
                "DEEP_LINK_DEFAULT_TO_CURRENT_LOCATION" to true.toString(),
                "DEEP_LINK_DEST_PROVIDER_ID" to favorite.provider,
                "DEEP_LINK_DEST_PROVIDER_TYPE" to favorite.providerType.toString(),
                "destination_id" to favorite.id,
                "DEEP_LINK_DEST_DESCRIPTION" to favorite.description,
                "destination_name" to favorite.name,
                "DEEP_LINK_DEST_LATITUDE" to favorite.location.latitude.toString(),
                "DEEP_LINK_DEST_LONGITUDE" to favorite.location.longitude.toString(),
            )
            val label = getString(providerType.shortcutStringId)
            shortcuts.addShortcut(
                Shortcut(
                    "favorite-${favorite.id}",
                    label,
                    label,
                    providerType.shortcutIconId,
                    deepLinkUri
                )
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun swapSuggestions() {
        // The flag stays raised through the header and text writes below, so the text-change
        // filters ignore them.
        isSwapButtonClicked = true
        val queryFrom = binding.searchHeader.origin.inputField.text
        val queryTo = binding.searchHeader.destination.inputField.text
        val tempWrapper = binding.searchHeader.origin.suggestion as? Suggestion<out Place>
        binding.searchHeader.setOrigin(binding.searchHeader.destination.suggestion as? Suggestion<out Place>)
        binding.searchHeader.setDestination(tempWrapper)
        // A field left without a suggestion after the swap gets the other field's typed text
        // instead.
        if (!binding.searchHeader.origin.containsSuggestion()) {
            binding.searchHeader.origin.inputField.setText(queryTo)
        }
        if (!binding.searchHeader.destination.containsSuggestion()) {
            binding.searchHeader.destination.inputField.setText(queryFrom)
        }

        // Swapping adapter items and notifying it
        val tempPair = Pair(originAdapter.items, originAdapter.isLocalSearchItems)
        originAdapter.setItems(destinationAdapter.items, destinationAdapter.isLocalSearchItems)
        destinationAdapter.setItems(tempPair.first, tempPair.second)

        isSwapButtonClicked = false
        // Afterwards the empty field is focused. If both are empty, focus moves to the field that
        // did not have it. If both are filled and the trip state is not "same places", the focused
        // field gets its suggestions refreshed.
        if (binding.searchHeader.origin.isEmpty && binding.searchHeader.destination.isEmpty) {
            if (binding.searchHeader.origin.hasFocus()) {
                binding.searchHeader.destination.requestFocus()
            } else {
                binding.searchHeader.origin.requestFocus()
            }
        } else if (binding.searchHeader.origin.isEmpty) {
            binding.searchHeader.origin.requestFocus()
        } else if (binding.searchHeader.destination.isEmpty) {
            binding.searchHeader.destination.requestFocus()
        } else if (viewModel.tripSearchState.value !is TripSearchState.OriginDestinationSame) {
            // Triggering local search or network suggestions search
            if (binding.searchHeader.origin.hasFocus()) {
                binding.searchHeader.origin.inputField.moveCursorToEnd()
                if (binding.searchHeader.origin.isCurrentLocation() || binding.searchHeader.origin.isHomeOrWorkLocation()) {
                    viewModel.loadLocalSuggestions()
                } else {
                    // Network search is triggered only when the swapped-in list came from local
                    // suggestions, since search results already match the text.
                    if (originAdapter.isLocalSearchItems) {
                        viewModel.triggerPlaceSearch(binding.searchHeader.origin.textOrEmptyString.trim())
                    }
                }
            } else {
                binding.searchHeader.destination.inputField.moveCursorToEnd()
                if (binding.searchHeader.destination.isCurrentLocation() || binding.searchHeader.destination.isHomeOrWorkLocation()) {
                    viewModel.loadLocalSuggestions()
                } else {
                    if (destinationAdapter.isLocalSearchItems) {
                        viewModel.triggerPlaceSearch(binding.searchHeader.destination.textOrEmptyString.trim())
                    }
                }
            }
        }
        // Swapping origin and destination places
        val tempPlace = origin
        origin = destination
        destination = tempPlace
    }

    private fun initEmptyView() {
        // The composition is disposed when the view tree's lifecycle ends, which matches the
        // fragment's view lifetime.
        binding.emptyView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.emptyView.setContent {
            Theme {
                EmptyStateContent(this)
            }
        }
    }

    /**
     * Shows the Compose empty state with the given data and hides both error views. The list is
     * hidden by default, but showSuggestions keeps it visible.
     */
    private fun showEmptyView(emptyStateViewData: EmptyStateViewData, hideRecyclerView: Boolean = true) {
        binding.suggestionRecyclerView.visibility = if (hideRecyclerView) GONE else VISIBLE
        binding.errorView.gone()
        binding.horizontalErrorView.gone()

        setEmptyStateViewData(emptyStateViewData)
        binding.emptyView.visible()
    }

    private fun showTryAgainButton(errorView: ThemeInfoMessageView) {
        errorView.setButtonVisible(true)
        errorView.setButtonLabelResource(R.string.mmp_search_searchInput_errorMessageCta_TryAgain)
        errorView.setButtonAction {
            viewModel.retryButtonClicked()
        }
    }

    /**
     * The dialog callbacks below that are not handled here fall through to the interface's default
     * implementations.
     */
    override fun onDialogCancel(tag: String?) {
        super<ThemeDialogClickListener>.onDialogCancel(tag)
    }

    override fun onDialogDismiss(tag: String?) {
        super<ThemeDialogClickListener>.onDialogDismiss(tag)
    }

    override fun onListItemCheckChanged(
        tag: String?,
        @IntRange(from = 0, to = 2) position: Int,
        isChecked: Boolean,
        extra: Bundle?
    ) {
        super<ThemeDialogClickListener>.onListItemCheckChanged(
            tag,
            position,
            isChecked,
            extra
        )
    }

    override fun onListItemSelectionChanged(
        tag: String?,
        @IntRange(from = 0, to = 2) position: Int,
        isSelected: Boolean,
        extra: Bundle?
    ) {
        super<ThemeDialogClickListener>.onListItemSelectionChanged(
            tag,
            position,
            isSelected,
            extra
        )
    }

    override fun onTernaryClick(tag: String?) {
        super<ThemeDialogClickListener>.onTernaryClick(tag)
    }

    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        // Only the location-permission dialog has a primary action here, which opens this app's
        // system settings.
        if (tag == LOCATION_SETTINGS_TAG) {
            IntentHelper.openSettingsOfApp(requireContext())
            permissionDialog?.dismiss()
        }
    }

    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            UNSET_FAVORITE_TAG,
            SET_FAVORITE_TAG,
            -> favoriteDialog?.dismiss()
            LOCATION_SETTINGS_TAG -> permissionDialog?.dismiss()
        }
    }

    /**
     * The full error panel replaces the list and every other content view.
     */
    private fun showErrorView() {
        with(binding) {
            suggestionRecyclerView.gone()
            emptyView.gone()
            horizontalErrorView.gone()
            errorView.visible()
        }
    }

    /**
     * The inline location error sits above the suggestion list, which stays visible.
     */
    private fun showHorizontalErrorView() {
        with(binding) {
            horizontalErrorView.inLineErrorText =
                getString(R.string.mmp_search_searchInput_errorMessageText_cannotDetectLocation)
            horizontalErrorView.imageDrawable =
                getDrawableCompat(R.drawable.ic_pin)

            suggestionRecyclerView.visible()
            emptyView.gone()
            horizontalErrorView.visible()
            errorView.gone()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun startTripSearch() {
        // Does nothing until both fields hold suggestions. Otherwise it hides the keyboard and
        // lets the view model validate the pair, and the result arrives through tripSearchState.
        if (binding.searchHeader.origin.containsSuggestion() && binding.searchHeader.destination.containsSuggestion()) {
            binding.suggestionRecyclerView.hideKeyboard()
            viewModel.configureTripSearch(
                binding.searchHeader.origin.suggestion as Suggestion<out Place>,
                binding.searchHeader.destination.suggestion as Suggestion<out Place>
            )
        }
    }

    private fun startConnectionMaster(origin: Place, destination: Place) {
        val isHideKeyboard = binding.searchHeader.hideKeyboard()
        // Waits 100 ms when the keyboard was actually hidden, otherwise 0. The via place, active
        // tab and camera location from creation travel in SearchData.
        handler.postDelayed(
            {
                val searchData = SearchData(origin, destination, via, null, activeTab, cameraLocation)
                val navigation = when {
                    context is FragmentNavigation -> context as FragmentNavigation
                    activity is FragmentNavigation -> activity as FragmentNavigation
                    parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
                    else -> throw IllegalStateException(
                        "The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface"
                    )
                }
                navigation.pushFragment(
                    ConnectionMasterFragment.newInstance(searchData),
                    true
                )
            },
            if (isHideKeyboard) 100L else 0L
        )
    }

    /**
     * Keeps the fragment's tab, used for SearchData, and the view model's tab, used by the pin
     * map, the same.
     */
    private fun setActiveProvider(activeProvider: MspCategoryType) {
        activeTab = activeProvider

        viewModel.activeTab = activeProvider
    }

    override fun onResume() {
        super.onResume()
        // Every return to the screen starts with the keyboard hidden.
        binding.searchHeader.hideKeyboard()
    }

    private fun enableDisableEditTextKeyboard(target: EditText, enable: Boolean) {
        // With this false, focusing the field does not open the soft keyboard.
        target.showSoftInputOnFocus = enable
    }

    companion object {

        private const val ARG_SOURCE = "source"
        private const val ARG_ACTIVE_PROVIDER = "ACTIVE_TAB"
        private const val ARG_CAMERA_LOCATION = "CAMERA_POSITION"
        private const val ARG_ORIGIN = "com.cynenix.msp.ORIGIN_PLACE"
        private const val ARG_DESTINATION = "com.cynenix.msp.DESTINATION_PLACE"
        private const val ARG_VIA = "com.cynenix.msp.VIA_PLACE"
        private const val ARG_DEEP_LINK_URI_STRING = "com.cynenix.msp.DEEP_LINK_URI_STRING"
        private const val ARG_SELECTED_INPUT_FIELD = "SELECTED_INPUT_FIELD"

        /**
         * Adapter ids that route suggestions and pin results. Origin is 0 and destination is 1.
         */
        private const val ORIGIN_AUTOCOMPLETE_ID = 0
        private const val DESTINATION_AUTOCOMPLETE_ID = 1

        private const val MAP_FRAGMENT_TAG = "PIN_LOCATION_MAP_FRAGMENT"
        private const val LOCATION_SETTINGS_TAG = "LOCATION_SETTINGS_TAG"
        private const val SET_FAVORITE_TAG = "SET_FAVORITE_DIALOG_TAG"
        private const val UNSET_FAVORITE_TAG = "UNSET_FAVORITE_DIALOG_TAG"
        private const val EXTRA_FAVORITE_TYPES = "EXTRA_FAVORITE_TYPES"
        private const val EXTRA_FAVORITE_REQUEST = "EXTRA_FAVORITE_REQUEST"
        private const val EXTRA_FAVORITE_ID = "EXTRA_FAVORITE_ID"
        /**
         * Places with this id are shown with the shared current-location suggestion when the
         * fields are first filled.
         */
        private const val CURRENT_LOCATION_ID = "current-location-id"

        fun newInstance(
            source: String,
            active: MspCategoryType? = null,
            cameraLocation: Location? = null,
            originPlace: Place? = null,
            via: Place? = null,
            destinationPlace: Place? = null,
            deepLinkUriString: String? = null,
            selectedInputField: SelectedInputField? = null
        ): SearchFragment = SearchFragment().apply {
            // Null values are stored as they are. The reads in onCreate and onViewCreated handle
            // them as missing.
            arguments = bundleOf(
                ARG_SOURCE to source,
                ARG_ACTIVE_PROVIDER to active,
                ARG_CAMERA_LOCATION to cameraLocation,
                ARG_ORIGIN to originPlace,
                ARG_DESTINATION to destinationPlace,
                ARG_VIA to via,
                ARG_DEEP_LINK_URI_STRING to deepLinkUriString,
                ARG_SELECTED_INPUT_FIELD to selectedInputField
            )
        }
    }
}
