package com.meltarel.loginotp.ui.email

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.meltarel.login.model.LoginSuccessResult
import com.meltarel.login.onLoginSuccess
import com.meltarel.loginmobimeo.domain.SignInUseCase
import com.meltarel.loginmobimeo.domain.VerificationResult
import com.meltarel.loginotp.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * Hosts the email sign-in: address entry, then code entry. Opened from a sign-in link that carries
 * the code (otp_code), it checks that code at once and returns the login result; a rejected link
 * leaves the address entry open.
 */
@AndroidEntryPoint
class EmailLoginActivity : Hilt_EmailLoginActivity(R.layout.activity_email_login) {

    @Inject
    lateinit var usecase: SignInUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val link = intent.data ?: return
        val code = link.getQueryParameter("otp_code") ?: return
        if (savedInstanceState != null) return
        lifecycleScope.launch {
            when (val result = usecase.verifyCode(code, link.getQueryParameter("state"))) {
                is VerificationResult.Success -> onLoginSuccess(
                    LoginSuccessResult(
                        result.username,
                        result.credentials,
                        null,
                        getString(R.string.loginotp_verification_success),
                    )
                )
                is VerificationResult.Error -> {
                    Timber.w("Sign-in link rejected: %s", result)
                    Snackbar.make(
                        findViewById(android.R.id.content),
                        R.string.loginotp_verification_wrongCode,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
