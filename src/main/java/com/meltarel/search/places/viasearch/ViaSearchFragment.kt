/*
 * Runs a search screen for picking a via stop or a station: each text change goes to ViaViewModel,
 * whose local suggestions and remote place results are drawn into one PlacesAdapter. A tapped
 * suggestion or favorite is sent back with setFragmentResult under the request key held in mode.
 * The fragment then pops itself through whichever of context, activity or parent fragment
 * implements FragmentNavigation. Long-press options open a ThemeDialogFragment whose row clicks
 * come back through onListItemClick with the bundle built here. Favorite state changes from the
 * view model add or remove launcher shortcuts and show toasts. The bottom navigation stays hidden
 * while the screen is resumed.
 */
package com.meltarel.search.places.viasearch

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.transition.MaterialContainerTransform
import com.meltarel.search.places.OnSuggestionClickListener
import com.meltarel.search.places.PlaceType
import com.meltarel.search.places.PlacesAdapter
import com.meltarel.search.places.PlacesAdapterViewModel
import com.meltarel.search.places.R
import com.meltarel.search.places.databinding.FragmentViaSearchBinding
import com.meltarel.search.places.extension.isClientErrorResponse
import com.meltarel.search.places.extension.isNoInternetConnection
import com.meltarel.search.places.extension.isServerErrorResponse
import com.meltarel.search.places.extension.isTimeout
import com.meltarel.search.places.extension.setSearchErrorMessage
import com.meltarel.search.places.extension.toPlace
import com.meltarel.search.places.favorites.model.Favorite
import com.meltarel.search.places.favorites.model.Location
import com.meltarel.search.places.favorites.model.ProviderType
import com.meltarel.search.places.getSuggestionText
import com.meltarel.search.places.model.FavouriteState
import com.meltarel.search.places.model.SearchErrorMessage
import com.meltarel.search.places.model.SuggestionsState
import com.cynenix.data.Place
import com.cynenix.deeplink.DeeplinkModule
import com.cynenix.navigation.BackPressListener
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.search.suggestions.PlaceSuggestion
import com.cynenix.shortcuts.Shortcut
import com.cynenix.shortcuts.Shortcuts
import com.cynenix.theme.IconData
import com.cynenix.theme.ListItemContent
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.afterTextChange
import com.cynenix.theme.bottomnavigation.HasBottomNavigation
import com.cynenix.theme.extensions.requestFocusAndShowKeyboard
import com.cynenix.theme.hideKeyboard
import com.cynenix.theme.model.Suggestion
import com.cynenix.tools.Resource
import com.cynenix.tools.isNotNullOrBlank
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import timber.log.Timber
import java.util.ArrayList

/**
 * Hilt injects shortcuts and deeplinkModule. The class listens to three sources: adapter row
 * callbacks, back presses and dialog button or row clicks.
 */
@AndroidEntryPoint
class ViaSearchFragment :
    Hilt_ViaSearchFragment(R.layout.fragment_via_search),
        OnSuggestionClickListener,
        BackPressListener,
        ThemeDialogClickListener {

    private val binding by viewBinding(FragmentViaSearchBinding::bind)
    /**
     * Scoped to this fragment, so the query, suggestion and favorite state live as long as the
     * fragment does, not just its view.
     */
    private val viewModel by viewModels<ViaViewModel>()

    @Inject
    internal lateinit var shortcuts: Shortcuts

    @Inject
    internal lateinit var deeplinkModule: DeeplinkModule

    /**
     * Holds the dialog most recently created by either onClickOptions, so the dialog callbacks can
     * dismiss it. It is replaced on each options click and stays null until the first one.
     */
    private var favoriteDialog: ThemeDialogFragment? = null

    /**
     * Read from the arguments once, on first access. On API 33 and above the typed getParcelable
     * is used; below that, the untyped value is cast safely, so a value that is not a Place yields
     * null.
     */
    private val data: Place? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(CONNECTION_MASTER_DATA, Place::class.java)
        } else {
            arguments?.getParcelable<Parcelable>(CONNECTION_MASTER_DATA) as? Place
        }
    }
    /**
     * Falls back to CALLER_VIA_STATION when the argument is missing or was passed as null. It
     * chooses the input hint and the adapter flag, and it is also the fragment result request key,
     * so the receiving listener must register with the same string.
     */
    private val mode: String by lazy {
        arguments?.getString(VIA_STATION_CALLER) ?: CALLER_VIA_STATION
    }

    /**
     * The third argument is true only when mode is CALLER_STATION. This fragment is passed in to
     * receive the row callbacks.
     */
    private val adapter by lazy {
        PlacesAdapter(
            0,
            this,
            mode == CALLER_STATION
        )
    }

    /**
     * Built per instance; newInstance assigns this same set as both the enter and the exit
     * transition. It slides via_search_container in from the bottom at constant speed while
     * fading, over 300 ms.
     */
    private val enterExitTransition = androidx.transition.TransitionSet().apply {
        addTransition(
            androidx.transition.Slide(Gravity.BOTTOM)
                .addTarget(R.id.via_search_container)
                .setInterpolator(LinearInterpolator())
        )
        addTransition(androidx.transition.Fade())
        duration = 300
    }

    /**
     * The tag tells which dialog raised the click. Position is at most 2 because the create dialog
     * lists at most three rows: Home, Work and Favorite.
     */
    override fun onListItemClick(tag: String?, @IntRange(from = 0, to = 2) position: Int, extra: Bundle?) {
        when (tag) {
            SET_FAVORITE_DIALOG_TAG -> {
                // The types list was filled in the same order as the dialog rows, so position
                // indexes the chosen type. For example, with Home already set the rows are [Work,
                // Favorite], and position 1 picks ProviderType.Favorite.
                val favoriteTypes = extra?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable(EXTRA_FAVORITE_TYPES, ArrayList::class.java)
                    } else {
                        it.getSerializable(EXTRA_FAVORITE_TYPES) as? ArrayList<*>
                    }
                } as ArrayList<ProviderType>
                // The Favorite was prepared with providerType Favorite; copy swaps in the type
                // that was tapped. requireNotNull throws if the extra carried no favorite.
                val favorite = requireNotNull(
                    (
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extra?.getParcelable(EXTRA_FAVORITE_REQUEST, Favorite::class.java)
                        } else {
                            extra?.getParcelable<Parcelable>(EXTRA_FAVORITE_REQUEST) as? Favorite
                        }
                    )?.copy(providerType = favoriteTypes[position])
                )
                viewModel.setFavorite(favorite)
                favoriteDialog?.dismiss()
            }
            // The delete dialog has a single row, so position is not read; the whole Favorite
            // stored under EXTRA_FAVORITE_ID goes to unsetFavorite.
            UNSET_FAVORITE_DIALOG_TAG -> {
                requireNotNull(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extra?.getParcelable(EXTRA_FAVORITE_ID, Favorite::class.java)
                    } else {
                        extra?.getParcelable<Parcelable>(EXTRA_FAVORITE_ID) as? Favorite
                    }
                ).let {
                    viewModel.unsetFavorite(it)
                    favoriteDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Hides the keyboard before leaving. Navigation is looked up in the order context, activity,
     * parent fragment, and a missing FragmentNavigation is a hard error. Returns true so the back
     * press counts as handled.
     */
    override fun onBackPressed(): Boolean {
        binding.viaSearch.inputField.hideKeyboard()
        val results = when {
            context is FragmentNavigation -> context as FragmentNavigation
            activity is FragmentNavigation -> activity as FragmentNavigation
            parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
            else -> throw IllegalStateException("The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface")
        }

        results.popCurrentFragment()
        return true
    }

    /**
     * The favorite is turned into a Place and wrapped like any other suggestion, so the receiver
     * reads SELECTED_PLACE the same way. PLACE_TYPE is fixed to FAVORITE. Unlike
     * onSelectSuggestion, nothing is stored in the view model here.
     */
    override fun onSelectFavorite(adapterId: Int, favorite: Favorite, bindingAdapterPosition: Int) {
        val place = favorite.toPlace()
        val resultSuggestion = PlaceSuggestion.create(place)
        setFragmentResult(
            mode,
            bundleOf(
                SELECTED_PLACE to resultSuggestion.content,
                PLACE_TYPE to PlaceType.FAVORITE
            )
        )
        val results = when {
            context is FragmentNavigation -> context as FragmentNavigation
            activity is FragmentNavigation -> activity as FragmentNavigation
            parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
            else -> throw IllegalStateException("The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface")
        }

        results.popCurrentFragment()
    }

    override fun onSelectSuggestion(
        adapterId: Int,
        suggestion: Suggestion<out Place>,
        bindingAdapterPosition: Int,
        placeType: PlaceType
    ) {
        // The order is: store the chosen suggestion, hide the keyboard, publish the result, then
        // pop.
        viewModel.storeSuggestion(suggestion)
        binding.viaSearch.hideKeyboard()
        setFragmentResult(
            mode,
            bundleOf(
                SELECTED_PLACE to suggestion.content,
                PLACE_TYPE to placeType
            )
        )
        val results = when {
            context is FragmentNavigation -> context as FragmentNavigation
            activity is FragmentNavigation -> activity as FragmentNavigation
            parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
            else -> throw IllegalStateException("The Activity or the ParentFragment using this fragment must implement the ${FragmentNavigation::class.java.simpleName} interface")
        }

        results.popCurrentFragment()
    }

    override fun onSelectMyLocation() {
        // Keep empty
    }

    override fun onSelectPinOnMap(adapterId: Int) {
        // Keep empty
    }

    /**
     * Returns early when detached, because building the rows calls getString. Home and Work rows
     * appear only when those slots are still empty, and Favorite always does, so the dialog shows
     * one to three rows.
     */
    override fun onClickOptions(adapterId: Int, suggestion: Suggestion<out Place>, bindingAdapterPosition: Int) {

        if (context == null) {
            return
        }
        val items = ArrayList<ListItemContent>()
        // Kept parallel to items, one entry per row, so onListItemClick can map the tapped
        // position back to a ProviderType.
        val favoriteTypes = ArrayList<ProviderType>()

        if (!viewModel.isHomeSet) {
            items += createFavoriteItemContent(
                R.string.user_favorite_home,
                R.drawable.user_ic_home
            )
            favoriteTypes += ProviderType.Home
        }

        if (!viewModel.isWorkSet) {
            items += createFavoriteItemContent(
                R.string.user_favorite_work,
                R.drawable.user_ic_work
            )
            favoriteTypes += ProviderType.Work
        }

        items += createFavoriteItemContent(
            R.string.user_favorite,
            R.drawable.user_ic_favorite
        )
        favoriteTypes += ProviderType.Favorite

        val location =
            Location(suggestion.content.location.latitude, suggestion.content.location.longitude)
        // providerType is set to Favorite only as a starting value; onListItemClick replaces it
        // with the chosen type through copy.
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
        // Becomes the dialog's extra, which the dialog hands back in onListItemClick; the keys
        // must match those read there.
        val data = Bundle(2).apply {
            putParcelable(EXTRA_FAVORITE_REQUEST, favorite)
            putSerializable(EXTRA_FAVORITE_TYPES, favoriteTypes)
        }
        favoriteDialog = ThemeDialogFragment.createInstance(

            primaryButtonText = getString(R.string.theme_action_cancel),
            tag = SET_FAVORITE_DIALOG_TAG,
            titleText = getString(R.string.search_favorite_alert_create_title),
            extra = data,
            listItems = *items.toTypedArray()
        )

        // Shown through the child fragment manager under the same tag that onListItemClick and
        // onSecondaryClick switch on.
        childFragmentManager.beginTransaction().showDialogFromFavoriteOptionItemSelected(
            favoriteDialog,
            SET_FAVORITE_DIALOG_TAG
        )
    }

    /**
     * Builds the delete dialog. Its extra carries the favorite itself under EXTRA_FAVORITE_ID,
     * which the UNSET branch of onListItemClick reads back.
     */
    override fun onClickOptions(adapterId: Int, favorite: Favorite?, bindingAdapterPosition: Int) {
        if (context == null) {
            return
        }

        val data = Bundle(1).apply {
            putParcelable(EXTRA_FAVORITE_ID, favorite)
        }

        favoriteDialog = ThemeDialogFragment.createInstance(
            titleText = getString(R.string.search_favorite_alert_options_title),
            primaryButtonText = getString(R.string.theme_action_cancel),
            tag = UNSET_FAVORITE_DIALOG_TAG,
            extra = data,
            listItems = *arrayOf(
                createFavoriteItemContent(
                    R.string.search_favorite_alert_options_delete,
                    R.drawable.searchui_ic_trashcan
                )
            )
        )

        childFragmentManager.beginTransaction().showDialogFromFavoriteOptionItemSelected(
            favoriteDialog,
            UNSET_FAVORITE_DIALOG_TAG
        )
    }

    /**
     * Postponing until the first pre-draw keeps the enter and shared-element transitions from
     * starting before the layout is measured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postponeEnterTransition()
        view.doOnPreDraw { startPostponedEnterTransition() }
        val hint = if (mode == CALLER_VIA_STATION) {
            getString(R.string.mmp_search_searchInput_textInput_hintVia)
        } else {
            getString(R.string.mmp_search_searchInput_textInput_placeholderStationSearch)
        }
        binding.viaSearch.inputField.hint = hint
        binding.viaSearch.requestFocusAndShowKeyboard()
        binding.suggestions.layoutManager = LinearLayoutManager(this.context)
        binding.suggestions.adapter = adapter
        // Every text edit, including clearing the field, is forwarded to the view model as the new
        // query.
        binding.viaSearch.inputField.afterTextChange { _, editable ->
            viewModel.queryChanged(editable.toString())
        }
        binding.closeAction.setOnClickListener {
            onBackPressed()
        }
        // Any non-idle state, dragging or settling, hides the keyboard so it does not cover the
        // list while the user browses.
        binding.suggestions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    binding.viaSearch.inputField.hideKeyboard()
                }
            }
        })
        // Prefills the field only when the passed place has a name with non-blank text; a null
        // place or a blank name leaves the field empty.
        data
            ?.takeIf { it.name.orEmpty().isNotNullOrBlank() }
            ?.let {
                val suggestion = PlaceSuggestion.create(it)
                binding.viaSearch.suggestion = suggestion
                binding.viaSearch.inputField.setText(suggestion.getSuggestionText())
            }
        // The observers are registered after the adapter is attached, so the first emissions have
        // a list to render into.
        observeSuggestionState()
        observeSearchResults()
        observeFavoriteState()
    }

    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        // Keep empty.
    }

    /**
     * Both dialogs use this button the same way, to close without acting; the primary (cancel)
     * button is ignored here.
     */
    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        when (tag) {

            UNSET_FAVORITE_DIALOG_TAG,
            SET_FAVORITE_DIALOG_TAG -> {
                favoriteDialog?.dismiss()
            }
        }
    }

    /**
     * On hide the keyboard goes away at once. On show, the coroutine waits until the fragment is
     * resumed and then another 100 ms before focusing the field and opening the keyboard.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            binding.viaSearch.inputField.hideKeyboard()
        } else {
            lifecycleScope.launchWhenResumed {
                delay(100)
                binding.viaSearch.requestFocusAndShowKeyboard()
            }
        }
    }

    /**
     * Does nothing when the host activity does not implement HasBottomNavigation.
     */
    private fun hideBottomNavigationView(isHide: Boolean) {
        val activity = (activity as? HasBottomNavigation) ?: return

        activity.hideBottomNavigationView(isHide, false)
    }

    /**
     * Hidden from resume, restored on stop, so the bar stays hidden while the fragment is merely
     * paused.
     */
    override fun onResume() {
        super.onResume()
        hideBottomNavigationView(true)
    }

    override fun onStop() {
        super.onStop()
        hideBottomNavigationView(false)
    }

    /**
     * On each result emission, the local suggestions are read as a snapshot of suggestionsState;
     * only the SuggestionsFound state contributes a list, and any other state counts as none.
     */
    private fun observeSearchResults() {

        viewModel.placeResult.observe(
            viewLifecycleOwner
        ) { resource ->
            val currentSuggestions =
                (viewModel.suggestionsState.value as? SuggestionsState.SuggestionsFound)?.list
            when (resource.status) {
                Resource.Status.LOADING -> {
                    // Don't care
                }

                Resource.Status.ERROR -> {
                    Timber.e(resource.error)
                    renderError(resource.error)
                }

                Resource.Status.SUCCESS -> {
                    renderSuggestions(resource.data, currentSuggestions)
                }

                else -> {
                    // Don't care
                }
            }

            // The spinner shows only in LOADING; every other status hides it.
            binding.loading.visibility = if (resource.status == Resource.Status.LOADING) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The error view also shows for a successful but empty result without local
            // suggestions, and the list is hidden whenever the error view shows.
            binding.error.visibility = if (resource.status == Resource.Status.ERROR ||
                (resource.status == Resource.Status.SUCCESS && resource.data?.isEmpty() == true &&
                    currentSuggestions.isNullOrEmpty())
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.suggestions.visibility = if (binding.error.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * The branch order matters. Null results clear the list. Empty results with no local list
     * clear it and show the no-results message. Any remote results replace the list as non-local.
     * Otherwise the local list is shown. For example, results [] with suggestions [a, b] reaches
     * the last branch and shows a and b marked as local.
     */
    private fun renderSuggestions(
        searchResults: List<PlacesAdapterViewModel>?,
        suggestions: List<PlacesAdapterViewModel>?
    ) {
        when {
            searchResults == null -> adapter.clearSuggestions()
            searchResults.isEmpty() && suggestions.isNullOrEmpty() -> {
                adapter.clearSuggestions()
                val errorInfo = SearchErrorMessage(
                    R.string.mmp_search_searchInput_errorMessageText_noResults,
                    R.drawable.ic_error_cross
                )
                binding.error.setSearchErrorMessage(searchErrorMessage = errorInfo)
            }

            // Because these items are marked non-local, observeSuggestionState stops overwriting
            // the list until it is emptied or local items return.
            searchResults.isNotEmpty() -> adapter.setItems(
                searchResults,
                isLocalSearchItems = false
            )
            !suggestions.isNullOrEmpty() -> adapter.setItems(
                suggestions ?: emptyList(),
                isLocalSearchItems = true
            )
        }
    }

    /**
     * Timeout is checked first and is grouped with server errors under the generic message, which
     * has a retry. Client errors get a message without retry, and no connection gets its own icon
     * plus a retry. Any other error, or a null one, falls back to the generic message.
     */
    private fun renderError(error: Throwable?) {

        val errorInfo = error?.let {
            when {
                it.isTimeout() || it.isServerErrorResponse() -> genericSearchErrorMessage
                it.isClientErrorResponse() -> SearchErrorMessage(
                    R.string.mmp_search_searchInput_errorMessageText_4xx,
                    R.drawable.ic_error_cross
                )
                it.isNoInternetConnection() ->
                    SearchErrorMessage(
                        R.string.mmp_search_searchInput_errorMessageText_NoInternet,
                        R.drawable.ic_no_internet_warning,
                        allowReload = true,
                        reloadMessage = R.string.mmp_search_searchInput_errorMessageCta_TryAgain,
                        reloadAction = {
                            viewModel.reload()
                        }
                    )

                else -> null
            }
        } ?: genericSearchErrorMessage

        binding.error.setSearchErrorMessage(searchErrorMessage = errorInfo)
    }

    /**
     * Created once per fragment. Its retry action calls viewModel.reload, and the fourth
     * positional argument is the retry label.
     */
    private val genericSearchErrorMessage by lazy {
        SearchErrorMessage(
            R.string.mmp_search_searchInput_errorMessageText_generic,
            R.drawable.ic_error_cross,
            allowReload = true,
            R.string.mmp_search_searchInput_errorMessageCta_TryAgain,
            reloadAction = {
                viewModel.reload()
            }
        )
    }

    /**
     * A null fragment leaves the transaction uncommitted. commitAllowingStateLoss lets the dialog
     * be added even after the state has been saved, though a dialog added then is not restored.
     */
    private fun FragmentTransaction.showDialogFromFavoriteOptionItemSelected(
        fragment: Fragment?,
        tag: String
    ) {
        fragment?.let {
            add(fragment, tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * Each state maps to one side effect. AddFavourite publishes a shortcut. Deletion removes the
     * shortcut and shows a toast. Creation and both error states only show a toast.
     */
    private fun observeFavoriteState() {
        viewModel.favouriteState.observe(
            viewLifecycleOwner
        ) { state ->

            when (state) {
                is FavouriteState.AddFavourite -> {
                    createFavoriteShortcut(state.favourite)
                }

                is FavouriteState.FavouriteDeleted -> {
                    // Uses the same id scheme as createFavoriteShortcut; a favorite with id 42
                    // maps to "favorite-42".
                    shortcuts.removeShortcut("$FAVORITE_SHORTCUT_ID-${state.favoriteId}")
                    Toast.makeText(
                        context,
                        R.string.search_favorite_success_delete,
                        Toast.LENGTH_LONG
                    ).show()
                }

                is FavouriteState.FavouriteCreated -> {
                    state.favourite
                    Toast.makeText(
                        context,
                        R.string.search_favorite_success_create,
                        Toast.LENGTH_LONG
                    ).show()
                }

                is FavouriteState.FavouriteDeleteError -> {
                    Toast.makeText(
                        context,
                        R.string.search_favorite_error_delete,
                        Toast.LENGTH_LONG
                    ).show()
                }

                is FavouriteState.FavouriteCreateError -> {
                    Toast.makeText(
                        context,
                        R.string.search_favorite_error_create,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Suggestions are applied only while the adapter is empty or already holding local items, so
     * they never overwrite remote results drawn by renderSuggestions. The local flag is the
     * inverse of state.searchResults.
     */
    private fun observeSuggestionState() {
        viewModel.suggestionsState.observe(
            viewLifecycleOwner
        ) { state ->
            when (state) {
                is SuggestionsState.SuggestionsFound -> {
                    if (adapter.items.isEmpty() || adapter.isLocalSearchItems) {
                        adapter.setItems(state.list, !state.searchResults)
                    }
                }

                else -> {
                    // Don't care
                }
            }
        }
    }

    /**
     * Provider types whose supportsShortcut is false get no shortcut. The id is "favorite-" plus
     * the favorite id, which is what the deletion branch removes, so the two formats must stay in
     * step.
     */
    private fun createFavoriteShortcut(favorite: Favorite) {

        val type = favorite.providerType
        if (!type.supportsShortcut) {
            return
        }

        // The link targets places_search with the favorite's provider, id, name, description and
        // coordinates as the destination, and the origin set to the current location.
        val deepLinkUri = deeplinkModule.buildUri(
            "places_search",
            "DEEP_LINK_DEFAULT_TO_CURRENT_LOCATION" to true.toString(),
            "DEEP_LINK_DEST_PROVIDER_ID" to favorite.provider,
            "DEEP_LINK_DEST_PROVIDER_TYPE" to favorite.providerType.toString(),
            "destination_id" to favorite.id,
            "DEEP_LINK_DEST_DESCRIPTION" to favorite.description,
            "destination_name" to favorite.name,
            "DEEP_LINK_DEST_LATITUDE" to favorite.location.latitude.toString(),
            "DEEP_LINK_DEST_LONGITUDE" to favorite.location.longitude.toString()
        )
        // The short and long labels both use the type's string, so every favorite of one type gets
        // the same label.
        val shortcutName = getString(type.shortcutStringId)
        val shortcut = Shortcut(
            id = "$FAVORITE_SHORTCUT_ID-${favorite.id}",
            shortlabel = shortcutName,
            longLabel = shortcutName,
            icon = type.shortcutIconId,
            deeplink = deepLinkUri
        )

        shortcuts.addShortcut(shortcut)
    }

    /**
     * Builds one clickable dialog row with a title and a leading icon. It needs an attached
     * fragment because of getString.
     */
    private fun createFavoriteItemContent(@StringRes title: Int, @DrawableRes icon: Int): ListItemContent {
        return ListItemContent(
            primaryText = getString(title),
            isClickable = true,
            leadingIcon = IconData(drawableResource = icon)
        )
    }

    companion object {
        /**
         * Argument key for the prefilled Place read by data.
         */
        private const val CONNECTION_MASTER_DATA = "via_place_connection_master_data"
        private const val VIA_STATION_CALLER = "via_station_caller"
        /**
         * The two known caller modes. Any other string passed as caller gets the station hint, and
         * the adapter flag stays false.
         */
        private const val CALLER_VIA_STATION = "ViaStation"
        private const val CALLER_STATION = "Station"
        /**
         * Keys of the result bundle that the caller reads, alongside the request key taken from
         * mode.
         */
        private const val SELECTED_PLACE = "via_place_selected_place"
        private const val PLACE_TYPE = "via_place_selected_place_type"
        /**
         * The dialog tags are shown on the transaction and echoed back to the click callbacks,
         * which switch on them.
         */
        private const val SET_FAVORITE_DIALOG_TAG = "SET_FAVORITE_DIALOG_TAG"
        private const val UNSET_FAVORITE_DIALOG_TAG = "UNSET_FAVORITE_DIALOG_TAG"
        private const val EXTRA_FAVORITE_TYPES = "EXTRA_FAVORITE_TYPES"
        private const val EXTRA_FAVORITE_REQUEST = "EXTRA_FAVORITE_REQUEST"
        private const val EXTRA_FAVORITE_ID = "EXTRA_FAVORITE_ID"
        private const val FAVORITE_SHORTCUT_ID = "favorite"

        /**
         * Stores the place and caller in the arguments; an explicit null caller still becomes
         * CALLER_VIA_STATION through mode. The shared-element transform targets the transition
         * name appBar with a transparent scrim over 300 ms, matching the length of the slide and
         * fade.
         */
        fun newInstance(
            place: Place?,
            caller: String? = CALLER_VIA_STATION
        ): ViaSearchFragment =
            (ViaSearchFragment())
                .apply {
                    arguments = bundleOf(
                        CONNECTION_MASTER_DATA to place,
                        VIA_STATION_CALLER to caller
                    )
                    enterTransition = enterExitTransition
                    exitTransition = enterExitTransition
                    sharedElementEnterTransition =
                        androidx.transition.TransitionSet().addTransition(
                            MaterialContainerTransform().apply {
                                duration = 300
                                scrimColor = Color.TRANSPARENT
                            }
                        ).addTarget("appBar")
                }
    }
}
