/*
 * Opens this app's store listing so the user can rate it. It tries the store app's market link
 * first, then the web store page in a browser, and shows a short toast if neither can be handled.
 * The debug suffix is removed from the package name first, so a debug build opens the listing of
 * the release package.
 */
package com.meltarel.account.ui.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object Utils {

    fun rateApp(context: Context) {
        // Every ".debug" occurrence is removed, not only a suffix; for example, a.b.debug becomes
        // a.b.
        val appPackageName = context.packageName.replace(".debug", "")
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                "market://details?id=" + appPackageName
            )
        )

        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        // NEW_DOCUMENT together with MULTIPLE_TASK opens it as its own task. Only the market
        // intent gets these flags.
        marketIntent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )

        // Each branch is checked with canBeHandled before it is started, so startActivity is only
        // called for an intent that resolves to some activity.
        when {
            marketIntent.canBeHandled(context) -> {
                // We can handle it the market url
                context.startActivity(marketIntent)
            }
            // The intent checked here and the one started below are built separately, so both must
            // carry the same web URI.
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + appPackageName
                )
            ).canBeHandled(context) -> {
                // We need a browser for the fallback market url
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
                    )
                )
            }
            else -> {
                // no appstore
                Toast.makeText(
                    context, "Error Message", Toast.LENGTH_SHORT
                ).show()

            }
        }
    }
}
