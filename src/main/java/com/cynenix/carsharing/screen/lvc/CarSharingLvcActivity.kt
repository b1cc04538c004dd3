/*
 * Collects a three-digit code through a hidden EditText, mirrors each typed digit into three
 * TextView boxes, and books the vehicle as soon as three digits are entered. onCreate reads the
 * config, pin, payment profile id and vehicle from extras set by the companion's intent factory,
 * and throws if any of them is missing. Every text change re-renders the boxes, and reaching
 * length three calls bookCar. On success, bookCar caches the booking, opens the active booking
 * screen and finishes; on failure it shows an error dialog and clears the input so the code can be
 * typed again.
 */
package com.cynenix.carsharing.screen.lvc

import com.meltarel.flavor.injection.SchedulerMain
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import com.cynenix.carsharing.R
import com.cynenix.carsharing.books.CarSharingActiveBooking
import com.cynenix.carsharing.io.formatErrorMessage
import com.cynenix.carsharing.io.reserve.BookingInteractor
import com.cynenix.msp.book.cache.BookCache
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingActivity
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.hideKeyboard
import com.cynenix.ui.dialog.DialogHandler
import com.cynenix.ui.loading.LoadingDialog
import com.cynenix.utils.throwIfCancellationException
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CarSharingLvcActivity : Hilt_CarSharingLvcActivity(), ThemeDialogClickListener {

    @Inject()
    internal lateinit var bookingInteractor: BookingInteractor
    @Inject()
    @SchedulerMain lateinit var mainScheduler: Scheduler
    @Inject()
    internal lateinit var cache: BookCache

    private lateinit var vehicle: DetailVehicleModel

    private lateinit var pin: String
    private lateinit var config: MspConfiguration
    private lateinit var paymentProfileId: String

    private lateinit var invisibleEditText: EditText
    private lateinit var lvcView: List<TextView>

    private val compositeDisposable = CompositeDisposable()

    companion object {
        // The extra keys written here must match the ones onCreate reads. Config and vehicle are
        // stored as Parcelables.
        fun intent(
            activity: Activity,
            config: MspConfiguration,
            pin: String,
            paymentProfileId: String,
            detailVehicleModel: DetailVehicleModel
        ): Intent {
            return Intent(activity, CarSharingLvcActivity::class.java).apply {
                putExtra("intent_msp_config", config)
                putExtra("intent_pin", pin)
                putExtra("intent_payment_profile", paymentProfileId)
                putExtra("intent_vehicle", detailVehicleModel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.carsharing_activity_lvc)

        pin = intent.getStringExtra("intent_pin")
            ?: throw IllegalArgumentException("No pin in extras")

        // The safe cast makes a config of the wrong type fail with the same
        // IllegalArgumentException as a missing one. The vehicle below uses a hard cast, so a
        // wrong type there throws ClassCastException instead.
        config = intent.getParcelableExtra<Parcelable>("intent_msp_config") as? MspConfiguration
            ?: throw IllegalArgumentException("No msp config in extras")

        paymentProfileId = intent.getStringExtra("intent_payment_profile")
            ?: throw IllegalArgumentException("No payment profile in extras")

        vehicle = (intent.getParcelableExtra<Parcelable>("intent_vehicle")
            ?: throw IllegalArgumentException("No vehicle in extras")) as DetailVehicleModel

        findViewById<View>(R.id.activityLvcBackButton).setOnClickListener { _ ->
            finish()
        }

        (findViewById<TextView>(R.id.activityLvcCarPlate)).let { tv ->
            tv.text = vehicle.label
        }

        // List position is code position: showLvcAndHighlight indexes this list with 0..2, so it
        // must hold exactly three views in this order.
        lvcView = listOf(
            findViewById(R.id.activityLvcFirstDigit),
            findViewById(R.id.activityLvcSecondDigit),
            findViewById(R.id.activityLvcThirdDigit))

        invisibleEditText = findViewById(R.id.activityLvcInvisibleEditText)
        setUpInvisibleEditText()
    }

    override fun onResume() {
        super.onResume()
        // While the device is in touch mode, requestFocus fails on a view that is not focusable in
        // touch mode. Refocusing on each resume keeps keystrokes going to the hidden field.
        invisibleEditText.isFocusableInTouchMode = true
        invisibleEditText.requestFocus()
    }

    override fun onPause() {
        super.onPause()
            invisibleEditText.hideKeyboard()
    }

    private fun setUpInvisibleEditText() {
        invisibleEditText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(arg0: Editable) {}

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            // This also fires for the setText("") reset in bookCar. Booking triggers only at
            // exactly length three: typing 4, 47, 472 calls bookCar once, with "472". Deleting a
            // digit and retyping it calls bookCar again.
            override fun onTextChanged(cs: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
                val lvcCode = cs.toString()
                // Book as soon as the full three-digit code has been typed
                if (lvcCode.length == 3){
                    bookCar(lvcCode)
                }
                showLvcAndHighlight(lvcCode)
            }
        })
    }

    @SuppressLint("CheckResult")
    internal fun bookCar(lvcCode: String) {
        // The loading dialog opens before the coroutine starts, and the finally block closes it on
        // both success and failure.
        val loadingDialog = LoadingDialog.show(this)
        // lifecycleScope cancels this coroutine when the activity is destroyed. The cancellation
        // is rethrown at the top of the catch block, so no error dialog appears for it.
        lifecycleScope.launch {
            try {
                val response = bookingInteractor.rentCar(vehicle, lvcCode, pin, paymentProfileId)
                // A response without a body is treated as a failure and handled by the catch block
                // below.
                val bookingResponse = response.body() ?: throw IllegalArgumentException("Required value was null.")
                // The cache write runs on the IO scheduler and is not awaited, so the next screen
                // starts without waiting for it.
                cache.cache(config.id, CarSharingActiveBooking(bookingResponse)).subscribeOn(Schedulers.io()).subscribe()
                startActivity(
                    SharingMspActiveBookingActivity.intent(
                        this@CarSharingLvcActivity,
                        config,
                        bookingResponse,
                        useLegacyUrl = true
                    )
                )
                // Finishing removes this screen from the back stack, so leaving the active booking
                // screen does not return to code entry.
                finish()
            } catch (throwable: Throwable) {
                throwable.throwIfCancellationException()
                Timber.w(throwable)
                // Any failure other than a CynenixApiException, or one with a null apiError, shows
                // the throwable's own message instead. The finally block dismisses the loading
                // dialog.
                val apiError = (throwable as? CynenixApiException)?.apiError
                val errorMessage = apiError?.formatErrorMessage() ?: throwable.localizedMessage.orEmpty()
                DialogHandler.showSmallDialog(
                    title = null,
                    message = errorMessage,
                    activity = this@CarSharingLvcActivity,
                    tag = "error_dialog"
                )
                // Clearing the field resets the code so a failed attempt can be retyped from the
                // first digit.
                invisibleEditText.setText("", TextView.BufferType.EDITABLE)
                showLvcAndHighlight("")
            } finally {
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * Filled boxes and the next empty box get the focused stroke, and later empty boxes get the
     * plain one. For "4": box 0 shows 4 and is focused; box 1 is empty, but its previous digit
     * exists, so it is focused; box 2 has no previous digit and index > 0, so it is plain. For "",
     * only box 0 is focused.
     */
    internal fun showLvcAndHighlight(lvcCode: String) {
        for (digitIndex in 0..2) {
            val digit = lvcCode.getOrNull(digitIndex)
            val previousDigit = lvcCode.getOrNull(digitIndex - 1)
            if (digit == null) {
                val drawable = if (previousDigit == null && digitIndex > 0) {
                    R.drawable.carsharing_lvc_edit_text_stroke
                } else {
                    R.drawable.carsharing_lvc_edit_text_stroke_focused
                }
                lvcView[digitIndex].setTextAndDrawable("", drawable)
            } else {
                lvcView[digitIndex].setTextAndDrawable(digit.toString(), R.drawable.carsharing_lvc_edit_text_stroke_focused)
            }
        }
    }

    /**
     * Returns the receiver via apply, so calls can be chained.
     */
    private fun TextView.setTextAndDrawable(text: String, @DrawableRes drawableId: Int) = apply {
        this.text = text
        this.setBackgroundResource(drawableId)
    }

    /**
     * Primary clicks on dialogs shown here, including the error dialog, trigger no action in this
     * activity.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {}

    override fun onDestroy() {
        super.onDestroy()
        // Clears any subscriptions held in compositeDisposable when the activity is destroyed.
        compositeDisposable.clear()
    }
}
