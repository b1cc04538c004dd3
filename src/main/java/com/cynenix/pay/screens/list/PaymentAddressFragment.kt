/*
 * Shows a form for creating or editing one postal address of a payment profile, prefilled from an
 * optional Address in the fragment arguments. The companion's instance builds those arguments, and
 * onViewCreated reads them, fills the fields and wires the save, delete and country actions.
 * Picking a country returns a Locale, and setLocale puts its display name in the country field and
 * its country code in that field's tag, which is what save sends. Save checks five required
 * fields, then calls the activity-scoped view model and closes the screen on success. Delete first
 * shows a confirmation dialog, and only its primary click calls the view model.
 */
package com.cynenix.pay.screens.list

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.transition.ChangeBounds
import com.google.android.material.textfield.TextInputLayout
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.pay.Address
import com.cynenix.pay.R
import com.cynenix.pay.databinding.PayFragmentPaymentDataAddressBinding
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.afterTextChange
import com.cynenix.theme.findParent
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.theme.selectcountry.SelectCountryActivity
import com.cynenix.tools.Resource
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlin.text.isNullOrBlank

@AndroidEntryPoint
class PaymentAddressFragment : Hilt_PaymentAddressFragment(R.layout.pay_fragment_payment_data_address), ThemeDialogClickListener {

    /**
     * Scoped to the hosting activity, so any fragment of the same activity using
     * activityViewModels gets this same instance.
     */
    private val viewModel: PaymentDataViewModel by activityViewModels()

    /**
     * Registered as a field initializer, since result launchers must be registered while the
     * fragment is being initialized. Canceled results are ignored and the country field keeps its
     * value.
     */
    private val selectCountryAction: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // On API 33+ the typed getSerializableExtra overload is used, and older versions
                // use a safe cast, so an extra of the wrong type yields null.
                val locale = result.data?.let { data ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getSerializableExtra("result_locale", Locale::class.java)
                    } else {
                        data.getSerializableExtra("result_locale") as? Locale
                    }
                }
                // An OK result must carry a Locale under "result_locale"; requireNotNull throws
                // IllegalArgumentException otherwise.
                setLocale(requireNotNull(locale))
            }
        }

    private val binding: PayFragmentPaymentDataAddressBinding by viewBinding(
        PayFragmentPaymentDataAddressBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same version split as above; a missing bundle or key gives a null address, which puts
        // the screen in create mode.
        val address = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("address", Address::class.java)
            } else {
                args.getParcelable<Parcelable>("address") as? Address
            }
        }

        // Delete is offered only when editing an existing address.
        binding.delete.visibility = if (address != null) View.VISIBLE else View.GONE

        if (address == null) {
            binding.companyTextField.requestFocus()
        }

        // In create mode every call gets null, which leaves the field empty.
        binding.companyTextField.setText(address?.company)
        binding.nameTextField.setText(address?.firstName)
        binding.surnameTextField.setText(address?.lastName)
        binding.addressTextField.setText(address?.streetAddress)
        binding.zipCodeTextField.setText(address?.postalCode)
        binding.cityTextField.setText(address?.locality)

        if (address != null) {
            // The field shows a localized name while the tag holds the raw code. With no country
            // code, the tag stays unset, so save sends a null country unless the user picks one.
            val country = address.countryCode
                ?.let {
                    Locale(Locale.getDefault().displayLanguage, address.countryCode)
                        .displayCountry
                }
                ?: Locale(Locale.getDefault().displayLanguage).displayCountry

            binding.countryTextField.setText(country)
            binding.countryTextField.tag = address.countryCode
        } else {
            // Create mode starts with the device's default country, so the tag already holds a
            // code before any pick.
            Locale.getDefault().let(::setLocale)
        }

        // A required argument; without it the view setup fails here with IllegalArgumentException.
        val paymentProfileId =
                arguments?.getString("payment_profile_id")
                    ?: throw IllegalArgumentException("Payment profile id must not be null")

        with(binding.payFragmentToolbar) {
            setupToolbar(this@PaymentAddressFragment.requireAppCompatActivity())
            setNavigationIcon(R.drawable.theme_ic_close)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        setupSaveButton(paymentProfileId)

        binding.countryTextField.setOnClickListener {
            selectCountryAction.launch(SelectCountryActivity.createIntent(requireContext()))
        }
        binding.delete.setOnClickListener {
            deleteAddress()
        }

        registerResetErrorListeners()
    }

    private fun setupSaveButton(paymentProfileId: String) {
        binding.saveButton.setOnClickListener {
            // Country comes from the field's tag, not its displayed text. Company is sent but
            // never validated, so it may be empty.
            if (validateTextFields()) {
                // Unused address fields are passed as null
                val address = Address(
                    null,
                    binding.nameTextField.text?.toString(),
                    binding.surnameTextField.text?.toString(),
                    binding.companyTextField.text?.toString(),
                    binding.addressTextField.text?.toString(),
                    null,
                    binding.cityTextField.text?.toString(),
                    binding.zipCodeTextField.text?.toString(),
                    binding.countryTextField.tag?.toString(),
                    null,
                )
                // Each click observes a new LiveData, bound to the view lifecycle. Statuses other
                // than SUCCESS and ERROR, such as loading, are ignored.
                viewModel.updateOrCreateAddress(paymentProfileId, address).observe(viewLifecycleOwner) { r ->
                    when (r.status) {
                        Resource.Status.SUCCESS -> requireActivity().onBackPressed()
                        Resource.Status.ERROR -> {
                            val cause = r.cause
                            // A specific message is used only when the cause is a
                            // CynenixApiException with an error whose source field is
                            // "postalCode". For example, errors [city: "Unknown", postalCode:
                            // "Invalid"] give "Invalid". Any other cause, or no such entry, falls
                            // back to the generic string.
                            val errorMessage = cause.let { it as? CynenixApiException }
                                ?.apiError
                                ?.errors
                                ?.firstOrNull { it.source?.field == "postalCode" }
                                ?.message
                                ?: getString(R.string.pay_failed_to_update_address)

                            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Covers the same five fields that validateTextFields checks; company has neither a check nor
     * a reset listener.
     */
    private fun registerResetErrorListeners() {
        binding.nameTextField.afterTextChange(::resetErrorOnChange)
        binding.surnameTextField.afterTextChange(::resetErrorOnChange)
        binding.addressTextField.afterTextChange(::resetErrorOnChange)
        binding.zipCodeTextField.afterTextChange(::resetErrorOnChange)
        binding.cityTextField.afterTextChange(::resetErrorOnChange)
    }

    /**
     * Clears only the error of the nearest enclosing TextInputLayout, and only when one is set;
     * the Editable is not used.
     */
    private fun resetErrorOnChange(editText: EditText, editable: Editable?) {
        editText.findParent(TextInputLayout::class.java)?.let { textInputLayout ->
            if (textInputLayout.error != null) {
                textInputLayout.error = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both transitions animate size and position of shared elements and are assigned before
        // super.onCreate runs.
        sharedElementEnterTransition = ChangeBounds()
        sharedElementReturnTransition = ChangeBounds()
        super.onCreate(savedInstanceState)
    }

    /**
     * Every field is checked without stopping early, so all missing fields are flagged in one
     * pass. For example, a name of "  " and an empty city set two errors and return false;
     * whitespace counts as blank.
     */
    private fun validateTextFields(): Boolean {
        var isValid = true
        val errorMessage = getString(R.string.pay_profileaddress_edit_label_error_empty)

        if (binding.nameTextField.text.isNullOrBlank()) {
            binding.nameTextFieldLayout.error = errorMessage
            isValid = false
        }
        if (binding.surnameTextField.text.isNullOrBlank()) {
            binding.surnameTextFieldLayout.error = errorMessage
            isValid = false
        }
        if (binding.addressTextField.text.isNullOrBlank()) {
            binding.addressTextFieldLayout.error = errorMessage
            isValid = false
        }
        if (binding.cityTextField.text.isNullOrBlank()) {
            binding.cityTextFieldLayout.error = errorMessage
            isValid = false
        }
        if (binding.zipCodeTextField.text.isNullOrBlank()) {
            binding.zipCodeTextFieldLayout.error = errorMessage
            isValid = false
        }

        return isValid
    }

    private fun deleteAddress() {
        // Only asks for confirmation; the deletion itself runs in onPrimaryClick. "delete_dialog"
        // serves as both the dialog's tag and the fragment transaction tag.
        ThemeDialogFragment.createInstance(
                titleText = getString(R.string.pay_profile_edit_label_delete),
                messageText = getString(R.string.pay_confirm_address_delete),
                primaryButtonText = getString(R.string.pay_profile_edit_label_delete),
                secondaryButtonText = getString(R.string.pay_cancel),
                tag = "delete_dialog"
        ).show(childFragmentManager, "delete_dialog")
    }

    /**
     * Handles every primary click routed here without checking the tag; the delete confirmation is
     * the only dialog this fragment shows.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        super.onPrimaryClick(tag, extra)
        val paymentProfileId = arguments?.getString("payment_profile_id")
            ?: throw IllegalArgumentException("Payment profile id must not be null")
        // The request carries just the profile id, not the address. Success closes the screen, and
        // failure shows a generic toast.
        viewModel.deleteAddress(paymentProfileId).observe(viewLifecycleOwner) { r ->
            when (r.status) {
                Resource.Status.SUCCESS -> requireActivity().onBackPressed()
                Resource.Status.ERROR -> Toast.makeText(requireContext(), getString(R.string.pay_failed_to_delete_address), Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }
    }

    /**
     * The name shown follows the default locale, and locale.country goes into the tag that save
     * reads.
     */
    private fun setLocale(locale: Locale) {
        binding.countryTextField.setText(locale.displayCountry)
        binding.countryTextField.tag = locale.country
    }

    companion object {

        /**
         * A null address opens the form in create mode; a non-null one is stored under "address"
         * and read back with getParcelable.
         */
        fun instance(paymentProfileId: String, address: Address?) = PaymentAddressFragment().apply {
            arguments = bundleOf(
                    "payment_profile_id" to paymentProfileId,
                    "address" to address
            )
        }
    }
}
