/*
 * A ConstraintLayout that shows payment options in a vertical RecyclerView with dividers between
 * rows, above a cancel button. Assigning paymentOptions passes the list to a private adapter.
 * Selection callbacks are forwarded to that adapter, and cancel clicks go straight to the button.
 * The cancel button's label can be set from XML or through closeButtonText.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeListPaymentOptionSelectorBinding
import com.cynenix.theme.divider.ThemeListItemDivider
import com.cynenix.theme.model.ThemePaymentOption
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemePaymentOptionSelectorList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ThemeListPaymentOptionSelectorBinding by viewBinding(ThemeListPaymentOptionSelectorBinding::inflate)

    var closeButtonText: String? = null
        set(value) {
            field = value
            binding.cancelButton.setText(value)
        }

    /**
     * Declared before the init block, so the adapter already exists when init attaches it to the
     * RecyclerView.
     */
    private val adapter: PaymentOptionAdapter = PaymentOptionAdapter()

    var paymentOptions: List<ThemePaymentOption>? = null
        set(value) {
            field = value
            adapter.submitList(value)
        }

    init {
        attrs?.let {
            context.obtainStyledAttributes(
                /* set = */ it,
                /* attrs = */ R.styleable.ThemePaymentOptionSelectorList,
                /* defStyleAttr = */ 0,
                /* defStyleRes = */ 0
            ).apply {
                // Assigning through the property runs its setter, so the XML text reaches the
                // cancel button at once. A missing attribute yields null.
                closeButtonText = getString(R.styleable.ThemePaymentOptionSelectorList_theme_close_button_text)

                recycle()
            }
        }

        // The divider reads its orientation from this same layout manager, so dividers always
        // match the list direction.
        val layoutManager = LinearLayoutManager(context)
        binding.paymentOptionsList.layoutManager = layoutManager
        binding.paymentOptionsList.adapter = adapter
        binding.paymentOptionsList.addItemDecoration(
            ThemeListItemDivider(
                context = context,
                orientation = layoutManager.orientation
            )
        )
    }

    fun setOnCancelListener(listener: View.OnClickListener?) {
        binding.cancelButton.setOnClickListener(listener)
    }

    /**
     * The listener receives the chosen option's id. Passing null is handed to the adapter
     * unchanged.
     */
    fun setOnPaymentOptionSelected(listener: ((paymentOptionId: Int) -> Unit)?) {
        adapter.setOnPaymentOptionSelected(listener)
    }
}
