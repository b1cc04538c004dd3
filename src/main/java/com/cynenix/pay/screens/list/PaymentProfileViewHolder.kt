/*
 * Binds payment list rows to their inflated layouts. Normal shows a payment profile with an
 * optional delete button, and Info shows a message as an informational notice. Holders are built
 * only through their from factories, and bind must run on each reuse because it rewrites the views
 * and swipeToDelete.
 */
package com.cynenix.pay.screens.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cynenix.pay.PaymentDataProfile
import com.cynenix.pay.R
import com.cynenix.pay.databinding.PayListitemPaymentMessageBinding
import com.cynenix.pay.databinding.PayListitemPaymentProfileBinding
import com.cynenix.theme.widget.ThemeMessageLevel

internal sealed class PaymentProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Every bind sets this, so a recycled holder never keeps the previous row's swipe setting.
     */
    var swipeToDelete: Boolean = false

    internal class Normal private constructor(
        private val itemBinding: PayListitemPaymentProfileBinding
    ) : PaymentProfileViewHolder(itemBinding.root) {

        fun bind(
            rowModel: PaymentMethodRowModel.Normal,
            deleteAction: (paymentProfile: PaymentDataProfile) -> Unit,
            itemClickListener: ((rowModel: PaymentMethodRowModel, view: View, transitionName: String) -> Unit)?
        ) {
            // Swipe deletion is offered only for deletable profiles outside edit mode, because in
            // edit mode the delete button takes its place.
            swipeToDelete = rowModel.paymentProfile.canBeDeleted() && !rowModel.editMode
            itemView.transitionName = rowModel.transitionName
            itemBinding.listItem.run {
                primaryText = rowModel.paymentProfile.name
                secondaryText = rowModel.paymentProfile.description
                setLeadingIconBig(rowModel.paymentProfile.iconUrl)

                if (rowModel.editMode) {
                    buttonIcon = ContextCompat.getDrawable(context, R.drawable.theme_ic_delete)?.apply {
                        setTint(ContextCompat.getColor(context, R.color.theme_supportAlert))
                    }
                    setImageButtonClickListener {
                        deleteAction(rowModel.paymentProfile)
                    }
                } else {
                    // Cleared explicitly because holders are recycled, so a holder reused from an
                    // edit-mode row would otherwise keep showing the delete icon.
                    buttonIcon = null
                }

                rootView.setOnClickListener {
                    // Passes the item root together with the transition name already set on
                    // itemView, so both refer to the same view; with a null listener, clicks do
                    // nothing.
                    itemClickListener?.invoke(rowModel, itemBinding.root, rowModel.transitionName)
                }
            }
        }

        companion object {
            fun from(parent: ViewGroup): Normal {
                // attachToRoot is false because RecyclerView attaches the view itself, but the
                // parent is still passed so its layout params are resolved.
                val itemBinding = PayListitemPaymentProfileBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return Normal(itemBinding)
            }
        }
    }

    internal class Info private constructor(
        private val itemBinding: PayListitemPaymentMessageBinding
    ) : PaymentProfileViewHolder(itemBinding.root) {

        @Suppress("UnusedPrivateMember")
        fun bind(rowModel: PaymentMethodRowModel.Message) {
            swipeToDelete = false
            itemBinding.listItem.messageLevel = ThemeMessageLevel.MessageLevel.Information(rowModel.text)
        }

        companion object {
            fun from(parent: ViewGroup): Info {
                val itemBinding = PayListitemPaymentMessageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return Info(itemBinding)
            }
        }
    }
}
