package com.meltarel.account.ui.account

import android.net.Uri
import androidx.fragment.app.Fragment
import com.cynenix.eventtracking.Event

/**
 * What a row of the account tab can do when it is clicked.
 */
interface AccountNavigation {
    fun navigateToFragment(fragment: Fragment)

    fun showMessage(message: String)

    fun launchUrl(uri: Uri, title: String, event: Event<Any>?)
}
