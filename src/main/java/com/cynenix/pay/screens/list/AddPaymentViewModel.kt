/*
 * Exposes the payment methods passed in through saved state and reports analytics for this screen.
 * It tracks a view on creation, a click on selection and a close on destruction. navigateAway is
 * set on selection and cleared on each resume, so a close is tracked only when no selection
 * happened since the last resume.
 */
package com.cynenix.pay.screens.list

import androidx.lifecycle.LiveData
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.cynenix.pay.SupportedPaymentMethod
import com.cynenix.pay.screens.create.AddPaymentMethodAnalyticsUseCase
import com.cynenix.tools.DisposableViewModel

@HiltViewModel
internal class AddPaymentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val analyticsUseCase: AddPaymentMethodAnalyticsUseCase,
) : DisposableViewModel() {

    val supportedPaymentMethods: LiveData<List<SupportedPaymentMethod>>

    // Set once a payment method was chosen, so leaving the screen for it is not tracked as a close.
    private var navigateAway = false

    init {
        val supportedPaymentMethods: List<SupportedPaymentMethod> =
            savedStateHandle["com.cynenix.pay.SupportedPaymentMethod"] ?: emptyList()
        this.supportedPaymentMethods = MutableLiveData(supportedPaymentMethods)
        // Runs once per view model instance, so it is not repeated when the fragment is recreated
        // while the view model is kept.
        analyticsUseCase.trackPaymentMethodAddView(
            methods = this.supportedPaymentMethods.value?.map { it.name }.orEmpty()
        )
    }

    fun onPaymentMethodSelected(method: SupportedPaymentMethod) {
        analyticsUseCase.trackPaymentMethodsClick(
            method = method.trackName
        )
        navigateAway = true
    }

    internal fun onFragmentResumed() {
        navigateAway = false
    }

    internal fun onGoingToBeDestroyed() {
        if (navigateAway.not()) onCloseRequested()
    }

    internal fun onCloseRequested() {
        analyticsUseCase.trackPaymentMethodAddClose()
    }
}
