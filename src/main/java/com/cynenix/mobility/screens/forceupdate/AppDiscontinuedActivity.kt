/*
 * Shows a blocking screen with a title, a message, a button that opens a link and a button that
 * closes the app's task. startInstance launches it in a fresh, cleared task and may pass the text
 * and link as a parcelable extra. onCreate reads that extra and uses it only if it has the
 * expected type. Otherwise it builds defaults from string resources and the store listing for this
 * app's own package. configurePrimaryButton then hides the link button or makes it open the link.
 */
package com.cynenix.mobility.screens.forceupdate

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cynenix.R
import com.cynenix.databinding.ActivityAppDiscontinuedBinding
import com.cynenix.network.model.AppDiscontinuedDialogParams
import java.io.IOException
import timber.log.Timber

internal class AppDiscontinuedActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAppDiscontinuedBinding

    companion object {
        /**
         * Starts the screen as the only activity in a new task: NEW_TASK lets a non-activity
         * context launch it, and CLEAR_TASK removes every other activity, so there is nothing
         * behind it to go back to. A null params attaches no extra, so onCreate falls back to the
         * defaults.
         */
        fun startInstance(context: Context, params: AppDiscontinuedDialogParams?) {
            val intent = Intent(context, AppDiscontinuedActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                try {
                    // This key must match the one read in onCreate.
                    params?.let { putExtra("internal_http_gone_extra", it) }
                } catch (exception: IOException) {
                    Timber.e(exception)
                }
            }

            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so getString and packageName are only read once the activity exists, and only when no
     * usable extra arrived.
     */
    private val defaultDialogParams: AppDiscontinuedDialogParams by lazy {
        AppDiscontinuedDialogParams(
            title = getString(R.string.mobility_force_update_show_title),
            message = getString(R.string.mobility_force_update_show_label_description),
            actionLink = "https://play.google.com/store/apps/details?id=$packageName",
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appDiscontinuedParams = intent.getParcelableExtra<Parcelable>("internal_http_gone_extra")
            /*
                Carefully unwrapping inner class type received from the EXTRA.
                If the type does not match we fallback to local default params.
             */
            .let { if (it is AppDiscontinuedDialogParams) it else null }
            ?: defaultDialogParams

        // The binding must be set before configurePrimaryButton runs, because that method reads
        // it.
        binding = ActivityAppDiscontinuedBinding.inflate(layoutInflater)

        binding.title.text = appDiscontinuedParams.title
        binding.message.text = appDiscontinuedParams.message

        configurePrimaryButton(appDiscontinuedParams)

        // finishAndRemoveTask closes this activity and removes the task from recents, so there is
        // no other screen of the app to return to.
        binding.secondaryButton.setOnClickListener { finishAndRemoveTask() }

        setContentView(binding.root)
    }

    private fun configurePrimaryButton(appDiscontinuedParams: AppDiscontinuedDialogParams) {
        val actionLink = appDiscontinuedParams.actionLink
        // A blank link such as "  " hides the button instead of trying to open an empty URI.
        if (actionLink == null || actionLink.isNullOrBlank()) {
            binding.primaryButton.visibility = View.GONE
        } else {
            binding.primaryButton.setOnClickListener {
                val playStoreIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(actionLink)
                    // Restricting to the Play Store package makes startActivity throw if that
                    // package is absent; the link is then opened without the package restriction.
                    setPackage("com.android.vending")
                }
                try {
                    startActivity(playStoreIntent)
                } catch (exception: ActivityNotFoundException) {
                    // Without the package restriction, any app that handles VIEW for this URI,
                    // such as a browser, may open it. If none exists, the click only logs.
                    try {
                        startActivity(playStoreIntent.setPackage(null))
                    } catch (fallbackException: ActivityNotFoundException) {
                        Timber.e(fallbackException)
                    }
                }
            }
        }
    }
}
