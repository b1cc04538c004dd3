/*
 * Converts the login manager's coroutine login-state stream into an Rx observable and republishes
 * it as a Boolean LiveData saying whether the user is logged in. The current isLoggedIn() value is
 * emitted first, so observers get a state at once before the stream delivers anything. Errors are
 * only printed and end the stream.
 */
package com.cynenix.mobility.screens.emptystate

import com.meltarel.flavor.injection.SchedulerMain
import com.cynenix.injection.qualifiers.SchedulerIo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynenix.tools.DisposableViewModel
import com.cynenix.user.LoginManager
import io.reactivex.Scheduler
import kotlinx.coroutines.rx2.asObservable
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EmptyStateViewModel @Inject constructor(
    private val loginManager: LoginManager,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler,
) : DisposableViewModel() {

    private val _loginState = MutableLiveData<Boolean>()
    val loginState: LiveData<Boolean> = _loginState

    fun observeLoginState() {
        autoDispose(
            loginManager.loginState.asObservable()
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .map {
                    // Any state other than LoggedIn maps to false.
                    it is LoginManager.LoginState.LoggedIn
                }
                .startWith(loginManager.isLoggedIn())
                .subscribe(
                    {
                        _loginState.value = it
                    },
                    Throwable::printStackTrace
                )
        )
    }
}
