/*
 * Drives the login screen by loading the active login method and verifying magic sign-in codes.
 * start() must be called to fetch the login method. That lookup runs as an Rx chain on the
 * injected io scheduler and is observed on the main scheduler. Magic login runs as a coroutine in
 * viewModelScope, and its result is published once through a SingleLiveEvent.
 */
package com.cynenix.user.screens.login

import androidx.lifecycle.LiveData
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meltarel.login.LoginMethod
import com.meltarel.login.LoginMethodProvider
import com.meltarel.loginotp.domain.MagicSignInResult
import com.meltarel.loginotp.domain.MagicSignInUseCase
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.SingleLiveEvent
import io.reactivex.Scheduler
import kotlinx.coroutines.launch
import timber.log.Timber
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val magicSignInUseCase: MagicSignInUseCase,
    private val loginMethodProvider: LoginMethodProvider,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler
) : DisposableViewModel() {

    /**
     * This is a single event, so a verification result is meant for one delivery rather than being
     * replayed like a state.
     */
    private val _magicSignInResult = SingleLiveEvent<MagicSignInResult>()
    val magicSignInResult: LiveData<MagicSignInResult> = _magicSignInResult

    /**
     * Posting null here signals that the lookup finished without an active method.
     */
    private val _loginMethod = MutableLiveData<LoginMethod>()
    val loginMethod: LiveData<LoginMethod> = _loginMethod

    fun start() {
        retrieveLoginMethods()
    }

    /**
     * Success posts the method and completion without a value posts null. An error is only logged,
     * so loginMethod keeps its previous value.
     */
    private fun retrieveLoginMethods() {
        val disposable = loginMethodProvider.retrieveActiveLoginMethod()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                _loginMethod.postValue(it)
            }, {
                Timber.e(it)
            }, {
                _loginMethod.postValue(null)
            })

        // The subscription is handed to autoDispose so it does not outlive the view model.
        autoDispose(disposable)
    }

    /**
     * Each call starts a new coroutine, and nothing cancels an earlier one, so rapid calls can
     * publish several results.
     */
    fun magicLogin(code: String, session: String) {
        viewModelScope.launch {
            val result = magicSignInUseCase.verifyMagicLogin(code, session)
            // Assigning value directly needs the main thread, which viewModelScope's default
            // dispatcher provides.
            _magicSignInResult.value = result
        }
    }
}
