package com.cynenix.user.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.cynenix.navigation.BackPressListener
import com.cynenix.user.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserProfileActivity : Hilt_UserProfileActivity() {
    private val viewModel: UserProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_profile)

        // The extras fall back to edit mode on, toolbar on and all fields off when the intent
        // omits them, matching the createIntent defaults.
        val fragment = UserProfileFragment.newInstance(
            isInEditMode = intent.getBooleanExtra(
                EXTRA_IS_EDIT_MODE,
                true
            ),
            showToolbar = intent.getBooleanExtra(
                EXTRA_SHOW_TOOLBAR,
                true
            ),
            showAllFields = intent.getBooleanExtra(
                EXTRA_SHOW_ALL,
                false
            ),
        )
        // The fragment is added on first creation only; after a configuration change the
        // restored one is kept.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        }

        // Any emission of saved marks the result OK; nothing here resets it, so it stays OK once
        // set, even if the user backs out later.
        viewModel.saved.observe(this) {
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Only the most recently added fragment is asked; last() throws if no fragment is attached
     * yet.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.fragments.last() as? BackPressListener
        val consumed = fragment?.onBackPressed() == true
        if (!consumed) {
            super.onBackPressed()
        }
    }

    companion object {

        private const val EXTRA_IS_EDIT_MODE = "extra-is-edit-mode"
        private const val EXTRA_SHOW_TOOLBAR = "extra-show-toolbar"
        private const val EXTRA_SHOW_ALL = "extra-show-all"
        private const val EXTRA_IS_COMPLETE_PROFILE = "extra-is_complete_profile"

        /**
         * @param context Context to start activity
         * @param showEditMode Whether or not the profile is shown in edit mode
         * @param showToolbar Whether or not to show the profile's toolbar
         * @param showAllFields Whether or not to show all of the fields or only the required ones
         * @return the intent
         */
        @Suppress("LongParameterList")
        fun createIntent(
            context: Context,
            showEditMode: Boolean = true,
            showToolbar: Boolean = true,
            showAllFields: Boolean = false
        ) =
            Intent(context, UserProfileActivity::class.java).apply {
                putExtra(EXTRA_IS_EDIT_MODE, showEditMode)
                putExtra(EXTRA_SHOW_TOOLBAR, showToolbar)
                putExtra(EXTRA_SHOW_ALL, showAllFields)
                // Always false from this factory; the activity itself never reads this extra.
                putExtra(EXTRA_IS_COMPLETE_PROFILE, false)
            }
    }
}
