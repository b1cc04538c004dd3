package com.cynenix.user.screens.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.cynenix.user.R
import com.cynenix.user.UserManager
import com.cynenix.user.UserRequirement
import com.cynenix.user.UserSdk
import com.cynenix.user.credentials.CredentialsManager
import com.cynenix.user.credentials.MeltarelCredentials
import com.cynenix.user.screens.completeprofile.CompleteProfileActivity
import com.meltarel.login.ApiCredentials
import com.meltarel.login.LoginFlow
import com.meltarel.login.model.LoginSuccessResult
import com.meltarel.loginotp.domain.MagicSignInResult
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Scheduler
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import java.util.EnumSet
import javax.inject.Inject
import com.cynenix.injection.qualifiers.SchedulerIo

/**
 * Starts the active login method and stores the credentials it returns, then loads the profile
 * and asks for the missing required fields. Opened by a sign-in link, it hands the link to the
 * login method; opened by a magic login link (code and session), it exchanges that code itself.
 * It has no view of its own and finishes once the login is done or given up.
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    @Inject
    lateinit var userSdk: UserSdk

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var credentialsManager: CredentialsManager

    @Inject
    lateinit var requiredUserRequirement: EnumSet<UserRequirement>

    @Inject
    @SchedulerIo
    lateinit var ioScheduler: Scheduler

    private val viewModel: LoginViewModel by viewModels()

    private val flow: LoginFlow by lazy(LazyThreadSafetyMode.NONE) {
        intent.parcelableExtra(EXTRA_FLOW) ?: LoginFlow.Default
    }

    private val loginMethodResult = registerForActivityResult(StartActivityForResult()) { result ->
        val success = result.data?.parcelableExtra<LoginSuccessResult>(EXTRA_LOGIN_RESULT)
        if (result.resultCode == Activity.RESULT_OK && success != null) {
            onLoggedIn(success.credentials)
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.magicSignInResult.observe(this) { result ->
            when (result) {
                is MagicSignInResult.Success -> onLoggedIn(result.credentials)
                is MagicSignInResult.Error -> {
                    Timber.w("Magic login failed: %s", result)
                    Toast.makeText(this, R.string.user_login_failed, Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }
        viewModel.loginMethod.observe(this) { method ->
            if (method == null) {
                finish()
                return@observe
            }
            val link = intent.data
            val methodIntent = method.startLoginIntent(this, flow)
            if (link != null && method.canHandle(link)) {
                methodIntent.data = link
            }
            loginMethodResult.launch(methodIntent)
        }
        // A recreated activity waits for the result of the step already started.
        if (savedInstanceState != null) return

        val magicLink = intent.parcelableExtra<Uri>(EXTRA_MAGIC_LINK)
        val code = magicLink?.getQueryParameter("code")
        val session = magicLink?.getQueryParameter("session")
        if (code != null && session != null) {
            viewModel.magicLogin(code, session)
        } else {
            viewModel.start()
        }
    }

    private fun onLoggedIn(credentials: ApiCredentials) {
        lifecycleScope.launch {
            credentialsManager.storeCredentials(MeltarelCredentials.fromApiResponse(credentials))
            // The login stands even when the profile cannot be loaded now.
            val userInfo = try {
                userSdk.userInfo.subscribeOn(ioScheduler).await().also { userManager.updateUserInfo(it) }
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            if (userInfo != null && !userSdk.requirementsMet(requiredUserRequirement, userInfo)) {
                startActivity(
                    CompleteProfileActivity.newIntent(this@LoginActivity, requiredFields = requiredUserRequirement)
                )
            }
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_FLOW, flow))
            finish()
        }
    }

    companion object {
        private const val EXTRA_FLOW = "login_flow"
        private const val EXTRA_MAGIC_LINK = "magic_login_link"

        /** The key under which a login method returns its [LoginSuccessResult]. */
        private const val EXTRA_LOGIN_RESULT = "modular_success_login_result_data"

        /**
         * Starts a login from any context, such as the application's.
         */
        fun startNewLoginProcess(context: Context, flow: LoginFlow) {
            context.startActivity(
                Intent(context, LoginActivity::class.java)
                    .putExtra(EXTRA_FLOW, flow)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        /**
         * Starts a login for a sign-in link, which the active login method gets when it can
         * handle it.
         */
        fun startForDeeplink(activity: Activity, uri: Uri) {
            activity.startActivity(Intent(activity, LoginActivity::class.java).setData(uri))
        }

        /**
         * Starts a login that exchanges the code and session of a magic login link.
         */
        fun startForMagicLogin(activity: Activity, uri: Uri) {
            activity.startActivity(
                Intent(activity, LoginActivity::class.java).putExtra(EXTRA_MAGIC_LINK, uri)
            )
        }

        private inline fun <reified T : android.os.Parcelable> Intent.parcelableExtra(key: String): T? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra(key, T::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableExtra(key) as? T
            }
    }
}
