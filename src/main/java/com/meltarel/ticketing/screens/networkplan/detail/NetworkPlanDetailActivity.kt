/*
 * Shows a cached network plan PDF as a bitmap of its first page, scaled to the display height.
 * onCreate reads the key and title extras, then openInternally looks the key up through the view
 * model and opens the file on the io scheduler. The renderer, descriptor and page are kept in
 * fields so that the subscriber can render on the main thread and onStop can close them. If
 * opening the file fails, the PDF goes to an external viewer, and if none exists a dialog offers a
 * store search through onPrimaryClick.
 */
package com.meltarel.ticketing.screens.networkplan.detail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.ticketing.R
import com.cynenix.ticketing.databinding.TicketingActivityNetworkPlanDetailBinding
import com.cynenix.tools.getDisplaySize
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.net.URI
import javax.inject.Inject

@AndroidEntryPoint
class NetworkPlanDetailActivity : Hilt_NetworkPlanDetailActivity(), ThemeDialogClickListener {

    @Inject
    @SchedulerMain
    lateinit var mainScheduler: Scheduler

    @Inject
    @SchedulerIo
    lateinit var ioScheduler: Scheduler

    private val viewModel: NetworkPlanDetailViewModel by viewModels()
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Lazy without locking, since the binding is only touched from main-thread lifecycle callbacks
     * and the subscriber.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TicketingActivityNetworkPlanDetailBinding.inflate(layoutInflater)
    }

    /**
     * Set by getBitmapFromPdf, read by the subscriber in openInternally and closed by
     * closeResources.
     */
    private var pdfRenderer: PdfRenderer? = null
    private var parcelFileDescriptor: ParcelFileDescriptor? = null
    private var page: PdfRenderer.Page? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Both extras are required; a missing one throws IllegalArgumentException, so callers must
        // set both companion keys.
        val key = requireNotNull(intent.getStringExtra(EXTRA_NETWORK_PLAN_KEY))
        val title = requireNotNull(intent.getStringExtra(EXTRA_NETWORK_PLAN_TITLE))

        binding.toolbar.run {
            setTitle(title)
            setupToolbar(this@NetworkPlanDetailActivity)
        }

        openInternally(key)
    }

    private fun openInternally(key: String) {
        // Maybe.flatMapSingle yields a Single, so a key absent from the cache reaches the error
        // consumer as NoSuchElementException.
        val maybeFile = viewModel.fetchNetworkPlanUriFromCache(key)
            .flatMapSingle { downloadCacheModel ->
                getBitmapFromPdf(URI(downloadCacheModel.downloadLocalUriString))
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .doOnSubscribe {
                // doOnSubscribe runs on the thread calling subscribe, here the main thread in
                // onCreate.
                binding.pdfProgress.visibility = View.VISIBLE
                binding.pdfView.visibility = View.GONE
            }
            .doFinally {
                // Runs after success, error or disposal, so the spinner never stays visible.
                binding.pdfProgress.visibility = View.GONE
                binding.pdfView.visibility = View.VISIBLE
            }

        compositeDisposable.add(
            maybeFile
                .subscribe(
                    {
                        try {
                            // The page is drawn here on the main thread, while getBitmapFromPdf
                            // only allocates the bitmap; a page already closed by onStop throws
                            // IllegalStateException, which is only logged.
                            page!!.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            binding.pdfView.setImageBitmap(it)
                        } catch (exception: IllegalStateException) {
                            Timber.e(exception)
                        }
                    },
                    { Timber.e(it) }
                )
        )
    }

    /**
     * Opens page 0 and returns an empty bitmap sized to it, e.g. a 600x800 page on a
     * 1600-pixel-high display gives scale 2.0 and a 1200x1600 bitmap.
     */
    private fun getBitmapFromPdf(fileUri: URI): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            try {
                parcelFileDescriptor =
                    ParcelFileDescriptor.open(File(fileUri), ParcelFileDescriptor.MODE_READ_ONLY)
                pdfRenderer =
                    PdfRenderer(parcelFileDescriptor!!)
                // always first page, only support for one page plans
                page = pdfRenderer!!.openPage(0)

                // scale height of page to screen size
                val displaySize = getDisplaySize(this)
                // Only the display height sets the scale, so width follows the page aspect ratio
                // and may exceed the screen.
                val scale = displaySize.y.toDouble() / page!!.height.toDouble()

                // scale width according to height
                val bitmap = Bitmap.createBitmap(
                    (page!!.width.toDouble() * scale).toInt(),
                    (page!!.height.toDouble() * scale).toInt(),
                    Bitmap.Config.ARGB_8888
                )

                emitter.onSuccess(bitmap)
            } catch (exception: IOException) {
                emitter.onError(exception)
            }
        }.doOnError {
            // Any error of this Single, not only the caught IOException, hands the file to an
            // external viewer before the subscriber logs it.
            openExternally(fileUri)
        }
    }

    private fun openExternally(fileUri: URI) {
        val pdfFile = File(fileUri)
        Intent(Intent.ACTION_VIEW).run {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The authority must match a FileProvider declared for this package that exposes the
            // file's directory, or getUriForFile throws IllegalArgumentException.
            setDataAndType(
                FileProvider.getUriForFile(
                    this@NetworkPlanDetailActivity,
                    "$packageName.planprovider",
                    pdfFile
                ),
                "application/pdf"
            )
            try {
                startActivity(this)
            } catch (exception: ActivityNotFoundException) {
                Timber.e(exception)
                // The tag ties the dialog's primary button to openPlaystore through
                // onPrimaryClick.
                ThemeDialogFragment.createInstance(
                    getString(R.string.publictransport_pdf_error_dialog_title),
                    getString(R.string.publictransport_pdf_error_dialog_content),
                    getString(R.string.publictransport_pdf_error_dialog_positive_button)
                ).show(supportFragmentManager, "no-pdf-reader")
            }
        }
    }

    /**
     * The page is closed first because PdfRenderer refuses to close while a page is open; the
     * fields stay set, so a second call throws IllegalStateException.
     */
    @Throws(IOException::class)
    private fun closeResources() {
        page?.close()
        pdfRenderer?.close()
        parcelFileDescriptor?.close()
    }

    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        // Other dialog tags are ignored.
        when (tag) {
            "no-pdf-reader" -> openPlaystore()
            else -> {
            }
        }
    }

    private fun openPlaystore() {
        try {
            // A device without a store app lands in the catch and only logs.
            val playstoreIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pdf&c=apps"))
            startActivity(playstoreIntent)
        } catch (exception: ActivityNotFoundException) {
            Timber.e(exception)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // unsubscribe from all pending subscriptions
        compositeDisposable.clear()
    }

    public override fun onStop() {
        super.onStop()
        @Suppress("TooGenericExceptionCaught", "SwallowedException")
        try {
            // Only IOException and IllegalStateException are caught; anything else from closing
            // propagates out of onStop.
            closeResources()
        } catch (exception: IOException) {
            Timber.e(exception)
        } catch (exception: IllegalStateException) {
            Timber.e(exception)
        }
    }

    companion object {

        /**
         * Intent extra keys that a launching screen must fill before onCreate reads them.
         */
        const val EXTRA_NETWORK_PLAN_KEY: String = "extra-networkplan-key"

        const val EXTRA_NETWORK_PLAN_TITLE: String = "extra-networkplan-title"
    }
}
