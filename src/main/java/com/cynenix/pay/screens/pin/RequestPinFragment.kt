/*
 * Collects a PIN through a PinView and passes it, together with this fragment's arguments bundle,
 * to an EnterPinListener taken from the parent fragment or the hosting activity. A switch turns
 * biometric unlock on or off. While it is on, an entered PIN goes to the view model's
 * storePinIfValid before it is reported. The view model drives the screen through pinState. A
 * BiometricAuthentication state checks the switch and opens a BiometricPrompt, and a later Success
 * state brings back a decrypted PIN that is pasted into the PinView and reported. A reset link
 * asks the view model for a reset mail and, when that succeeds, shows a confirmation dialog.
 */
package com.cynenix.pay.screens.pin

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.AuthenticationCallback
import androidx.biometric.BiometricPrompt.AuthenticationResult
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.cynenix.pay.R
import com.cynenix.pay.databinding.PayFragmentRequestPinBinding
import com.cynenix.pay.views.PinView
import com.cynenix.theme.hideKeyboard
import com.cynenix.theme.showKeyboard
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.emailclient.EmailClientChooserDialog
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
internal class RequestPinFragment :
        Hilt_RequestPinFragment(R.layout.pay_fragment_request_pin),
    PinView.OnPinEnteredListener,
    ThemeDialogClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onAttach, where a parent fragment that implements EnterPinListener takes precedence
     * over the activity.
     */
    private var listener: EnterPinListener? = null
    private lateinit var biometricPrompt: BiometricPrompt

    /**
     * Read from the platform's short animation duration in onViewCreated. It is the delay before
     * the keyboard appears after the switcher slides, and before a biometric PIN is reported.
     */
    private var shortAnimTime: Long = 0

    private lateinit var slideInLeft: Animation
    private lateinit var slideOutRight: Animation
    private lateinit var slideInRight: Animation
    private lateinit var slideOutLeft: Animation

    private var providerId: String? = null
    /**
     * Set to true just before the switch is checked in code, so that onCheckedChanged skips
     * exactly one callback and then clears the flag.
     */
    private var biometricAuthAutoEnabled = false

    internal val viewModel: RequestPinViewModel by viewModels()
    private val binding by viewBinding(PayFragmentRequestPinBinding::bind)

    companion object {
        // The provider id is stored under the "providerId" key, which onCreate reads back. It is
        // later sent with the reset mail request and may be null if the fragment was built another
        // way.
        fun newInstance(providerId: String): RequestPinFragment {
            val fragment = RequestPinFragment()
            val args = Bundle()
            args.putString("providerId", providerId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        providerId = arguments?.getString("providerId")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is EnterPinListener) {
            listener = parentFragment as EnterPinListener
        } else if (activity is EnterPinListener) {
            listener = activity as EnterPinListener
        }
        // Attaching fails with IllegalStateException when neither the parent fragment nor the
        // activity implements EnterPinListener.
        if (listener == null)
            throw IllegalStateException(
                String.format(
                    Locale.ENGLISH,
                    "Either the starting fragment or the Activity must implement %s",
                    EnterPinListener::class.java
                )
            )
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The animations are loaded here, after a context exists; onCheckedChanged reuses them as
        // the switcher's in and out animations.
        slideInLeft = AnimationUtils.loadAnimation(context, R.anim.pay_slide_in_left)
        slideOutRight = AnimationUtils.loadAnimation(context, R.anim.pay_slide_out_right)
        slideInRight = AnimationUtils.loadAnimation(context, R.anim.pay_slide_in_right)
        slideOutLeft = AnimationUtils.loadAnimation(context, R.anim.pay_slide_out_left)
        shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

        binding.pinView.addOnPinEnteredListener(this)
        binding.pinView.requestFocus()

        binding.pinReset.setOnClickListener { startPinReset() }
        binding.pinReset.paintFlags = binding.pinReset.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.activateBiometric.setOnCheckedChangeListener(this)
        BiometricManager.from(requireContext()).canAuthenticate()

        // Observing with viewLifecycleOwner means states only arrive while the view and its
        // binding exist. A Success state must carry a non-null decryptedPin, or the !! throws.
        viewModel.pinState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is RequestPinState.Success -> onBiometricSuccess(state.decryptedPin!!)
                is RequestPinState.MailSent -> {
                    if (state.success) {
                        onPinResetMailSent()
                    } else {
                        onPinResetMailFailed()
                    }
                }
                is RequestPinState.BiometricEnableRequest -> onBiometricActivated(state.enabled)
                is RequestPinState.BiometricAuthentication -> enableBiometricAuthentication(state.enabled)
            }
        }
    }

    @Suppress("MagicNumber")
    override fun onPinEntered(
        view: PinView,
        pin: String
    ) {
        binding.payRoot.hideKeyboard()
        // With the switch on, the PIN is handed to the view model first and reported to the
        // listener in a callback posted to the main looper 1000 ms later. With the switch off, it
        // is reported at once.
        if (binding.activateBiometric.isChecked) {
            viewModel.storePinIfValid(pin)
            Handler(Looper.getMainLooper()).postDelayed({
                listener?.onPinEntered(pin, arguments)
            }, 1000)
        } else {
            listener?.onPinEntered(pin, arguments)
        }
    }

    override fun onCanceled() {
        listener?.onPinCanceled()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Skip the change caused by checking the switch programmatically
        if (biometricAuthAutoEnabled) {
            biometricAuthAutoEnabled = false
            return
        }

        // Index 1 is treated as the biometric-on page and index 0 as the off page. Each branch
        // advances the switcher only when it is not already on the matching page, so a repeated
        // event does not flip it back.
        val displayedChild = binding.titleDescriptionSwitcher.displayedChild
        if (isChecked) {
            if (displayedChild != 1) {
                binding.titleDescriptionSwitcher.inAnimation = slideInLeft
                binding.titleDescriptionSwitcher.outAnimation = slideOutRight
                binding.titleDescriptionSwitcher.showNext()

                // The keyboard opens only after the short animation time, once the slide has had
                // time to run.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.pinView.showKeyboard()
                }, shortAnimTime)
            }
        } else {
            // Only unchecking caches a preference here; turning the switch on leads to
            // storePinIfValid once a PIN is entered.
            viewModel.cacheUserPreference(false)

            if (displayedChild != 0) {
                binding.titleDescriptionSwitcher.inAnimation = slideInRight
                binding.titleDescriptionSwitcher.outAnimation = slideOutLeft
                binding.titleDescriptionSwitcher.showNext()
            }
        }
    }

    /**
     * When the state says disabled, the only effect is hiding the keyboard; the switch is left as
     * it is.
     */
    private fun enableBiometricAuthentication(enabled: Boolean) {
        if (enabled) {
            // The flag must be set before isChecked changes, because the assignment calls
            // onCheckedChanged synchronously.
            biometricAuthAutoEnabled = true
            binding.activateBiometric.isChecked = true
            showBiometricDialog()
        } else {
            binding.pinView.hideKeyboard()
        }
    }

    private fun showBiometricDialog() {
        // The main executor runs the callbacks on the UI thread, where they show snackbars and
        // touch views.
        val executor = ContextCompat.getMainExecutor(requireContext())
        biometricPrompt =
            BiometricPrompt(
                this,
                executor,
                object : AuthenticationCallback() {

                    // Errors, including the negative button, and each unrecognised attempt both
                    // end in onBiometricAuthenticationCanceled, so a failed attempt shows the
                    // snackbar and opens the keyboard.
                    override fun onAuthenticationError(
                        errorCode: Int,
                        errString: CharSequence
                    ) {
                        super.onAuthenticationError(errorCode, errString)
                        onBiometricAuthenticationCanceled()
                    }

                    override fun onAuthenticationSucceeded(result: AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        // Success only notifies the view model; the decrypted PIN comes back later
                        // as a RequestPinState.Success.
                        viewModel.onAuthenticated()
                    }

                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                        onBiometricAuthenticationCanceled()
                    }
                }
            )

        // With device credentials not allowed, BiometricPrompt needs negative button text, and
        // build throws without it.
        val promptInfo = PromptInfo.Builder()
            .setTitle(getString(R.string.pay_biometric_prompt_title))
            .setSubtitle(getString(R.string.pay_biometric_prompt_subtitle))
            .setConfirmationRequired(false)
            .setNegativeButtonText(getString(R.string.pay_biometric_prompt_negative_button))
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    private fun onBiometricActivated(activated: Boolean) {
        // The snackbar is anchored to the switch, and the message depends on whether activation
        // worked.
        Snackbar
                .make(
                    binding.activateBiometric,
                    if (activated) R.string.pay_biometric_activated_success else R.string.pay_biometric_activated_failure,
                    Snackbar.LENGTH_SHORT
                )
                .show()
    }

    private fun startPinReset() {
        viewModel.requestPinResetEmail(providerId)
        // The progress indicator stays visible until a MailSent state hides it, whatever the
        // result.
        binding.pinProgressIndicator.visibility = View.VISIBLE
    }

    private fun onPinResetMailFailed() {
        binding.pinProgressIndicator.visibility = View.INVISIBLE
        Snackbar
                .make(
                    binding.payRoot,
                    R.string.pay_pin_reset_error_description,
                    Snackbar.LENGTH_SHORT
                )
                .show()
    }

    private fun onPinResetMailSent() {
        binding.pinProgressIndicator.visibility = View.INVISIBLE
        // With no activity attached, only the progress indicator is hidden and no dialog appears.
        if (activity != null) {
            val dialog = ThemeDialogFragment.createInstance(
                getString(R.string.pay_pin_reset_dialog_title),
                getString(R.string.pay_pin_reset_dialog_description),
                getString(R.string.pay_pin_reset_dialog_ok),
                getString(R.string.pay_pin_reset_dialog_cancel)
            )
            dialog.show(childFragmentManager, "show_pin_dialog_tag")
        }
    }

    private fun onBiometricSuccess(decryptedPin: String) {
        // The decrypted PIN fills the PinView, and the listener gets it after shortAnimTime on the
        // main looper.
        binding.pinView.paste(decryptedPin)
        binding.pinView.requestLayout()

        Handler(Looper.getMainLooper()).postDelayed({
            listener?.onPinEntered(decryptedPin, arguments)
        }, shortAnimTime)
    }

    /**
     * Shows a generic error and reopens the keyboard so the PIN can be typed by hand.
     */
    fun onBiometricAuthenticationCanceled() {
        Snackbar
                .make(
                    binding.payRoot,
                    getString(R.string.pay_biometric_error_unrecoverable),
                    Snackbar.LENGTH_SHORT
                )
                .show()
        binding.payRoot.showKeyboard()
    }

    /**
     * Tag and extra are ignored, so every primary click opens the email client chooser with the
     * reset title.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        val activity: FragmentActivity = requireActivity()
        val message: String = getString(R.string.pay_reset_pin_choose_mailclient_title)
        EmailClientChooserDialog.show(activity, message)
    }
}
