/*
 * Shows ThemeDialogFragment dialogs for a fragment or an activity host, and builds intents that
 * open deep links. Each public overload takes the host's context and fragment manager: a fragment
 * supplies childFragmentManager, an activity supplies supportFragmentManager. It then calls a
 * private overload that fills empty texts from string resources and creates the dialog. The tag is
 * used as the fragment tag and is also handed to createInstance, and any extra bundle is passed to
 * the dialog unchanged. toDeepLink is separate: it picks an app, a deep link or a store URL, and
 * returns null when no activity can handle the result.
 */
package com.cynenix.ui.dialog

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.URLSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cynenix.extension.requestIntentActivities
import com.cynenix.msp.R
import com.cynenix.response.MspLegalDocuments
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment

object DialogHandler {

    /**
     * The message is a format string with two placeholders. They are filled with the terms and
     * privacy titles, and each title is then turned into a link to its document URL.
     */
    private fun showLegalDialog(
        title: String?,
        message: String,
        positiveButton: String,
        context: Context,
        fragmentManager: FragmentManager,
        tag: String,
        extra: Bundle?
    ) {
        val termsAndConditions: String =
            context.getString(R.string.msp_terms_and_conditions_dialog_title)
        val privacyPolicy: String = context.getString(R.string.msp_privacy_policy_dialog_title)
        // Example: the message "Accept %s and %s" with titles "Terms" and "Privacy" gives "Accept
        // Terms and Privacy". Terms then spans 7 to 12 and Privacy spans 17 to 24, with exclusive
        // ends.
        val formattedMessage = String.format(message, termsAndConditions, privacyPolicy)
        // The legal documents are read from extra under "legal_documents". Android 13 and later
        // use the typed getParcelable. Older versions use the untyped call with a safe cast, so a
        // parcelable of another type yields null.
        val legalDocuments: MspLegalDocuments? =
            extra?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("legal_documents", MspLegalDocuments::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("legal_documents") as? MspLegalDocuments
                }
            }
        // A missing bundle, a missing key or a wrong type all end here with
        // IllegalArgumentException, before any dialog is created.
        requireNotNull(legalDocuments) { "MspLegalDocuments is not provided in the bundle." }
        val spannableMessage: SpannableString =
            SpannableString(formattedMessage).also { spanString ->
                spanString.setSpan(
                    URLSpan(legalDocuments.termsAndConditions),
                    formattedMessage.indexOf(termsAndConditions),
                    formattedMessage.indexOf(termsAndConditions) + termsAndConditions.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // indexOf finds the first match, so if a title's text also appears earlier in the
                // message, that earlier text gets the link.
                spanString.setSpan(
                    URLSpan(legalDocuments.privacyPolicy),
                    formattedMessage.indexOf(privacyPolicy),
                    formattedMessage.indexOf(privacyPolicy) + privacyPolicy.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        // A null or blank title, or a blank positive label, falls back to a string resource. The
        // cancel label always comes from a resource.
        val localTitle: String =
            title.takeIf { !title.isNullOrBlank() }
                ?: context.getString(R.string.msp_template_terms_and_conditions_title)
        val positiveButtonText: String = positiveButton.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.msp_terms_and_conditions_dialog_button_accept)
        val negativeButtonText: String = context.getString(R.string.msp_button_cancel)
        showDialog(
            fragmentManager,
            tag,
            localTitle,
            spannableMessage,
            positiveButtonText,
            negativeButtonText,
            extra
        )
    }

    fun <F> showLegalDialog(
        body: String,
        positiveButton: String,
        fragment: F,
        tag: String,
        extra: Bundle?,
        title: String? = null
    )
            where F : Fragment, F : ThemeDialogClickListener {
        val context: Context = fragment.requireContext()
        val fragmentManager: FragmentManager = fragment.childFragmentManager
        // The fragment supplies the context for string lookup and its child fragment manager as
        // the dialog's host.
        showLegalDialog(title, body, positiveButton, context, fragmentManager, tag, extra)
    }

    fun <F> showDeepLinkFallbackDialog(providerId: String, body: String, fragment: F, tag: String, extra: Bundle?)
            where F : Fragment, F : ThemeDialogClickListener {
        val context: Context = fragment.requireContext()
        val fragmentManager: FragmentManager = fragment.childFragmentManager
        showDeepLinkFallbackDialog(providerId, body, context, fragmentManager, tag, extra)
    }

    private fun showDeepLinkFallbackDialog(
        providerId: String,
        body: String,
        context: Context,
        fragmentManager: FragmentManager,
        tag: String,
        extra: Bundle?
    ) {
        // The open button's label is a resource template formatted with providerId. The body is
        // shown as given.
        val title = context.getString(R.string.msp_template_access_restricted_dialog_title)
        val positiveButton = context
            .getString(R.string.msp_access_restricted_dialog_open_deeplink_button_title)
            .format(providerId)
        val negativeButton = context
            .getString(R.string.msp_template_generic_cancel)
        showDialog(
            fragmentManager,
            tag,
            title,
            body,
            positiveButton,
            negativeButton,
            extra
        )
    }

    fun <F> showNormalDialog(
        title: String?,
        body: String,
        positiveButton: String,
        negativeButton: String,
        fragment: F,
        tag: String,
        extra: Bundle?
    ) where F : Fragment, F : ThemeDialogClickListener {
        // Only the child fragment manager is needed here, because no strings are looked up from
        // resources.
        val fragmentManager: FragmentManager = fragment.childFragmentManager
        showNormalDialog(
            title,
            body,
            positiveButton,
            negativeButton,
            fragmentManager,
            tag,
            extra
        )
    }

    fun <A> showNormalDialog(
        title: String?,
        body: String,
        positiveButton: String,
        negativeButton: String,
        activity: A,
        tag: String,
        extra: Bundle?
    ) where A : AppCompatActivity, A : ThemeDialogClickListener {
        val fragmentManager: FragmentManager = activity.supportFragmentManager
        showNormalDialog(
            title,
            body,
            positiveButton,
            negativeButton,
            fragmentManager,
            tag,
            extra
        )
    }

    private fun showNormalDialog(
        title: String?,
        body: String,
        positiveButton: String,
        negativeButton: String,
        fragmentManager: FragmentManager,
        tag: String,
        extra: Bundle?
    ) {
        // A null or blank title becomes an empty string, so showDialog is never given null from
        // this path. The other texts are passed through without defaults.
        showDialog(
            fragmentManager,
            tag,
            title.takeIf { !it.isNullOrBlank() } ?: "",
            body,
            positiveButton,
            negativeButton,
            extra
        )
    }

    private fun showDialog(
        fragmentManager: FragmentManager,
        tag: String,
        title: String?,
        description: CharSequence,
        positiveButton: String,
        negativeButton: String,
        extra: Bundle?,
    ) {
        // All dialogs except the small one are created here. The two arguments after the buttons
        // are always null on this path.
        ThemeDialogFragment
            .createInstance(
                title,
                description,
                positiveButton,
                negativeButton,
                null,
                null,
                tag,
                extra
            )
            .show(fragmentManager, tag)
    }

    /**
     * The button labels are optional. When left null or blank they fall back to the defaults in
     * the private overload.
     */
    fun <F> showSmallDialog(
        title: String?,
        message: String?,
        fragment: F,
        tag: String,
        primaryButtonText: String? = null,
        secondaryButtonText: String? = null
    ) where F : Fragment, F : ThemeDialogClickListener {
        val context: Context = fragment.requireContext()
        val fragmentManager: FragmentManager = fragment.childFragmentManager

        showSmallDialog(
            title,
            message,
            context,
            fragmentManager,
            tag,
            primaryButtonText,
            secondaryButtonText
        )
    }

    /**
     * This activity overload passes no button labels, so its dialog always gets the default
     * primary label and no secondary one.
     */
    fun <A> showSmallDialog(
        title: String?,
        message: String?,
        activity: A,
        tag: String,
    ) where A : AppCompatActivity, A : ThemeDialogClickListener {
        val context: Context = activity
        val fragmentManager: FragmentManager = activity.supportFragmentManager

        showSmallDialog(
            title,
            message,
            context,
            fragmentManager,
            tag
        )
    }

    private fun showSmallDialog(
        title: String?,
        message: String?,
        context: Context,
        fragmentManager: FragmentManager,
        tag: String,
        primaryButtonText: String? = null,
        secondaryButtonText: String? = null
    ) {
        // The title falls back to the generic error title and the primary label to the generic OK.
        // A blank secondary label becomes null rather than a default. extra is always null here.
        ThemeDialogFragment.createInstance(
            title.takeIf { !it.isNullOrBlank() }
                ?: context.getString(R.string.msp_template_generic_error_title),
            message,
            primaryButtonText.takeIf { !it.isNullOrBlank() }
                ?: context.getString(R.string.msp_template_generic_ok),
            secondaryButtonText.takeIf { !it.isNullOrBlank() },
            tag = tag,
            extra = null
        ).show(fragmentManager, tag)
    }

    /**
     * Finds the packages whose activities resolve the deep link and drops those that also handle a
     * plain web link. Example: if the link resolves to app X and browser B, and B also handles web
     * links, then X is left and becomes the intent's package.
     */
    fun toDeepLink(context: Context, deeplink: String?, storeUrl: String?): Intent? {
        val packageManager = requireNotNull(context.packageManager)
        // Packages that handle any web link (e.g. browsers); these are not treated as deeplink targets.
        val supportedDeeplinkPackages: List<String> =
            packageManager.requestIntentActivities(
                Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com")),
                PackageManager.MATCH_ALL.toLong()
            ).map { it.activityInfo.packageName }
        // The intent is null when deeplink is null, and in that case every later step that goes
        // through intent?. does nothing.
        val intent: Intent? = deeplink?.let { Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)) }
        val validDeeplinkPackages: List<String>? =
            intent?.let { deeplinkIntent ->
                packageManager.requestIntentActivities(deeplinkIntent, 0L)
                    .map { it.activityInfo.packageName }
            }

        val remainingDeeplinkPackages = validDeeplinkPackages
            ?.minus(supportedDeeplinkPackages)

        when {
            // When nothing resolves the deep link, a non-blank store URL replaces the intent's
            // data.
            validDeeplinkPackages.isNullOrEmpty() -> if (!storeUrl.isNullOrBlank()) {

                intent?.data = Uri.parse(storeUrl)
            }

            // When only web handlers resolve the deep link, the intent keeps its deep-link data
            // and is not tied to a package, so the system picks a handler.
            remainingDeeplinkPackages.isNullOrEmpty() ->

                if (deeplink.isNullOrBlank()) {
                    if (storeUrl != null) {
                        intent?.data = Uri.parse(storeUrl)
                    }
                } else {

                    intent?.data = Uri.parse(deeplink)
                }

            // When some app other than the web handlers resolves the link, the intent is tied to
            // the first such package in the returned order.
            remainingDeeplinkPackages.isNotEmpty() ->

                intent?.`package` = remainingDeeplinkPackages.first()

            else -> {}
        }
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // Activity.
        intent?.apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }

        // The final intent is checked again, so the caller gets null when no activity can handle
        // it, for example when a store URL has no handler.
        return intent?.takeIf {
            context.packageManager
                .requestIntentActivities(it, 0L)
                .isNotEmpty()
        }
    }
}
