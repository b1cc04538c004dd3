/*
 * Builds the legal screen's rows and turns row clicks into UI actions. rows is computed by
 * provideLegalItemsList when it is first observed. rowClickListener tracks the row's optional
 * event, then picks a LegalUiAction by legalType and posts it to uiAction.
 */
package com.meltarel.account.ui.legal

import android.app.Application
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.meltarel.account.usecase.AccountUrlUseCase
import com.cynenix.tools.SingleLiveEvent

/**
 * This is the view model for the legal screen.
 * The view model provides lists with names (topic-titles) and the
 * URLs that are shown in the row (relevant clicked item).
 */
@HiltViewModel
class LegalViewModel @Inject constructor(
    context: Application,
    legalItems: List<@JvmSuppressWildcards LegalItemTypes>,
    urlUseCase: AccountUrlUseCase,
    private val legalAnalyticsUseCase: LegalAnalyticsUseCase
) : AndroidViewModel(context) {

    /**
     * The liveData builder runs this block only once it has an active observer, and it emits the
     * list a single time.
     */
    private val _rows = liveData {
        val result = provideLegalItemsList(
            context,
            legalItems,
            urlUseCase
        )
        emit(result)
    }

    val rows: LiveData<List<LegalRowModel>>
        get() = _rows

    private val _uiAction = SingleLiveEvent<LegalUiAction>()
    val uiAction: LiveData<LegalUiAction>
        get() = _uiAction

    init {
        // Runs when the view model is created, so a configuration change that keeps the view model
        // does not track the view again.
        legalAnalyticsUseCase.trackLegalView()
    }

    val rowClickListener: (LegalRowModel) -> Unit = { item ->
        item.clickTrackingEvent?.let {
            legalAnalyticsUseCase.trackEvent(it)
        }

        when (item.legalType) {
            // A normal row with no UriInfo or a null uri posts nothing, though its click event was
            // already tracked above.
            LegalRowModelType.NORMAL -> {
                val uriInfo = item.uriInfo
                if (uriInfo != null) {
                    uriInfo.uri?.let {
                        _uiAction.value = LegalUiAction.OpenUrl(it, item.title, uriInfo.trackingEvent)
                    }
                }
            }
            LegalRowModelType.CONSENT_MANAGER ->
                _uiAction.value = LegalUiAction.NavigateToConsentManager
            LegalRowModelType.SOFTWARE_LICENCES ->
                _uiAction.value = LegalUiAction.NavigateToLicences(item.title)
            LegalRowModelType.ENVIRONMENT ->
                _uiAction.value = LegalUiAction.OpenEnvironmentChooser
        }
    }
}
