/*
 * Shows an ActionSheetConfig as an always-expanded bottom sheet. newInstance stores the config in
 * the arguments bundle, onViewCreated reads it back and hands it to setContent, which fills the
 * list, title and up to two footer buttons. Item selections and button clicks go to whichever of
 * the context, activity or parent fragment first implements OnActionSheetClickListener, checked in
 * that order; if none does, an IllegalStateException is thrown at click time, not at creation. The
 * style is set in onCreate, before the dialog is built in onCreateDialog.
 */
package com.cynenix.theme.actionsheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cynenix.theme.R
import com.cynenix.theme.ThemeButton
import com.cynenix.theme.databinding.ThemeActionSheetListBinding
import com.cynenix.tools.viewbindingdelegate.viewBinding

/**
 * A bottom sheet view that contains a list of items
 */
class ActionSheetListDialogFragment : BottomSheetDialogFragment() {

    /**
     * Bound to the view inflated in onCreateView, so it is only usable once the view exists;
     * setContent must not be called before that.
     */
    private val binding: ThemeActionSheetListBinding by viewBinding { ThemeActionSheetListBinding.bind(it) }

    companion object {
        /**
         * The same key writes the config in newInstance and reads it in onViewCreated, so the two
         * must stay in step.
         */
        private const val ARGS_CONFIG_KEY = "args-config"

        /**
         * Creates an new instance of ActionSheetListDialogFragment
         *
         * @param actionSheetConfig The configurations that will be used when creating the view
         * content for the bottom sheet
         */
        fun newInstance(actionSheetConfig: ActionSheetConfig): ActionSheetListDialogFragment {
            // Keeping the config in arguments rather than a field lets it be read again when the
            // fragment is recreated.
            val args = bundleOf(ARGS_CONFIG_KEY to actionSheetConfig)
            return ActionSheetListDialogFragment().apply {
                arguments = args
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and later use the typed getParcelable; older versions cast instead. A missing or
        // wrongly typed entry gives null, so setContent is skipped and the sheet shows an empty
        // layout.
        val config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARGS_CONFIG_KEY, ActionSheetConfig::class.java)
        } else {
            arguments?.getParcelable<Parcelable>(ARGS_CONFIG_KEY) as? ActionSheetConfig
        }
        config?.let {
            setContent(it)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here, before onCreateDialog, for the style to apply to the dialog.
        setStyle(STYLE_NORMAL, R.style.ThemeTransparentBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.theme_action_sheet_list, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Forcing STATE_EXPANDED on show keeps a long list from opening half-collapsed.
            setOnShowListener { dialog: DialogInterface? ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun configureButton(button: ThemeButton, buttonModel: ActionSheetButton) {
        with(button) {
            setLevel(buttonModel.level)
            text = buttonModel.text
        }
    }

    /**
     * Sets the view content of the bottom sheet based on the configs
     *
     * @param actionSheetConfig The configurations that will be used when creating the view
     * content for the bottom sheet
     */
    @Suppress("NestedBlockDepth")
    fun setContent(actionSheetConfig: ActionSheetConfig) {
        // Throws ClassCastException if the layout's content view is not an
        // ActionSheetRecyclerView.
        val contentView = (binding.actionSheet.actionSheetContent) as ActionSheetRecyclerView
        contentView.populateAdapter(actionSheetConfig)
        contentView.setOnListItemSelectedListener { selectedIndex ->
            (context as? OnActionSheetClickListener ?: activity as? OnActionSheetClickListener
            ?: parentFragment as? OnActionSheetClickListener
            ?: throw IllegalStateException(
                "The Activity or the ParentFragment using this fragment must implement the ${OnActionSheetClickListener::class.java.simpleName} interface"
            )).onItemSelected(selectedIndex)
            // With no footer the sheet always closes on selection; with a footer it closes only
            // when autoDismiss is true. For example, a footer with autoDismiss false leaves the
            // sheet open so a button can confirm the choice.
            if (actionSheetConfig.footerContainer == null || actionSheetConfig.autoDismiss)
                dismiss()
        }
        binding.actionSheet.titleText = actionSheetConfig.title
        // Without a first button, the primary button is left in its layout state and gets no click
        // listener.
        actionSheetConfig.footerContainer?.firstButton?.let { themeButton ->

            with(binding.actionSheet) {
                primaryButtonText = themeButton.text
                val button = binding.primaryButton
                configureButton(button, themeButton)
                button.setOnClickListener {
                    // The sheet is dismissed before the listener runs, so the callback sees it
                    // already closing.
                    this@ActionSheetListDialogFragment.dismiss()
                    (this@ActionSheetListDialogFragment.context as? OnActionSheetClickListener ?: activity as? OnActionSheetClickListener
                    ?: parentFragment as? OnActionSheetClickListener
                    ?: throw IllegalStateException(
                        "The Activity or the ParentFragment using this fragment must implement the ${OnActionSheetClickListener::class.java.simpleName} interface"
                    )).onActionSheetPrimaryClick()
                }
            }
        }
        // Same pattern as the primary button, but reports onActionSheetSecondaryClick.
        actionSheetConfig.footerContainer?.secondButton?.let { secondButton ->

            with(binding.actionSheet) {
                secondaryButtonText = secondButton.text
                val button = binding.secondaryButton
                configureButton(button, secondButton)
                button.setOnClickListener {
                    this@ActionSheetListDialogFragment.dismiss()
                    (this@ActionSheetListDialogFragment.context as? OnActionSheetClickListener ?: activity as? OnActionSheetClickListener
                    ?: parentFragment as? OnActionSheetClickListener
                    ?: throw IllegalStateException(
                        "The Activity or the ParentFragment using this fragment must implement the ${OnActionSheetClickListener::class.java.simpleName} interface"
                    )).onActionSheetSecondaryClick()
                }
            }
        }
    }
}
