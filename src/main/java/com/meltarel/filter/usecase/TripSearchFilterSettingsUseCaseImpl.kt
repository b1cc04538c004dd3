/*
 * Merges the default filter options with the user's saved choices from the key-value store, and
 * writes edited options back to it. getFilterOptions copies each default option, overlaying stored
 * flags or values and falling back to per-type defaults when a key is absent.
 * getUncheckedFilterCount sums per-option counts over that merged list. The save methods write
 * option state under the group ID or the item IDs that the reads use, so saved and loaded keys
 * must stay aligned.
 */
package com.meltarel.filter.usecase

import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import javax.inject.Inject
import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import com.cynenix.keyvaluestore.KeyValueStore
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull

class TripSearchFilterSettingsUseCaseImpl @Inject constructor(
    @KeyValueStoreApplication private val keyValueStore: KeyValueStore,
    private val defaultFilterSettingsUseCase: DefaultFilterSettingsUseCase
) :
    FilterSettingsUseCase {

    override suspend fun getFilterOptions(): List<FilterOption> =
        defaultFilterSettingsUseCase.getDefaultFilterOptions().map { filterOption ->
            when (filterOption) {
                is FilterOption.ValueSelectionOption -> {
                    // Every item reads the same group key, and an item is selected only when its
                    // value equals the stored int. For example, a stored 2 selects just the item
                    // whose value is 2. With nothing stored, no item is selected.
                    filterOption.copy(selectableItems = filterOption.selectableItems.map { filterItem ->
                        val settingsValue =
                            keyValueStore.getInt(filterOption.settingsGroupID.id).awaitSingleOrNull()
                        filterItem.copy(isSelected = settingsValue == filterItem.value)
                    })
                }
                is FilterOption.ModalityFilterOption -> {
                    // A missing group flag counts as checked.
                    val optionChecked =
                        keyValueStore.getBoolean(filterOption.settingsGroupID.id)
                            .awaitSingleOrNull()
                            ?: true
                    filterOption.copy(
                        isChecked = optionChecked,
                        modalityFilterItems = filterOption.modalityFilterItems.map { filterItem ->
                            val settingsValue =
                                keyValueStore.getBoolean(filterItem.id).awaitSingleOrNull()
                            // A missing item key keeps the default item's isChecked.
                            filterItem.copy(isChecked = settingsValue ?: filterItem.isChecked)
                        }
                    )
                }
                is FilterOption.SharedMobilityFilterOption -> {
                    filterOption.copy(mobilityFilterItems = filterOption.mobilityFilterItems.map { filterItem ->
                        val settingsValue =
                            keyValueStore.getBoolean(filterItem.id).awaitSingleOrNull()
                        // A missing key means selected, whatever the default item says.
                        filterItem.copy(isSelected = settingsValue ?: true)
                    })
                }
                is FilterOption.BikeCarriageFilterOption -> {
                    val settingsValue =
                        keyValueStore.getBoolean(filterOption.settingsGroupID.id)
                            .awaitSingleOrNull()
                    // A missing key keeps the default selectableItem state.
                    filterOption.copy(
                        selectableItem = filterOption.selectableItem.copy(
                            isSelected = settingsValue
                                ?: filterOption.selectableItem.isSelected
                        )
                    )
                }
            }
        }

    /**
     * Modality, value-selection and shared-mobility options each contribute their count of
     * unchecked or unselected items. A bike carriage option contributes 1 when it is selected. For
     * example, three modality items with one unchecked, plus a selected bike carriage, gives 2.
     */
    override suspend fun getUncheckedFilterCount(): Int =
        getFilterOptions().sumOf { filterOption ->
            when (filterOption) {
                is FilterOption.ModalityFilterOption -> {
                    filterOption.modalityFilterItems.count { filterItem ->
                        !filterItem.isChecked
                    }
                }
                is FilterOption.ValueSelectionOption -> {
                    filterOption.selectableItems.count { filterItem ->
                        !filterItem.isSelected
                    }
                }
                is FilterOption.SharedMobilityFilterOption -> {
                    filterOption.mobilityFilterItems.count { filterItem -> !filterItem.isSelected }
                }
                is FilterOption.BikeCarriageFilterOption -> {
                    if (filterOption.selectableItem.isSelected) 1 else 0
                }
            }
        }

    /**
     * Only mobility items are persisted here, under their own IDs. Any other item type is ignored.
     */
    override suspend fun saveFilterItem(filterItem: FilterItem) {
        when (filterItem) {
            is FilterItem.MobilityFilterItem -> keyValueStore.put(
                filterItem.id,
                filterItem.isSelected
            ).await()
            else -> {}
        }
    }

    override suspend fun saveFilterOption(filterOption: FilterOption) {
        // Shared mobility options fall to the else branch and write nothing.
        when (filterOption) {
            is FilterOption.ModalityFilterOption -> {
                // The group flag is written first, then each item under its own ID. These are the
                // same keys getFilterOptions reads.
                keyValueStore.put(filterOption.settingsGroupID.id, filterOption.isChecked).await()
                filterOption.modalityFilterItems.forEach { keyValueStore.put(it.id, it.isChecked).await() }
            }
            is FilterOption.ValueSelectionOption -> {
                // Only the first selected item's value is stored. If nothing is selected, the key
                // is cleared, so a later read selects no item.
                val settingsValue = filterOption.selectableItems.firstOrNull { it.isSelected }?.value
                if (settingsValue != null) {
                    keyValueStore.put(filterOption.settingsGroupID.id, settingsValue).await()
                } else {
                    keyValueStore.clear(filterOption.settingsGroupID.id).await()
                }
            }
            is FilterOption.BikeCarriageFilterOption -> {
                // Only true is written. Otherwise the key is cleared, so a later read falls back
                // to the default selectableItem state.
                if (filterOption.selectableItem.isSelected) {
                    keyValueStore.put(
                        filterOption.settingsGroupID.id,
                        filterOption.selectableItem.isSelected
                    ).await()
                } else {
                    keyValueStore.clear(filterOption.settingsGroupID.id).await()
                }
            }
            else -> {}
        }
    }

    override suspend fun saveFilterOptionList(filterOptions: List<FilterOption>) {
        // Options are saved in order, and each write is awaited before the next starts. A failing
        // write throws and leaves the remaining options unsaved.
        filterOptions.forEach { filterOption -> saveFilterOption(filterOption) }
    }
}
