/*
 * Shows one invoice or credit passed in the launching Intent. It fills the header straight from
 * the Transaction, then fills the itemization, credits and payments lists once the view model's
 * LiveData delivers a BalanceDetails. onCreate picks getInvoices or getCredits by the transaction
 * type. Each SUCCESS result goes through setData, which fills the adapters and wires the download
 * button through initDownloadButton. An "instance" extra counts how deep the chain of detail
 * screens is, and createIntent writes the two extras that onCreate reads.
 */
package com.cynenix.mobility.screens.invoices

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynenix.R
import com.cynenix.databinding.ActivityInvoiceDetailBinding
import com.cynenix.pay.models.BalanceDetails
import com.cynenix.pay.models.DownloadLink
import com.cynenix.pay.models.Transaction
import com.cynenix.tools.Resource
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class InvoiceDetailActivity : Hilt_InvoiceDetailActivity() {

    private val viewModel:InvoicesViewModel by viewModels()
    /**
     * Depth of this screen in the chain of detail screens. onCreate sets it to the "instance"
     * extra plus one, so a launch without that extra gets 1.
     */
    private var invoiceInstances: Int = 0

    /**
     * Created on first use without synchronization, so these must only be touched from the main
     * thread, as onCreate and the LiveData observers are.
     */
    private val itemizationAdapter by lazy(LazyThreadSafetyMode.NONE) { ItemizationAdapter() }
    private val creditsAdapter by lazy(LazyThreadSafetyMode.NONE) { CreditsAdapter() }
    private val paymentsAdapter by lazy(LazyThreadSafetyMode.NONE) { PaymentsAdapter() }

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityInvoiceDetailBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // API 33 and up uses the typed getParcelable. Older versions use the deprecated call with
        // a safe cast. The result is null when there are no extras.
        val transactionModel = intent?.extras?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("transaction", Transaction::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Transaction>("transaction") as? Transaction
            }
        }

        // A missing transaction throws IllegalArgumentException here. After this line
        // transactionModel is smart-cast to non-null for the rest of onCreate.
        requireNotNull(transactionModel){ "Transaction must not be null"}

        // For example, a screen launched through createIntent with counter 1 gets 2 here.
        invoiceInstances = (intent?.extras?.getInt("instance", 0)?: 0) + 1
        // Pull-to-refresh is disabled; the swipe layout only serves as a loading spinner through
        // isRefreshing.
        binding.swipe.isEnabled = false
        // Only "Invoice" and "Credit" are handled. Any other type throws, so the activity fails
        // during onCreate.
        when (transactionModel.type) {
            "Invoice" -> {
                viewModel.getInvoices(transactionModel.id).observe(this) {
                    binding.swipe.isRefreshing = it.status == Resource.Status.LOADING
                    when (it.status) {
                        // A SUCCESS that carries no data throws instead of showing an empty
                        // screen.
                        Resource.Status.SUCCESS -> setData(it.data as BalanceDetails?
                            ?: throw IllegalArgumentException("Data should not be null"), transactionModel.type)
                        Resource.Status.ERROR -> Toast.makeText(this, getString(R.string.mobe_unexpected_error), Toast.LENGTH_SHORT).show()
                        else -> {}
                    }
                }
            } "Credit" -> {
                viewModel.getCredits(transactionModel.id).observe(this) {
                    binding.swipe.isRefreshing = it.status == Resource.Status.LOADING
                    when (it.status) {
                        Resource.Status.SUCCESS -> setData(it.data as BalanceDetails?
                            ?: throw IllegalArgumentException("Data should not be null"), transactionModel.type)
                        Resource.Status.ERROR -> Toast.makeText(this, getString(R.string.mobe_unexpected_error), Toast.LENGTH_SHORT).show()
                        else -> {}
                    }
                }
            } else -> {
                throw IllegalArgumentException("Type ${transactionModel.type} not supported")
            }
        }

        binding.itemizationRecycler.layoutManager = LinearLayoutManager(this)
        binding.itemizationRecycler.adapter = itemizationAdapter
        binding.invoiceHeader.primaryText = transactionModel.name
        binding.invoiceHeader.secondaryText = transactionModel.description

        binding.invoiceHeader.displayTextEnd = transactionModel.amount
        binding.invoiceHeader.setLeadingIconBig(transactionModel.iconUrl)
        // An invoice's second list holds its credits, so it gets the refund label. A credit's
        // second list holds its invoice, so it gets the invoice label.
        val textRightList = if(transactionModel.type == "Invoice")R.string.pay_refund else R.string.pay_invoice
        binding.secondListHeader.text = getString(textRightList)

        binding.paymentsRecycler.layoutManager = LinearLayoutManager(this)
        binding.paymentsRecycler.adapter = paymentsAdapter

        // The badge comes from the Transaction passed in, so it shows before the details load.
        initState(transactionModel)

        binding.creditsRecycler.layoutManager = LinearLayoutManager(this)
        binding.creditsRecycler.adapter = creditsAdapter

        val textToolbar = if(transactionModel.type == "Invoice")R.string.pay_your_invoice else R.string.pay_your_credit
        binding.toolbar.setTitle(getString(textToolbar))
        binding.toolbar.setupToolbar(this)

        binding.customerServiceButton.setOnClickListener {
            val url = getString(R.string.mainmenu_help_open_url)
            val builder = CustomTabsIntent.Builder()
                .setShowTitle(true)

            val customTabsIntent: CustomTabsIntent = builder.build()

            customTabsIntent.launchUrl(this, Uri.parse(url))
        }
        // Tapping a credit opens it in a new detail screen. Trace: the first screen has 1 and
        // passes 1, so the second screen has 2. A tap there finishes it, drops the counter to 1
        // and passes 1, so the new screen again has 2. The chain never grows past two, and
        // overridePendingTransition(0, 0) hides the close animation.
        creditsAdapter.itemClickListener = { credit ->
            // Replace this screen instead of stacking a further detail screen on top
            if (invoiceInstances == 2) {
                finish()
                invoiceInstances -= 1
                overridePendingTransition(0, 0)
            }
            startActivity(createIntent(this, Transaction(credit.id, credit.type, credit.name, credit.description, credit.amount, credit.state, credit.iconUrl), invoiceInstances))
        }
    }

    private fun initState(transactionModel: Transaction){
        // A state other than these three leaves the badge unset.
        when (transactionModel.state){
            "Refunded" -> {
                binding.invoiceHeader.badgeLabel = getString(R.string.mobility_invoices_refunded)
                binding.invoiceHeader.badgeColor = ContextCompat.getColor(this, R.color.theme_supportInfo)
            }
            "Open" -> {
                binding.invoiceHeader.badgeLabel = getString(R.string.mobility_invoices_not_paid)
                binding.invoiceHeader.badgeColor = ContextCompat.getColor(this, R.color.theme_supportAlert)
            }
            "Paid" -> {
                binding.invoiceHeader.badgeLabel = getString(R.string.mobility_invoices_paid)
                binding.invoiceHeader.badgeColor = ContextCompat.getColor(this, R.color.theme_supportConfirmation)
            }
        }
    }

    private fun setData(data: BalanceDetails, type: String?) {
        // Fills the placeholder string with the document number, using the invoice or refund
        // wording by the passed type.
        binding.invoiceSectionHeader.text = if(type == "Invoice") getString(R.string.pay_invoice_placeholder, data.number) else getString(R.string.pay_refund_placeholder, data.number)
        itemizationAdapter.submitList(data.itemization)
        val mainDocument = listOfNotNull(data.invoice)
        // For a credit, the list shows the single invoice it belongs to; listOfNotNull turns a
        // null invoice into an empty list. For an invoice, the list shows its credits.
        creditsAdapter.submitList(if(data.type == "Credit") mainDocument else data.credits)

        // The header shows if either source has entries. For a credit, data.credits can still make
        // it visible even though only mainDocument is listed.
        binding.secondListHeader.isVisible = !data.credits.isNullOrEmpty() || mainDocument.isNotEmpty()
        // Replaces the icon set from the Transaction with the one from the loaded details.
        binding.invoiceHeader.setLeadingIconBig(data.iconUrl)

        paymentsAdapter.submitList(data.payments)
        // The payments header is hidden when the payments list is null or empty.
        binding.paymentsSectionHeader.isVisible = !data.payments.isNullOrEmpty()

        initDownloadButton(data)
    }

    private fun initDownloadButton(data: BalanceDetails){
        // The button shows only when the details say a document is available.
        binding.downloadButton.isVisible = data.documentAvailable
        binding.downloadButton.setOnClickListener {
            // Each click requests a new link and observes it. The path segment "invoices" or
            // "credits" comes from the details' own type.
            viewModel.getDownloadLink(if(data.type == "Invoice") "invoices" else "credits", data.id).observe(this) {
                // While loading, the button is hidden and the toolbar spinner shows. Any other
                // status reverses both.
                binding.downloadButton.isVisible =
                    it.status != Resource.Status.LOADING

                binding.toolbarProgress.isVisible =
                    it.status == Resource.Status.LOADING

                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        // The system DownloadManager fetches the link in the background and posts
                        // a notification when it completes.
                        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager

                        val request = DownloadManager.Request(Uri.parse((it.data as DownloadLink?)?.link))
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        downloadManager.enqueue(request)
                    } Resource.Status.ERROR -> Toast.makeText(this, getString(R.string.mobe_unexpected_error), Toast.LENGTH_SHORT).show()
                    else -> {}
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Closes this screen before the default up handling runs.
        finish()
        return super.onSupportNavigateUp()
    }

    companion object{
        /**
         * instanceCounter is the caller's depth; the new screen adds one to it in onCreate.
         */
        fun createIntent(context: Context, transaction: Transaction, instanceCounter: Int): Intent {
            return Intent(context, InvoiceDetailActivity::class.java)
                .putExtra("transaction", transaction)
                .putExtra("instance", instanceCounter)
        }
    }
}
