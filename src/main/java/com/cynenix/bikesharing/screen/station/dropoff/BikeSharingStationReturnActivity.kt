/*
 * Lets the rider choose a station to return a rented bike to, or return it away from any station,
 * and shows the confirmation, location and result dialogs. The booking and provider configuration
 * arrive as intent extras, built by the companion intent function, and are handed to the view
 * model in onCreate. The view model emits ViewState values, which the observer turns into list
 * updates, loading indicators or tagged dialogs. When a dialog's primary button is pressed,
 * onPrimaryClick routes on the dialog tag back to the view model, using the Bundle the view model
 * attached to the dialog. Confirming or cancelling the success dialog returns RESULT_OK and closes
 * the screen.
 */
package com.cynenix.bikesharing.screen.station.dropoff

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.bikesharing.R
import com.cynenix.bikesharing.io.model.response.BookingResponse
import com.cynenix.bikesharing.ui.StationRenderer
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.widget.ThemeSearchField
import com.cynenix.tools.IntentHelper
import com.cynenix.ui.dialog.DialogHandler
import com.cynenix.ui.loading.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BikeSharingStationReturnActivity : Hilt_BikeSharingStationReturnActivity(), OnStationReturnClickedListener, ThemeDialogClickListener {
    /**
     * Both lateinit fields are set from the extras in onCreate. bookingResponse is read again
     * later for the support phone number, and reading it before onCreate throws.
     */
    private lateinit var bookingResponse: BookingResponse
    private lateinit var config: MspConfiguration
    /**
     * Holds the current loading dialog so it can be shown again; null means none has been created
     * or the last one was dismissed.
     */
    private var loadingDialog: LoadingDialog? = null

    internal val viewModel by viewModels<BikeSharingStationReturnViewModel>()
    @Inject
    internal lateinit var stationRenderer: StationRenderer

    /**
     * Built on first access, which happens in onCreate after injection; the activity itself is
     * passed as the station click listener.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        StationReturnAdapter(stationRenderer, this)
    }

    private var stationInfo: StationInfo? = null

    /**
     * These lookups resolve on first use, so they are only valid after setContentView has inflated
     * the layout.
     */
    private val recyclerView by lazy(LazyThreadSafetyMode.NONE) { findViewById<RecyclerView>(R.id.bikesharingActivityStationReturnStationsRecyclerView) }
    private val filter by lazy(LazyThreadSafetyMode.NONE) { findViewById<ThemeSearchField>(R.id.bikesharingActivityStationReturnSearchField) }
    private val notOnStation by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.bikesharingActivityStationReturnNotOnStation) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bikesharing_activity_station_return)
        // A missing extra, or one of the wrong type, makes the safe cast yield null and throws, so
        // the activity fails at creation. The keys must match those written by the companion
        // intent function.
        bookingResponse = intent.getParcelableExtra<Parcelable>("intent_booking_response") as? BookingResponse ?: throw IllegalArgumentException("No booking response in extras")
        config = intent.getParcelableExtra<Parcelable>("intent_msp_config") as? MspConfiguration ?: throw IllegalArgumentException("No MspConfig in extras")
        // The view model gets the booking and the provider id before any click can reach it.
        viewModel.bookingResponse = bookingResponse
        viewModel.setProviderId(config.id)

        findViewById<ImageView>(R.id.bikesharingActivityStationReturnBackButton).setOnClickListener {
            finish()
        }

        // After each edit the whole current text is passed to the view model, which does the
        // filtering.
        filter.addTextChangeListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchFieldText = "$s"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Starts the free drop-off flow. The view model answers with a state such as the
        // outside-station confirmation or one of the location dialogs.
        notOnStation.setOnClickListener {
            viewModel.handleFreeDropOff()
        }
        // Observed with the activity as lifecycle owner, so states are only delivered while it is
        // started. Object states are matched by equality, and data-carrying states by type.
        viewModel.viewState().observe(this) { viewState ->
            when (viewState) {
                is BikeSharingStationReturnViewModel.ViewState.UpdateStations -> {
                    updateStations(viewState.stations)
                }
                is BikeSharingStationReturnViewModel.ViewState.ShowReturnStationDialog -> {
                    showReturnStationDialog(viewState.extra, viewState.stationName)
                }
                is BikeSharingStationReturnViewModel.ViewState.ShowReturnStationAwayDialog -> {
                    showReturnStationAwayDialog(viewState.extra, viewState.stationName)
                }
                is BikeSharingStationReturnViewModel.ViewState.ShowReturnStationNoLocationDialog -> {
                    showReturnStationNoLocationDialog(viewState.extra)
                }
                is BikeSharingStationReturnViewModel.ViewState.HandleError -> {
                    handleError(viewState.error)
                }
                BikeSharingStationReturnViewModel.ViewState.RentalFinished -> {
                    rentalFinished()
                }
                BikeSharingStationReturnViewModel.ViewState.ShowLoadingDialog -> showLoadingDialog()
                BikeSharingStationReturnViewModel.ViewState.HideLoadingDialog -> hideLoadingDialog()
                BikeSharingStationReturnViewModel.ViewState.ShowReturnOutsideStationDialog -> {
                    showReturnOutsideStationDialog()
                }
                BikeSharingStationReturnViewModel.ViewState.ShowReturnLocationNotAccurate -> {
                    showReturnLocationNotAccurate()
                }
                BikeSharingStationReturnViewModel.ViewState.ShowReturnLocationNotAvailable -> {
                    showReturnLocationNotAvailable()
                }
            }
        }
    }

    /**
     * The Bundle is the one the view model placed in a Show*Dialog state, handed back by the
     * dialog on confirm. A missing station id throws, while a missing location is passed on as
     * null.
     */
    private fun dropOffStation(extra: Bundle?) {
        val dropoffStationId = extra?.getString("station_id")
            ?: throw IllegalArgumentException("No dropoff station id!")
        // From API 33 the typed getParcelable is used. Older versions use the untyped call with a
        // safe cast, so a value that is not a Location becomes null.
        val locationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extra?.getParcelable("location_info", Location::class.java)
        } else {
            extra?.getParcelable<Parcelable>("location_info") as? Location
        }
        viewModel.dropOffOnStation(dropoffStationId, locationInfo)
    }

    /**
     * The first call creates the dialog through LoadingDialog.show, and later calls re-show the
     * kept instance. hideLoadingDialog nulls the field, so the next show creates a fresh one.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this)
        } else {
            loadingDialog?.show()
        }
    }

    private fun hideLoadingDialog() {
        loadingDialog?.let {
            it.dismiss()
            loadingDialog = null
        }
    }

    private fun updateStations(stations: List<DetailStationModel>) {
        adapter.update(stations)
    }

    /**
     * Shares the tag no_location_call_support with showReturnLocationNotAvailable, so while one of
     * them is showing, showNormalDialog suppresses the other. Confirming either opens the phone
     * app.
     */
    private fun showReturnLocationNotAccurate() {
        showNormalDialog(
            body = getString(R.string.nextbike_rental_active_booking_return_flex_zone_not_accurate_enough_alert_title),
            positiveButton = getString(R.string.nextbike_rental_active_booking_return_flex_zone_alert_button_title_call_support),
            negativeButton = getString(R.string.msp_button_cancel),
            fragmentManager = supportFragmentManager,
            dialogTag = "no_location_call_support"
        )
    }

    private fun showReturnLocationNotAvailable() {
        showNormalDialog(
            body = getString(R.string.nextbike_rental_active_booking_return_flex_zone_no_location_alert_title),
            positiveButton = getString(R.string.nextbike_rental_active_booking_return_flex_zone_alert_button_title_call_support),
            negativeButton = getString(R.string.msp_button_cancel),
            fragmentManager = supportFragmentManager,
            dialogTag = "no_location_call_support"
        )
    }

    /**
     * Confirming leads to viewModel.dropOffNotOnTheStation; no extra Bundle is needed.
     */
    private fun showReturnOutsideStationDialog() {
        showNormalDialog(
            title = getString(R.string.bikesharing_return_outside_station_confirm_dialog_title),
            body = getString(R.string.bikesharing_return_outside_station_confirm_dialog_text),
            positiveButton = getString(R.string.msp_button_ok),
            negativeButton = getString(R.string.msp_button_cancel),
            fragmentManager = supportFragmentManager,
            dialogTag = "return_outside_station"
        )
    }

    /**
     * The station name is formatted into the body text, and extra carries the station id and
     * location through to dropOffStation.
     */
    private fun showReturnStationAwayDialog(extra: Bundle?, stationName: String?) {
        showNormalDialog(
            getString(R.string.bikesharing_return_station_away_dialog_title),
            getString(R.string.bikesharing_return_station_away_dialog_text, stationName),
            getString(R.string.bikesharing_return_station_away_dialog_positive_button),
            getString(R.string.msp_button_cancel),
            supportFragmentManager,
            "return_station_away",
            extra
        )
    }

    private fun showReturnStationDialog(extra: Bundle?, stationName: String?) {
        showNormalDialog(
            getString(R.string.bikesharing_return_station_dialog_confirm_title),
            getString(R.string.bikesharing_return_station_dialog_confirm_text, stationName),
            getString(R.string.bikesharing_return_dialog_confirm_positive_button),
            getString(R.string.msp_button_cancel),
            supportFragmentManager,
            "return_station",
            extra
        )
    }

    private fun showReturnStationNoLocationDialog(extra: Bundle?) {
        showNormalDialog(
            body = getString(R.string.nextbike_endrental_station_location_unknown_alert_description),
            positiveButton = getString(R.string.bikesharing_return_dialog_confirm_positive_button),
            negativeButton = getString(R.string.msp_button_cancel),
            fragmentManager = supportFragmentManager,
            dialogTag = "return_station_no_location",
            extra = extra
        )
    }

    /**
     * The error dialog's primary click is a no-op, so it only informs the user.
     */
    private fun handleError(error: String?) {
        DialogHandler.showSmallDialog(null, error, this, "error_dialog")
    }

    /**
     * Both confirming and cancelling this dialog end the screen with RESULT_OK.
     */
    private fun rentalFinished() {
        DialogHandler.showSmallDialog(
            getString(R.string.nextbike_rental_active_booking_return_success_title),
            null,
            this,
            "rental_ended_dialog"
        )
    }

    /**
     * The view model decides which confirmation state to emit for the clicked station.
     */
    override fun onStationClicked(stationInfo: StationInfo) {
        this.stationInfo = stationInfo
        viewModel.stationClicked(stationInfo)
    }

    override fun onPrimaryClick(
        dialogTag: String?,
        extra: Bundle?
    ) {
        // The three station tags share dropOffStation because each carries the same station id and
        // location Bundle. A null or unknown tag falls through and nothing happens.
        when (dialogTag) {
            "return_station" -> dropOffStation(extra)
            "return_station_no_location" -> dropOffStation(extra)
            "return_station_away" -> dropOffStation(extra)
            "return_outside_station" -> viewModel.dropOffNotOnTheStation()
            "error_dialog" -> {}
            "rental_ended_dialog" -> {
                // RESULT_OK with an empty Intent tells the caller the rental ended.
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
            "no_location_call_support" -> IntentHelper.openTelephoneApp(this, bookingResponse.supportPhoneNumber)
        }
    }

    override fun onDialogCancel(dialogTag: String?) {
        // Only the success dialog reacts to cancel; cancelling any other dialog leaves the screen
        // open.
        when (dialogTag) {
            "rental_ended_dialog" -> {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
    }

    /**
     * title defaults to null for body-only dialogs, and extra is handed back unchanged in
     * onPrimaryClick.
     */
    private fun showNormalDialog(
        title: String? = null,
        body: String,
        positiveButton: String,
        negativeButton: String,
        fragmentManager: FragmentManager,
        dialogTag: String,
        extra: Bundle? = null
    ) {
        // A fragment whose dialog is null also counts as showing, because null != false. For
        // example, a tag that is present and showing returns early, one that is present but hidden
        // shows a new dialog, and a tag that is absent shows one.
        val existing = fragmentManager.findFragmentByTag(dialogTag) as? ThemeDialogFragment
        // Only re-show an existing dialog with this tag if it is present but hidden
        if (existing != null && existing.dialog?.isShowing != false) return
        DialogHandler.showNormalDialog(
            title,
            body,
            positiveButton,
            negativeButton,
            this,
            dialogTag,
            extra
        )
    }

    companion object {
        /**
         * Builds the launching intent with the two extras onCreate requires. Both models must be
         * Parcelable for putExtra to accept them.
         */
        fun intent(context: Context, bookingResponse: BookingResponse, config: MspConfiguration) =
            Intent(context, BikeSharingStationReturnActivity::class.java).apply {
                putExtra("intent_booking_response", bookingResponse)
                putExtra("intent_msp_config", config)
            }
    }
}
