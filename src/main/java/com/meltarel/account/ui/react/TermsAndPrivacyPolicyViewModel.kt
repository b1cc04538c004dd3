/*
 * Turns a requested page type into a URL, using the URL use case inside a coroutine. It publishes
 * the URL together with the type through LiveData, which the activity observes. A URL the use case
 * does not supply becomes an empty string.
 */
package com.meltarel.account.ui.react

import android.net.Uri
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarel.account.usecase.AccountUrlUseCase
import kotlinx.coroutines.launch

@HiltViewModel
class TermsAndPrivacyPolicyViewModel @Inject constructor(
    private val urlUseCase: AccountUrlUseCase
) : ViewModel() {
    /**
     * Kept private and mutable; getUiData exposes it as read-only LiveData.
     */
    private val _uiData = MutableLiveData<TermsAndPrivacyUiData>()

    fun getUiData(): LiveData<TermsAndPrivacyUiData> {
        return _uiData
    }

    /**
     * Based on provided [pageType], updates [_uiData]
     * for showing terms and conditions or privacy policy
     */
    fun initiateUrlData(
        pageType: TermsAndPrivacyPageType
    ) {
        // The coroutine is cancelled when the ViewModel is cleared. It runs on the main
        // dispatcher, so the direct value assignment below is allowed.
        viewModelScope.launch {
            val url = when (pageType) {
                is TermsAndPrivacyPageType.TermsAndCondition -> {
                    urlUseCase.getTermsConditionsUrl()?.let { Uri.parse(it).toString() } ?: ""
                }
                is TermsAndPrivacyPageType.PrivacyPolicy -> {
                    urlUseCase.getPrivacyPolicyUrl()
                }
            }
            // A null URL becomes an empty string; any other URL is re-serialised through
            // Uri.parse. The terms URL therefore passes through parsing twice.
            _uiData.value = TermsAndPrivacyUiData(url = url?.let { Uri.parse(it).toString() } ?: "", type = pageType)
        }
    }
}
