/*
 * Starts an OAuth authorization and publishes its progress as one of three OauthLoadingData states
 * for the activity to render. startLogin posts Loading at once. Then, in viewModelScope, it hands
 * the flow to the redirect controller before asking the sign-in use case to authorize the named
 * OAuth user. Only a redirection result becomes OpenUrl.
 */
package com.meltarel.loginoauth.ui

import android.app.Application
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.meltarel.login.LoginFlow
import com.meltarel.loginmobimeo.domain.AuthorizeResult
import com.meltarel.loginmobimeo.domain.SignInUseCase
import com.meltarel.loginmobimeo.domain.UserId
import com.meltarel.loginoauth.OAuthRedirectController
import com.cynenix.tools.LiveDataViewModel
import kotlinx.coroutines.launch

@HiltViewModel
class OAuthLoadingViewModel @Inject constructor(
    application: Application,
    private val loginUseCase: SignInUseCase,
    private val oAuthRedirectController: OAuthRedirectController
) :
    LiveDataViewModel<OAuthLoadingViewModel.OauthLoadingData, Unit>(application) {

    sealed class OauthLoadingData {
        object Loading : OauthLoadingData()
        class OpenUrl(val url: String) : OauthLoadingData()
        object Cancel : OauthLoadingData()
    }

    fun startLogin(oauthName: String, flow: LoginFlow) {
        // Set synchronously, before the coroutine starts, so the loading dialog can appear before
        // any network work is done.
        liveData.value = OauthLoadingData.Loading

        viewModelScope.launch {
            // This call completes before authorize is invoked, because both run in order inside
            // the same coroutine.
            oAuthRedirectController.startFlow(flow)
            liveData.value = loginUseCase.authorize(UserId.OAuth(oauthName)).toOauthLoadingData()
        }
    }

    private fun AuthorizeResult.toOauthLoadingData(): OauthLoadingData {
        // Every other result maps to Cancel, which the activity shows as the error dialog with a
        // retry button.
        return if (this is AuthorizeResult.AwaitingVerification.Redirection) {
            OauthLoadingData.OpenUrl(url)
        } else {
            OauthLoadingData.Cancel
        }
    }
}
