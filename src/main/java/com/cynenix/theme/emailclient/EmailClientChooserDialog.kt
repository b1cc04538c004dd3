/*
 * Lets the user pick an installed email app. resolveClients gathers the apps that declare the
 * email category or handle mailto links, keeps one entry per package and drops the disallowed
 * packages. It turns the rest into items with a label, an icon and an intent. show does nothing
 * when there are no such apps and starts the only one directly. Otherwise it opens this bottom
 * sheet, whose onCreateView resolves the list again and shows it through MailClientAdapter under
 * the title passed in the arguments.
 */
package com.cynenix.theme.emailclient

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cynenix.extension.requestIntentActivities
import com.cynenix.theme.R

class EmailClientChooserDialog : BottomSheetDialogFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.theme_dialog_email_client_chooser, container, false)
    val recyclerView = view.findViewById<RecyclerView>(R.id.chooser_recyclerview)
    val titleView = view.findViewById<TextView>(R.id.chooser_title)
    recyclerView.layoutManager = LinearLayoutManager(context)
    // The list is resolved again here rather than handed over by show; the arguments carry only
    // the title.
    val mailClients = resolveClients(requireContext())
    recyclerView.adapter = MailClientAdapter(mailClients)
    // An empty default covers a missing key; with no arguments at all the text is null.
    titleView.text = arguments?.getString(EXTRA_TITLE, "")
    return view
  }

  companion object {

    // Only show intents with an Activity (in contrast with apps with only services)
    // and a launch intent, i.e. those which will show up on the launcher.

    private fun candidatesByMailto(
      packageManager: PackageManager
    ): List<Pair<Intent, ResolveInfo>> {
      // The pair keeps the package's launcher intent, not the mailto intent, so choosing the app
      // opens it rather than starting a new message.
      return packageManager
        .requestIntentActivities(
          Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
          0L
        )
        .asSequence()
        .mapNotNull { resolveInfo ->
          packageManager
            .getLaunchIntentForPackage(resolveInfo.activityInfo.packageName)
            ?.let { it to resolveInfo }
        }
        .toList()
    }

    private fun candidatesByMailCategory(
      packageManager: PackageManager
    ): List<Pair<Intent, ResolveInfo>> {
      // Every matching activity is kept, paired with an explicit intent for that exact activity
      // that starts in a new task.
      return packageManager
        .requestIntentActivities(
          Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL),
          0L
        )
        .map { resolveInfo ->
          Intent(Intent.ACTION_MAIN)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .setClassName(
              resolveInfo.activityInfo.packageName,
              resolveInfo.activityInfo.name
            ) to resolveInfo
        }
    }

    // May show the same app, launchable from multiple intents (e.g.
    // InboxPro and Gmail). The following code picks one, but may
    // not exactly be the one you would expect.

    internal fun resolveClients(context: Context): List<MailClientItem> {
      val packageManager = context.packageManager

      // Category candidates come first, so distinctBy keeps the explicit-activity intent when a
      // package is found by both queries. The key falls back to the resolved package when the
      // intent has no component.
      return (
        candidatesByMailCategory(packageManager) +
          candidatesByMailto(packageManager)
        )
        .distinctBy { (intent, resolveInfo) ->
          intent.component?.packageName ?: resolveInfo.activityInfo.packageName
        }
        .filter { (intent, resolveInfo) ->
          !DISALLOWED_CLIENTS.contains(intent.component?.packageName ?: resolveInfo.activityInfo.packageName)
        }
        .map { (intent, resolveInfo) ->
          MailClientItem(
            resolveInfo.loadLabel(packageManager).toString(),
            resolveInfo.loadIcon(packageManager),
            intent
          )
        }
    }

    fun show(activity: FragmentActivity, title: String, tag: String? = null) {
      val mailClients = resolveClients(activity)

      if (mailClients.isEmpty()) {
        return
      }
      // With a single client the sheet is skipped and the app opens directly.
      if (mailClients.size == 1) {
        activity.startActivity(mailClients.first().intent)
        return
      }
      EmailClientChooserDialog()
        .apply {
          arguments = Bundle().apply { putString(EXTRA_TITLE, title) }
        }
        .show(activity.supportFragmentManager, tag)
    }

    /**
     * Package names matched against the de-duplication key and removed from the list.
     */
    internal val DISALLOWED_CLIENTS = listOf("com.paypal.android.p2pmobile", "com.udacity.android")

    private const val EXTRA_TITLE = "EmailClientChooserDialogTitle"
  }
}
