package com.cynenix.tools

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import com.cynenix.extension.requestIntentActivities
import com.cynenix.extension.requestService
import timber.log.Timber

/**
 * Launch an URL using Chrome Custom Tabs.
 *
 * @param context Context
 * @param url Uri for the URL to open in a custom tab
 * @param fallbackLaunchUrl (Context, Uri) -> Boolean will be called with the
 * context and the URL if the user does not have a Chrome custom tab compatible browser on their device.
 * This method will be called with [openBrowserApp] by default.
 * @param setupCustomTabsIntent Function on the Builder instance to set up the intent before it is built.
 * By default, it is no-op.
 */
fun launchUrl(
    context: Context,
    url: Uri,
    fallbackLaunchUrl: (Context, Uri) -> Boolean = ::openBrowserApp,
    setupCustomTabsIntent: CustomTabsIntent.Builder.() -> Unit = {}
): Boolean {
    // Use a CustomTabsIntent.Builder to configure CustomTabsIntent.
    // Once ready, call CustomTabsIntent.Builder.build() to create a CustomTabsIntent
    // and launch the desired Url with CustomTabsIntent.launchUrl()
    val packageNameToUse = getPackageNameToUse(context) ?: return fallbackLaunchUrl(context, url)
    // Returns false when the chosen package can no longer resolve the intent, for example after it
    // was uninstalled, since the cached name is not refreshed.
    return try {
        CustomTabsIntent.Builder().apply {
            setShowTitle(true)
            setStartAnimations(context, R.anim.commons_anim_slide_in_up, R.anim.commons_anim_stay)
            setExitAnimations(context, R.anim.commons_anim_fade_in, R.anim.commons_anim_slide_out_down)
            // Runs after the defaults, so caller setup can override the title and animation
            // settings.
            setupCustomTabsIntent()
        }.build().apply {
            // Enforce that a Chrome Custom Tabs compatible browser is used
            intent.setPackage(packageNameToUse)
        }.launchUrl(context, url)
        true
    } catch (e: ActivityNotFoundException) {
        Timber.e(e, "Unable to start activity intent for url: $url")
        false
    }
}

/**
 * Launch an URL by opening the browser app.
 * To be used for a fallback, in case Chrome Custom Tabs could not be found.
 */
internal fun openBrowserApp(context: Context, url: Uri): Boolean =
    try {
        // No package is set, so the system default handler or chooser decides; no handler raises
        // ActivityNotFoundException.
        Intent(Intent.ACTION_VIEW).apply {
            setData(url)
            context.startActivity(this)
        }
        true
    } catch (e: ActivityNotFoundException) {
        Timber.e(e, "Unable to start activity intent for url: $url")
        false
    }

/**
 * File-level cache shared by all callers; it holds only a package name, never a Context.
 */
private var customTabsPackageName: String? = null

/**
 * Find the package name to use for Chrome Custom Tabs.
 * If the result is `null`, this means that the user does not have a Chrome Custom Tab compatible browser on their device.
 *
 * @see launchUrl for handling the case when no CCT compatible
 * browser is available, and you wish to fall back to opening
 * the URL normally.
 */
private fun getPackageNameToUse(context: Context): String? {
    // Cached for the process lifetime after the first non-null lookup; a null result is not
    // cached, so every call retries the query until a compatible browser is found.
    if (customTabsPackageName == null) {
        // Take the first VIEW handler that provides the Custom Tabs Service
        customTabsPackageName = getCustomTabsPackages(context).firstOrNull()
            ?.activityInfo
            ?.packageName
    }
    return customTabsPackageName
}

private fun getCustomTabsPackages(context: Context): List<ResolveInfo> {
    val packageManager = context.packageManager
    // Get all apps that can handle VIEW intents for a web URL.
    val activityIntent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("http://www.example.com")
    )
    // The example URL only serves to find generic web VIEW handlers; its host is never opened.
    val defaultViewHandlerInfos = packageManager.requestIntentActivities(activityIntent, 0L)

    // Keeps the resolver's order, so the first entry that also exposes the Custom Tabs service
    // wins.
    return defaultViewHandlerInfos
        .filter { resolveInfo ->
            val serviceIntent = Intent()
            serviceIntent.setAction(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName)
            // Check if this package provides the Custom Tabs Service, add it to the list
            // if so.
            packageManager.requestService(serviceIntent, 0L) != null
        }
}
