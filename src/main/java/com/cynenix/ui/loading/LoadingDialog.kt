/*
 * Shows a non-cancelable progress dialog: show inflates the progress layout, sizes it as a square
 * of the configured dimension, and returns the shown dialog for the caller to dismiss.
 */
package com.cynenix.ui.loading

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cynenix.msp.R

class LoadingDialog(context: Context) : Dialog(context, R.style.msp_template_loading_dialog) {

    companion object {
        fun show(activity: Activity): LoadingDialog {
            val dialog = LoadingDialog(activity)
            // Back presses and outside touches cannot close it, so only the caller can dismiss it.
            dialog.setCancelable(false)
            dialog.setOnCancelListener(null)
            val v = android.view.View.inflate(activity, R.layout.msp_template_dialog_progress, null)
            // getDimension returns pixels as a float, and toInt truncates them.
            val size = activity.resources.getDimension(com.cynenix.msp.R.dimen.msp_template_dialog_size).toInt()

            dialog.addContentView(v, android.view.ViewGroup.LayoutParams(size, size))
            dialog.show()

            return dialog
        }
    }
}
