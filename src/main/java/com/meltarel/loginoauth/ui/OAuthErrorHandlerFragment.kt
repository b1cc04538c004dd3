/*
 * Shows a non-cancellable error dialog for the OAuth flow. The dialog has an optional title, a
 * string-resource message whose arguments can be clickable links, and up to two buttons.
 * createInstance stores every input in the fragment arguments, including the click lambdas as
 * Serializable. onViewCreated reads those arguments back and hides any element that has no text.
 * onCreateView styles the dialog window before it inflates the layout, and onStart sets the window
 * size after the dialog is shown.
 */
package com.meltarel.loginoauth.ui

import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import com.meltarel.loginoauth.R
import com.meltarel.loginoauth.databinding.FragmentOauthErrorHandlerBinding
import com.meltarel.theme.text.TextArgument
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.gone
import com.cynenix.theme.text.setClickableText
import com.cynenix.theme.widget.ThemeLoadingIndicator
import com.cynenix.tools.isNotNullOrBlank
import com.cynenix.tools.launchUrl
import com.cynenix.tools.viewbindingdelegate.viewBinding
import java.io.Serializable

class OAuthErrorHandlerFragment : DialogFragment() {

    /**
     * The binding is read only in onViewCreated, after onCreateView has inflated the layout it
     * binds to.
     */
    private val binding by viewBinding(FragmentOauthErrorHandlerBinding::bind)

    @Suppress("LongParameterList")
    companion object {
        // messageText is the only required input. All other inputs may be left out, and the view
        // they fill is hidden or the click does nothing.
        fun createInstance(
            titleText: String? = null,
            @StringRes messageText: Int,
            messageArguments: List<TextArgument>? = null,
            primaryButtonText: String? = null,
            secondaryButtonText: String? = null,
            onPrimaryClick: (() -> Unit)? = null,
            onSecondaryClick: (() -> Unit)? = null
        ): OAuthErrorHandlerFragment {
            val fragment = OAuthErrorHandlerFragment()
            val arguments = Bundle().apply {
                putString("titleText", titleText)
                putInt("messageText", messageText)
                putString("primaryButtonText", primaryButtonText)
                putString("secondaryButtonText", secondaryButtonText)
                // A null list stores a null array, which later counts as "no arguments".
                putParcelableArray("messageTextArgs", messageArguments?.toTypedArray())
                // Callbacks are stored only when given, and each one must be castable to
                // Serializable because the Bundle holds it as a Serializable.
                if (onPrimaryClick != null)
                    putSerializable("primaryButtonClick", onPrimaryClick as Serializable)
                if (onSecondaryClick != null)
                    putSerializable("secondaryButtonClick", onSecondaryClick as Serializable)
            }
            fragment.arguments = arguments
            // Back presses and taps outside the dialog do not close it; only a button click
            // dismisses it.
            fragment.isCancelable = false
            return fragment
        }
    }

    @Suppress("Unchecked_Cast")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleText = arguments?.getString("titleText")
        // getInt returns 0 for a missing key, so this is null only when there are no arguments. A
        // value of 0 later means "no message".
        val messageText = arguments?.getInt("messageText")
        val messageTextArgs =
            arguments?.let {
                // API 33 and above use the typed getter. Older versions use the untyped getter and
                // cast each element to TextArgument.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelableArray(
                        "messageTextArgs",
                        TextArgument::class.java
                    )
                } else {
                    @Suppress("Deprecation")
                    it.getParcelableArray("messageTextArgs")
                        ?.map {
                            it as TextArgument
                        }?.toTypedArray()
                }
            }
        val primaryButtonText = arguments?.getString("primaryButtonText")
        val secondaryButtonText =
            arguments?.getString("secondaryButtonText")
        // as? gives null if the stored value is missing or not a function. The button then only
        // dismisses the dialog.
        val primaryButtonClick: (() -> Unit)? =
            arguments?.let {
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable(
                        "primaryButtonClick",
                        Serializable::class.java
                    ) as?
                        (() -> Unit)
                } else {
                    @Suppress("Deprecation")
                    it.getSerializable("primaryButtonClick") as? (() -> Unit)
                }
            }
        val secondaryButtonClick: (() -> Unit)? =
            arguments?.let {
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable(
                        "secondaryButtonClick",
                        Serializable::class.java
                    ) as?
                        (
                        () -> Unit
                        )
                } else {
                    @Suppress("Deprecation")
                    it.getSerializable("secondaryButtonClick") as? (() -> Unit)
                }
            }

        // The indicator always shows the error state because this dialog only reports errors.
        binding.loadingIndicator.state = ThemeLoadingIndicator.State.ERROR
        // A null or blank title hides the title view so it takes no space.
        if (titleText.isNotNullOrBlank()) binding.title.text = titleText else binding.title.gone()

        // A missing or zero resource id, for example 0 from an absent key, leaves the message view
        // untouched.
        if (messageText != null && messageText > 0) {
            // Without arguments the plain string is shown. With arguments, setClickableText fills
            // them in and opens a tapped link with launchUrl. LinkMovementMethod is needed so that
            // taps reach those link spans.
            if (messageTextArgs.isNullOrEmpty()) {
                binding.message.text = getString(messageText)
            } else {
                binding.message.movementMethod = LinkMovementMethod.getInstance()
                binding.message.setClickableText(
                    textResource = messageText,
                    textArguments = messageTextArgs.toList()
                ) { url, _ ->
                    launchUrl(requireContext(), url.toUri())
                }
            }
        }
        // A blank label hides the button. On click, the callback runs first, if one exists, and
        // then the dialog is dismissed.
        if (primaryButtonText.isNotNullOrBlank()) {
            binding.primaryButton.text = primaryButtonText
            binding.primaryButton.setOnClickListener {
                primaryButtonClick?.invoke()
                dialog?.dismiss()
            }
        } else binding.primaryButton.gone()

        // Works like the primary button, using its own label and callback.
        if (secondaryButtonText.isNotNullOrBlank()) {
            binding.secondaryButton.text = secondaryButtonText
            binding.secondaryButton.setOnClickListener {
                secondaryButtonClick?.invoke()
                dialog?.dismiss()
            }
        } else binding.secondaryButton.gone()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window gets 50% dim behind it, the theme's dialog background and no title bar. The
        // no-title request is made here because Android requires window features to be requested
        // before content is set.
        dialog?.window?.setDimAmount(0.5F)
        dialog?.window?.setBackgroundDrawable(
            requireContext().getDrawableCompat(R.drawable.theme_dialog_background)
        )

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_oauth_error_handler, container, false)
    }

    /**
     * This runs after super.onStart, which shows the dialog, so the centred, full-width,
     * wrap-height attributes replace the window's default size.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val params = attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }
    }
}
