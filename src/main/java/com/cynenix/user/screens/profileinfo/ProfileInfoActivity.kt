/*
 * Hilt activity that shows the profile info layout; its companion builds the launching intent
 * carrying the external editing URL.
 */
package com.cynenix.user.screens.profileinfo

import android.content.Context
import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent
import com.cynenix.user.R

@AndroidEntryPoint
internal class ProfileInfoActivity : Hilt_ProfileInfoActivity(R.layout.user_activity_profile_info) {

    companion object {

        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, ProfileInfoActivity::class.java).apply {
                // ProfileInfoFragment reads this same key back from the activity intent, so the
                // two strings must match.
                putExtra("ARG_EXTERNAL_EDITING_URL", url)
            }
        }
    }
}
