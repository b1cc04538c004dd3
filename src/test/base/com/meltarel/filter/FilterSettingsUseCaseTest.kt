/*
 * Exercises the trip-search and station filter-settings use cases against one in-memory key value
 * store and a defaults source that records how it is asked. Both use cases take their defaults
 * from Defaults and persist choices into MapKeyValueStore, whose values map the tests inspect
 * directly. JUnit makes a new instance for each test, so every test starts with an empty store and
 * an empty flag list. Tests run inside runBlocking so they can call suspend functions.
 */
package com.meltarel.filter

import com.cynenix.keyvaluestore.KeyValueStore
import com.meltarel.filter.model.DisplayName
import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.model.FilterSettingsGroupID
import com.meltarel.filter.model.ImageUrl
import com.meltarel.filter.usecase.DefaultFilterSettingsUseCase
import com.meltarel.filter.usecase.StationFilterSettingsUseCaseImpl
import com.meltarel.filter.usecase.TripSearchFilterSettingsUseCaseImpl
import io.reactivex.Completable
import io.reactivex.Maybe
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FilterSettingsUseCaseTest {

    /**
     * Both use cases share this store and these defaults, which is what lets the last test show
     * that their settings stay apart.
     */
    private val store = MapKeyValueStore()
    private val defaults = Defaults()
    private val tripSearch = TripSearchFilterSettingsUseCaseImpl(store, defaults)
    private val station = StationFilterSettingsUseCaseImpl(store, defaults)

    @Test
    fun `unsaved settings fall back to the defaults`() = runBlocking {
        // Nothing has been saved yet, so every option is derived from Defaults.
        val options = tripSearch.getFilterOptions()

        val modality = options[0] as FilterOption.ModalityFilterOption
        assertEquals(true, modality.isChecked)
        assertEquals(listOf(true, false), modality.modalityFilterItems.map { it.isChecked })
        assertEquals(true, (options[1] as FilterOption.SharedMobilityFilterOption).mobilityFilterItems.single().isSelected)
        assertEquals(listOf(false, false), (options[2] as FilterOption.ValueSelectionOption).selectableItems.map { it.isSelected })
        assertEquals(false, (options[3] as FilterOption.BikeCarriageFilterOption).selectableItem.isSelected)
        // tram unchecked, both transfer values unselected
        assertEquals(3, tripSearch.getUncheckedFilterCount())
        // Trip search only ever asks Defaults with isDiscoveryFilter false.
        assertEquals(setOf(false), defaults.discoveryFlags.toSet())
    }

    @Test
    fun `saved options and items come back and deselection clears the stored value`() = runBlocking {
        val options = tripSearch.getFilterOptions()
        val modality = options[0] as FilterOption.ModalityFilterOption
        val mobility = options[1] as FilterOption.SharedMobilityFilterOption
        val transfers = options[2] as FilterOption.ValueSelectionOption
        val bikeCarriage = options[3] as FilterOption.BikeCarriageFilterOption

        // Three options are saved in one call: modality unchecked with its items flipped (bus
        // false, tram true), transfers with only the item of value 2 selected, and bike carriage
        // selected. The shared mobility item goes through saveFilterItem below instead.
        tripSearch.saveFilterOptionList(listOf(
            modality.copy(isChecked = false, modalityFilterItems = modality.modalityFilterItems.map { it.copy(isChecked = !it.isChecked) }),
            transfers.copy(selectableItems = transfers.selectableItems.map { it.copy(isSelected = it.value == 2) }),
            bikeCarriage.copy(selectableItem = bikeCarriage.selectableItem.copy(isSelected = true))
        ))
        tripSearch.saveFilterItem(mobility.mobilityFilterItems.single().copy(isSelected = false))

        val saved = tripSearch.getFilterOptions()
        val savedModality = saved[0] as FilterOption.ModalityFilterOption
        assertEquals(false, savedModality.isChecked)
        assertEquals(listOf(false, true), savedModality.modalityFilterItems.map { it.isChecked })
        assertEquals(false, (saved[1] as FilterOption.SharedMobilityFilterOption).mobilityFilterItems.single().isSelected)
        assertEquals(listOf(false, true), (saved[2] as FilterOption.ValueSelectionOption).selectableItems.map { it.isSelected })
        assertEquals(true, (saved[3] as FilterOption.BikeCarriageFilterOption).selectableItem.isSelected)
        // bus unchecked, bike unselected, transfer value 0 unselected, bike carriage selected
        assertEquals(4, tripSearch.getUncheckedFilterCount())

        // Deselects every transfer value; the assertion below requires the TRANSFER_AMOUNT entry
        // to be removed from the store rather than kept with an empty value.
        tripSearch.saveFilterOption(saved[2].let { it as FilterOption.ValueSelectionOption }
            .let { it.copy(selectableItems = it.selectableItems.map { item -> item.copy(isSelected = false) }) })
        assertEquals(null, store.values[FilterSettingsGroupID.TRANSFER_AMOUNT.id])
    }

    @Test
    fun `station settings are kept apart from trip search settings`() = runBlocking {
        val modality = station.getFilterOptions()[0] as FilterOption.ModalityFilterOption
        // Unchecks both station modality items, bus and tram.
        station.saveFilterOption(modality.copy(modalityFilterItems = modality.modalityFilterItems.map { it.copy(isChecked = false) }))

        assertEquals(listOf(false, false), (station.getFilterOptions()[0] as FilterOption.ModalityFilterOption).modalityFilterItems.map { it.isChecked })
        // Trip search still shows the defaults, bus checked and tram not, so the station save did
        // not touch its keys.
        assertEquals(listOf(true, false), (tripSearch.getFilterOptions()[0] as FilterOption.ModalityFilterOption).modalityFilterItems.map { it.isChecked })
        // The station use case stores the bus item under "discovery_bus".
        assertEquals(false, store.values["discovery_bus"])
        // The first defaults call in this test comes from the station use case, which asks with
        // isDiscoveryFilter true.
        assertEquals(true, defaults.discoveryFlags.first())
    }

    /**
     * Returns a fixed list of four options: modality, shared mobility, value selection and bike
     * carriage. The tests index results by that position. Each call appends its flag to
     * discoveryFlags.
     */
    private class Defaults : DefaultFilterSettingsUseCase {
        val discoveryFlags = mutableListOf<Boolean>()

        override suspend fun getDefaultFilterOptions(isDiscoveryFilter: Boolean): List<FilterOption> {
            discoveryFlags += isDiscoveryFilter
            return listOf(
                FilterOption.ModalityFilterOption(
                    FilterSettingsGroupID.PUBLIC_TRANSPORTATION, name("Öffis", "Public transport"),
                    isChecked = false, deselectOthers = false,
                    modalityFilterItems = listOf(modality("bus", true), modality("tram", false))
                ),
                FilterOption.SharedMobilityFilterOption(
                    FilterSettingsGroupID.BIKE_SHARING,
                    listOf(FilterItem.MobilityFilterItem("bike-1", "Bike 1", "Bikes", "bikeSharing", ImageUrl("dark", "light")))
                ),
                FilterOption.ValueSelectionOption(
                    FilterSettingsGroupID.TRANSFER_AMOUNT, null, name("Umstiege", "Transfers"),
                    listOf(value("none", 0), value("two", 2))
                ),
                FilterOption.BikeCarriageFilterOption(FilterSettingsGroupID.BIKE_CARRIAGE, value("bike", null))
            )
        }

        private fun name(de: String, en: String) = DisplayName(de, en)
        /**
         * Worked example: modality("bus", true) gives alternative id "BUS" and icons "bus-on" and
         * "bus-off".
         */
        private fun modality(id: String, checked: Boolean) =
            FilterItem.ModalityFilterItem(id, null, name(id, id), id.uppercase(), checked, "$id-on", "$id-off")
        private fun value(id: String, value: Int?) = FilterItem.ValueSelectionFilterItem(id, null, name(id, id), value)
    }

    /** The key value store kept in a map, as the stores of the app keep it on disk. */
    private class MapKeyValueStore : KeyValueStore {
        /**
         * Holds whatever put received, typed Any; the tests read it to see what a use case stored
         * or removed.
         */
        val values = mutableMapOf<String, Any>()

        /**
         * Completable.fromAction defers the write until the Completable is subscribed.
         */
        private fun set(key: String, value: Any) = Completable.fromAction { values[key] = value }
        /**
         * A missing key yields null, which Maybe.fromCallable turns into an empty Maybe. A value
         * of another type fails the reified cast, and the Maybe signals an error.
         */
        private inline fun <reified T> get(key: String) = Maybe.fromCallable<T> { values[key] as T? }

        override fun put(key: String, value: String) = set(key, value)
        override fun put(key: String, value: Int) = set(key, value)
        override fun put(key: String, value: Boolean) = set(key, value)
        override fun put(key: String, value: Long) = set(key, value)
        override fun getString(key: String): Maybe<String> = get(key)
        override fun getInt(key: String): Maybe<Int> = get(key)
        override fun getLong(key: String): Maybe<Long> = get(key)
        override fun getBoolean(key: String): Maybe<Boolean> = get(key)
        /**
         * Removes only this key; clear() below empties the whole map.
         */
        override fun clear(key: String) = Completable.fromAction { values.remove(key) }
        override fun clear() = Completable.fromAction { values.clear() }
    }
}
