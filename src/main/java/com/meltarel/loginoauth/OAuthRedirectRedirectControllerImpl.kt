/*
 * Completes an OAuth sign-in when the app receives a redirect deep link carrying a code and state.
 * startFlow must run first to record the LoginFlow; handleRedirect then launches a coroutine on
 * the injected IO dispatcher, shows a loading dialog on the main thread and asks SignInUseCase to
 * verify the code. A Success result stores credentials, notifies the visible LoginListener,
 * refreshes the profile and tracks an event, while any other result or exception ends in an error
 * dialog that may offer a retry. The two mutable fields, flow and loadingDialog, are shared by
 * every call, and all dialog and snackbar work is switched to Dispatchers.Main.
 */
package com.meltarel.loginoauth

import android.net.Uri
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.meltarel.login.ApiCredentials
import com.meltarel.login.LoginFlow
import com.meltarel.login.LoginListener
import com.meltarel.login.LoginMethodProvider
import com.meltarel.loginmobimeo.domain.SignInUseCase
import com.meltarel.loginmobimeo.domain.VerificationResult
import com.meltarel.loginoauth.ui.OAuthErrorHandlerFragment
import com.meltarel.theme.text.TextArgument
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.theme.ButtonVisibility
import com.cynenix.theme.LoadingIndicatorConfiguration
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.extensions.getVisibleFragment
import com.cynenix.theme.getStringFrom
import com.cynenix.tools.ResourceProvider
import com.cynenix.user.UserManager
import com.cynenix.user.UserSdk
import com.cynenix.user.credentials.CredentialsManager
import com.cynenix.user.credentials.MeltarelCredentials
import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import timber.log.Timber
import unnamed.SignInSuccessProperties
import java.util.concurrent.TimeUnit
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Being a javax.inject singleton, one instance per component holds the flow and loading dialog for
 * every activity that calls it.
 */
@Singleton
class OAuthRedirectRedirectControllerImpl @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @SchedulerIo private val ioScheduler: Scheduler,
    private val loginMethodProvider: LoginMethodProvider,
    private val signInUseCase: SignInUseCase,
    private val credentialsManager: CredentialsManager,
    private val userSdk: UserSdk,
    private val userManager: UserManager,
    private val resourceProvider: ResourceProvider,
) : OAuthRedirectController {


    /**
     * Set by startFlow and required to be non-null before a redirect is processed; it is cleared
     * after a successful login and after a failure while storing credentials, so a later redirect
     * returns false until startFlow runs again.
     */
    private var flow: LoginFlow? = null

    /**
     * Only the most recently shown loading dialog is tracked, so showing a new one dismisses the
     * previous one first.
     */
    private var loadingDialog: ThemeDialogFragment? = null

    override fun startFlow(flow: LoginFlow) {
        this.flow = flow
    }

    /**
     * Process the given Uri as the redirect of the previously started sign-in flow.
     *
     * The redirect is only processed if a sign-in flow was started and the Uri has no "session" query parameter.
     * While the processing is in progress a loading animation is shown in a dialog. If the processing was successful
     * the visible [LoginListener] is notified, otherwise an error dialog is shown.
     *
     * @param activity The current activity needed to show dialogs.
     * @param data The uri coming with the invocation to the deeplink.
     *
     * @return true if the processing of the redirect was started, false otherwise.
     */
    override fun handleRedirect(activity: AppCompatActivity, data: Uri): Boolean {
        // A Uri with a "session" query parameter, or a call before startFlow, is left to the
        // caller by returning false.
        if (!data.queryParameterNames.contains("session") && flow != null) {
            // Launch a coroutine in the IO scope
            CoroutineScope(ioDispatcher).launch {
                // Nothing shown cancels this scope, so the work continues even if the activity
                // goes away before verification finishes.
                try {
                    // Show the loading dialog on the main thread
                    withContext(Dispatchers.Main) {
                        showLoadingDialog(activity)
                    }

                    // Extract query parameters and call the use case
                    val code =
                        requireNotNull(data.getQueryParameter("code"))
                    // A missing code or state makes requireNotNull throw IllegalArgumentException,
                    // which the catch below turns into the generic sign-in failure dialog.
                    val state =
                        requireNotNull(data.getQueryParameter("state"))

                    val verificationResult = signInUseCase.verifyCode(
                        code = code,
                        state = state,
                        userRequired = false
                    )

                    if (verificationResult is VerificationResult.Success) {
                        handleSuccess(verificationResult.credentials, activity, data)
                    } else {
                        // Any non-Success result is cast to Error; a result of another type would
                        // throw ClassCastException and also end in the generic failure dialog.
                        handleError(verificationResult as VerificationResult.Error, activity, data)
                    }

                } catch (ex: Throwable) {
                    // Handle errors on the main thread
                    withContext(Dispatchers.Main) {
                        showError(
                            R.string.mmp_account_registration_mlogin_signInFailed,
                            activity,
                            data
                        )
                    }
                }
            }
            // The result of verification is not known yet; it is reported later only through the
            // success path or an error dialog.
            return true // Assume it is handled and let the coroutine manage the flow
        }
        return false
    }

    private suspend fun handleError(
        error: VerificationResult.Error,
        activity: AppCompatActivity,
        data: Uri
    ) {
        // UserRequestedDeletion and ProfileDataInvalid get their own messages; every other Error
        // keeps this generic one.
        var errorMessage = R.string.mmp_account_registration_mlogin_signInFailed
        val errorTextList = mutableListOf<TextArgument>()
        when (error) {
            is VerificationResult.Error.UserRequestedDeletion -> {
                errorMessage =
                    R.string.mmp_account_profile_deletionRequest_login_errorMessage
            }

            is VerificationResult.Error.ProfileDataInvalid -> {
                // The first argument is a clickable link whose id and text both come from the
                // invalidData_link resource.
                val linkText =
                    resourceProvider.getString(R.string.mmp_account_registration_mlogin_invalidData_link)
                errorTextList.add(
                    TextArgument.Clickable(
                        R.string.mmp_account_registration_mlogin_invalidData_link,
                        linkText
                    )
                )
                // Each invalid field becomes one line, looked up as a string resource with dots
                // replaced by underscores; for fields ["address.zip"] the text is "<br/>- " plus
                // the resource invalidData_address_zip, or "address.zip" itself when no such
                // resource exists.
                val errors = with(StringBuilder()) {
                    error.fields.forEach {
                        this.append("<br/>- ")
                        this.append(
                            activity.getStringFrom(
                                "mmp_account_registration_mlogin_invalidData_${it.replace(".", "_")}"
                            ) ?: it
                        )
                    }
                    this.toString()
                }
                // The formatted string is not kept; evaluating the arguments appends the joined
                // field text, so errorTextList ends as [link, field list].
                resourceProvider.getString(
                    R.string.mmp_account_registration_mlogin_invalidData,
                    resourceProvider.getString(R.string.mmp_account_registration_mlogin_invalidData_link),
                    errorTextList.add(TextArgument.String(errors))
                )
                errorMessage = R.string.mmp_account_registration_mlogin_invalidData
            }

            else -> {}
        }
        withContext(Dispatchers.Main) {
            // Invalid profile data is shown without a retry, so the dialog offers only Cancel;
            // every other error offers Try again.
            showError(
                errorMessage,
                activity,
                data,
                error !is VerificationResult.Error.ProfileDataInvalid,
                errorTextArguments = errorTextList
            )
        }
    }

    private suspend fun handleSuccess(
        credentials: ApiCredentials,
        activity: AppCompatActivity,
        data: Uri
    ) {
        // The early return after tracking skips the logout below, which runs only when storing
        // credentials or a later step throws.
        try {
            credentialsManager.storeCredentials(
                MeltarelCredentials.fromApiResponse(
                    credentials
                )
            )
            withContext(Dispatchers.Main) {
                // The listener is notified before the profile refresh, so the user sees success
                // without waiting for the delayed user info request.
                onLoginSucceeded(activity)
            }
            refreshProfile()
            // When the login method source yields no value, awaitSingleOrNull gives null and the
            // event is tracked without a login method identifier.
            EventTracking.trackEvent(
                Event(
                    SignInSuccessProperties(
                        loginMethod = loginMethodProvider.retrieveActiveLoginMethod().awaitSingleOrNull()?.trackingIdentifier
                    )
                )
            )
            return
        } catch (ex: Exception) {
            Timber.e(ex)
            withContext(Dispatchers.Main) {
                showError(R.string.mmp_account_registration_mlogin_signInFailed, activity, data)
            }
        }
        // Undoes the partial sign-in and clears the flow.
        userSdk.logout()
        this@OAuthRedirectRedirectControllerImpl.flow = null
    }

    private suspend fun refreshProfile() {
        try {
            // Waits 4000 ms before subscribing, runs on the IO scheduler, then passes the single
            // user info value to UserManager; any failure is only logged.
            userSdk
                .userInfo
                .delaySubscription(4000, TimeUnit.MILLISECONDS)
                .subscribeOn(ioScheduler)
                .observeOn(ioScheduler).await().also {
                    userManager.updateUserInfo(it)
                }
        } catch (ex: Exception) {
            Timber.e(ex)
            // do not fail here, sign-in was successful anyway
        }
    }

    /**
     * Notify client that login succeeded.
     */
    private fun onLoginSucceeded(activity: AppCompatActivity) {
        // Runs on the main thread because it dismisses a dialog and shows a snackbar.
        hideLoadingDialog()
        activity.getVisibleFragment()?.view?.let { view ->
            showSuccessSnackBar(view)
        }
        // Only a visible fragment implementing LoginListener is told to continue the flow;
        // otherwise the flow is dropped without notice.
        flow?.let { flowToContinue ->
            (activity.getVisibleFragment() as? LoginListener)?.onLoginSucceeded(
                flowToContinue
            )
        }
        // Clearing the flow makes repeated deliveries of the same redirect return false.
        flow = null
    }

    /**
     * Show a loading indicator.
     */
    private fun showLoadingDialog(
        activity: AppCompatActivity,
    ) {
        // Hide a previously shown loading dialog before showing a new one
        hideLoadingDialog()
        // show a loading indicator in a dialog.
        loadingDialog = ThemeDialogFragment.createInstance(
            primaryButtonText = activity.getString(R.string.mmp_global_cta_cancel),
            loadingIndicatorConfiguration = LoadingIndicatorConfiguration(
                textLoadingState = activity.getString(R.string.mmp_account_registration_mlogin_loadingData),
                buttonVisibility = ButtonVisibility.AFTER_LOADING_DONE,
            ),
        )?.also {
            // If createInstance returns null, no dialog is shown and loadingDialog stays null.
            it.show(
                activity.supportFragmentManager,
                "oauth_redirect_dialog"
            )
        }
    }

    /**
     * Show an error dialog.
     */
    private fun showError(
        @StringRes errorText: Int,
        activity: AppCompatActivity,
        data: Uri,
        showRetry: Boolean = true,
        errorTextArguments: List<TextArgument>? = null,
    ) {
        // The loading dialog is dismissed first so the error dialog does not appear over it.
        hideLoadingDialog()
        OAuthErrorHandlerFragment.createInstance(
            messageText = errorText,
            messageArguments = errorTextArguments,
            primaryButtonText = if (showRetry) activity.resources.getString(R.string.mmp_global_cta_tryAgain) else activity.resources.getString(
                R.string.mmp_global_cta_cancel
            ),
            secondaryButtonText = if (showRetry) activity.resources.getString(R.string.mmp_global_cta_cancel) else null,
            onPrimaryClick = if (showRetry) {
                // The error screen keeps the callback in its arguments as a Serializable.
                @JvmSerializableLambda {
                    // Retry reuses the same activity and Uri, so it passes through
                    // handleRedirect's checks again and only proceeds while flow is still set.
                    retryRedirect(activity, data)
                }
            } else {
                // Without a retry, the primary button is Cancel and no callback is attached.
                null
            }
        ).also {
            it.show(
                activity.supportFragmentManager,
                "loadingIndicatorRedirectError"
            )
        }
    }

    fun retryRedirect(activity: AppCompatActivity, data: Uri) {
        // Re-runs the full redirect handling, including a new loading dialog and a new
        // verification call.
        handleRedirect(activity, data)
    }

    /**
     * Show a snackbar showing a success message.
     */
    private fun showSuccessSnackBar(view: View) {
        Snackbar.make(
            view,
            R.string.mmp_account_registration_mlogin_success,
            Snackbar.LENGTH_LONG
        )
            .show()
    }

    /**
     * Hide a previously shown loading indicator dialog.
     */
    private fun hideLoadingDialog() {
        // Dismissing only the tracked instance means a dialog created elsewhere with the same tag
        // is not affected.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    internal companion object
}
