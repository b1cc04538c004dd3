/*
 * Shows and edits a user's profile: names, gender, birth date, contact data and postal address.
 * All state lives in an activity-scoped view model. onViewCreated reads the arguments and starts
 * the view model, then observes its LiveData for profile loads, edit mode, external editing, field
 * configuration and save results. A loaded profile is written into the input views and kept in
 * oldUserInfo as the baseline. The gender, birth date and country pickers store the chosen object
 * in their view's tag, and getUpdatedUserInfo rebuilds a UserInfo from those tags and the field
 * texts. Saving validates every field first. Dialog, action-sheet and activity results come back
 * through the listener callbacks, which branch on the dialog tag.
 */
package com.cynenix.user.screens

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.cynenix.navigation.BackPressListener
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.network.model.UserAddress
import com.cynenix.network.model.UserInfo
import com.cynenix.theme.ButtonLevel
import com.cynenix.theme.IconData
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.actionsheet.ActionSheetButton
import com.cynenix.theme.actionsheet.ActionSheetConfig
import com.cynenix.theme.actionsheet.ActionSheetListDialogFragment
import com.cynenix.theme.actionsheet.ActionSheetListItem
import com.cynenix.theme.actionsheet.ActionSheetListType
import com.cynenix.theme.actionsheet.FooterContainer
import com.cynenix.theme.actionsheet.OnActionSheetClickListener
import com.cynenix.theme.datepicker.ThemeDatePicker
import com.cynenix.theme.selectcountry.SelectCountryActivity
import com.cynenix.theme.widget.ThemeAppbar
import com.cynenix.theme.widget.ThemeLoadingIndicator
import com.cynenix.theme.hideKeyboard
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.theme.visible
import com.cynenix.theme.gone
import com.cynenix.theme.setShowing
import com.cynenix.tools.Resource
import com.cynenix.tools.launchUrl
import com.cynenix.tools.softInputModeAdjustResize
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.user.R
import com.cynenix.user.UserRequirement
import com.cynenix.user.databinding.UserFragmentProfileBinding
import com.cynenix.user.models.ProfileField
import com.cynenix.user.models.ProfileFieldConfiguration
import com.cynenix.user.screens.account.deletion.AccountDeletionInterface
import com.cynenix.user.screens.gender.GenderItem
import com.cynenix.user.screens.profileinfo.ProfileInfoActivity
import com.cynenix.user.screens.validators.BirthdayValidator
import com.cynenix.user.screens.validators.CountryValidator
import com.cynenix.user.screens.validators.EMailValidator
import com.cynenix.user.screens.validators.GenderValidator
import com.cynenix.user.screens.validators.SimpleTextValidator
import com.cynenix.utils.combineLatest
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import timber.log.Timber
import java.io.Serializable
import java.text.DateFormat
import java.util.Calendar
import java.util.EnumSet
import java.util.Locale
import javax.inject.Inject

/**
 * Implements the dialog, action-sheet and back-press listener interfaces, so child dialogs shown
 * through childFragmentManager report their clicks back to this fragment.
 */
@AndroidEntryPoint
class UserProfileFragment : Hilt_UserProfileFragment(R.layout.user_fragment_profile),
    ThemeDialogClickListener, OnActionSheetClickListener, BackPressListener {

    private val binding by viewBinding(UserFragmentProfileBinding::bind)
    /**
     * Scoped to the host activity, so the host and other fragments of that activity share edit
     * mode, save state and field configuration, and these survive recreation of this fragment.
     */
    private val viewModel: UserProfileViewModel by activityViewModels()
    /**
     * Read once from the arguments and defaults to false. It is also passed again when the loading
     * dialog's retry button reloads the profile.
     */
    private val showAll by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean(EXTRA_SHOW_ALL, false) == true
    }

    /**
     * Set only by the country picker result. After every successful load it is applied again, so a
     * country picked in this session wins over the country stored in the loaded address.
     */
    private var locale: Locale? = null

    /**
     * Pending choice inside the open gender sheet. It is written to the gender view's tag only
     * when the sheet's footer button is pressed, so closing the sheet any other way discards it.
     */
    private var selectedGender: GenderItem? = null
    /**
     * Created anew in showGenderSelector. onItemSelected uses it, so a sheet callback arriving
     * before any sheet was shown would hit an uninitialized lateinit.
     */
    private lateinit var genderSelector: ActionSheetListDialogFragment
    /**
     * Holds at most one loading or error dialog at a time. The show paths call hideLoading first,
     * which dismisses the previous dialog.
     */
    private var loadingDialog: ThemeDialogFragment? = null

    /**
     * Last profile the server returned. It is the baseline for hasProfileChanged, the fallback
     * start date for the birthday picker, and the data restored when edit mode turns on.
     * Discarding unsaved changes overwrites it with the current input.
     */
    private var oldUserInfo: UserInfo? = null

    /**
     * Registered as a field initializer because Activity Result callers must be registered before
     * the fragment is created. On RESULT_OK the Locale extra replaces locale; a result with no
     * locale sets locale to null and leaves the field untouched. Cancelling changes nothing.
     */
    private val selectCountryAction = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            locale = it.data?.getExtraCompat<Locale>("result_locale")
            locale?.let { locale ->
                updateLocale(locale)
                binding.country.validate()
            }
        }
    }

    /**
     * Supplies the activity class that navigateToDeleteConfirmationPage starts.
     */
    @Inject
    internal lateinit var accountDeletionInterface: AccountDeletionInterface

    /**
     * The Locale in the tag, not the display text, is what getUpdatedUserInfo and isAddressSet
     * read back. A null locale clears both the text and the tag and leaves the phone country code
     * as it was. For a non-null locale the phone field gets its ISO country, for example "CH" for
     * Locale("de", "CH").
     */
    private fun updateLocale(locale: Locale?) {
        binding.country.text = locale?.displayCountry
        binding.country.tag = locale
        if (isUs(locale)) {
            binding.postcode.label = getString(R.string.mmp_global_textfieldLabel_postcode)
        } else {
            binding.postcode.label = getString(R.string.mmp_global_textfieldLabel_postcode)
        }
        locale?.country?.let { binding.phone.countryCode = it }
    }

    private lateinit var datePicker: ThemeDatePicker

    /**
     * Sets keyboard type, validator and "-" placeholder for each field. Autofill hints are set
     * only from API 26, where the View.AUTOFILL_HINT_* constants exist. Picker-backed fields use
     * TYPE_NULL so no soft keyboard opens for them.
     */
    private fun setUpInputFields() {
        // show sensible keyboards for the fields and apply validation logic
        binding.firstname.apply {
            this.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
            this.validator = SimpleTextValidator(this)
            this.placeHolder = "-"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.autofillHint = View.AUTOFILL_HINT_NAME
            }
        }

        binding.lastname.apply {
            this.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
            this.validator = SimpleTextValidator(this)
            this.placeHolder = "-"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.autofillHint = View.AUTOFILL_HINT_NAME
            }
        }

        binding.gender.apply {
            this.inputType = InputType.TYPE_NULL
            this.validator = GenderValidator(this)
            this.placeHolder = "-"
            // Focus opens the gender sheet only in edit mode. Focus is cleared in every case, so a
            // later tap can gain focus again and fire this listener again.
            focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    if (viewModel.isEditMode.value == true) {
                        showGenderSelector()
                    }
                    clearFocus()
                }
            }
        }

        binding.birthDate.apply {
            this.inputType = InputType.TYPE_NULL
            this.validator = BirthdayValidator(this)
            this.placeHolder = "-"
            // Same focus pattern as gender; onStart also adds a click listener that opens this
            // picker.
            focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    if (viewModel.isEditMode.value == true) {
                        showBirthdayPicker()
                    }
                    clearFocus()
                }
            }
        }

        binding.email.apply {
            this.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            this.validator = EMailValidator(this)
            this.placeHolder = "-"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.autofillHint = View.AUTOFILL_HINT_EMAIL_ADDRESS
            }
        }
        // The phone field gets only a placeholder here; its value is read back through
        // actualValue() rather than text.
        binding.phone.placeHolder = "-"

        binding.streetAddress.apply {
            this.inputType = InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            this.validator = SimpleTextValidator(this)
            this.placeHolder = "-"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.autofillHint = View.AUTOFILL_HINT_POSTAL_ADDRESS
            }
        }
        binding.streetNumber.apply {
            this.inputType = InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
            this.validator = SimpleTextValidator(this)
            this.placeHolder = "-"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.autofillHint = View.AUTOFILL_HINT_POSTAL_ADDRESS
            }
            this.dynamicErrorWeight = 2f to 4f
        }

        binding.extendedAddress.apply {
            this.inputType = InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            this.validator = SimpleTextValidator(this)
            this.placeHolder = "-"
        }

        binding.postcode.apply {
            this.inputType = InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            this.validator = SimpleTextValidator(this)
            this.placeHolder = "-"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.autofillHint = View.AUTOFILL_HINT_POSTAL_CODE
            }
        }
        binding.city.apply {
            this.inputType = InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            this.validator = SimpleTextValidator(this)
            this.placeHolder = "-"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.autofillHint = View.AUTOFILL_HINT_POSTAL_ADDRESS
            }
        }
        binding.country.apply {
            this.inputType = InputType.TYPE_NULL
            this.validator = CountryValidator(this)
            this.placeHolder = "-"
            // Same focus pattern as gender; the picker's answer arrives in selectCountryAction,
            // and onStart adds a matching click listener.
            focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    if (viewModel.isEditMode.value == true) {
                        showCountrySelection()
                    }
                    clearFocus()
                }
            }
        }

        binding.hintMessage.apply {
            // Shown only when complete-profile properties were passed and the message is not
            // blank. Without them the hint keeps the visibility set by the layout.
            val completeProfileProperties =
                arguments?.getParcelableCompat<CompleteProfileProperties>(EXTRA_COMPLETE_PROFILE)
            completeProfileProperties?.let {
                text = it.hintMessage
                isVisible = !text.isNullOrBlank()
            }
        }
    }

    /**
     * LiveData observers registered here deliver values only once the view lifecycle is STARTED,
     * so setUpInputFields, although called later, still runs before any profile data reaches the
     * views.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        renderToolbar()

        // Both values come from newInstance; without arguments edit mode is false and the
        // requirements are null.
        val isEdit = arguments?.getBoolean(EXTRA_IS_EDIT_MODE, false) == true
        val userRequirements = arguments?.getSerializableCompat<EnumSet<UserRequirement>>(EXTRA_USER_REQUIREMENT)
        viewModel.start(isEdit, userRequirements, showAll)

        // On SUCCESS the loading dialog closes, the profile becomes the baseline and fills the
        // form, and a picked country is applied over the loaded one. ERROR and LOADING go to the
        // dialog helpers below.
        viewModel.userInfo.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    hideLoading()

                    (result.data as? UserInfo)?.let {
                        oldUserInfo = it
                        showUserProfile(it)
                    }

                    locale?.let { updateLocale(it) }
                }
                Resource.Status.ERROR -> showError(result.cause)
                Resource.Status.LOADING -> showLoading()
                else -> Unit // do nothing
            }
        }

        observeEditMode()
        observeProfileConfiguration()
        observeDeleteAccountButton()
        setUpExternalProfileEditing()
        customizeSaveButtonIfNeeded()
        // Runs for both true and false: a snackbar appears only when saving succeeded, but the
        // keyboard is hidden and the screen is left either way.
        viewModel.saved.observe(viewLifecycleOwner) { saved ->
            if (saved) {
                showSuccessMessage()
            }
            binding.userProfileRoot.hideKeyboard()
            requireActivity().onBackPressed()
        }
        setUpInputFields()

        // The view model is told about the click before the confirmation activity starts.
        binding.buttonDeleteAccount.setOnClickListener {
            viewModel.onDeleteAccountClicked()
            navigateToDeleteConfirmationPage()
        }

        setAccessibilityDelegate()
    }

    /**
     * Builds the profile from the current views. The birth date comes from the Calendar tag and
     * the gender from the GenderItem tag; both are skipped when the tag is empty. Address parts
     * are trimmed, so " Main St " becomes "Main St". The country code is taken from the Locale tag
     * and is "" when none is set.
     */
    private fun getUpdatedUserInfo(): UserInfo {
        val userInfo = UserInfo.Builder()
            .firstname(binding.firstname.text)
            .lastname(binding.lastname.text)
        if (binding.birthDate.tag != null) {
            // updateBirthDateText is the only writer of this tag in this class and stores only a
            // Calendar or null, so the unchecked cast holds.
            val birthDateCalendar = binding.birthDate.tag as Calendar
            // The epoch millis keep the same instant in the system zone. A Calendar at 10:00 local
            // time therefore becomes a ZonedDateTime at 10:00 in that zone, time of day included.
            val birthday = ZonedDateTime.ofInstant(Instant.ofEpochMilli(birthDateCalendar.timeInMillis), ZoneId.systemDefault())
            userInfo.birthDate(birthday)
        }
        userInfo.setPhoneNumber(binding.phone.actualValue())
        getCurrentGender()?.let { userInfo.gender(it.gender.toString()) }
        userInfo.setEmail(binding.email.text)
        // The address is attached when at least one part is filled in, or
        // whenever the Fragment has no arguments. Empty parts become "" and extendedAddress stays
        // nullable.
        if (isAddressSet() || arguments == null) {
            val country = binding.country.tag as? Locale
            val address = UserAddress.Builder()
                .countryCode(country?.country.orEmpty())
                .streetName(binding.streetAddress.text?.trim()?.toString().orEmpty())
                .streetNumber(binding.streetNumber.text?.trim()?.toString().orEmpty())
                .postalCode(binding.postcode.text?.trim()?.toString().orEmpty())
                .city(binding.city.text?.trim()?.toString().orEmpty())
                .extendedAddress(binding.extendedAddress.text?.trim()?.toString())
                .build()
            userInfo.address(address)
        }
        return userInfo.build()
    }

    /**
     * userId is cleared on the loaded copy because the rebuilt UserInfo never sets it. With no
     * profile loaded yet, this always reports no change.
     */
    private fun hasProfileChanged() = oldUserInfo?.let { it.copy(userId = null) != getUpdatedUserInfo() } ?: false

    /**
     * Resizes the window for the soft keyboard so lower fields stay reachable. An options menu is
     * requested only when the toolbar is shown, because the Edit and Done items live there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        softInputModeAdjustResize()
        this.setHasOptionsMenu(showToolbar())
    }

    /**
     * The start date comes from the first source that is set: the date picked this session (tag),
     * then the loaded birth date, then today's month and day with the year minus 18. With today's
     * year Y and no saved date, the picker opens on Y-18. The month is the 0-based Calendar value.
     */
    private fun showBirthdayPicker() {
        val today = Calendar.getInstance()
        val currentSavedBirthDayAsCalendar = binding.birthDate.tag as? Calendar ?: oldUserInfo?.getBirthDateCalendar()
        datePicker = ThemeDatePicker.Builder()
            .setDate(
                currentSavedBirthDayAsCalendar?.get(Calendar.YEAR) ?: today.get(Calendar.YEAR) - 18,
                currentSavedBirthDayAsCalendar?.get(Calendar.MONTH) ?: today.get(Calendar.MONTH),
                currentSavedBirthDayAsCalendar?.get(Calendar.DAY_OF_MONTH) ?: today.get(Calendar.DAY_OF_MONTH)
            )
            .setSelectedTimeListener { year: Int, month: Int, day: Int ->
                onBirthDaySelected(year, month, day)
                binding.birthDate.validate()
            }
            .create()
        datePicker.show(childFragmentManager, "date-picker")
    }

    private fun showCountrySelection() {
        // The current Locale tag is passed so the picker can start from the country already
        // chosen; a null tag passes null.
        selectCountryAction.launch(SelectCountryActivity.createIntent(requireContext(), binding.country.tag as? Locale))
    }

    /**
     * Seeds the pending choice from the committed tag so the sheet shows the checkmark on the
     * current gender. A new sheet instance is built each time.
     */
    private fun initGenderSelector() {
        selectedGender = getCurrentGender()
        genderSelector = ActionSheetListDialogFragment.newInstance(generateGenderActionSheetConfig())
    }

    /**
     * Builds one item per GenderItem, in the order returned by getGenderList; onItemSelected
     * indexes the same list by position. A checkmark marks the pending selection. The footer
     * button commits the choice through onActionSheetSecondaryClick.
     */
    private fun generateGenderActionSheetConfig(): ActionSheetConfig {
        return ActionSheetConfig(
            type = ActionSheetListType.DEFAULT,
            items = GenderItem.getGenderList(requireContext()).map {
                ActionSheetListItem(
                    it.displayName,
                    trailingIcon = if (selectedGender == it) IconData(
                        null,
                        R.drawable.user_ic_checkmark,
                        null
                    ) else null
                )
            },
            title = getString(R.string.user_profile_show_label_no_gender),
            footerContainer = FooterContainer(
                secondButton = ActionSheetButton(
                    getString(R.string.settings_settings_show_button_clear_confirm),
                    ButtonLevel.Level3
                )
            )
        )
    }

    private fun showGenderSelector() {
        initGenderSelector()
        binding.userProfileRoot.hideKeyboard()
        genderSelector.show(childFragmentManager, null)
    }

    /**
     * With the toolbar off, the appbar is hidden and no navigation listener is set. Otherwise the
     * appbar becomes the activity's action bar, and its navigation button goes through the
     * activity's back handling, which includes the unsaved-changes check in onBackPressed.
     */
    private fun renderToolbar() {
        val showToolbar = showToolbar()
        if (!showToolbar) {
            binding.appbar.gone()
            return
        }

        binding.appbar.setupAppbar(requireAppCompatActivity())

        binding.appbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * A null config clears every field. For the country, an address with a non-blank code gives a
     * Locale in the device language: with default en_US and code "DE" it gives Locale("en", "DE"),
     * shown as "Germany". A blank or missing code gives Locale.getDefault(), and no address clears
     * the country.
     */
    private fun showUserProfile(config: UserInfo?) {
        binding.firstname.text = config?.firstname
        binding.lastname.text = config?.lastname
        val gender = GenderItem.getGenderItem(requireContext(), config?.gender)
        binding.gender.text = gender?.displayName
        setCurrentGender(gender)

        updateBirthDateText(config?.getBirthDateCalendar())

        binding.email.text = config?.email
        binding.phone.text = config?.phoneNumber

        binding.streetAddress.text = config?.address?.streetName
        binding.streetNumber.text = config?.address?.streetNumber
        binding.postcode.text = config?.address?.postalCode
        binding.city.text = config?.address?.city
        binding.extendedAddress.text = config?.address?.extendedAddress

        updateLocale(config?.address?.let { address ->
            address.countryCode?.ifBlank { null }?.let { Locale(Locale.getDefault().language, it) }
                ?: Locale.getDefault()
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Only the currently focused child hides the keyboard; if nothing has focus, nothing
        // happens.
        if (hidden) {
            binding.root.focusedChild?.hideKeyboard()
        } else {
            // Restore the navigation icon matching the current edit mode
            val iconType = if (viewModel.isEditMode.value == true) {
                ThemeAppbar.NavigationIconAppearance.CLOSE
            } else {
                ThemeAppbar.NavigationIconAppearance.BACK
            }
            binding.appbar.navigationIcon = iconType
        }
    }

    /**
     * Shared by the Done menu item, the bottom save button and the dialog retry buttons. Invalid
     * input is never sent; the errors stay on the fields.
     */
    private fun updateUserProfileInfo() {
        binding.root.focusedChild?.hideKeyboard()
        if (validateInput()) {
            viewModel.updateInfoRequested(getUpdatedUserInfo())
        }
    }

    /**
     * @return true if the input is valid, false if at least one field is invalid.
     */
    private fun validateInput(): Boolean {
        var isValid = true
        var topErrorView: UserValidationInputView? = null

        // Reset the address errors and validate the address fields
        listOf(
            binding.streetAddress,
            binding.streetNumber,
            binding.country,
            binding.city,
            binding.extendedAddress
        ).forEach {
            it.error = null
            it.clearFocus()

            // address logic
            if (shouldAddressBeValidated()) {
                if (!it.validate()) {
                    isValid = false
                    topErrorView = topErrorView.setMostUpperInvalidView(it)
                }
            }
        }

        // At this point isValid reflects only the address group, because the second pass has not
        // run yet. The snackbar therefore fires only when a partly filled, optional address fails.
        if (!isValid && !isAddressRequired() && shouldAddressBeValidated()) {
            Snackbar.make(binding.root, getString(R.string.mmp_account_profile_address_incomplete), Snackbar.LENGTH_LONG)
                .show()
        }

        listOf(
            binding.firstname,
            binding.lastname,
            binding.email,
            binding.phone,
            binding.postcode,
            binding.gender,
            binding.birthDate
        ).forEach {
            it.error = null
            it.clearFocus()

            if (!it.validate()) {
                isValid = false
                topErrorView = topErrorView.setMostUpperInvalidView(it)
            }
        }

        topErrorView?.let { errorView ->
            if (!errorView.completelyVisible()) {
                binding.userProfileRoot.smoothScrollTo(0, errorView.top)
            }
            viewModel.onValidationError(
                errorView.label.toString(),
                errorView.error.toString()
            )
        }
        return isValid
    }

    /**
     * Keeps whichever view has the smaller order, and the current one on a tie. With current order
     * 5 and new order 3 the new view wins; with current 3 and new 5 the current view stays.
     */
    private fun UserValidationInputView?.setMostUpperInvalidView(invalidView: UserValidationInputView) =
        if (this == null || this.order > invalidView.order) {
            invalidView
        } else {
            this
        }

    /**
     * The gender tag holds the committed GenderItem; setCurrentGender below is its only writer
     * here.
     */
    private fun getCurrentGender(): GenderItem? = binding.gender.tag as? GenderItem
    private fun setCurrentGender(gender: GenderItem?) = binding.gender.setTag(gender)

    /**
     * True when any address part has text or a Locale is in the country tag. Extended address uses
     * isBlank, so a whitespace-only value counts as empty. The other fields use isNullOrEmpty, so
     * a single space counts as set.
     */
    private fun isAddressSet() = !(
        binding.streetAddress.text.isNullOrEmpty() &&
            binding.streetNumber.text.isNullOrEmpty() &&
            binding.city.text.isNullOrEmpty() &&
            binding.country.tag !is Locale &&
            binding.extendedAddress.text?.isBlank() ?: true &&
            binding.postcode.text.isNullOrEmpty()
        )

    /**
     * The menu is rebuilt on every emission. With external editing off, each emission in edit mode
     * refills the form from oldUserInfo, and the navigation icon and save button follow edit mode.
     * With external editing on, entering edit mode opens the external URL instead; onResume
     * handles the return.
     */
    private fun observeEditMode() {
        combineLatest(viewModel.isEditMode, viewModel.externalProfileEditing).observe(viewLifecycleOwner) { (isEditMode, externalProfileEditing) ->
            requireActivity().invalidateOptionsMenu()
            if (externalProfileEditing is UserProfileViewModel.ExternalProfileEditing.Deactivated) {
                if (isEditMode) {
                    showUserProfile(oldUserInfo)
                }
                val iconType = if (isEditMode) {
                    ThemeAppbar.NavigationIconAppearance.CLOSE
                } else {
                    ThemeAppbar.NavigationIconAppearance.BACK
                }
                binding.appbar.navigationIcon = iconType
                binding.saveProfileButton.isEnabled = isEditMode
            } else if (externalProfileEditing is UserProfileViewModel.ExternalProfileEditing.Activated && isEditMode) {
                launchUrl(requireContext(), Uri.parse(externalProfileEditing.url))
            }
        }
    }

    private fun observeDeleteAccountButton() {
        viewModel.showDeleteAccountButton.observe(viewLifecycleOwner) { showButton ->
            binding.buttonDeleteAccount.setShowing(showButton)
        }
    }

    private fun observeProfileConfiguration() {
        // A field is enabled only while editing in-app, so with external editing active every
        // field stays disabled even in edit mode. The address title shows when any address field
        // is visible.
        combineLatest(viewModel.isEditMode, viewModel.externalProfileEditing, viewModel.profileFieldConfiguration).observe(viewLifecycleOwner) { (isEditMode, externalProfileEditing, profileFieldConfiguration) ->
            profileFieldConfiguration.forEach { (field, configuration) ->
                configureProfileField(configuration, isEditMode && externalProfileEditing is UserProfileViewModel.ExternalProfileEditing.Deactivated, findView(field))
            }

            binding.titleSectionAddressInfo.isVisible = isAddressVisible()
        }
    }

    /**
     * The isEditMode argument already combines edit mode with external editing being off.
     */
    private fun configureProfileField(configuration: ProfileFieldConfiguration, isEditMode: Boolean, view: UserValidationInputView) {
        // Only editable fields are enabled, and only while in edit mode
        view.isEnabled = isEditMode && configuration.isEditable

        // Mark the field as editable or readonly
        view.isEditable = configuration.isEditable

        // Show or hide the field
        view.isVisible = configuration.isVisible

        // Mark the field as required or optional
        view.isRequired = configuration.isRequired

        // Update validation constraints
        view.validationConstraints = configuration.validationConstraints

        // Update the field's background color to reflect its state (editable or readonly)
        view.updateBackgroundTintIfNeeded(isEditMode, configuration.isEditable)
    }

    /**
     * The menu is cleared first so repeated invalidation does not add items twice. Edit shows
     * outside edit mode and Done inside it, and both hide during external editing. Before edit
     * mode has a value, both comparisons fail and both items hide.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.user_profile_menu, menu)
        val isExternalProfileEditActive = viewModel.externalProfileEditing.value is UserProfileViewModel.ExternalProfileEditing.Activated
        menu.findItem(R.id.action_menu_edit).setVisible(viewModel.isEditMode.value == false && !isExternalProfileEditActive)
        menu.findItem(R.id.action_menu_done).setVisible(viewModel.isEditMode.value == true && !isExternalProfileEditActive)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both items report the tap to the view model first. Edit then switches edit mode on, and
        // Done validates and saves.
        return when (item.itemId) {
            R.id.action_menu_edit -> {
                viewModel.onEditButtonPressed()
                viewModel.setEditMode(true)
                true
            }
            R.id.action_menu_done -> {
                viewModel.onDoneButtonPressed()
                updateUserProfileInfo()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Defaults to true when the key is missing, but is false when the fragment has no arguments,
     * because null == true is false.
     */
    private fun showToolbar() = arguments?.getBoolean(EXTRA_SHOW_TOOLBAR, true) == true

    /**
     * When external editing is activated, the edit button only sets edit mode; observeEditMode
     * then opens the URL. The info icon reads the URL at click time and passes "" if external
     * editing has been deactivated since. States other than these two leave the views as they are.
     */
    private fun setUpExternalProfileEditing() {
        viewModel.externalProfileEditing.observe(viewLifecycleOwner) {
            if (it is UserProfileViewModel.ExternalProfileEditing.Activated) {
                binding.editButtonContainer.visible()
                binding.editExternalProfileButton.setOnClickListener {
                    viewModel.setEditMode(true)
                }
                binding.infoIcon.visible()
                binding.infoIcon.setOnClickListener {
                    startActivity(
                        ProfileInfoActivity.createIntent(
                            requireContext(),
                            (viewModel.externalProfileEditing.value as? UserProfileViewModel.ExternalProfileEditing.Activated)?.url ?: ""
                        )
                    )
                }
                binding.titleSectionPersonalInfo.setText(R.string.mmp_account_profile_mlogin_title)
            } else if (it == UserProfileViewModel.ExternalProfileEditing.Deactivated) {
                binding.editButtonContainer.gone()
                binding.infoIcon.gone()
                binding.titleSectionPersonalInfo.setText(R.string.mmp_account_profile_category_personalInf)
            }
        }
    }

    /**
     * The bottom save button is used only when the toolbar, and with it the Done item, is hidden.
     * Null emissions from the enabled and loading states are ignored.
     */
    private fun customizeSaveButtonIfNeeded() {
        if (showToolbar()) {
            binding.saveButtonContainer.gone()
        } else {
            binding.saveButtonContainer.visible()
            binding.saveProfileButton.setOnClickListener {
                viewModel.onSaveProfileButtonClicked()
                updateUserProfileInfo()
            }

            viewModel.enableSaveButton.observe(viewLifecycleOwner) { enabled ->
                if (enabled != null) {
                    binding.saveProfileButton.isEnabled = enabled
                }
            }

            viewModel.saveButtonIsLoading.observe(viewLifecycleOwner) { loading ->
                if (loading != null) {
                    binding.saveProfileButton.loading = loading
                }
            }
        }
    }

    /**
     * Returns true to consume the back press when unsaved edits exist, and shows the
     * unsaved-changes dialog. Its buttons arrive in onPrimaryClick and onSecondaryClick under
     * "gender_dialog". Returning false lets the host continue back navigation.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.isEditMode.value == true && hasProfileChanged()) {
            ThemeDialogFragment.createInstance(
                titleText = getString(R.string.mmp_account_profile_unsavedChanges_title),
                messageText = getString(R.string.mmp_account_profile_unsavedChanges_text),
                primaryButtonText = getString(R.string.mmp_account_profile_unsavedChanges_confirm),
                secondaryButtonText = getString(R.string.mmp_account_profile_unsavedChanges_discard),
                tag = "gender_dialog"
            ).show(childFragmentManager, "gender_dialog")
            return true
        }
        return false
    }

    /**
     * Adds click listeners alongside the focus listeners from setUpInputFields. They are set again
     * on every start and open pickers only in edit mode.
     */
    override fun onStart() {
        super.onStart()

        binding.country.setOnClickListener {
            if (viewModel.isEditMode.value == true) {
                showCountrySelection()
            }
        }
        binding.birthDate.setOnClickListener {
            if (viewModel.isEditMode.value == true) {
                showBirthdayPicker()
            }
        }
    }

    /**
     * Dismisses any earlier dialog first so only one dialog exists. The dialog is shown under the
     * view model's dialogTag.
     */
    private fun showLoading() {
        hideLoading()
        loadingDialog = ThemeDialogFragment.createInstance(
            primaryButtonText = getString(R.string.mmp_account_profile_save_failed_tryAgain),
            secondaryButtonText = getString(R.string.mmp_account_profile_save_failed_cancel),
            loadingIndicatorConfiguration = viewModel.loadingConfig
        ).also {
            it.show(childFragmentManager, viewModel.dialogTag)
        }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * API errors close the dialog and show the exception message in a snackbar; nothing is shown
     * if the message is null. Any other error switches the existing dialog to its error state.
     * Because setLoadingIndicatorState returns Unit, which is never null, the elvis branch creates
     * a new error dialog only when no dialog exists. Every non-API error is logged.
     */
    private fun showError(throwable: Throwable?) {
        if (throwable is CynenixApiException) {
            hideLoading()
            throwable.message?.let { Snackbar.make(binding.userProfileRoot, it, Snackbar.LENGTH_LONG).show() }
        } else {
            loadingDialog?.setLoadingIndicatorState(ThemeLoadingIndicator.State.ERROR)
                ?: createAndShowErrorDialog()
            Timber.e(throwable)
        }
    }

    private fun createAndShowErrorDialog() {
        hideLoading()
        loadingDialog = ThemeDialogFragment.createInstance(
            primaryButtonText = getString(R.string.mmp_account_profile_save_failed_tryAgain),
            secondaryButtonText = getString(R.string.mmp_account_profile_save_failed_cancel),
            loadingIndicatorConfiguration = viewModel.loadingConfig
        ).also {
            it.setLoadingIndicatorState(ThemeLoadingIndicator.State.ERROR)
            it.show(childFragmentManager, viewModel.dialogTag)
        }
    }

    /**
     * Only street name, street number and postal code count; city, country and extended address do
     * not. With no configuration yet, the address is not required.
     */
    private fun isAddressRequired(): Boolean {
        viewModel.profileFieldConfiguration.value?.let {
            return it[ProfileField.STREET_NAME]?.isRequired == true ||
                it[ProfileField.STREET_NUMBER]?.isRequired == true ||
                it[ProfileField.POSTAL_CODE]?.isRequired == true
        }
        return false
    }

    /**
     * True when any of the five listed address fields is configured visible; city is not among
     * them. With no configuration yet, the result is false.
     */
    private fun isAddressVisible(): Boolean {
        viewModel.profileFieldConfiguration.value?.let {
            return it[ProfileField.STREET_NAME]?.isVisible == true ||
                it[ProfileField.STREET_NUMBER]?.isVisible == true ||
                it[ProfileField.POSTAL_CODE]?.isVisible == true ||
                it[ProfileField.COUNTRY]?.isVisible == true ||
                it[ProfileField.EXTENDED_ADDRESS]?.isVisible == true
        }
        return false
    }

    /**
     * Validation is needed when the address is required or any address field has text. The country
     * is checked by its text here, while isAddressSet checks its Locale tag.
     */
    private fun shouldAddressBeValidated() =
        isAddressRequired() || !(
            binding.streetAddress.text.isNullOrEmpty() &&
                binding.streetNumber.text.isNullOrEmpty() &&
                binding.postcode.text.isNullOrEmpty() &&
                binding.city.text.isNullOrEmpty() &&
                binding.country.text.isNullOrEmpty() &&
                binding.extendedAddress.text.isNullOrEmpty()
            )

    /**
     * Month is 0-based like Calendar.MONTH, matching what showBirthdayPicker passes in, so month 4
     * is May. The hour, minute and second come from getInstance, so they are those of the moment
     * of picking.
     */
    private fun onBirthDaySelected(year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }

        updateBirthDateText(calendar)
    }

    /**
     * Formats with the MEDIUM style of the default locale. A null calendar clears both the text
     * and the tag, which removes the birth date from getUpdatedUserInfo.
     */
    private fun updateBirthDateText(calendar: Calendar?) {
        var formattedDate: String? = null

        calendar?.let {
            formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(it.time)
        }

        binding.birthDate.text = formattedDate
        binding.birthDate.tag = calendar
    }

    /**
     * On the unsaved-changes dialog ("gender_dialog") and "try_again-dialog", the primary button
     * validates and saves. On "loading-dialog" it reloads the profile. Other tags are ignored.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            "gender_dialog" -> updateUserProfileInfo()
            "loading-dialog" -> viewModel.retrieveProfile(showAll)
            "try_again-dialog" -> updateUserProfileInfo()
        }
    }

    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            "gender_dialog" -> {
                // Setting the baseline to the current input makes hasProfileChanged false, so the
                // back press below passes through onBackPressed instead of reopening this dialog.
                oldUserInfo = getUpdatedUserInfo()
                requireActivity().onBackPressed()
            }
            "loading-dialog" -> {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Tapping the checked gender clears the pending choice, and tapping another one selects it.
     * The open sheet is rebuilt so the checkmark moves, and nothing is committed until the footer
     * button is pressed.
     */
    override fun onItemSelected(position: Int) {
        val gender = GenderItem.getGenderList(requireContext())[position]

        selectedGender = if (selectedGender == gender) {
            null
        } else {
            gender
        }

        genderSelector.setContent(generateGenderActionSheetConfig())
    }

    /**
     * Commits the pending choice, which may be null and then clears the gender. The text and
     * validation are updated to match.
     */
    override fun onActionSheetSecondaryClick() {
        setCurrentGender(selectedGender)
        binding.gender.text = getCurrentGender()?.displayName
        binding.gender.validate()
    }

    /**
     * Compares ISO country codes, so any language with country "US" matches. A null locale gives
     * false.
     */
    private fun isUs(locale: Locale?) = locale?.country == Locale.US.country

    private fun showSuccessMessage() {
        Snackbar.make(binding.root, R.string.mmp_account_profile_saved_snackbar, Snackbar.LENGTH_SHORT).show()
    }

    private fun navigateToDeleteConfirmationPage() {
        // The destination activity class comes from the injected interface; no extras are added.
        val intent = Intent(requireContext(), accountDeletionInterface.provideDeleteConfirmationDestination())
        startActivity(intent)
    }

    private fun setAccessibilityDelegate() {
        // Lets accessibility services announce the section titles as headings
        val headingDelegate = object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isHeading = true
            }
        }
        binding.apply {
            ViewCompat.setAccessibilityDelegate(titleSectionPersonalInfo, headingDelegate)
            ViewCompat.setAccessibilityDelegate(titleSectionAddressInfo, headingDelegate)
            ViewCompat.setAccessibilityDelegate(titleSectionContactInfo, headingDelegate)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after the user returns from the external profile URL, which was opened while in
        // edit mode. Edit mode is turned off, the data-sync message is shown and the screen is
        // left. Any resume in this state does the same.
        if (viewModel.isEditMode.value == true && viewModel.externalProfileEditing.value is UserProfileViewModel.ExternalProfileEditing.Activated) {
            viewModel.setEditMode(false)
            Snackbar.make(requireView(), R.string.mmp_account_profile_mlogin_dataSync, Snackbar.LENGTH_SHORT).show()
            requireActivity().onBackPressed()
        }
    }

    /**
     * Without an else branch this when must cover every ProfileField. A new field fails to compile
     * until it is mapped to a view here.
     */
    private fun findView(field: ProfileField): UserValidationInputView = when (field) {
        ProfileField.FIRST_NAME -> binding.firstname
        ProfileField.LAST_NAME -> binding.lastname
        ProfileField.BIRTHDAY -> binding.birthDate
        ProfileField.GENDER -> binding.gender
        ProfileField.PHONE_NUMBER -> binding.phone
        ProfileField.EMAIL -> binding.email
        ProfileField.STREET_NAME -> binding.streetAddress
        ProfileField.STREET_NUMBER -> binding.streetNumber
        ProfileField.EXTENDED_ADDRESS -> binding.extendedAddress
        ProfileField.POSTAL_CODE -> binding.postcode
        ProfileField.CITY -> binding.city
        ProfileField.COUNTRY -> binding.country
    }

    companion object {
        /**
         * Argument keys shared by newInstance and the readers in this class.
         */
        private const val EXTRA_IS_EDIT_MODE = "extra-is-edit-mode"
        private const val EXTRA_SHOW_TOOLBAR = "extra-show-toolbar"
        private const val EXTRA_SHOW_ALL = "extra-show-all"
        private const val EXTRA_USER_REQUIREMENT = "extra-user-requirements"
        private const val EXTRA_COMPLETE_PROFILE = "extra-complete-profile"
        private const val EXTRA_IS_COMPLETE_PROFILE = "extra-is_complete_profile"

        /**
         * Writes every argument, with null requirements and null properties stored as null values.
         * The Bundle is created with room for the six entries.
         */
        fun newInstance(
            isInEditMode: Boolean,
            showToolbar: Boolean = true,
            showAllFields: Boolean = false,
            userRequirements: EnumSet<UserRequirement>? = null,
            completeProfileProperties: CompleteProfileProperties? = null
        ): UserProfileFragment {
            val fragment = UserProfileFragment()
            fragment.arguments = Bundle(6).apply {
                putBoolean(EXTRA_IS_EDIT_MODE, isInEditMode)
                putBoolean(EXTRA_SHOW_TOOLBAR, showToolbar)
                putBoolean(EXTRA_SHOW_ALL, showAllFields)
                putSerializable(EXTRA_USER_REQUIREMENT, userRequirements)
                putParcelable(EXTRA_COMPLETE_PROFILE, completeProfileProperties)
                putBoolean(EXTRA_IS_COMPLETE_PROFILE, completeProfileProperties != null)
            }
            return fragment
        }
    }

    /**
     * Parcelized so it can travel in the fragment arguments; its hintMessage fills the hint view
     * above the form.
     */
    @Parcelize
    data class CompleteProfileProperties(val hintMessage: String) : Parcelable
}

// Typed extra readers using the API 33 overloads where available
private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The typed overload returns null when the stored value is not a T.
        getParcelable(key, T::class.java)
    } else {
        // Older releases use the untyped getter, and the safe cast turns a type mismatch into null
        // instead of an exception.
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }

/**
 * Same pattern for Serializable values; it reads the UserRequirement EnumSet from the arguments.
 */
private inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(key) as? T
    }

/**
 * Intent counterpart, used to read the picked Locale from the country picker result.
 */
private inline fun <reified T : Serializable> Intent.getExtraCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(key) as? T
    }
