/*
 * Builds the station filter options by taking the default options and overlaying values persisted
 * in a key-value store, and writes user changes back to that store. getFilterOptions produces the
 * merged list, and getUncheckedFilterCount counts deselected entries in that list. The save
 * methods write option or item state under the same keys that getFilterOptions reads. Each key is
 * either an option's settingsGroupID id or an item's own id, passed through getKeyWithPrefix. Each
 * store call returns an Rx Maybe or Completable, which is awaited from a coroutine.
 */
package com.meltarel.filter.usecase

import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import javax.inject.Inject
import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import com.cynenix.keyvaluestore.KeyValueStore
import io.reactivex.Completable
import io.reactivex.Maybe
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull

class StationFilterSettingsUseCaseImpl @Inject constructor(
    @KeyValueStoreApplication private val keyValueStore: KeyValueStore,
    private val defaultFilterSettingsUseCase: DefaultFilterSettingsUseCase,
) : FilterSettingsUseCase {
    /**
     * Every read, write and clear goes through this, so the same id always maps to the same stored
     * entry; for example, id "x" becomes "discovery_x".
     */
    private fun getKeyWithPrefix(key: String) = KEY_PREFIX + key

    private suspend fun putBoolInKeyValue(key: String, value: Boolean): Completable =
        keyValueStore.put(getKeyWithPrefix(key), value)

    private suspend fun putIntInKeyValue(key: String, value: Int): Completable =
        keyValueStore.put(getKeyWithPrefix(key), value)

    private suspend fun getBoolFromKeyValue(key: String): Maybe<Boolean> =
        keyValueStore.getBoolean(getKeyWithPrefix(key))

    private suspend fun getIntFromKeyValue(key: String): Maybe<Int> =
        keyValueStore.getInt(getKeyWithPrefix(key))

    private suspend fun clearKeyValue(key: String): Completable =
        keyValueStore.clear(getKeyWithPrefix(key))

    override suspend fun getFilterOptions(): List<FilterOption> {
        return defaultFilterSettingsUseCase.getDefaultFilterOptions(true).map { filterOption ->
            when (filterOption) {
                is FilterOption.ValueSelectionOption -> filterOption.copy(selectableItems = filterOption.selectableItems.map { filterItem ->
                    val selectedValue = getIntFromKeyValue(filterOption.settingsGroupID.id).awaitSingleOrNull()
                    filterItem.copy(isSelected = selectedValue == filterItem.value)
                })

                is FilterOption.ModalityFilterOption -> {
                    // When nothing is stored, the option-level check defaults to true, while each
                    // modality item falls back to its default isChecked.
                    val filterValue = getBoolFromKeyValue(filterOption.settingsGroupID.id).awaitSingleOrNull()
                    filterOption.copy(
                        isChecked = filterValue ?: true,
                        modalityFilterItems = filterOption.modalityFilterItems.map { filterItem ->
                            val isChecked = getBoolFromKeyValue(filterItem.id).awaitSingleOrNull()
                            filterItem.copy(isChecked = isChecked ?: filterItem.isChecked)
                        }
                    )
                }

                is FilterOption.SharedMobilityFilterOption -> filterOption.copy(mobilityFilterItems = filterOption.mobilityFilterItems.map { filterItem ->
                    val isSelected = getBoolFromKeyValue(filterItem.id).awaitSingleOrNull()
                    // A shared mobility item with no stored value becomes selected regardless of
                    // its default isSelected.
                    filterItem.copy(isSelected = isSelected ?: true)
                })

                is FilterOption.BikeCarriageFilterOption -> {
                    // When no value is stored, the default option's isSelected is kept.
                    val isSelected = getBoolFromKeyValue(filterOption.settingsGroupID.id).awaitSingleOrNull()
                    filterOption.copy(
                        selectableItem = filterOption.selectableItem.copy(
                            isSelected = isSelected ?: filterOption.selectableItem.isSelected
                        )
                    )
                }
            }
        }
    }

    override suspend fun getUncheckedFilterCount(): Int {
        // The count is recomputed from fresh store reads on every call. For a value-selection
        // option with three items and one selected, the option contributes 2.
        return getFilterOptions().sumOf { filterOption ->
            when (filterOption) {
                is FilterOption.ValueSelectionOption -> filterOption.selectableItems.filterNot { it.isSelected }.size
                is FilterOption.ModalityFilterOption -> filterOption.modalityFilterItems.filterNot { it.isChecked }.size
                is FilterOption.SharedMobilityFilterOption -> filterOption.mobilityFilterItems.filterNot { it.isSelected }.size
                is FilterOption.BikeCarriageFilterOption -> when (filterOption.selectableItem.isSelected) {
                    true -> 1
                    false -> 0
                }
            }
        }
    }

    override suspend fun saveFilterItem(filterItem: FilterItem) {
        // Only a MobilityFilterItem is persisted, keyed by its own id; any other item type is
        // silently ignored.
        when (filterItem) {
            is FilterItem.MobilityFilterItem -> {
                putBoolInKeyValue(filterItem.id, filterItem.isSelected).await()
            }
            else -> {
            }
        }
    }

    override suspend fun saveFilterOption(filterOption: FilterOption) {
        when (filterOption) {
            is FilterOption.ModalityFilterOption -> {
                // The group flag and each item flag are written one after another. Each write is
                // awaited before the next starts.
                putBoolInKeyValue(filterOption.settingsGroupID.id, filterOption.isChecked).await()
                filterOption.modalityFilterItems.forEach { filterItem ->
                    putBoolInKeyValue(filterItem.id, filterItem.isChecked).await()
                }
            }
            is FilterOption.ValueSelectionOption -> {
                // The first selected item's value is stored. If nothing is selected, the key is
                // cleared, so a later read yields null.
                val value = filterOption.selectableItems.find { it.isSelected }?.value
                when (value != null) {
                    true -> putIntInKeyValue(filterOption.settingsGroupID.id, value).await()
                    false -> clearKeyValue(filterOption.settingsGroupID.id).await()
                }
            }
            is FilterOption.BikeCarriageFilterOption -> {
                // Only a true value is written. False clears the key, so getFilterOptions falls
                // back to the default's isSelected.
                when (filterOption.selectableItem.isSelected) {
                    true -> putBoolInKeyValue(filterOption.settingsGroupID.id, filterOption.selectableItem.isSelected).await()
                    false -> clearKeyValue(filterOption.settingsGroupID.id).await()
                }
            }
            else -> {
            }
        }
    }

    override suspend fun saveFilterOptionList(filterOptions: List<FilterOption>) {
        // Options are saved sequentially in list order. An awaited write that fails throws here
        // and skips the remaining options.
        filterOptions.forEach { filterOption ->
            saveFilterOption(filterOption)
        }
    }

    companion object {
        /**
         * This prefix is prepended to every id before it reaches the store.
         */
        private const val KEY_PREFIX = "discovery_"
    }
}
