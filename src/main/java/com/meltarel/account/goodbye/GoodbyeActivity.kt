package com.meltarel.account.goodbye

import android.content.Context
import android.content.Intent
import com.meltarel.account.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the goodbye message after the account was deleted; [GoodbyeFragment] signs the user out.
 */
@AndroidEntryPoint
class GoodbyeActivity : Hilt_GoodbyeActivity(R.layout.account_activity_goodbye) {

    companion object {
        /**
         * Built from the application context, so the activity starts in a task of its own.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, GoodbyeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
