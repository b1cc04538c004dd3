/*
 * Full-screen dialog that asks for a new PIN twice and reports the outcome to an EnterPinListener.
 * A view flipper shows the first PinView and then the second. Both views report to onPinEntered,
 * which tells them apart by view id. A matching second entry goes to the listener and is replaced
 * by a loader, while a mismatch resets both entries and flips back. The close icon and onCanceled
 * dismiss the dialog and call onPinCanceled.
 */
package com.cynenix.pay.screens.pin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.cynenix.pay.R
import com.cynenix.pay.databinding.PayFragmentdialogCreatePinBinding
import com.cynenix.pay.views.PinView
import com.cynenix.theme.applyStatusBarPadding
import com.cynenix.theme.hideKeyboard

class CreatePinDialogFragment : DialogFragment(), PinView.OnPinEnteredListener {

    private var _binding: PayFragmentdialogCreatePinBinding? = null
    /**
     * First read in onCreateView right after inflation, so requireNotNull finds the binding
     * already set.
     */
    private val binding by lazy { requireNotNull(_binding) }

    private var listener: EnterPinListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog and its view are built.
        setStyle(STYLE_NORMAL, R.style.ThemeFullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PayFragmentdialogCreatePinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pinView1.addOnPinEnteredListener(this)
        binding.pinView2.addOnPinEnteredListener(this)
        binding.pinView1.requestFocus()
        // Absent arguments count as false; show always passes true.
        if (arguments?.getBoolean(EXTRA_STATUS_BAR_PADDING) == true) {
            binding.appBar.applyStatusBarPadding()
        }
        binding.toolbar.setNavigationIcon(R.drawable.theme_ic_close)
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
            listener?.onPinCanceled()
        }
    }

    override fun onPinEntered(view: PinView, pin: String) {
        when (view.id) {
            R.id.pinView1 -> {
                binding.labelError.visibility = View.GONE
                binding.labelInfo.setText(R.string.pay_pin_add_label_enter_pin2)
                binding.pinFlipper.showNext()
            }
            else -> {
                // The second entry is compared with the PIN held by the first view: 1234 then 1234
                // continues, while 1234 then 4321 starts over.
                if (pin == binding.pinView1.pin) {
                    // The arguments bundle reaches the listener as its data parameter; the dialog
                    // stays open showing the loader until something dismisses it.
                    listener?.onPinEntered(pin, arguments)
                    binding.pinFlipper.visibility = View.GONE
                    binding.loader.visibility = View.VISIBLE
                    binding.pinRoot.hideKeyboard()
                } else {
                    binding.pinView1.clear()
                    binding.pinView2.clear()
                    binding.labelError.visibility = View.VISIBLE
                    binding.labelInfo.setText(R.string.pay_pin_add_label_enter_pin1)
                    binding.pinFlipper.showPrevious()
                }
            }
        }
    }

    override fun onCanceled() {
        dismiss()
        listener?.onPinCanceled()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements EnterPinListener wins; otherwise the host activity is
        // used, and the cast throws ClassCastException if it does not implement the interface.
        listener = (if (parentFragment is EnterPinListener) parentFragment else activity) as EnterPinListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held between onDestroyView and a later
        // onCreateView.
        _binding = null
    }

    companion object {

        private const val EXTRA_STATUS_BAR_PADDING = "extra_status_bar_padding"

        fun instance(statusBarPadding: Boolean): CreatePinDialogFragment {
            return CreatePinDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_STATUS_BAR_PADDING to statusBarPadding
                )
            }
        }

        fun show(parentFragment: Fragment) {
            // Shows in the parent's child fragment manager under the tag that
            // dismiss(parentFragment) looks up.
            instance(true).show(parentFragment.childFragmentManager, "create_pin_dialog")
        }

        /**
         * Searches only the activity's own fragment manager, so a dialog shown through
         * show(parentFragment) is not found there; when no fragment has the tag, the cast throws.
         */
        fun dismiss(activity: AppCompatActivity) {
            (activity.supportFragmentManager.findFragmentByTag("create_pin_dialog") as DialogFragment).dismiss()
        }

        fun dismiss(parentFragment: Fragment) {
            (parentFragment.childFragmentManager.findFragmentByTag("create_pin_dialog") as DialogFragment).dismiss()
        }
    }
}
