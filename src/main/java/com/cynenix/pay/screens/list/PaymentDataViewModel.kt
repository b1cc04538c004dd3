/*
 * Backs the payment methods list screen by holding three LiveData resources fetched from PaySdk:
 * the payment data list, one payment profile and the discount balances. Each resource starts as
 * loading, is fetched on the io scheduler, is delivered on the main scheduler, and keeps its last
 * data while a reload is loading or has failed. The list resource and the edit mode flag are
 * combined into row models, and the list also decides whether the add button shows. Delete and
 * address calls each return a fresh event that goes to loading and then to success or error, and
 * each success forces a reload of the list. Analytics calls are made alongside user actions.
 */
package com.cynenix.pay.screens.list

import androidx.lifecycle.LiveData
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData

import com.cynenix.network.errors.CynenixApiException
import com.cynenix.pay.Address
import com.cynenix.pay.PaySdk
import com.cynenix.pay.PaymentData
import com.cynenix.pay.PaymentDataProfile
import com.cynenix.pay.R
import com.cynenix.pay.models.MyDiscounts
import com.cynenix.pay.screens.create.AddPaymentMethodAnalyticsUseCase
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import com.cynenix.tools.ResourceProvider
import com.cynenix.tools.SingleLiveEvent
import com.cynenix.utils.combineLatest
import com.cynenix.utils.map

import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import io.reactivex.Scheduler

@HiltViewModel
class PaymentDataViewModel @Inject constructor(
    private val paySdk: PaySdk,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler,
    private val listAnalyticsUseCase: PaymentDataListAnalyticsUseCase,
    private val deleteAnalyticsUseCase: DeletePaymentMethodAnalyticsUseCase,
    private val addAnalyticsUseCase: AddPaymentMethodAnalyticsUseCase,
    private val editAnalyticsUseCase: EditPaymentMethodsAnalyticsUseCase,
    private val resourceProvider: ResourceProvider
) : DisposableViewModel() {

    /**
     * The initial loading value means the first plain refresh() passes its guard and fetches.
     */
    private val _paymentProfiles = MutableLiveData<Resource<PaymentData>>().apply {
        value = Resource.loading()
    }
    val paymentProfilesLiveData: LiveData<Resource<PaymentData>> = _paymentProfiles

    private val _paymentProfile = MutableLiveData<Resource<PaymentDataProfile>>().apply {
        value = Resource.loading()
    }
    val paymentProfileLiveData: LiveData<Resource<PaymentDataProfile>> = _paymentProfile

    private val _discountBalances = MutableLiveData<Resource<MyDiscounts>>().apply {
        value = Resource.loading()
    }
    val discountBalancesLiveData: LiveData<Resource<MyDiscounts>> = _discountBalances

    /**
     * Keeps the payment list view event to one report for the life of this ViewModel, even if the
     * view is created again.
     */
    private var viewEventTracked: Boolean = false

    private val _retryAddPaymentMethod = SingleLiveEvent<Unit>()
    val retryAddPaymentMethod: LiveData<Unit> = _retryAddPaymentMethod

    private val _isEditMode = MutableLiveData<Boolean>(false)
    val isEditMode: LiveData<Boolean>
        get() = _isEditMode

    /**
     * The analytics event depends only on the requested value, so setting the same mode twice
     * reports twice; the new value feeds the combined rows below.
     */
    fun setIsEditMode(isEditMode: Boolean) {
        if (isEditMode) {
            editAnalyticsUseCase.trackPaymentMethodsEditClick()
        } else {
            editAnalyticsUseCase.trackPaymentMethodEditViewClose()
        }
        _isEditMode.value = isEditMode
    }

    /**
     * Built with combineLatest from the profiles resource and the edit flag, so the rows are
     * rebuilt when either of them changes.
     */
    private val rows: LiveData<Resource<List<PaymentMethodRowModel>>> =
        combineLatest(_paymentProfiles, _isEditMode) { resource, isEditMode ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    val paymentProfiles = resource.data?.paymentProfiles
                    val rows = mutableListOf<PaymentMethodRowModel>()

                    if (paymentProfiles != null) {
                        // With three profiles in edit mode, all three rows get editMode true,
                        // transition names payment_profile_card_0 to payment_profile_card_2, and
                        // dividers on indices 0 and 1 but not on the last one.
                        for ((index, profile) in paymentProfiles.withIndex()) {
                            rows.add(
                                PaymentMethodRowModel.Normal(
                                    id = profile.id,
                                    paymentProfile = profile,
                                    transitionName = "payment_profile_card_$index",
                                    editMode = isEditMode && paymentProfiles.size > 1,
                                    hasDivider = index != paymentProfiles.size - 1
                                )
                            )
                        }
                    }

                    // Only Normal rows exist at this point, so a size of 1 means exactly one
                    // profile. Its row already has editMode false because the size > 1 check
                    // failed. In edit mode a message row with the fixed id PAYMENT-INFO is added
                    // to explain the limit. Zero profiles give a successful empty list.
                    if (rows.size == 1) {
                        if (isEditMode) {
                            val msg = resourceProvider.getString(R.string.mmp_payment_deletePaymentMethod_limitation)
                            rows.add(
                                PaymentMethodRowModel.Message(
                                    id = "PAYMENT-INFO",
                                    text = msg
                                )
                            )
                        }
                    }

                    Resource.success(rows)
                }
                // Error and loading rows carry no data, so any earlier rows are not kept while
                // reloading or after a failure.
                Resource.Status.ERROR -> Resource.error(resource.cause)
                Resource.Status.LOADING -> Resource.loading()
            }
        }

    fun getRows(): LiveData<Resource<List<PaymentMethodRowModel>>> = rows

    /**
     * Shows only on success with at least one supported payment method; null data, loading and
     * error all hide it.
     */
    private val addButtonVisible: LiveData<Boolean> = _paymentProfiles.map { resource ->
        when (resource.status) {
            Resource.Status.SUCCESS -> resource.data?.supportedPaymentMethods?.isNotEmpty() ?: false
            Resource.Status.LOADING,
            Resource.Status.ERROR -> false
        }
    }

    fun getAddButtonVisible(): LiveData<Boolean> = addButtonVisible

    fun refresh(forceRefresh: Boolean = false) {
        // Without forceRefresh, a fetch happens only while there is no value or the status is
        // still loading. Once a success or error is stored, plain calls do nothing.
        if (forceRefresh || _paymentProfiles.value == null || _paymentProfiles.value?.status == Resource.Status.LOADING) {
            // Passes on the previous data so the screen can keep showing it during the reload.
            _paymentProfiles.value = Resource.loading(_paymentProfiles.value?.data)
            val callback = paySdk
                .getPaymentData()
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe({
                    _paymentProfiles.value = Resource.success(it)
                    listAnalyticsUseCase.trackPaymentMethodsLoadSuccess()
                }, {
                    // Keeps the last good data next to the error, and reports a readable message
                    // from getErrorMessage.
                    _paymentProfiles.value = Resource.error(it, _paymentProfiles.value?.data)
                    listAnalyticsUseCase.trackPaymentMethodsLoadError(getErrorMessage(it))
                })
            autoDispose(callback)
        }
    }

    /**
     * Unlike refresh(), this has no guard and always starts a new request for the given id.
     */
    fun refreshPaymentProfile(id: String) {
        _paymentProfile.value = Resource.loading(_paymentProfile.value?.data)
        val callback = paySdk.getPaymentDataProfile(id)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                _paymentProfile.value = Resource.success(it)
            }, {
                _paymentProfile.value = Resource.error(it, _paymentProfile.value?.data)
            })
        autoDispose(callback)
    }

    /**
     * Fetch the users `My Discounts` balance.
     */
    fun refreshDiscountBalances() {
        _discountBalances.value = Resource.loading(_discountBalances.value?.data)
        val callback = paySdk.getMyDiscounts()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                _discountBalances.value = Resource.success(it)
            }, {
                _discountBalances.value = Resource.error(it, _discountBalances.value?.data)
            })
        autoDispose(callback)
    }

    /**
     * Deletes the given payment profile.
     *
     * @param profile The payment profile to delete.
     * @return Event with a loading status followed by a success or error status.
     */
    fun deletePaymentProfile(profile: PaymentDataProfile): SingleLiveEvent<Resource<Unit>> {
        // Each call creates its own event, so concurrent deletes report separately. Loading is set
        // before the request starts.
        val result = SingleLiveEvent<Resource<Unit>>()
        result.value = Resource.loading()
        autoDispose(
            paySdk.deletePaymentProfile(profile.id)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                    {
                        result.value = Resource.success()
                        deleteAnalyticsUseCase.trackPaymentMethodDeleteSuccess(profile.trackName)
                        // Forces a reload because the list would otherwise keep its last success
                        // and show the deleted profile.
                        refresh(forceRefresh = true)
                    },
                    {
                        result.value = Resource.error(it)
                    }
                )
        )
        return result
    }

    fun updateOrCreateAddress(paymentProfileId: String, address: Address): SingleLiveEvent<Resource<Unit>> {
        val result = SingleLiveEvent<Resource<Unit>>()
        result.value = Resource.loading()

        // An address with no id is treated as new and created under the profile; otherwise it is
        // updated by the address alone, without the profile id.
        val observable = if (address.id == null) {
            paySdk.createAddress(paymentProfileId, address)
        } else {
            paySdk.updateAddress(address)
        }

        autoDispose(
            observable
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                    {
                        result.value = Resource.success()
                        // A forced reload is needed so the list shows the changed address; without
                        // force, refresh() would skip it after a success.
                        refresh(forceRefresh = true)
                    },
                    {
                        result.value = Resource.error(it)
                    }
                )
        )

        return result
    }

    fun deleteAddress(paymentProfileId: String): SingleLiveEvent<Resource<Unit>> {
        val result = SingleLiveEvent<Resource<Unit>>()
        result.value = Resource.loading()
        // Removes the address by profile id alone and then forces a list reload, just as the other
        // mutations do.
        autoDispose(
            paySdk.removeAddress(paymentProfileId)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                    {
                        result.value = Resource.success()
                        refresh(forceRefresh = true)
                    },
                    {
                        result.value = Resource.error(it)
                    }
                )
        )
        return result
    }

    fun retryOnFailedAddingClicked() {
        _retryAddPaymentMethod.value = Unit
    }

    fun onPaymentListViewCreated() {
        if (!viewEventTracked) {
            listAnalyticsUseCase.trackPaymentMethodsView()
            viewEventTracked = true
        }
    }

    fun onAddMethodButtonClicked() {
        listAnalyticsUseCase.trackPaymentMethodAddClick()
    }

    /**
     * Uses the message of a CynenixApiException, or of one found as the direct cause, one level
     * deep. For example, an IOException wrapping a CynenixApiException yields the wrapped message.
     * Any other error, or a null message, falls back to the generic data-not-loaded string.
     */
    private fun getErrorMessage(throwable: Throwable?): String = when (throwable) {
        is CynenixApiException -> throwable.message
        else -> throwable?.cause?.let {
            when (it) {
                is CynenixApiException -> it.message
                else -> null
            }
        }
    } ?: resourceProvider.getString(R.string.mmp_global_systemError_internalError_dataNotLoaded)

    fun onDeleteDialogShowed(profile: PaymentDataProfile) {
        deleteAnalyticsUseCase.trackPaymentMethodDeleteDialog(profile.trackName)
    }

    fun onDeleteCanceled(profile: PaymentDataProfile) {
        deleteAnalyticsUseCase.trackPaymentMethodDeleteCancel(profile.trackName)
    }

    fun onDeleteRequested(profile: PaymentDataProfile) {
        deleteAnalyticsUseCase.trackPaymentMethodDeleteConfirm(profile.trackName)
    }

    fun onPaymentAddedSuccessfully(method: String) {
        addAnalyticsUseCase.trackPaymentMethodAddSuccess(method)
    }

    /**
     * The reported reason is always the validation-failed string, whatever the real cause was.
     */
    fun onPaymentNotAdded(method: String) {
        addAnalyticsUseCase.trackPaymentMethodAddError(
            method,
            resourceProvider.getString(R.string.pay_payment_validation_failed)
        )
    }

    /**
     * Only reports the edit view; it does not change the edit mode, which setIsEditMode controls.
     */
    fun onSwitchedToEditModel() {
        editAnalyticsUseCase.trackPaymentMethodEditView()
    }

    fun onDeleteIconClicked(profile: PaymentDataProfile) {
        editAnalyticsUseCase.trackPaymentMethodEditDeleteClick(profile.trackName)
    }
}
