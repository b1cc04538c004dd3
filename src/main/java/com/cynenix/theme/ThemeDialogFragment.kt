/*
 * Shows a centered dialog with a title, a message, up to three buttons, an optional loading
 * indicator and up to three list items, all read back from the arguments Bundle that
 * createInstance fills. onViewCreated reads those arguments, wires the click handlers, builds the
 * list rows and then starts observing DialogViewModel. dismiss() does not close the window itself
 * but sends HideRequested; only the Dismiss view data coming back closes it and reports
 * onDialogDismiss. User actions go to a ThemeDialogClickListener found by checking the context,
 * the activity and the parent fragment in that order, with defaultListener as the fallback. The
 * loading indicator configuration lives in the companion object, so every instance reads and
 * writes the same value through onViewCreated, setLoadingIndicator and setLoadingIndicatorState.
 */
package com.cynenix.theme

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.content.DialogInterface
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.meltarel.theme.listener.ThemeDialogFragmentResultListener
import com.cynenix.theme.databinding.ThemeFragmentDialogBinding
import com.cynenix.theme.dialog.DialogViewModel
import com.cynenix.theme.dialog.ShowInfo
import com.cynenix.theme.dialog.ThemeDialogEvents
import com.cynenix.theme.dialog.ThemeDialogViewData
import com.cynenix.theme.widget.ThemeLoadingIndicator
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.theme.widget.ThemeOneLineListItem
import com.cynenix.tools.viewbindingdelegate.viewBinding

/**
 * Implements LoadingIndicatorStateListener so a host can swap the indicator configuration, title
 * and button texts after the dialog is shown, through setLoadingIndicator.
 */
class ThemeDialogFragment : DialogFragment(), LoadingIndicatorStateListener {

    companion object {

        /**
         * Argument keys written in createInstance and read in onViewCreated, the back key listener
         * and the list item handlers. A key changed here must match on both sides, or the value
         * reads back as null or as the default.
         */
        private const val TAG = "tag"
        private const val TITLE_TEXT = "titleText"
        private const val MESSAGE_TEXT = "messageText"
        private const val PRIMARY_BUTTON_TEXT = "primaryButtonText"
        private const val SECONDARY_BUTTON_TEXT = "secondaryButtonText"
        private const val TERNARY_BUTTON_TEXT = "ternaryButtonText"
        private const val LOADING_INDICATOR = "loadingIndicatorConfiguration"
        private const val SHOW_INFO = "showInfo"
        private const val EXTRA = "extra"
        private const val LIST_ITEMS = "listItems"
        private const val CANCELABLE_BY_BACK_CLICK = "cancelableByBackClick"

        /**
         * Held in the companion rather than per instance, so a second dialog's onViewCreated or
         * setLoadingIndicator replaces the value that any other instance reads in
         * setLoadingIndicatorState. It stays null until onViewCreated copies it out of the
         * arguments.
         */
        private var loadingIndicatorConfiguration: LoadingIndicatorConfiguration? = null

        /**
         * Use this instead of the constructor when you create a new instance of the [ThemeDialogFragment]
         *
         * @param tag Bypasses the dialogFragment set tag. Is needed to differentiate between multiple dialogs
         *            of the same type.
         *
         *
         * @param cancelableByBackClick The back button click or system back navigation cancels the dialog.
         */

        @Suppress("LongParameterList")
        fun createInstance(
            titleText: String? = null,
            messageText: CharSequence? = null,
            primaryButtonText: String? = null,
            secondaryButtonText: String? = null,
            ternaryButtonText: String? = null,
            loadingIndicatorConfiguration: LoadingIndicatorConfiguration? = null,
            tag: String? = null,
            extra: Bundle? = null,
            showInfo: ShowInfo? = null,
            cancelableByBackClick: Boolean = true,
            vararg listItems: ListItemContent
        ):
            ThemeDialogFragment {
            val fragment = ThemeDialogFragment()

            // Every value, nulls included, goes into the arguments, and fragment arguments survive
            // recreation. The loadingIndicatorConfiguration parameter is only stored in the Bundle
            // and does not touch the companion property of the same name.
            Bundle().apply {
                putString(TAG, tag)
                putString(TITLE_TEXT, titleText)
                putCharSequence(MESSAGE_TEXT, messageText)
                putString(PRIMARY_BUTTON_TEXT, primaryButtonText)
                putString(SECONDARY_BUTTON_TEXT, secondaryButtonText)
                putString(TERNARY_BUTTON_TEXT, ternaryButtonText)
                putParcelable(LOADING_INDICATOR, loadingIndicatorConfiguration)
                putParcelable(SHOW_INFO, showInfo)
                putBundle(EXTRA, extra)
                // The vararg is stored as a Parcelable array. More than three entries are accepted
                // here but make onViewCreated throw.
                putParcelableArray(LIST_ITEMS, listItems)
                putBoolean(CANCELABLE_BY_BACK_CLICK, cancelableByBackClick)
                fragment.arguments = this
            }

            // This turns off the framework's cancel on back press and outside touch. The back key
            // then goes through the key listener set in onCreateView, which honours the
            // cancelableByBackClick argument.
            fragment.isCancelable = false

            return fragment
        }
    }

    private val binding by viewBinding(ThemeFragmentDialogBinding::bind)
    /**
     * viewModels() scopes this view model to this fragment instance.
     */
    private val viewModel: DialogViewModel by viewModels()
    /**
     * Created on first use, and only when no context, activity or parent fragment implements
     * ThemeDialogClickListener. It wraps parentFragmentManager, so it must not be touched before
     * the fragment is attached.
     */
    internal val defaultListener: ThemeDialogClickListener by lazy {
        ThemeDialogFragmentResultListener(parentFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each value is null when the argument was omitted, and customize then receives null for
        // that view.
        val titleText = arguments?.getString(TITLE_TEXT)
        val messageText = arguments?.getCharSequence(MESSAGE_TEXT)
        val primaryButtonText = arguments?.getString(PRIMARY_BUTTON_TEXT)
        val secondaryButtonText = arguments?.getString(SECONDARY_BUTTON_TEXT)
        val ternaryButtonText = arguments?.getString(TERNARY_BUTTON_TEXT)

        // On API 33 and above the type-checked getParcelable is used. Older releases read an
        // untyped Parcelable and apply a safe cast, so a value of another type yields null instead
        // of an exception.
        Companion.loadingIndicatorConfiguration =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(LOADING_INDICATOR, LoadingIndicatorConfiguration::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<Parcelable>(LOADING_INDICATOR) as? LoadingIndicatorConfiguration
            }
        // The tag argument wins, and the fragment's own tag is used only when it was not given.
        // This local shadows the fragment's tag property for the rest of the method.
        val tag = arguments?.getString(TAG) ?: tag
        val extra = arguments?.getBundle(EXTRA)
        // On the pre-33 path each element is cast with as, so an entry that is not a
        // ListItemContent throws ClassCastException here.
        val listContents =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelableArray(LIST_ITEMS, ListItemContent::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelableArray(LIST_ITEMS)?.map { it as ListItemContent }?.toTypedArray()
            }

        // The button handlers capture this tag and extra once, when the view is created.
        setButtonListeners(tag, extra)
        with(binding) {
            customize(title, titleText)
            customize(message, messageText)
            // LinkMovementMethod makes the link spans inside a CharSequence message respond to
            // clicks.
            message.movementMethod = LinkMovementMethod.getInstance()
            customize(primaryButton, primaryButtonText)
            customize(secondaryButton, secondaryButtonText)
            customize(ternaryButton, ternaryButtonText)

            // Focus starts on the primary button, so key navigation begins there.
            primaryButton.requestFocus()

            // The title casts a shadow only while the content is scrolled. A scrollY of 0 gives
            // 0f, and any other offset, for example 12, gives theme_elevation_average.
            scrollableContent.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                val elevationDimension = if (scrollY == 0) {
                    0f
                } else {
                    resources.getDimension(R.dimen.theme_elevation_average)
                }

                title.elevation = elevationDimension
            }
        }

        // Visibility is decided once, here, from whether a configuration was passed.
        // setLoadingIndicator later changes the text, state and buttons but not this visibility,
        // so a dialog created without a configuration keeps the indicator hidden.
        binding.loadingIndicator.visibility = if (Companion.loadingIndicatorConfiguration != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Without a configuration, setLoadingIndicatorState is not called here, and the button
        // container keeps the visibility it has in the layout.
        loadingIndicatorConfiguration?.let {
            setLoadingIndicatorState(it.initialState)
        }

        // This check runs after the title, message, buttons and indicator are already set up. Four
        // items throw IllegalStateException from onViewCreated.
        if ((listContents?.size ?: 0) > 3) {
            throw IllegalStateException("We only support 3 ListItems in this dialog.")
        }

        // One row type is chosen for all items. If any item has a non-blank secondaryText or
        // trailingSecondaryText, every row becomes a ThemeMultiLineListItem. A null array yields
        // false and an empty array yields true, but neither adds rows.
        val isOneLineListItem = listContents?.all { listItem ->
            (listItem.secondaryText?.isBlank() ?: true) &&
                (listItem.trailingSecondaryText?.isBlank() ?: true)
        } ?: false

        // Rows are added to bodyContent in array order, and that index is the one the click,
        // selection and check callbacks report.
        listContents?.forEachIndexed { index, listItem ->
            if (isOneLineListItem) {
                val listItemView = ThemeOneLineListItem(requireContext())
                binding.bodyContent.addView(listItemView)
                setOneLineListItemListeners(
                    index = index,
                    content = listItem,
                    listItem = listItemView,
                    extra = extra
                )

                setOneLineListItemContent(listItemView, listItem)
            } else {
                val listItemView = ThemeMultiLineListItem(requireContext())
                binding.bodyContent.addView(listItemView)
                setMultiLineListItemListeners(
                    index = index,
                    content = listItem,
                    listItem = listItemView,
                    extra = extra
                )

                setMultiLineListItemContent(listItemView, listItem)
            }
        }

        // Observation starts last, so a Show or Dismiss delivered now finds the buttons and rows
        // already built.
        startObserving()
    }

    /**
     * Unlike the other callbacks, this one checks the parent fragment before the activity and has
     * no defaultListener fallback. It also passes the fragment's own tag instead of the tag
     * argument.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        ((parentFragment ?: activity) as? ThemeDialogClickListener)
            ?.onDialogCancel(tag)
    }

    /**
     * Only sends HideRequested. The window closes when the view model answers with Dismiss in
     * startObserving, which then calls super.dismiss(). Every button handler and the back key go
     * through here.
     */
    override fun dismiss() {
        viewModel.send(ThemeDialogEvents.HideRequested)
    }

    /**
     * The default of 0f removes the dim. onCreateView uses it so the dialog starts undimmed, and
     * the Show view data raises the dim to 0.5f.
     */
    private fun updateDim(dimAmount: Float = 0f) {
        dialog?.window?.setDimAmount(dimAmount)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        updateDim()
        dialog?.window?.apply {
            setBackgroundDrawable(
                requireContext().getDrawableCompat(R.drawable.theme_dialog_background)
            )
        }

        // Window features must be requested before content is added, so this runs before the
        // layout is inflated.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The condition holds when the event is null or its action is not ACTION_DOWN. A back
        // press therefore acts on key up, while the down event falls through and returns false.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                !(event != null && event.action == KeyEvent.ACTION_DOWN)
            ) {
                // A missing argument counts as true. When it is false the dialog stays open, but
                // the cancel callback below runs either way and the key is consumed.
                val closeByBackClick = arguments?.getBoolean(CANCELABLE_BY_BACK_CLICK) ?: true
                if (closeByBackClick) {
                    dismiss()
                }
                val listener = when {
                    context is ThemeDialogClickListener -> context as ThemeDialogClickListener
                    activity is ThemeDialogClickListener -> activity as ThemeDialogClickListener
                    parentFragment is ThemeDialogClickListener -> parentFragment as ThemeDialogClickListener
                    else -> defaultListener
                }
                listener.onDialogCancel(arguments?.getString(TAG) ?: tag)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        return inflater.inflate(R.layout.theme_fragment_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()

        // These attributes are set on every start. Reassigning attributes is what pushes the
        // changed gravity, width and height to the window.
        val dialogWindow = dialog?.window
        if (dialogWindow != null) {
            val params = dialogWindow.attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialogWindow.attributes = params
        }
    }

    private fun startObserving() {
        // On Dismiss, onDialogDismiss is reported to the resolved listener first and the window
        // then closes through super.dismiss(). This bypasses this class's dismiss(), so no second
        // HideRequested is sent.
        viewModel.observe(viewLifecycleOwner) { viewData ->
            when (viewData) {
                is ThemeDialogViewData.Dismiss -> {
                    val listener = when {
                        context is ThemeDialogClickListener -> context as ThemeDialogClickListener
                        activity is ThemeDialogClickListener -> activity as ThemeDialogClickListener
                        parentFragment is ThemeDialogClickListener ->
                            parentFragment as ThemeDialogClickListener
                        else -> defaultListener
                    }
                    listener.onDialogDismiss(arguments?.getString(TAG) ?: tag)
                    super.dismiss()
                }
                is ThemeDialogViewData.Show -> updateDim(0.5f).also {
                    binding.root.isVisible = true
                }
            }
            // Runs after both branches and tells the view model that the latest view data was
            // consumed.
            viewModel.eventHandled()
        }
    }

    /**
     * A multi-line row accepts clicks when it is marked clickable or shows a selection control or
     * an end check. A click reports onListItemClick and then flips both the selection and the
     * check state. Selection and check changes write the new state back to the row before
     * reporting it with the tag, the row index and extra.
     */
    private fun setMultiLineListItemListeners(
        index: Int,
        content: ListItemContent,
        listItem: ThemeMultiLineListItem,
        extra: Bundle?
    ) {
        val tag = arguments?.getString(TAG) ?: tag
        val canBeClicked = content.isClickable || content.selectionControl || content.endCheckIsVisible
        if (canBeClicked) {
            listItem.setOnClickListener {
                val listener = when {
                    context is ThemeDialogClickListener -> context as ThemeDialogClickListener
                    activity is ThemeDialogClickListener -> activity as ThemeDialogClickListener
                    parentFragment is ThemeDialogClickListener -> parentFragment as ThemeDialogClickListener
                    else -> defaultListener
                }
                listener.onListItemClick(tag, index, extra)
                toggleSelectionItems(listItem)
            }
        }

        if (content.selectionControl) {
            listItem.setSelectionListener { _: CompoundButton, isChecked: Boolean ->
                listItem.selectionControlChecked = isChecked
                (
                    when {
                        context is ThemeDialogClickListener -> context as ThemeDialogClickListener
                        activity is ThemeDialogClickListener -> activity as ThemeDialogClickListener
                        parentFragment is ThemeDialogClickListener -> parentFragment as ThemeDialogClickListener
                        else -> defaultListener
                    }
                    ).onListItemSelectionChanged(
                    tag,
                    index,
                    isChecked,
                    extra
                )
            }
        }
        if (content.endCheckIsVisible) {
            listItem.setCheckListener { _: CompoundButton, isChecked: Boolean ->
                listItem.checkEndChecked = isChecked
                (
                    when {
                        context is ThemeDialogClickListener -> context as ThemeDialogClickListener
                        activity is ThemeDialogClickListener -> activity as ThemeDialogClickListener
                        parentFragment is ThemeDialogClickListener -> parentFragment as ThemeDialogClickListener
                        else -> defaultListener
                    }
                    ).onListItemCheckChanged(
                    tag,
                    index,
                    isChecked,
                    extra
                )
            }
        }
    }

    /**
     * Same wiring as setMultiLineListItemListeners, for ThemeOneLineListItem rows.
     */
    private fun setOneLineListItemListeners(
        index: Int,
        content: ListItemContent,
        listItem: ThemeOneLineListItem,
        extra: Bundle?
    ) {
        val tag = arguments?.getString(TAG) ?: tag
        val canBeClicked = content.isClickable || content.selectionControl || content.endCheckIsVisible
        if (canBeClicked) {
            listItem.setOnClickListener {
                val listener = when {
                    context is ThemeDialogClickListener -> context as ThemeDialogClickListener
                    activity is ThemeDialogClickListener -> activity as ThemeDialogClickListener
                    parentFragment is ThemeDialogClickListener -> parentFragment as ThemeDialogClickListener
                    else -> defaultListener
                }
                listener.onListItemClick(tag, index, extra)
                toggleSelectionItems(listItem)
            }
        }

        if (content.selectionControl) {
            listItem.setSelectionListener { _: CompoundButton, isChecked: Boolean ->
                listItem.selectionControlChecked = isChecked
                (
                    when {
                        context is ThemeDialogClickListener -> context as ThemeDialogClickListener
                        activity is ThemeDialogClickListener -> activity as ThemeDialogClickListener
                        parentFragment is ThemeDialogClickListener -> parentFragment as ThemeDialogClickListener
                        else -> defaultListener
                    }
                    ).onListItemSelectionChanged(
                    tag,
                    index,
                    isChecked,
                    extra
                )
            }
        }
        if (content.endCheckIsVisible) {
            listItem.setCheckListener { _: CompoundButton, isChecked: Boolean ->
                listItem.checkEndChecked = isChecked
                (
                    when {
                        context is ThemeDialogClickListener -> context as ThemeDialogClickListener
                        activity is ThemeDialogClickListener -> activity as ThemeDialogClickListener
                        parentFragment is ThemeDialogClickListener -> parentFragment as ThemeDialogClickListener
                        else -> defaultListener
                    }
                    ).onListItemCheckChanged(
                    tag,
                    index,
                    isChecked,
                    extra
                )
            }
        }
    }

    /**
     * Public and called from both onViewCreated and setLoadingIndicator. It touches binding, so
     * the view must exist. The text comes from the companion configuration for the given state and
     * is null when there is no configuration.
     */
    fun setLoadingIndicatorState(state: ThemeLoadingIndicator.State) {
        with(binding.loadingIndicator) {
            this.text =
                when (state) {
                    ThemeLoadingIndicator.State.LOADING -> loadingIndicatorConfiguration?.textLoadingState
                    ThemeLoadingIndicator.State.SUCCESS -> loadingIndicatorConfiguration?.textSuccessState
                    ThemeLoadingIndicator.State.ERROR -> loadingIndicatorConfiguration?.textErrorState
                }

            this.state = state
        }

        // compute expected actual visibility
        // take default visibility condition and enhance it with the actual state of the loading indicator:
        // * LOADING: we can't know what´s happening now, so we should not show the button, even if
        //            AFTER_LOADING_DONE was configured.
        // * SUCCESS: treat like loading done
        // * ERROR  : treat like loading done.
        val showButtonContainer = when (loadingIndicatorConfiguration?.buttonVisibility) {
            // With AFTER_LOADING_DONE, LOADING hides the buttons while SUCCESS or ERROR shows
            // them. A missing configuration hides them, the same as NEVER.
            ButtonVisibility.ALWAYS -> true
            ButtonVisibility.AFTER_LOADING_DONE -> {
                state != ThemeLoadingIndicator.State.LOADING
            }
            ButtonVisibility.NEVER, null -> false
        }

        with(binding) {
            buttonContainer.isVisible = showButtonContainer
            // The indicator's bottom padding is theme_gridunit_2 when the buttons are visible and
            // theme_gridunit_5 when they are hidden. toInt drops any fractional pixels.
            val bottomPaddingDimension = if (buttonContainer.isVisible) {
                resources.getDimension(R.dimen.theme_gridunit_2)
            } else {
                resources.getDimension(R.dimen.theme_gridunit_5)
            }
            loadingIndicator.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, bottomPaddingDimension.toInt())
            }
        }
    }

    /**
     * Copies a ListItemContent into a multi-line row, including the secondary texts and the
     * divider that the one-line variant does not set. isClickable follows the same rule as the
     * listener setup, so clickability matches the handlers that were attached.
     */
    private fun setMultiLineListItemContent(listItem: ThemeMultiLineListItem, content: ListItemContent) {
        listItem.isVisible = true
        listItem.primaryText = content.primaryText
        listItem.secondaryText = content.secondaryText
        listItem.primaryTextEnd = content.trailingPrimaryText
        listItem.secondaryTextEnd = content.trailingSecondaryText

        setLeadingIcon(listItem, content)

        // When an icon has both a uri and a drawable resource, both setters run and the drawable
        // is applied last.
        content.trailingIcon?.let {
            it.uri?.let(listItem::setTrailingIcon)
            it.drawableResource?.let { drawable ->
                listItem.setTrailingIcon(drawable)
            }
        }

        listItem.checkEndVisible = content.endCheckIsVisible
        listItem.checkEndChecked = content.endCheckIsChecked
        listItem.selectionControl = content.selectionControl
        listItem.selectionControlChecked = content.selectionControlChecked
        listItem.showProgress = content.showProgress
        listItem.hasDivider = content.hasDivider
        listItem.isClickable = content.isClickable || content.selectionControl || content.endCheckIsVisible
    }

    /**
     * The one-line variant leaves out the secondary texts and the divider. This matches
     * onViewCreated, which picks one-line rows only when every secondary text is blank.
     */
    private fun setOneLineListItemContent(listItem: ThemeOneLineListItem, content: ListItemContent) {
        listItem.isVisible = true
        listItem.primaryText = content.primaryText
        listItem.primaryTextEnd = content.trailingPrimaryText

        setLeadingIcon(listItem, content)

        content.trailingIcon?.let {
            it.uri?.let(listItem::setTrailingIcon)
            it.drawableResource?.let { drawable ->
                listItem.setTrailingIcon(drawable)
            }
        }

        listItem.checkEndVisible = content.endCheckIsVisible
        listItem.checkEndChecked = content.endCheckIsChecked
        listItem.selectionControl = content.selectionControl
        listItem.selectionControlChecked = content.selectionControlChecked
        listItem.showProgress = content.showProgress
        listItem.isClickable = content.isClickable || content.selectionControl || content.endCheckIsVisible
    }

    /**
     * Multi-line rows have separate setters for the big leading icon. When both a uri and a
     * drawable resource exist, the drawable is applied after the uri.
     */
    private fun setLeadingIcon(
        listItem: ThemeMultiLineListItem,
        content: ListItemContent
    ) {
        content.leadingIcon?.let {
            if (it.isBig) {
                it.uri?.let(listItem::setLeadingIconBig)
                it.drawableResource?.let { drawable ->
                    listItem.setLeadingIconBigDrawable(drawable)
                }
            } else {
                it.uri?.let(listItem::setLeadingIcon)
                it.drawableResource?.let { drawable ->
                    listItem.setLeadingIconDrawable(drawable)
                }
            }
        }
    }

    /**
     * One-line rows switch to the BIG size only when isBig is set and otherwise keep the row's
     * default size. The same setter then takes the uri or the drawable.
     */
    private fun setLeadingIcon(
        listItem: ThemeOneLineListItem,
        content: ListItemContent
    ) {
        content.leadingIcon?.let {
            if (it.isBig) {
                listItem.setLeadingIconSize(ThemeOneLineListItem.LeadingIconSize.BIG)
            }
            it.uri?.let(listItem::setLeadingIcon)
            it.drawableResource?.let { drawable ->
                listItem.setLeadingIcon(drawable)
            }
        }
    }

    /**
     * Each button first requests dismissal and then reports the click with the tag and extra
     * captured in onViewCreated. The ternary callback receives only the tag.
     */
    private fun setButtonListeners(tag: String?, extra: Bundle?) {
        with(binding) {
            primaryButton.setOnClickListener {
                dismiss()
                (
                    when {
                        context is ThemeDialogClickListener -> context as ThemeDialogClickListener
                        activity is ThemeDialogClickListener -> activity as ThemeDialogClickListener
                        parentFragment is ThemeDialogClickListener -> parentFragment as ThemeDialogClickListener
                        else -> defaultListener
                    }
                    ).onPrimaryClick(tag, extra)
            }
            secondaryButton.setOnClickListener {
                dismiss()
                (
                    when {
                        context is ThemeDialogClickListener -> context as ThemeDialogClickListener
                        activity is ThemeDialogClickListener -> activity as ThemeDialogClickListener
                        parentFragment is ThemeDialogClickListener -> parentFragment as ThemeDialogClickListener
                        else -> defaultListener
                    }
                    ).onSecondaryClick(tag, extra)
            }
            ternaryButton.setOnClickListener {
                dismiss()
                (
                    when {
                        context is ThemeDialogClickListener -> context as ThemeDialogClickListener
                        activity is ThemeDialogClickListener -> activity as ThemeDialogClickListener
                        parentFragment is ThemeDialogClickListener -> parentFragment as ThemeDialogClickListener
                        else -> defaultListener
                    }
                    ).onTernaryClick(tag)
            }
        }
    }

    /**
     * Runs after a row click. It flips both flags whichever controls the row actually shows.
     */
    private fun toggleSelectionItems(item: ThemeMultiLineListItem) {
        item.selectionControlChecked = !item.selectionControlChecked
        item.checkEndChecked = !item.checkEndChecked
    }

    private fun toggleSelectionItems(item: ThemeOneLineListItem) {
        item.selectionControlChecked = !item.selectionControlChecked
        item.checkEndChecked = !item.checkEndChecked
    }

    /**
     * Does nothing when the fragment is not added. Otherwise it replaces the shared configuration
     * and updates only the texts passed as non-null, so null keeps the current text. It then
     * applies the new configuration's initial state, which sets the indicator text and the button
     * visibility.
     */
    override fun setLoadingIndicator(
        config: LoadingIndicatorConfiguration,
        primaryButton: String?,
        secondaryButton: String?,
        ternaryButton: String?,
        titleText: String?
    ) {
        if (!isAdded) {
            return
        }

        // From here on, setLoadingIndicatorState in any instance reads this configuration.
        Companion.loadingIndicatorConfiguration = config
        if (titleText != null) {
            customize(
                binding.title,
                titleText
            )
        }
        if (primaryButton != null) {
            customize(binding.primaryButton, primaryButton)
        }
        if (secondaryButton != null) {
            customize(binding.secondaryButton, secondaryButton)
        }
        if (ternaryButton != null) {
            customize(binding.ternaryButton, ternaryButton)
        }

        setLoadingIndicatorState(config.initialState)
    }
}
