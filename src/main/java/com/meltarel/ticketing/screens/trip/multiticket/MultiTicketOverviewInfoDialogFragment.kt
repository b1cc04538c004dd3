/*
 * Shows a header CTA's title and description in an action sheet styled as a transparent bottom
 * sheet. newInstance stores the Header.Cta in the arguments under "header-cta", and cta reads it
 * back lazily. onCreate sets the dialog style, onCreateView inflates the layout, and onViewCreated
 * fills the action sheet and makes its secondary button dismiss the dialog.
 */
package com.meltarel.ticketing.screens.trip.multiticket

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.meltarel.publictransport.model.api.Header
import com.cynenix.theme.widget.ThemeActionSheet

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class MultiTicketOverviewInfoDialogFragment : Hilt_MultiTicketOverviewInfoDialogFragment() {
    /**
     * Reads arguments on first access, so it needs the fragment to have been created through
     * newInstance or otherwise given that key.
     */
    private val cta by lazy {
        val bundle = requireArguments()
        // API 33 and above use the typed getParcelable; older versions use the deprecated untyped
        // call with a safe cast.
        val parcelable = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("header-cta", Header.Cta::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("header-cta") as? Header.Cta
        }
        // A missing argument, or one that is not a Header.Cta, ends as null here and throws
        // IllegalArgumentException.
        parcelable ?: throw IllegalArgumentException("Required value was null.")
    }

    private val multiTicketActionSheet: ThemeActionSheet by lazy {
        // requireView throws before a view exists, so this is only read from onViewCreated onward.
        requireView().findViewById(com.cynenix.ticketing.R.id.multiTicketActionSheet)
    }

    companion object {
        fun newInstance(cta: Header.Cta): MultiTicketOverviewInfoDialogFragment {
            val bundle = bundleOf(
                "header-cta" to cta
            )
            return MultiTicketOverviewInfoDialogFragment().apply { arguments = bundle }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog is built.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            com.cynenix.ticketing.R.style.ThemeTransparentBottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            com.cynenix.ticketing.R.layout.ticketing_bottom_sheet_dialog_fragment_multi_tickeet_overview_info,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(multiTicketActionSheet) {
            titleText = cta.title
            subtitleText = cta.description
            secondaryButtonListener = View.OnClickListener {
                dismiss()
            }
        }
    }
}
