/*
 * Drives a user profile screen: it loads the user's data together with the server's per-field
 * profile configuration, exposes both as LiveData, and saves edits by sending only the values that
 * changed. Calling start stores the requested requirements and edit mode, then retrieveProfile
 * fetches both sources, sets userInfo to SUCCESS or ERROR, and on success builds the field
 * visibility map and may activate external editing. Saving goes through updateInfoRequested, which
 * skips unchanged data, and then updateUserInfo, which sends a diff, updates the local user cache
 * and signals saved. Each load or save swaps loadingConfig and dialogTag so the UI shows the
 * matching dialog, and the save-button flags follow userInfo's status. Analytics events are split
 * by isProfileMode, which is read from the saved state.
 */
package com.cynenix.user.screens

import androidx.lifecycle.LiveData
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.meltarel.login.LoginMethodProvider
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.network.model.FieldConfiguration
import com.cynenix.network.model.ProfileConfiguration
import com.cynenix.network.model.UserAddress
import com.cynenix.network.model.UserInfo
import com.cynenix.network.model.commonUrl
import com.cynenix.theme.ButtonVisibility
import com.cynenix.theme.LoadingIndicatorConfiguration
import com.cynenix.theme.widget.ThemeLoadingIndicator
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import com.cynenix.tools.ResourceProvider
import com.cynenix.tools.SingleLiveEvent
import com.cynenix.user.R
import com.cynenix.user.UserManager
import com.cynenix.user.UserRequirement
import com.cynenix.user.UserSdk
import com.cynenix.user.models.ProfileField
import com.cynenix.user.models.ProfileFieldConfiguration
import com.cynenix.user.screens.account.deletion.DeleteAccountIzanamiConfigUseCase
import com.cynenix.utils.combineLatest
import dagger.Lazy
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitSingleOrNull
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain

/**
 * userSdk and userManager are dagger Lazy wrappers, so each is created on its first get() call,
 * not when the ViewModel is built.
 */
@HiltViewModel
class UserProfileViewModel @Inject constructor(
    private val userSdk: Lazy<UserSdk>,
    private val userManager: Lazy<UserManager>,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler,
    private val resourceProvider: ResourceProvider,
    internal val userProfileAnalyticsUseCase: UserProfileAnalyticsUseCase,
    private val deleteAccountIzanamiConfigUseCase: DeleteAccountIzanamiConfigUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val loginMethodProvider: LoginMethodProvider
) : DisposableViewModel() {
    /**
     * Both loading paths set this directly on the main thread, so the LOADING status is visible
     * before the request starts and the save-button flags switch at once.
     */
    private val _userInfo = MutableLiveData<Resource<UserInfo>>()
    companion object

    /**
     * User data
     */
    val userInfo: LiveData<Resource<UserInfo>> = _userInfo

    /**
     * Written only with postValue, so a value set here reaches observers on a later main-thread
     * pass.
     */
    private val _isEditMode = MutableLiveData(false)

    /**
     * Flag to know if user is in edit mode
     */
    val isEditMode: LiveData<Boolean> = _isEditMode

    /**
     * Posted only after a save has succeeded on the server.
     */
    private val _saved = SingleLiveEvent<Boolean>()

    /**
     * Whether the data has been saved, SingleLiveEvent value should be true only once
     */
    val saved: LiveData<Boolean> = _saved

    /**
     * Published only after a successful load; it always holds the 12 ProfileField keys that
     * generateProfileConfiguration writes.
     */
    private val _profileFieldConfiguration =
        MutableLiveData<Map<ProfileField, ProfileFieldConfiguration>>()
    val profileFieldConfiguration: LiveData<Map<ProfileField, ProfileFieldConfiguration>> =
        _profileFieldConfiguration

    /**
     * Starts Deactivated, and this class only ever moves it to Activated.
     */
    private val _externalProfileEditing = MutableLiveData<ExternalProfileEditing>(
        ExternalProfileEditing.Deactivated
    )
    val externalProfileEditing: LiveData<ExternalProfileEditing> = _externalProfileEditing

    /**
     * Lazy, so both strings are resolved through resourceProvider on first use; the load dialog
     * has both loading and error text.
     */
    private val loadingProfileConfig: LoadingIndicatorConfiguration by lazy {
        LoadingIndicatorConfiguration(
            initialState = ThemeLoadingIndicator.State.LOADING,
            textLoadingState = resourceProvider.getString(R.string.mmp_account_profile_loadingData),
            textErrorState = resourceProvider.getString(R.string.mmp_account_registration_profileFetchFailed),
            buttonVisibility = ButtonVisibility.AFTER_LOADING_DONE
        )
    }

    /**
     * Has no loading text; its textErrorState is also the analytics error title for save failures
     * that are not CynenixApiException.
     */
    internal val savingProfileConfig: LoadingIndicatorConfiguration by lazy {
        LoadingIndicatorConfiguration(
            initialState = ThemeLoadingIndicator.State.LOADING,
            buttonVisibility = ButtonVisibility.AFTER_LOADING_DONE,
            textErrorState = resourceProvider.getString(R.string.mmp_account_profile_save_failed_description)
        )
    }

    /**
     * Configuration for the Loading Indicator
     */
    var loadingConfig: LoadingIndicatorConfiguration = loadingProfileConfig
        /**
         * Only retrieveProfile and updateUserInfo reassign this, so the UI should read it after
         * calling either one.
         */
        private set

    /**
     * Flag to know if it is safe to save profile data
     */
    val enableSaveButton: LiveData<Boolean> = userInfo.map {
        // True for SUCCESS and ERROR, false only while a load or save is running.
        it?.status != Resource.Status.LOADING
    }

    /**
     * Always the opposite of enableSaveButton for the same userInfo value.
     */
    val saveButtonIsLoading: LiveData<Boolean> = userInfo.map {
        it?.status == Resource.Status.LOADING
    }

    /**
     * The liveData builder runs the suspend call once it gets an active observer and emits its
     * single result.
     */
    private val accoutDeletionIsAvailable = liveData {
        emit(deleteAccountIzanamiConfigUseCase.getIsAccountDeletionAvailable())
    }

    /**
     * Shown only when not editing, in profile mode, and when deletion is reported available;
     * isProfileMode is reread from saved state on each combination.
     */
    val showDeleteAccountButton = combineLatest(isEditMode, accoutDeletionIsAvailable) { editMode, accountDeletionIsAvailable ->
        !editMode && isProfileMode && accountDeletionIsAvailable
    }

    /**
     * Null until start runs; while null, no requirement can make a field initial.
     */
    private var userRequirements: EnumSet<UserRequirement>? = null

    /**
     * Chooses between the profile and profile-completion view event from the saved-state flag
     * available at construction.
     */
    init {
        if (isProfileMode) {
            userProfileAnalyticsUseCase.trackProfileView()
        } else {
            userProfileAnalyticsUseCase.trackProfileCompletionView()
        }
    }

    /**
     * Requirements must be stored before retrieveProfile, because toProfileFieldConfiguration
     * reads them when the load succeeds.
     */
    fun start(
        isEditMode: Boolean,
        userRequirements: EnumSet<UserRequirement>?,
        showAll: Boolean
    ) {
        this.userRequirements = userRequirements
        _isEditMode.postValue(isEditMode)

        retrieveProfile(showAll)
    }

    /**
     * Records the edit-view event for any argument, including false.
     */
    fun setEditMode(isEditMode: Boolean) {
        userProfileAnalyticsUseCase.trackProfileEditView()
        _isEditMode.postValue(isEditMode)
    }

    var dialogTag: String? = null
        private set

    /**
     * Zip waits for both SDK calls. If either fails, or no result arrives within 15 seconds, the
     * error branch runs. The timeout fires on mainScheduler, so both branches run on the main
     * thread. Each call adds a new subscription to autoDispose and does not cancel an earlier one.
     */
    fun retrieveProfile(showAll: Boolean) {
        loadingConfig = loadingProfileConfig
        dialogTag = "loading-dialog"
        _userInfo.value = Resource(Resource.Status.LOADING)
        val disposable = Single.zip(
            userSdk.get().userInfo,
            userSdk.get().profileConfiguration,
            { t1, t2 -> t1 to t2 }
        )
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .timeout(15, TimeUnit.SECONDS, mainScheduler)
            .subscribe(
                { (userInfo, configuration) ->
                    _userInfo.setValue(
                        Resource(
                            Resource.Status.SUCCESS,
                            userInfo
                        )
                    )
                    // Posted, while userInfo was set synchronously just above, so observers can
                    // see SUCCESS before the field map arrives.
                    _profileFieldConfiguration.postValue(
                        generateProfileConfiguration(configuration, showAll)
                    )
                    // A null result leaves the current state unchanged, so a previously activated
                    // URL stays.
                    commonEditUrl(configuration)?.let {
                        _externalProfileEditing.postValue(ExternalProfileEditing.Activated(it))
                    }
                },
                {
                    // The error Resource carries no data, only the throwable, which may be a
                    // TimeoutException from the 15-second limit.
                    _userInfo.setValue(
                        Resource(
                            Resource.Status.ERROR,
                            null,
                            it
                        )
                    )
                }
            )
        autoDispose(disposable)
    }

    /**
     * The return null inside the inline map exits commonEditUrl itself, so if any of the eleven
     * fields lacks externalEditing, external editing is not activated. Otherwise the result is
     * commonUrl of the collected values. extendedAddress is not checked.
     */
    private fun commonEditUrl(profileConfiguration: ProfileConfiguration): String? {
        return profileConfiguration.run {
            listOf(
                firstname,
                lastname,
                birthDate,
                gender,
                phoneNumber,
                primaryEmailAddress,
                privateAddress.streetName,
                privateAddress.streetNumber,
                privateAddress.postalCode,
                privateAddress.city,
                privateAddress.countryCode
            ).map { it.externalEditing ?: return null }.commonUrl()
        }
    }

    /**
     * Each field is visible when showAll is set or the field is initial, and required only when
     * initial. The EnumSet passed with each field lists the requirements that make it initial.
     */
    private fun generateProfileConfiguration(
        profileConfiguration: ProfileConfiguration,
        showAll: Boolean
    ): Map<ProfileField, ProfileFieldConfiguration> {
        return mutableMapOf<ProfileField, ProfileFieldConfiguration>().apply {
            put(
                ProfileField.FIRST_NAME,
                profileConfiguration.firstname.toProfileFieldConfiguration(
                    showAll,
                    EnumSet.of(UserRequirement.NAME)
                )
            )
            put(
                ProfileField.LAST_NAME,
                profileConfiguration.lastname.toProfileFieldConfiguration(
                    showAll,
                    EnumSet.of(UserRequirement.NAME)
                )
            )
            put(
                ProfileField.BIRTHDAY,
                profileConfiguration.birthDate.toProfileFieldConfiguration(
                    showAll,
                    EnumSet.of(UserRequirement.BIRTHDATE)
                )
            )
            put(
                ProfileField.GENDER,
                profileConfiguration.gender.toProfileFieldConfiguration(
                    showAll,
                    EnumSet.of(UserRequirement.GENDER)
                )
            )
            put(
                ProfileField.PHONE_NUMBER,
                profileConfiguration.phoneNumber.toProfileFieldConfiguration(
                    showAll,
                    EnumSet.of(UserRequirement.PHONE)
                )
            )
            put(
                ProfileField.EMAIL,
                profileConfiguration.primaryEmailAddress.toProfileFieldConfiguration(
                    showAll,
                    EnumSet.of(UserRequirement.EMAIL)
                )
            )
            put(
                ProfileField.STREET_NAME,
                profileConfiguration.privateAddress.streetName.toProfileFieldConfiguration(
                    showAll,
                    EnumSet.of(UserRequirement.ADDRESS)
                )
            )
            put(
                ProfileField.STREET_NUMBER,
                profileConfiguration.privateAddress.streetNumber.toProfileFieldConfiguration(
                    showAll,
                    EnumSet.of(UserRequirement.ADDRESS)
                )
            )
            // The postal code is the only field with two triggers: with requirements {ZIPCODE},
            // postal code becomes visible and required, while street, number, city and country
            // stay hidden unless showAll is set or they are initial.
            put(
                ProfileField.POSTAL_CODE,
                profileConfiguration.privateAddress.postalCode.toProfileFieldConfiguration(
                    showAll,
                    EnumSet.of(UserRequirement.ADDRESS, UserRequirement.ZIPCODE)
                )
            )
            put(
                ProfileField.CITY,
                profileConfiguration.privateAddress.city.toProfileFieldConfiguration(
                    showAll,
                    EnumSet.of(UserRequirement.ADDRESS)
                )
            )
            put(
                ProfileField.COUNTRY,
                profileConfiguration.privateAddress.countryCode.toProfileFieldConfiguration(
                    showAll,
                    EnumSet.of(UserRequirement.ADDRESS)
                )
            )
            // Must stay after the STREET_NAME put, because its visibility reads that entry. Street
            // name visible means extended address visible. Its empty requirement set means it is
            // required only when the configuration marks it initial.
            put(
                ProfileField.EXTENDED_ADDRESS,
                profileConfiguration.privateAddress.extendedAddress.toProfileFieldConfiguration(
                    showAll || get(ProfileField.STREET_NAME)?.isVisible == true,
                    EnumSet.noneOf(UserRequirement::class.java)
                )
            )
        }
    }

    /**
     * When no user is cached, or nothing but the first property differs, edit mode is simply
     * closed and no request is sent.
     */
    fun updateInfoRequested(userInfo: UserInfo) {
        val currentUserInfo = userManager.get().userInfo
        // The first property is blanked on both sides so only the editable data is compared
        if (currentUserInfo != null && currentUserInfo.copy(null) != userInfo.copy(null)) {
            updateUserInfo(userInfo)
        } else {
            _isEditMode.postValue(false)
        }
    }

    /**
     * Runs on viewModelScope, so all state writes happen on the main thread. Any exception from
     * the request, the cache update or the analytics lookup turns userInfo into ERROR and records
     * a save error.
     */
    fun updateUserInfo(userInfo: UserInfo) {
        loadingConfig = savingProfileConfig
        dialogTag = "try_again-dialog"
        _userInfo.value = Resource(Resource.Status.LOADING)
        viewModelScope.launch {
            try {
                // The diff is built against the cached user before the next line overwrites that
                // cache. The cache changes only after the server call returns, so a failed save
                // leaves it as it was.
                userSdk.get().updateUserInfo(getRequestUserInfo(userManager.get().userInfo, userInfo))
                userManager.get().updateUserInfo(userInfo)
                _userInfo.value = Resource(Resource.Status.SUCCESS, userInfo)
                _saved.postValue(true)
                _isEditMode.postValue(false)
                if (isProfileMode) {
                    userProfileAnalyticsUseCase.trackProfileEditSuccess()
                } else {
                    // The login method may be null when the provider yields no value; it is passed
                    // to analytics as is.
                    val loginMethod = loginMethodProvider.retrieveActiveLoginMethod().awaitSingleOrNull()
                    userProfileAnalyticsUseCase.trackProfileCompletionSuccess(loginMethod)
                }
            } catch (e: Exception) {
                _userInfo.value = Resource(Resource.Status.ERROR, null, e)
                trackSavingError(e)
            }
        }
    }

    fun onSaveProfileButtonClicked() {
        userProfileAnalyticsUseCase.trackProfileCompletionSaveClick()
    }

    fun onDoneButtonPressed() {
        userProfileAnalyticsUseCase.trackProfileEditDoneClick()
    }

    fun onEditButtonPressed() {
        userProfileAnalyticsUseCase.trackProfileEditClick()
    }

    fun onValidationError(title: String, message: String) {
        if (isProfileMode) {
            userProfileAnalyticsUseCase.trackProfileEditValidationError(title, message)
        } else {
            userProfileAnalyticsUseCase.trackProfileCompletionValidationError(title, message)
        }
    }

    fun onDeleteAccountClicked() {
        userProfileAnalyticsUseCase.trackDeleteAccountClick()
    }

    /**
     * A CynenixApiException is reported with its own message; any other error with the generic save
     * failure text.
     */
    private fun trackSavingError(throwable: Throwable) {
        // Reports the error in a separate coroutine, choosing the edit or completion event by
        // mode.
        viewModelScope.launch {
            val errorTitle = if (throwable is CynenixApiException) {
                throwable.message
            } else {
                savingProfileConfig.textErrorState
            }
            if (isProfileMode) {
                userProfileAnalyticsUseCase.trackProfileEditError(errorTitle)
            } else {
                userProfileAnalyticsUseCase.trackProfileCompletionError(errorTitle)
            }
        }
    }

    /**
     * Starts from a copy of updatedUserInfo, so properties not listed keep their new values. Each
     * listed property carries the new value when it differs from the old one and null when equal.
     * For example, old lastname "Lee" and new "Lee" gives null, while a changed phone number is
     * sent. With no old user, every non-null new value is sent.
     */
    private fun getRequestUserInfo(oldUserInfo: UserInfo?, updatedUserInfo: UserInfo) = updatedUserInfo.copy(
        firstname = if (oldUserInfo?.firstname != updatedUserInfo.firstname) {
            updatedUserInfo.firstname
        } else {
            null
        },
        lastname = if (oldUserInfo?.lastname != updatedUserInfo.lastname) {
            updatedUserInfo.lastname
        } else {
            null
        },
        phoneNumber = if (oldUserInfo?.phoneNumber != updatedUserInfo.phoneNumber) {
            updatedUserInfo.phoneNumber
        } else {
            null
        },
        address = if (oldUserInfo?.address != updatedUserInfo.address) {
            // The address is compared as a whole first; if it differs, only the changed sub-fields
            // are set, and buildNonEmptyOrNull decides the final address value.
            UserAddress.Builder().apply {
                setCountryCode(
                    if (oldUserInfo?.address?.countryCode != updatedUserInfo.address?.countryCode) {
                        updatedUserInfo.address?.countryCode
                    } else {
                        null
                    }
                )
                setCity(
                    if (oldUserInfo?.address?.city != updatedUserInfo.address?.city) {
                        updatedUserInfo.address?.city
                    } else {
                        null
                    }
                )
                setPostalCode(
                    if (oldUserInfo?.address?.postalCode != updatedUserInfo.address?.postalCode) {
                        updatedUserInfo.address?.postalCode
                    } else {
                        null
                    }
                )
                setStreetName(
                    if (oldUserInfo?.address?.streetName != updatedUserInfo.address?.streetName) {
                        updatedUserInfo.address?.streetName
                    } else {
                        null
                    }
                )
                setStreetNumber(
                    if (oldUserInfo?.address?.streetNumber != updatedUserInfo.address?.streetNumber) {
                        updatedUserInfo.address?.streetNumber
                    } else {
                        null
                    }
                )
                setExtendedAddress(
                    if (oldUserInfo?.address?.extendedAddress != updatedUserInfo.address?.extendedAddress) {
                        updatedUserInfo.address?.extendedAddress
                    } else {
                        null
                    }
                )
            }.buildNonEmptyOrNull()
        } else null,
        email = if (oldUserInfo?.email != updatedUserInfo.email) {
            updatedUserInfo.email
        } else {
            null
        },
        birthDate = if (oldUserInfo?.birthDate != updatedUserInfo.birthDate) {
            updatedUserInfo.birthDate
        } else {
            null
        },
        gender = if (oldUserInfo?.gender != updatedUserInfo.gender) {
            updatedUserInfo.gender
        } else {
            null
        }
    )

    // A field is initial when the configuration marks it so or it covers one of the requested requirements
    private fun FieldConfiguration.toProfileFieldConfiguration(forcedVisibility: Boolean, userRequirements: EnumSet<UserRequirement>): ProfileFieldConfiguration {
        // The qualified receiver is needed because the parameter userRequirements shadows the
        // stored property. With stored {NAME, EMAIL}, a field whose set is {NAME} becomes initial;
        // with nothing stored, only isInitial counts.
        val initial = isInitial || this@UserProfileViewModel.userRequirements?.any { userRequirements.contains(it) } == true
        return ProfileFieldConfiguration(
            isVisible = forcedVisibility || initial,
            isEditable = editable,
            isRequired = initial,
            validationConstraints = constraints
        )
    }

    /**
     * True unless the screen was opened to complete the profile
     */
    internal val isProfileMode: Boolean
        get() = savedStateHandle.get<Any?>("extra-is_complete_profile") != true

    /**
     * The UI reads the URL from Activated; Deactivated carries no data.
     */
    sealed class ExternalProfileEditing {
        object Deactivated : ExternalProfileEditing()
        data class Activated(val url: String) : ExternalProfileEditing()
    }
}
