/*
 * Hosts a profile-editing fragment so the user can fill in missing profile fields. It returns
 * RESULT_OK when the activity's UserProfileViewModel emits on saved, and RESULT_CANCELED when the
 * user confirms quitting. Callers build the launch intent with newIntent, which packs a Mode and
 * an optional required-fields set that the activity reads lazily from its intent. Back presses and
 * toolbar navigation both open a quit dialog, whose button clicks come back through the
 * ThemeDialogClickListener callbacks.
 */
package com.cynenix.user.screens.completeprofile

import android.app.Activity
import javax.inject.Inject
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.user.R
import com.cynenix.user.UserRequirement
import com.cynenix.user.databinding.UserActivityCompleteProfileBinding
import com.cynenix.user.screens.UserProfileFragment
import com.cynenix.user.screens.UserProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize
import java.util.EnumSet

@AndroidEntryPoint
class CompleteProfileActivity(
) : Hilt_CompleteProfileActivity(),
    ThemeDialogClickListener {

    /**
     * Lazy without locking, since it is first touched from onCreate on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { UserActivityCompleteProfileBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<UserProfileViewModel>()
    /**
     * Falls back to Mode.Default when the extra is missing or is not a Mode.
     */
    private val mode by lazy(LazyThreadSafetyMode.NONE) {
        (intent.getParcelableExtra<Parcelable>(EXTRA_MODE) as? Mode) ?: Mode.Default
    }

    /**
     * API 33 and above use the typed getSerializableExtra, while older versions use the deprecated
     * untyped call. The cast gives null when the extra is absent, or when newIntent stored null
     * because no requiredFields were passed.
     */
    @Suppress("UNCHECKED_CAST")
    private val userRequirements by lazy(LazyThreadSafetyMode.NONE) {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_REQUIRED_FIELDS, EnumSet::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_REQUIRED_FIELDS)
        }) as? EnumSet<UserRequirement>
    }

    /**
     * Set in onCreate, either to the restored fragment or a new one; onPrimaryClick depends on it
     * being initialized.
     */
    private lateinit var profileFragment: UserProfileFragment
    @Inject
    lateinit var requiredUserRequirement: EnumSet<UserRequirement>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setSupportActionBar(binding.activityCompleteProfileTopAppBar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        binding.activityCompleteProfileTopAppBar.setNavigationOnClickListener {
            showQuitDialog()
        }
        // After recreation the restored fragment is reused and no new one is built. Otherwise the
        // fragment is created in edit mode without its own toolbar, and its hint text is chosen by
        // mode.
        profileFragment = supportFragmentManager.findFragmentById(R.id.completeProfileContainer) as? UserProfileFragment
            ?: UserProfileFragment.newInstance(
            isInEditMode = true,
            showToolbar = false,
            userRequirements = userRequirements,
            completeProfileProperties = UserProfileFragment.CompleteProfileProperties(
                hintMessage = when (mode) {
                    Mode.Default -> {
                        getString(R.string.mmp_account_registration_phone_completeProfile_description)
                    }
                    Mode.Payment -> {
                        getString(R.string.mmp_payment_addPaymentMethod_completeProfile_description)
                    }
                }
            )
        )
        // Added only on first creation; after recreation the fragment manager holds the restored
        // copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.completeProfileContainer, profileFragment)
                .commit()
        }

        // Any emission of saved counts as success, whatever its value.
        viewModel.saved.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showQuitDialog() {
        ThemeDialogFragment.createInstance(
            titleText = getString(R.string.mmp_account_registration_quit_title),
            messageText = getString(R.string.mmp_account_registration_quit_description),
            primaryButtonText = getString(R.string.mmp_account_registration_quit_complete),
            secondaryButtonText = getString(R.string.mmp_account_registration_quit_close),
            null,
            null,
            tag = "dialog_quit_registration",
        ).show(supportFragmentManager, "dialog_quit_registration")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        showQuitDialog()
    }

    /**
     * Forwards every primary click to the fragment whatever its tag, including the quit dialog's
     * primary button.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        profileFragment.onPrimaryClick(tag, extra)
    }

    /**
     * Only the quit dialog's secondary button ends the screen; other tags reach just the super
     * implementation.
     */
    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        super.onSecondaryClick(tag, extra)
        when (tag) {
            "dialog_quit_registration" -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Parcelable objects, so a Mode can travel as an intent extra and be read back by the mode
     * property.
     */
    @Parcelize
    sealed class Mode : Parcelable {
        object Default : Mode()
        object Payment : Mode()
    }

    companion object {
        /**
         * Always stored as true in intents built by newIntent.
         */
        private const val EXTRA_IS_COMPLETE_PROFILE = "extra-is_complete_profile"

        private const val EXTRA_MODE = "mode"

        private const val EXTRA_REQUIRED_FIELDS = "required_fields"

        /**
         * Will create an intent to be used to start the [CompleteProfileActivity]
         *
         * @param context the context to be used to create the intent
         * @param mode the mode to be used to configure the screen
         * @param requiredFields Required User Requirements
         * @return a new Intent that can be used to start the [CompleteProfileActivity]
         */
        fun newIntent(
            context: Context,
            mode: Mode = Mode.Default,
            requiredFields: EnumSet<UserRequirement>? = null,
        ): Intent {
            // Both extras are written even at their defaults, so the required-fields extra may
            // hold null.
            return Intent(context, CompleteProfileActivity::class.java).apply {
                putExtra(EXTRA_MODE, mode)
                putExtra(EXTRA_REQUIRED_FIELDS, requiredFields)
                putExtra(EXTRA_IS_COMPLETE_PROFILE, true)
            }
        }
    }
}
