/*
 * Bundles optional hooks for an injected view: a View factory taking a Context, and actions taking
 * an activity with a payload or a fragment.
 */
package com.meltarel.viewinjection

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

data class InjectedViewWithAction(
    val viewProvider: ((Context) -> View)? = null,
    val activityAction: ((Pair<FragmentActivity, Any?>) -> Unit)? = null,
    private val fragmentAction: ((Fragment) -> Unit)? = null,
)
