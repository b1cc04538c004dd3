/*
 * Shows the user's stations in a list fed by StationPreferenceViewModel and lets them open a
 * station or file it as Home, Work or a plain favourite. The view model's stations LiveData fills
 * a PlacesAdapter, whose callbacks come back here either to select a station or to open a
 * ThemeDialogFragment. That dialog's Bundle carries the Favorite and, when creating one, the
 * ProviderType choices in the same order as its items. The dialog answers through onListItemClick,
 * keyed by its tag, which calls setFavorite or unsetFavorite. The view model's favouriteState
 * results then add or remove launcher shortcuts and show snackbars.
 */
package com.tallevex.aroundme.screens.stationsearch

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.meltarel.search.places.OnSuggestionClickListener
import com.meltarel.search.places.PlaceType
import com.meltarel.search.places.PlacesAdapter
import com.meltarel.search.places.extension.toFavorite
import com.meltarel.search.places.extension.toPlace
import com.meltarel.search.places.favorites.model.Favorite
import com.meltarel.search.places.favorites.model.ProviderType
import com.meltarel.search.places.model.FavouriteState
import com.cynenix.data.Place
import com.cynenix.deeplink.DeeplinkModule
import com.cynenix.shortcuts.Shortcut
import com.cynenix.shortcuts.Shortcuts
import com.cynenix.theme.IconData
import com.cynenix.theme.ListItemContent
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.model.Suggestion
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.tallevex.aroundme.R
import com.tallevex.aroundme.analytics.StationMonitorAnalyticTracker
import com.tallevex.aroundme.analytics.models.StationMonitorSelectedFrom
import com.tallevex.aroundme.databinding.PublictransportAroundmeFragmentStationPreferenceBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StationPreferenceFragment : Hilt_StationPreferenceFragment(
    R.layout.publictransport_aroundme_fragment_station_preference
), OnSuggestionClickListener, ThemeDialogClickListener {

    @Inject
    internal lateinit var stationMonitorAnalyticTracker: StationMonitorAnalyticTracker

    @Inject
    internal lateinit var shortcuts: Shortcuts

    @Inject
    internal lateinit var deeplinkModule: DeeplinkModule

    /**
     * The binding is only valid while the fragment's view exists, which is why the observers below
     * are tied to viewLifecycleOwner.
     */
    private val binding by viewBinding(PublictransportAroundmeFragmentStationPreferenceBinding::bind)
    private val stationPreferenceViewModel by viewModels<StationPreferenceViewModel>()
    /**
     * Holds the most recently created options dialog so onListItemClick can dismiss it. Each
     * options click replaces it, and it is not cleared after dismissal.
     */
    private var favoriteDialog: ThemeDialogFragment? = null

    /**
     * The snackbars below pass 8_000 milliseconds as their duration instead of a Snackbar LENGTH_
     * constant, which lint would otherwise flag.
     */
    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapterId is handed back in every suggestion callback, but none of the handlers in
        // this class read it.
        val favoriteStationAdapter = PlacesAdapter(
            adapterId = 2,
            suggestionClickListener = this
        )

        setupFavoriteStationList(favoriteStationAdapter)

        stationPreferenceViewModel.stations.observe(viewLifecycleOwner) { stations ->
            favoriteStationAdapter.setItems(stations, true)
            // An empty list shows the empty view and hides the list, also switching off its nested
            // scrolling. A non-empty list does the reverse.
            binding.emptyView.isVisible = stations.isEmpty()
            binding.favoriteRecyclerView.isVisible = stations.isNotEmpty()
            binding.favoriteRecyclerView.isNestedScrollingEnabled = stations.isNotEmpty()
        }

        // AddFavourite only adds the shortcut. FavouriteCreated adds it and also shows a success
        // snackbar, while the error states only show a snackbar.
        stationPreferenceViewModel.favouriteState.observe(viewLifecycleOwner) { favoriteState ->
            when (favoriteState) {
                is FavouriteState.AddFavourite -> createFavoriteShortcut(favoriteState.favourite)
                is FavouriteState.FavouriteCreated -> {
                    createFavoriteShortcut(favoriteState.favourite)
                    Snackbar.make(
                        requireView(),
                        R.string.search_favorite_success_create,
                        8_000
                    ).show()
                }

                is FavouriteState.FavouriteCreateError -> {
                    Snackbar.make(
                        requireView(),
                        R.string.search_favorite_error_create,
                        8_000
                    ).show()
                }

                is FavouriteState.FavouriteDeleted -> {
                    // This id must follow the same "favorite-<id>" pattern as
                    // createFavoriteShortcut, otherwise the launcher shortcut for a deleted
                    // favourite would stay behind.
                    shortcuts.removeShortcut("favorite-${favoriteState.favoriteId}")
                    Snackbar.make(
                        requireView(),
                        R.string.search_favorite_success_delete,
                        8_000
                    ).show()
                }

                is FavouriteState.FavouriteDeleteError -> {
                    Snackbar.make(
                        requireView(),
                        R.string.search_favorite_error_delete,
                        8_000
                    ).show()
                }
            }
        }
    }

    /**
     * onViewCreated does not run again when a hidden fragment is shown, so the list is reloaded
     * each time the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            stationPreferenceViewModel.refresh()
        }
    }

    /**
     * The position range 0..2 matches the largest dialog, which has three items: Home, Work and
     * Favourite.
     */
    override fun onListItemClick(
        tag: String?,
        @IntRange(from = 0, to = 2) position: Int,
        extra: Bundle?
    ) {
        when (tag) {
            SET_FAVORITE_DIALOG_TAG -> {
                // favoriteTypes lists the ProviderTypes in the same order as the dialog items. For
                // example, if Home is already set, the items are [Work, Favourite], so position 1
                // resolves to ProviderType.Favorite.
                val favoriteTypes =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extra?.getSerializable(
                            EXTRA_FAVORITE_TYPES,
                            ArrayList::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        extra?.getSerializable(EXTRA_FAVORITE_TYPES) as? ArrayList<*>
                    }
                // requireNotNull throws IllegalArgumentException if the extras, the stored
                // Favorite or the chosen type is missing, so a malformed dialog result crashes
                // instead of saving a partial favourite.
                requireNotNull(
                    extra?.let {
                        val favoriteSuggestion =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                it.getParcelable(
                                    EXTRA_FAVORITE_REQUEST,
                                    Favorite::class.java
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                it.getParcelable(EXTRA_FAVORITE_REQUEST) as? Favorite
                            }
                        // The Favorite built from the suggestion gets the type the user picked
                        // before it is handed to the view model.
                        favoriteSuggestion?.copy(
                            providerType = requireNotNull(favoriteTypes?.get(position) as ProviderType?)
                        )
                    }
                ).also {
                    stationPreferenceViewModel.setFavorite(it)
                    favoriteDialog?.dismiss()
                }
            }

            // The delete dialog has a single item, so position is ignored here. The extra stored
            // under EXTRA_FAVORITE_ID is a whole Favorite, not an id.
            UNSET_FAVORITE_DIALOG_TAG -> {
                requireNotNull(
                    extra?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelable(EXTRA_FAVORITE_ID, Favorite::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            it.getParcelable<Favorite>(EXTRA_FAVORITE_ID) as? Favorite
                        }
                    }
                ).also {
                    stationPreferenceViewModel.unsetFavorite(it)
                    favoriteDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Left empty because the listener interface requires it.
     */
    override fun onSelectMyLocation() {
    }

    override fun onSelectSuggestion(
        adapterId: Int,
        suggestion: Suggestion<out Place>,
        bindingAdapterPosition: Int,
        placeType: PlaceType
    ) {
        stationPreferenceViewModel.storeSuggestion(suggestion)
        // The source is recorded before selectStation runs, so the tracker already knows the
        // origin when the selection is handled.
        stationMonitorAnalyticTracker.setSelectedFromSource(StationMonitorSelectedFrom.RECENTS)
        stationPreferenceViewModel.selectStation(suggestion.content)
    }

    override fun onSelectFavorite(
        adapterId: Int,
        favorite: Favorite,
        bindingAdapterPosition: Int
    ) {
        stationMonitorAnalyticTracker.setSelectedFromSource(StationMonitorSelectedFrom.FAVORITES)
        stationPreferenceViewModel.selectStation(favorite.toPlace())
    }

    override fun onClickOptions(adapterId: Int, favorite: Favorite, bindingAdapterPosition: Int) {
        // With no context the fragment is detached, and getString below would throw.
        if (context == null) {
            return
        }

        val extras = Bundle(1)
        extras.putParcelable(EXTRA_FAVORITE_ID, favorite)

        // The spread operator turns the array into the vararg listItems parameter.
        favoriteDialog = ThemeDialogFragment.createInstance(
            titleText = getString(R.string.search_favorite_alert_options_title),
            primaryButtonText = getString(R.string.theme_action_cancel),
            tag = UNSET_FAVORITE_DIALOG_TAG,
            extra = extras,
            listItems = *arrayOf(
                createFavoriteItemContent(
                    title = R.string.search_favorite_alert_options_delete,
                    icon = R.drawable.theme_ic_delete
                )
            )
        )

        showDialogFromFavoriteOptionItemSelected(
            childFragmentManager.beginTransaction(),
            favoriteDialog,
            UNSET_FAVORITE_DIALOG_TAG
        )
    }

    /**
     * Left empty because the listener interface requires it.
     */
    override fun onSelectPinOnMap(adapterId: Int) {
    }

    override fun onClickOptions(
        adapterId: Int,
        suggestion: Suggestion<out Place>,
        bindingAdapterPosition: Int
    ) {
        if (context == null) {
            return
        }

        val items: MutableList<ListItemContent> = ArrayList()
        val favoriteTypes: ArrayList<ProviderType> = ArrayList()

        // Home and Work are offered only while not yet set. Plain Favourite is always offered and
        // always comes last, in step with the favoriteTypes list.
        if (stationPreferenceViewModel.isHomeSet.not()) {
            items.add(
                createFavoriteItemContent(
                    title = R.string.user_favorite_home,
                    icon = R.drawable.user_shortcut_ic_home
                )
            )
            favoriteTypes.add(ProviderType.Home)
        }

        if (stationPreferenceViewModel.isWorkSet.not()) {
            items.add(
                createFavoriteItemContent(
                    title = R.string.user_favorite_work,
                    icon = R.drawable.user_shortcut_ic_work
                )
            )
            favoriteTypes.add(ProviderType.Work)
        }

        items.add(
            createFavoriteItemContent(
                title = R.string.user_favorite,
                icon = R.drawable.user_shortcut_ic_favorite
            )
        )
        favoriteTypes.add(ProviderType.Favorite)

        val extras = Bundle(2)
        extras.putParcelable(EXTRA_FAVORITE_REQUEST, suggestion.toFavorite())
        // The type list travels inside the dialog's Bundle, so onListItemClick can map the tapped
        // position back to a ProviderType.
        extras.putSerializable(EXTRA_FAVORITE_TYPES, favoriteTypes)

        favoriteDialog = ThemeDialogFragment.createInstance(
            titleText = getString(R.string.search_favorite_alert_create_title),
            primaryButtonText = getString(R.string.theme_action_cancel),
            tag = SET_FAVORITE_DIALOG_TAG,
            extra = extras,
            listItems = *items.toTypedArray()
        )

        showDialogFromFavoriteOptionItemSelected(
            childFragmentManager.beginTransaction(),
            favoriteDialog,
            SET_FAVORITE_DIALOG_TAG
        )
    }

    private fun setupFavoriteStationList(favoriteStationAdapter: PlacesAdapter) {
        binding.favoriteRecyclerView.adapter = favoriteStationAdapter
    }

    /**
     * A null fragment shows nothing. commitAllowingStateLoss still adds the dialog after the state
     * has been saved, at the cost of losing it if that state is later restored.
     */
    private fun showDialogFromFavoriteOptionItemSelected(
        fragmentTransaction: FragmentTransaction,
        fragment: Fragment?,
        tag: String
    ) {
        fragment?.let { dialog ->
            fragmentTransaction.add(dialog, tag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Only provider types with supportsShortcut get a launcher shortcut. Its short and long labels
     * use the same string, and its deep link to "places_search" carries the favourite's id, name,
     * description, provider and coordinates as strings.
     */
    private fun createFavoriteShortcut(favorite: Favorite) {
        favorite.providerType.let { type ->
            if (type.supportsShortcut) {
                shortcuts.addShortcut(
                    Shortcut(
                        id = "favorite-${favorite.id}",
                        shortlabel = getString(type.shortcutStringId),
                        longLabel = getString(type.shortcutStringId),
                        icon = type.shortcutIconId,
                        deeplink = deeplinkModule.buildUri(
                            "places_search",
                            "DEEP_LINK_DEFAULT_TO_CURRENT_LOCATION" to "true",
                            "DEEP_LINK_DEST_PROVIDER_ID" to favorite.provider,
                            "DEEP_LINK_DEST_PROVIDER_TYPE" to type.toString(),
                            "destination_id" to favorite.id,
                            "DEEP_LINK_DEST_DESCRIPTION" to favorite.description,
                            "destination_name" to favorite.name,
                            "DEEP_LINK_DEST_LATITUDE" to favorite.location.latitude.toString(),
                            "DEEP_LINK_DEST_LONGITUDE" to favorite.location.longitude.toString()
                        )
                    )
                )
            }
        }
    }

    /**
     * Every dialog item is built the same way, with a divider under it.
     */
    private fun createFavoriteItemContent(
        @StringRes title: Int,
        @DrawableRes icon: Int
    ): ListItemContent {
        return ListItemContent(
            primaryText = getString(title),
            leadingIcon = IconData(drawableResource = icon),
            hasDivider = true
        )
    }

    companion object {
        /**
         * These tags name both the dialog transaction and the tag the dialog reports back in
         * onListItemClick, so the two must match.
         */
        private const val SET_FAVORITE_DIALOG_TAG = "SET_FAVORITE_DIALOG_TAG"
        private const val UNSET_FAVORITE_DIALOG_TAG = "UNSET_FAVORITE_DIALOG_TAG"
        private const val EXTRA_FAVORITE_REQUEST = "EXTRA_FAVORITE_REQUEST"
        private const val EXTRA_FAVORITE_ID = "EXTRA_FAVORITE_ID"
        private const val EXTRA_FAVORITE_TYPES = "EXTRA_FAVORITE_TYPES"
        /**
         * Takes no arguments, because all state comes from the view model.
         */
        fun newInstance() = StationPreferenceFragment()
    }
}
