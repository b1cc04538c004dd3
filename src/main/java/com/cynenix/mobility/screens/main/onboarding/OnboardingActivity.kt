/*
 * Hosts the onboarding fragment under a translucent-status-bar theme and acts as the listener it
 * reports to when done. On finish, it passes its own launch extras and URI data on to the bottom
 * navigation screen and closes itself. Every onStop writes to the key-value store that onboarding
 * has been shown, even if the user leaves early. A boolean extra from createIntent decides whether
 * going back plays a slide animation.
 */
package com.cynenix.mobility.screens.main.onboarding

import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cynenix.R
import com.cynenix.databinding.ActivityOnboardingBinding
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.utils.fragmentManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity(), ThemeDialogClickListener, OnboardingListener {

    /**
     * Falls back to false when the launching intent lacks the extra.
     */
    private val fromServiceTab: Boolean by lazy { intent.getBooleanExtra("ONBOARDING_SHOWN", false) }
    private val binding: ActivityOnboardingBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityOnboardingBinding.inflate(layoutInflater) }

    @Inject
    @KeyValueStoreApplication lateinit var keyValueStore: KeyValueStore

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView, which inflates the lazy binding, so the inflated views pick
        // up this theme.
        setTheme(R.style.ThemeCynenix_TranslucentStatusBar)
        setContentView(binding.root)
        // Replace rather than add, so a recreated activity still ends up with one onboarding
        // fragment in the container.
        fragmentManager().beginTransaction()
            .replace(R.id.content, OnboardingFragment())
            .commit()
    }

    @SuppressLint("CheckResult")
    override fun onStop() {
        super.onStop()
        // blockingGet holds the main thread until the write completes, so the flag is saved before
        // the activity can be killed.
        keyValueStore.put("ONBOARDING_SHOWN", true).blockingGet()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide animation only plays when the screen was opened with the flag set to true.
        if (fromServiceTab) overridePendingTransition(R.anim.commons_anim_slide_in_left, R.anim.commons_anim_slide_out_right)
    }

    override fun onFinish() {
        with(BottomNavigationActivity.createIntent(this)) {
            // Copies the original extras and data so whatever launched onboarding reaches the next
            // screen unchanged.
            putExtras(intent)
            data = intent.data
            startActivity(this)
            // Finishing removes onboarding from the back stack, so Back from the next screen does
            // not return here.
            finish()
        }
    }

    companion object {
        fun createIntent(context: Context, onboardingShown: Boolean = false): Intent =
            Intent(context, OnboardingActivity::class.java).also {
                it.putExtra("ONBOARDING_SHOWN", onboardingShown)
            }
    }
}
