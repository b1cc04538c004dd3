/*
 * Drives the account deletion screen by building its explanatory paragraphs, reacting to UI events
 * and running the deletion request, with each outcome published as a DeleteAccountViewData value
 * on liveData. Construction calls refresh, which posts SetParagraphs once the list has been
 * assembled from feature flag state and optional string resources. Events arrive through send. A
 * deletion request first shows a confirmation dialog, and only OnDeleteConfirmed calls the
 * repository, moving the screen from a loading dialog to either an error dialog or the goodbye
 * screen. After the view handles a value it sends OnViewDataHandled, which resets liveData to
 * null.
 */
package com.meltarel.account.ui.account.delete

import android.app.Application
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.meltarel.account.R
import com.meltarel.account.data.source.AccountRepository
import com.meltarel.account.ui.account.delete.DeleteAccountViewData.NavigateBack
import com.meltarel.account.ui.account.delete.DeleteAccountViewData.NavigateToGoodbyeScreen
import com.meltarel.account.ui.account.delete.DeleteAccountViewData.SetParagraphs
import com.meltarel.account.ui.account.delete.DeleteAccountViewData.ShowConfirmationDialog
import com.meltarel.account.ui.account.delete.DeleteAccountViewData.ShowErrorDialog
import com.meltarel.account.ui.account.delete.DeleteAccountViewData.ShowLoadingDialog
import com.meltarel.account.usecase.AccountUrlUseCase
import com.meltarel.account.usecase.IzanamiInfoUseCase
import com.meltarel.theme.text.TextArgument
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.data.Result
import com.cynenix.theme.ButtonVisibility
import com.cynenix.theme.LoadingIndicatorConfiguration
import com.cynenix.theme.widget.ThemeLoadingIndicator
import com.cynenix.tools.LiveDataViewModel
import com.cynenix.tools.ResourceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@HiltViewModel
class DeleteAccountViewModel @Inject constructor(
    application: Application,
    private val urlUseCase: AccountUrlUseCase,
    private val accountRepository: AccountRepository,
    private val applicationScope: CoroutineScope,
    private val analyticsUseCase: AccountDeletionAnalyticsUseCase,
    private val resourceProvider: ResourceProvider,
    private val featureFlagsService: FeatureFlagsService,
    private val izanamiInfoUseCase: IzanamiInfoUseCase
) : LiveDataViewModel<DeleteAccountViewData, DeleteAccountEvents>(application) {

    /**
     * The string is read from resourceProvider only on first use, which happens when a deletion is
     * confirmed. The same instance is then reused for every later attempt.
     */
    private val loadingConfig by lazy {
        LoadingIndicatorConfiguration(
            initialState = ThemeLoadingIndicator.State.LOADING,
            textLoadingState = resourceProvider.getString(R.string.mmp_account_deleteProfile_requestingDeletion),
            buttonVisibility = ButtonVisibility.ALWAYS
        )
    }

    /**
     * Matches loadingConfig in button visibility, but starts in the ERROR state and shows the
     * failure text. It is also created lazily and shared across attempts.
     */
    private val errorConfig by lazy {
        LoadingIndicatorConfiguration(
            initialState = ThemeLoadingIndicator.State.ERROR,
            textErrorState = resourceProvider.getString(R.string.mmp_account_deleteProfile_requestingDeletion_requestFailed),
            buttonVisibility = ButtonVisibility.ALWAYS
        )
    }

    /**
     * refresh only launches a coroutine, so the view-tracking call below runs before SetParagraphs
     * is published.
     */
    init {
        refresh()
        analyticsUseCase.trackAccountDeleteView()
    }

    /**
     * Builds the paragraphs in a fixed order: paragraph1, bullet1, bullet2, an optional bullet3,
     * an optional bullet4, then paragraph2. With the klimaTicket flag active and both bullet3
     * strings present, the list has six entries. With the flag off and bullet3 missing, it has
     * four. Each call rebuilds the whole list and replaces the previous SetParagraphs value.
     */
    fun refresh() {
        viewModelScope.launch {
            // Read once per refresh. It selects the subscription wording for bullet2 and decides
            // whether bullet4 appears.
            val isKlimaTicketEnabled =
                featureFlagsService.isActive("bookings/klimaTicket", false)

            val paragraphs = mutableListOf<ParagraphModel>()
            paragraphs.add(
                ParagraphModel(
                    textRes = R.string.mmp_account_profile_deletionRequest_paragraph1,
                    textArguments = listOf(
                        TextArgument.Normal(R.string.mmp_app_name)
                    )
                )
            )
            paragraphs.add(
                ParagraphModel(
                    textRes = R.string.mmp_account_profile_deletionRequest_bullet1,
                    isBulletPoint = true
                )
            )
            paragraphs.add(
                ParagraphModel(
                    textRes = if (isKlimaTicketEnabled) {
                        R.string.mmp_account_profile_deletionRequest_subscription_bullet2
                    } else {
                        R.string.mmp_account_profile_deletionRequest_bullet2
                    },
                    isBulletPoint = true
                )
            )

            val appContext = getApplication<Application>()
            val packageName = appContext.packageName

            // Looked up by name because these strings are not defined in every build
            val bullet3Resource = appContext.resources.getIdentifier(
                "mmp_account_profile_deletionRequest_bullet3",
                "string",
                packageName
            )

            val bullet3LinkResource = appContext.resources.getIdentifier(
                "mmp_account_profile_deletionRequest_bullet3_link",
                "string",
                packageName
            )

            // getIdentifier returns 0 for a name it cannot find, so bullet3 is added only when
            // both the text and its link string exist. The link string's own value is used as the
            // URL.
            if (bullet3Resource > 0 && bullet3LinkResource > 0) {
                paragraphs.add(
                    ParagraphModel(
                        textRes = bullet3Resource,
                        textArguments = listOf(
                            TextArgument.Clickable(
                                textResource = bullet3LinkResource,
                                url = resourceProvider.getString(bullet3LinkResource)
                            )
                        ),
                        isBulletPoint = true
                    )
                )
            }
            // The bullet4 link comes from izanamiInfoUseCase rather than from resources. It
            // appears under the same flag that chose the subscription wording of bullet2.
            if (isKlimaTicketEnabled) {
                paragraphs.add(
                    ParagraphModel(
                        textRes = R.string.mmp_account_profile_deletionRequest_subscription_bullet4,
                        textArguments = listOf(
                            TextArgument.Clickable(
                                textResource = R.string.mmp_account_profile_deletionRequest_subscription_bullet4_link,
                                url = izanamiInfoUseCase.getCancelSubscriptionUrl()
                            )
                        ),
                        isBulletPoint = true
                    )
                )
            }
            // Always the last entry. It carries two clickable arguments, terms and privacy policy,
            // and each also passes back a legal menu item string resource.
            paragraphs.add(
                ParagraphModel(
                    textRes = R.string.mmp_account_profile_deletionRequest_paragraph2,
                    textArguments = listOf(
                        TextArgument.Clickable(
                            textResource = R.string.mmp_account_profile_deletion_terms,
                            url = urlUseCase.getTermsConditionsUrl(),
                            passingBackTextResource = R.string.mmp_account_legal_menuItem_terms
                        ),
                        TextArgument.Clickable(
                            textResource = R.string.mmp_account_profile_deletion_privacyPolicy,
                            url = urlUseCase.getPrivacyPolicyUrl(),
                            passingBackTextResource = R.string.mmp_account_legal_menuItem_privacyPolicy
                        )
                    )
                )
            )
            // The list is published as a single value only after every paragraph has been added.
            liveData.setValue(SetParagraphs(paragraphs))
        }
    }

    /**
     * Maps each DeleteAccountEvents case to analytics calls and, where needed, a new liveData
     * value. OnDeleteNotConfirmed and OnBackButtonPressed only track and leave the view data
     * unchanged.
     */
    override fun send(event: DeleteAccountEvents) {
        when (event) {
            is DeleteAccountEvents.DeleteCanceled -> {
                analyticsUseCase.trackAccountDeleteViewCancel()
                liveData.setValue(NavigateBack)
            }

            is DeleteAccountEvents.DeleteRequested -> {
                analyticsUseCase.trackAccountDeleteRequestClick()
                analyticsUseCase.trackAccountDeleteDialog()
                // The confirmation text depends on the klimaTicket flag, which is read again here
                // rather than reused from refresh. It is formatted with R.string.app_name, whereas
                // paragraph1 uses R.string.mmp_app_name.
                viewModelScope.launch {
                    liveData.setValue(
                        ShowConfirmationDialog(
                            message = resourceProvider.getString(
                                if (featureFlagsService.isActive("bookings/klimaTicket"))
                                    R.string.mmp_account_profile_deletionRequest_subscription_confirmation_description
                                else
                                    R.string.mmp_account_profile_deletionRequest_confirmation_description,
                                resourceProvider.getString(R.string.app_name)
                            )
                        )
                    )
                }
            }

            is DeleteAccountEvents.OnViewDataHandled -> liveData.setValue(null)
            is DeleteAccountEvents.OnDeleteConfirmed -> {
                analyticsUseCase.trackAccountDeleteConfirm()
                // Runs in applicationScope, not viewModelScope, so the request and its result
                // handling are not cancelled when the view model is cleared, for example if the
                // user leaves the screen mid-deletion.
                applicationScope.launch {
                    // The loading dialog is published before the repository call, so it is shown
                    // for the whole request.
                    liveData.setValue(ShowLoadingDialog(loadingConfig))
                    // Only Result.Error counts as failure. Any other result leads to the
                    // goodbye-view analytics call and to NavigateToGoodbyeScreen.
                    when (accountRepository.deleteAccount()) {
                        is Result.Error -> liveData.setValue(ShowErrorDialog(errorConfig))
                        else -> {
                            analyticsUseCase.trackAccountGoodbyeView()
                            liveData.setValue(NavigateToGoodbyeScreen)
                        }
                    }
                }
            }

            is DeleteAccountEvents.OnDeleteNotConfirmed -> {
                // Declining the confirmation dialog only records analytics and posts no new view
                // data.
                analyticsUseCase.trackAccountDeleteCancel()
            }

            is DeleteAccountEvents.OnBackButtonPressed -> {
                analyticsUseCase.trackAccountDeleteViewClose()
            }
        }
    }
}
