/*
 * Holds extension helpers. The first tells whether any activity resolves for an Intent. The second
 * opens a URL in a Custom Tab from a Fragment, with slide and fade animations.
 */
@file:JvmName("UtilsKt")

package com.meltarel.account.ui.support

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment

import com.meltarel.account.R

/**
 * resolveActivity returns null when no installed activity matches, which gives false here.
 */
fun Intent.canBeHandled(context: Context): Boolean {
    return resolveActivity(context.packageManager) != null
}

/**
 * launchUrl starts an activity, so a device with no browser makes it throw. The annotation
 * declares this for Java callers. requireContext also throws if the fragment is not attached.
 */
@Throws(ActivityNotFoundException::class)
fun Fragment.openUrl(url: String) {
    val builder = CustomTabsIntent.Builder()
        .setShowTitle(true)
        .setStartAnimations(requireContext(), R.anim.commons_anim_slide_in_up, R.anim.commons_anim_stay)
        .setExitAnimations(requireContext(), R.anim.commons_anim_fade_in, R.anim.commons_anim_slide_out_down)

    val customTabsIntent = builder.build()
    customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
}
