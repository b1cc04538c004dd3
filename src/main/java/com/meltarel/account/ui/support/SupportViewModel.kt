/*
 * Drives the support screen. It tracks a view event on creation and builds the row list once
 * through provideSupportRows. It also exposes listeners that turn row clicks and checkbox toggles
 * into tracking calls, UI actions or debug header changes. Click results are posted to uiAction,
 * while checkbox toggles bypass it and call the debug header manager inside viewModelScope.
 */
package com.meltarel.account.ui.support

import android.app.Application
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.meltarel.account.usecase.IzanamiInfoUseCase
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.network.debug.DebugHeaderManager
import com.cynenix.tools.SingleLiveEvent
import kotlinx.coroutines.launch

@HiltViewModel
class SupportViewModel @Inject constructor(
    context: Application,
    rowsType: List<@JvmSuppressWildcards SupportRowTypes>,
    izanamiInfoUseCase: IzanamiInfoUseCase,
    featureFlagsService: FeatureFlagsService,
    debugHeaderManager: DebugHeaderManager,
    private val supportAnalyticsUseCase: SupportAnalyticsUseCase
) :
    AndroidViewModel(context) {

    /**
     * Runs once per view model instance, when it is constructed.
     */
    init {
        supportAnalyticsUseCase.trackSupportViewEvent()
    }

    /**
     * The liveData builder runs its block only once rows gains an active observer, and it emits a
     * single list.
     */
    val rows: LiveData<List<SupportRowModel>> = liveData {
        emit(provideSupportRows(context, rowsType, izanamiInfoUseCase, featureFlagsService, debugHeaderManager))
    }

    private val _uiAction: MutableLiveData<SupportUiAction> = SingleLiveEvent()
    val uiAction: LiveData<SupportUiAction>
        get() = _uiAction

    /**
     * Only rows whose action is ToggleDebugInterceptor may use this listener; any other action
     * throws. The toggle is launched in viewModelScope, so it is cancelled when the view model is
     * cleared.
     */
    val rowCheckListener: (row: SupportRowModel.Checkbox, checked: Boolean) -> Unit = { row, checked ->

        if (row.action !is SupportRowModel.RowAction.ToggleDebugInterceptor) {
            throw IllegalStateException("wrong listener used for SupportRowModel.Item")
        }
        viewModelScope.launch {
            debugHeaderManager.toggleHeader(checked)
        }
    }

    /**
     * The click event is tracked before the action is mapped, so it is still sent when the mapping
     * then throws for ToggleDebugInterceptor.
     */
    val rowClickListener: (row: SupportRowModel.Item) -> Unit = { row ->

        row.clickTrackingEvent?.also {
            supportAnalyticsUseCase.trackClickEvent(it)
        }

        _uiAction.value = when (row.action) {

            is SupportRowModel.RowAction.OpenUrl -> {
                row.action.url?.let {
                    SupportUiAction.OpenUrl(it, row.text, row.action.trackingEvent, row.action.openInCustomTab)
                }
            }

            is SupportRowModel.RowAction.RateTheApp -> {
                SupportUiAction.RateTheApRequested
            }
            is SupportRowModel.RowAction.ShowContact -> {
                SupportUiAction.NavigateToContact
            }

            else -> throw IllegalStateException("wrong listener used for SupportRowModel.Item")
        }
    }
}
