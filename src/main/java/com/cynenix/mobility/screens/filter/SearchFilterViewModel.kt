/*
 * The view model turns filter-screen actions into reads and writes through FilterUseCase and
 * publishes the resulting option list as States. onAction sends each action to a handler. Most
 * handlers launch a coroutine in viewModelScope that saves a change, then reloads or reuses the
 * full option list, caches it in filterSettings and posts UpdateSearchFilter. Tracking goes
 * through FilterTrackingUseCase, using parameters built from that cached list. Both use cases get
 * their origin from onAttach.
 */
package com.cynenix.mobility.screens.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.model.FilterSettingsGroupID
import com.cynenix.mobility.screens.filter.usecase.FilterTrackingUseCase
import com.cynenix.mobility.screens.filter.usecase.FilterUseCase
import com.cynenix.mobility.screens.filter.usecase.Origin

import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SearchFilterViewModel @Inject constructor(
    private val filterUseCase: FilterUseCase,
    private val filterTrackingUseCase: FilterTrackingUseCase,
) : ViewModel() {

    /**
     * Posted with postValue from coroutines. If several values are posted before the main thread
     * runs, LiveData delivers only the last one.
     */
    private val state: MutableLiveData<States> = MutableLiveData()
    fun states(): LiveData<States> = state
    /**
     * Cached copy of the last loaded or saved option list. It starts empty, so onExit tracks empty
     * mode lists and null values until a load or update has finished.
     */
    private var filterSettings: List<FilterOption> = listOf()

    fun onAction(action: Actions) {
        when (action) {
            is Actions.OnModalityFilterItemClicked -> onSettingsItemClicked(action.modalityFilterItem)
            is Actions.OnSharedMobilityItemClicked -> onSharedMobilityItemClicked(action.mobilityFilterItem)
            is Actions.OnBikeCarriageItemClicked -> onBikeCarriageItemClicked(action.option)
            is Actions.OnValueSelectionGroupClicked -> openModalSheet(action.option)
            is Actions.OnValueSelectionSelected -> saveValueSelection(action.option)
            is Actions.OnAttach -> onAttach(action.origin)
            Actions.OnExit -> onExit()
        }
    }

    /**
     * The option arrives already holding the user's choice from the sheet, so it is saved as-is.
     * The whole list is then read back, so the posted state matches what was stored.
     */
    private fun saveValueSelection(option: FilterOption.ValueSelectionOption) {
        viewModelScope.launch {
            filterUseCase.filterUseCase.saveFilterOption(filterOption = option)
            filterSettings = filterUseCase.filterUseCase.getFilterOptions()
            state.postValue(States.UpdateSearchFilter(filterSettings))
        }
    }

    /**
     * Flips isSelected of the option's single selectable item, starting from the option passed in,
     * not from the stored one. For example, a received item with isSelected = false is saved as
     * true.
     */
    private fun onBikeCarriageItemClicked(option: FilterOption.BikeCarriageFilterOption) {
        viewModelScope.launch {
            val updatedOption =
                option.copy(
                    selectableItem =
                        option.selectableItem.copy(
                            isSelected = !option.selectableItem.isSelected,
                        ),
                )
            filterUseCase.filterUseCase.saveFilterOption(updatedOption)
            filterSettings = filterUseCase.filterUseCase.getFilterOptions()
            state.postValue(States.UpdateSearchFilter(filterSettings))
        }
    }

    /**
     * Only posts a sheet-opening state. Nothing is saved and filterSettings stays the same.
     */
    private fun openModalSheet(filterOption: FilterOption.ValueSelectionOption) {
        state.postValue(States.OpenSelectionSheet(filterOption))
    }

    /**
     * Both use cases get the same origin, so the filter data and the tracking agree.
     */
    private fun updateOriginOfUseCases(origin: Origin) {
        filterUseCase.setOrigin(origin)
        filterTrackingUseCase.setOrigin(origin)
    }

    /**
     * The origin is set synchronously, before the coroutine starts, so the load and the view
     * tracking inside it run after it is in place. The view is tracked from the freshly loaded
     * list.
     */
    private fun onAttach(origin: Origin) {
        updateOriginOfUseCases(origin)
        viewModelScope.launch {
            filterSettings = filterUseCase.filterUseCase.getFilterOptions()
            state.postValue(States.UpdateSearchFilter(filterSettings))
            with(toFilterSettingsTrackingParams(filterSettings)) {
                filterTrackingUseCase.filterTracker.trackSettingsView(
                    enabledModes = enabledModes,
                    disabledModes = disabledModes,
                    transferTime = transferTime,
                    numberOfTransfers = numberOfTransfers,
                )
            }
        }
    }

    /**
     * Runs synchronously from the cached list. If a save coroutine has not finished yet, the exit
     * is tracked with the earlier settings.
     */
    private fun onExit() {
        with(toFilterSettingsTrackingParams(filterSettings)) {
            filterTrackingUseCase.filterTracker.trackSettingsExit(
                enabledModes = enabledModes,
                disabledModes = disabledModes,
                transferTime = transferTime,
                numberOfTransfers = numberOfTransfers,
            )
        }
    }

    /**
     * The new checked value comes from the clicked item as received. Every modality option in the
     * whole list is rewritten, not just one group.
     */
    private fun onSettingsItemClicked(item: FilterItem.ModalityFilterItem) {
        val updatedFilterSettingsItem =
            item.copy(
                isChecked = !item.isChecked,
            )
        // With deselectOthers, the clicked item always ends checked, even if it was checked
        // before: A checked, B unchecked, click A gives A checked, B unchecked. Otherwise only the
        // matching item's flag flips.
        viewModelScope.launch {
            val updatedItems =
                filterUseCase.filterUseCase.getFilterOptions().map { currentFilterOption ->
                    when (currentFilterOption) {
                        is FilterOption.ModalityFilterOption ->
                            if (currentFilterOption.deselectOthers) {
                                // Only the clicked item stays checked
                                currentFilterOption.copy(
                                    modalityFilterItems =
                                    currentFilterOption.modalityFilterItems.map { modalityItem ->
                                        modalityItem.copy(
                                            isChecked = modalityItem.id == item.id,
                                        )
                                    },
                                )
                            } else {
                                currentFilterOption.copy(
                                    modalityFilterItems =
                                    currentFilterOption.modalityFilterItems.map { modalityItem ->
                                        if (modalityItem.id == item.id) {
                                            modalityItem.copy(
                                                isChecked = updatedFilterSettingsItem.isChecked,
                                            )
                                        } else {
                                            modalityItem
                                        }
                                    },
                                )
                            }

                        else -> currentFilterOption
                    }
                }
            // The whole list is saved at once, and the computed list is cached directly instead of
            // being read back from storage.
            filterUseCase.filterUseCase.saveFilterOptionList(updatedItems)
            filterSettings = updatedItems
            state.postValue(States.UpdateSearchFilter(filterSettings))
        }
    }

    /**
     * The item is saved unchanged; any toggling must already be applied by the caller.
     */
    private fun onSharedMobilityItemClicked(mobilityFilterItem: FilterItem.MobilityFilterItem) {
        viewModelScope.launch {
            filterUseCase.filterUseCase.saveFilterItem(filterItem = mobilityFilterItem)
            filterSettings = filterUseCase.filterUseCase.getFilterOptions()
            state.postValue(States.UpdateSearchFilter(filterSettings))
        }
    }

    /**
     * The public-transport items split by their checked flag. For example, bus checked and tram
     * unchecked give enabledModes [bus] and disabledModes [tram]. The transfer values are the
     * English display names of the selected items, or null.
     */
    private fun toFilterSettingsTrackingParams(filterSettings: List<FilterOption>) =
        FilterSettingsTrackingParams(
            enabledModes =
            toModalityItems(
                filterSettings,
                FilterSettingsGroupID.PUBLIC_TRANSPORTATION,
            ).filter { it.isChecked }.map { it.id },
            disabledModes =
            toModalityItems(
                filterSettings,
                FilterSettingsGroupID.PUBLIC_TRANSPORTATION,
            ).filter { !it.isChecked }.map { it.id },
            transferTime = toValueOptions(filterSettings, FilterSettingsGroupID.TRANSFER_TIME)?.displayName?.en,
            numberOfTransfers = toValueOptions(filterSettings, FilterSettingsGroupID.TRANSFER_AMOUNT)?.displayName?.en,
        )

    /**
     * Uses a sequence so the search stops at the first selected item in list order. Returns null
     * if the group has no selected value-selection item.
     */
    private fun toValueOptions(filterSettings: List<FilterOption>, groupID: FilterSettingsGroupID) =
        filterSettings.asSequence().filter {
            it.settingsGroupID == groupID
        }.filterIsInstance<FilterOption.ValueSelectionOption>()
            .flatMap { it.selectableItems }.firstOrNull { it.isSelected }

    /**
     * Flattens the items of every modality option in the group. Returns an empty list when the
     * group is absent.
     */
    private fun toModalityItems(filterSettings: List<FilterOption>, groupID: FilterSettingsGroupID) =
        filterSettings
            .filter {
                it.settingsGroupID == groupID
            }.filterIsInstance<FilterOption.ModalityFilterOption>()
            .flatMap {
                it.modalityFilterItems
            }

    /**
     * Bundles the four tracking values so that both the view and exit tracking calls can read them
     * inside a with block.
     */
    private data class FilterSettingsTrackingParams(
        val enabledModes: List<String>,
        val disabledModes: List<String>,
        val transferTime: String?,
        val numberOfTransfers: String?,
    )
}
